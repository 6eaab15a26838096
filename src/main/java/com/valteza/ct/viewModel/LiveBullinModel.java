/*
 * Publishes the typed bulletin text as a notice through the API and empties the bound input once
 * the server accepts it.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.BulletinInfo;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpIssuedNoticeResult;

public class LiveBullinModel extends BaseViewModel {
    public final MutableLiveData<String> mChatInput = new MutableLiveData<>();


    /**
     * The text is read when the method is called; after a failed send it stays in the input
     * because only onSuccess clears it.
     */
    public void sendBullin() {
        BulletinInfo bulletinInfo = new BulletinInfo(mChatInput.getValue());
        ApiInterface.getInstance().IssuedNotice(bulletinInfo, new SubscriberResultAdapter<ResponseEntity<VtcpIssuedNoticeResult>>() {
            @Override
            public void onSuccess(ResponseEntity<VtcpIssuedNoticeResult> vtcpIssuedNoticeResultResponseEntity) {
                super.onSuccess(vtcpIssuedNoticeResultResponseEntity);

                mChatInput.setValue("");

            }
        });
    }
}
