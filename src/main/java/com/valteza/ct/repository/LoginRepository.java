/*
 * Performs the web login inside a NetworkBoundResource and returns a LiveData of
 * Resource<UserInfo> driven by the API callback.
 */
package com.valteza.ct.repository;

import android.arch.lifecycle.LiveData;
import android.os.Build;
import android.support.annotation.NonNull;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResult;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.UserInfo;
import com.valteza.beans.params.WebLoginParams;
import com.valteza.ct.resource.NetworkBoundResource;
import com.valteza.ct.resource.Resource;

public class LoginRepository {
    public LiveData<Resource<UserInfo>> login(String uname, String password) {
        return new NetworkBoundResource<UserInfo>() {

            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<UserInfo>> callBack) {
                // Builds the device string as model, "/android/", then OS release; for example,
                // model "M1" and release "9" give "M1/android/9".
                String ver = "" + Build.MODEL + "/android/" + Build.VERSION.RELEASE;
                // Username, password, a fixed "3" and the device string all go into
                // WebLoginParams.
                ApiInterface.getInstance().httpWebLogin(new WebLoginParams(uname, password, "3", ver), callBack);
            }
        }.getAsLiveData();
    }
}
