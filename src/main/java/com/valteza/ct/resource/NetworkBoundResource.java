/*
 * Turns one callback-based API request into LiveData of Resource states. The constructor runs the
 * request at once through the subclass's createCall. Subclasses are therefore anonymous classes
 * built per request, and getAsLiveData is read after construction.
 */
package com.valteza.ct.resource;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.valteza.api.SubscriberResult;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.ResponseEntity;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.managers.ExceptionMessageManager;
import com.valteza.ct.utils.NetWorkUtils;

/**
 * A generic class that can provide a resource backed by the network.
 */
public abstract class NetworkBoundResource<ResultType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    /**
     * Construction and every callback that reaches the adapter must run on the main thread,
     * because they call setValue.
     */
    @MainThread
    protected NetworkBoundResource() {

        // Without a connection the result is an error with the no-network string, and createCall
        // is never invoked.
        if (!NetWorkUtils.isConnected(GlobleContext.getContext())) {
            result.setValue(Resource.error(GlobleContext.getContext().getString(R.string.network_no_usable), null));
            return;
        }

        result.setValue(Resource.loading(null));

        // Only onSuccess and onClientException set the result here; every other callback keeps
        // SubscriberResultAdapter's behavior.
        createCall(new SubscriberResultAdapter<ResponseEntity<ResultType>>() {
            @Override
            public void onSuccess(ResponseEntity<ResultType> entity) {
                super.onSuccess(entity);
                // A reply with errcode 0 is success with its data. Any other code, say 5, becomes
                // an error with the reply's message and no data.
                if (entity.errcode == 0) {
                    Resource<ResultType> ss = Resource.success(entity.data);
                    result.setValue(ss);
                } else {
                    Resource<ResultType> s = Resource.error(entity.message, null);
                    result.setValue(s);
                }
            }

            @Override
            public void onClientException(Throwable e) {
                super.onClientException(e);
                Resource<ResultType> s = Resource.error(getExceptionString(e), null);
                result.setValue(s);
            }


        });
    }

    /**
     * Subclasses can override this to change the error text produced for client exceptions.
     */
    protected String getExceptionString(Throwable e) {
        return ExceptionMessageManager.getExceptionMessage(e);
    }

    /**
     * Called to create the API call.
     */
    @MainThread
    @NonNull
    protected abstract void createCall(SubscriberResult<ResponseEntity<ResultType>> result);

    /**
     * Returns a LiveData object that represents the resource that's implemented
     * in the base class.
     */
    public final LiveData<Resource<ResultType>> getAsLiveData() {
        return result;
    }
}
