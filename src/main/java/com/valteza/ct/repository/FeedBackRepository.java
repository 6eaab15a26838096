/*
 * Sends feedback text and contact details through ApiInterface.httpFeedback inside a
 * NetworkBoundResource, and exposes the outcome as a LiveData of Resource<Void>.
 */
package com.valteza.ct.repository;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResult;
import com.valteza.beans.ResponseEntity;
import com.valteza.ct.resource.NetworkBoundResource;
import com.valteza.ct.resource.Resource;

public class FeedBackRepository {
    public LiveData<Resource<Void>> feedBack(String token, String content, String contact) {
        return new NetworkBoundResource<Void>() {

            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<Void>> callBack) {
                // The callback belongs to the NetworkBoundResource, so the request's success or
                // error becomes the returned resource state.
                ApiInterface.getInstance().httpFeedback(token, content, contact, callBack);
            }
        }.getAsLiveData();
    }
}
