/*
 * Sends a chat message from the current live-room user to chosen recipients, or to every online
 * user when none are given, and clears the bound input after a successful send.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.FontConfigBean;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpSendChatMessageResult;
import com.valteza.ct.managers.LiveRoomUserManager;

import java.util.List;

public class LiveChatModel extends BaseViewModel {
    public final MutableLiveData<String> mChatInput = new MutableLiveData<>();


    /**
     * A null or empty toUsers means broadcast. For example, online users with ids 3 and 7 produce
     * a toUsers array of {3, 7}.
     */
    public void sendMessage(int[] toUsers, String message) {
        List<OnlineUser> userList = LiveRoomUserManager.getInstance().getUserList();
        // no recipients given: send to every online user
        if (toUsers == null || toUsers.length <= 0) {
            toUsers = new int[userList.size()];
            int index = 0;
            for (OnlineUser u : LiveRoomUserManager.getInstance().getUserList()) {
                toUsers[index] = u.id;
                index++;
            }
        }

        // The message always goes out in black with a default FontConfigBean, and the sender id
        // comes from the room's user manager.
        ApiInterface.getInstance().SendChatMessage(LiveRoomUserManager.getInstance().getCurrentUserId(),
                toUsers, Color.BLACK, message, new FontConfigBean(),
                new SubscriberResultAdapter<ResponseEntity<VtcpSendChatMessageResult>>() {
                    @Override
                    public void onSuccess(ResponseEntity<VtcpSendChatMessageResult> vtcpSendChatMessageResultResponseEntity) {
                        super.onSuccess(vtcpSendChatMessageResultResponseEntity);
                        // The input is cleared only when the server reports success.
                        mChatInput.setValue("");
                    }
                });
    }
}
