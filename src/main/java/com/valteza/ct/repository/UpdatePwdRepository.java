/*
 * Changes a user's password. udpatePwd wraps one httpUpdateUserPwd call in a NetworkBoundResource,
 * so the request is sent when the method runs. The returned LiveData moves from loading to either
 * success with no data or an error message.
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
 * Repository handling password updates.
 */
public class UpdatePwdRepository {

    public LiveData<Resource<Void>> udpatePwd(final String token, final String name, final String oldpwd, final String newPwd) {

        return new NetworkBoundResource<Void>(){
            @Override
            @NonNull
            protected void createCall(SubscriberResult<ResponseEntity<Void>> result) {
                ApiInterface.getInstance().httpUpdateUserPwd(token, name, oldpwd, newPwd, result);
            }
        }.getAsLiveData();
    }
}
