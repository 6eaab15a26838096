/*
 * Sends a window-layout change to the server and reports the outcome as a Boolean LiveData that
 * the caller observes.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpSetCurrentScreenLayoutResult;
import com.valteza.beans.VtcpWindowInfo;

public class LayoutManagerModel extends BaseViewModel {


    public LiveData<Boolean> SendWndChangeInfowithwndInfo(VtcpWindowInfo windowInfo) {

        // A fresh LiveData is made for each call and has no value until the callback fires.
        final MutableLiveData<Boolean> result=new MutableLiveData<Boolean>();

        // Only the success and client-exception callbacks are overridden, so any other failure
        // path leaves the LiveData without a value.
        ApiInterface.getInstance().SendWndChangeInfowithwndInfo(windowInfo, new SubscriberResultAdapter<ResponseEntity<VtcpSetCurrentScreenLayoutResult>>() {
            @Override
            public void onSuccess(ResponseEntity<VtcpSetCurrentScreenLayoutResult> vtcpSetCurrentScreenLayoutResultResponseEntity) {
                super.onSuccess(vtcpSetCurrentScreenLayoutResultResponseEntity);
                result.setValue(true);
            }

            @Override
            public void onClientException(Throwable e) {
                super.onClientException(e);
                result.setValue(false);
            }
        });

        return result;

    }
}
