/*
 * Wraps the user icon upload in a NetworkBoundResource so callers get a LiveData of
 * Resource<Void>. createCall passes the token, the file path and the resource's own callback to
 * ApiInterface, so the upload result drives the returned LiveData.
 */
package com.valteza.ct.repository;

import android.arch.lifecycle.LiveData;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResult;
import com.valteza.beans.ResponseEntity;
import com.valteza.ct.resource.NetworkBoundResource;
import com.valteza.ct.resource.Resource;

public class AccountInfoRepository {
    public LiveData<Resource<Void>> uploadUserIcon(String token, String filepath) {
        return new NetworkBoundResource<Void>() {

            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<Void>> callBack) {
                String ver = "" + Build.MODEL + "/android/" + Build.VERSION.RELEASE;
                // Logs the file path at error level under this class's tag before the request is
                // made.
                Log.e("AccountInfoRepository", "uploadUser image:" + filepath);
                ApiInterface.getInstance().httpUploadUserIcon(token, filepath, callBack);
            }
        }.getAsLiveData();
    }
}
