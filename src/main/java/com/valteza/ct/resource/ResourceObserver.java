/*
 * Observes a Resource LiveData and sends each state to a callback. SUCCESS calls onComplete before
 * onSuccess, and COMPLETE calls only onComplete. ERROR first offers the message to onError, then
 * calls onComplete.
 */
package com.valteza.ct.resource;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.utils.ToastUtils;

public abstract class ResourceObserver<T> implements Observer<Resource<T>>, IStatusResource<Resource<T>>{
    @Override
    public void onChanged(@Nullable final Resource<T> resource) {
        if(resource.status == Status.LOADING) {
            onLoading();
        }else if(resource.status == Status.SUCCESS) {
            onComplete();
            onSuccess(resource.data);
        }
        else if(resource.status == Status.COMPLETE) {
            onComplete();
        }else if(resource.status == Status.ERROR) {
            // When onError returns false, the error message is shown as a toast.
            if(!onError(resource.message)) {
                ToastUtils.showToast(GlobleContext.getContext(), resource.message, 80);
            }
            onComplete();
        }

    }

    protected abstract void onSuccess(T t);


    /**
     * Return true to mark the error handled and suppress the default toast.
     */
    protected boolean onError(String error) {return false;}
}
