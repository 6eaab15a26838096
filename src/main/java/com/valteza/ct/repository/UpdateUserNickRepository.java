/*
 * Changes the user's nickname. setNickName wraps one updateUserNickName call in a
 * NetworkBoundResource, so the request starts when the method is called. The LiveData reports
 * loading, then either success with no data or an error message.
 */
package com.valteza.ct.repository;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResult;
import com.valteza.beans.ResponseEntity;
import com.valteza.ct.resource.NetworkBoundResource;
import com.valteza.ct.resource.Resource;

/**
 * Repository handling nickname updates.
 */
public class UpdateUserNickRepository {

    public UpdateUserNickRepository() {

    }

    public LiveData<Resource<Void>> setNickName(final String token, final String newName) {

        return new NetworkBoundResource<Void>() {
            @Override
            @NonNull
            protected void createCall(SubscriberResult<ResponseEntity<Void>> result) {
                ApiInterface.getInstance().updateUserNickName(token, newName, result);
            }
        }.getAsLiveData();
    }
}
