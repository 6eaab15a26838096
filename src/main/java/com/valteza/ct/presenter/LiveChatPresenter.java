/*
 * Sends chat messages either to everyone or to one target user. target stays at -1 for a public
 * message, and a positive user id set through setTarget makes sendMsg address that user and the
 * current user.
 */
package com.valteza.ct.presenter;

import android.view.View;

import com.valteza.beans.OnlineUser;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LiveChatModel;
import com.valteza.ct.views.ILiveChatView;

public class LiveChatPresenter extends AbsPresneter<LiveChatModel, ILiveChatView> {
    /**
     * Any value of zero or less means no target.
     */
    private int target = -1;

    public LiveChatPresenter(LiveChatModel model, ILiveChatView view) {
        super(model, view);
    }

    @Override
    public void initView() {

    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getTargetName() {
        // Returns null when there is no target or when LiveRoomUserManager finds no user with that
        // id.
        if (target <= 0) return null;
        OnlineUser user = LiveRoomUserManager.getInstance().findUserInfoById(target);
        if (null != user) {
            return user.nickName;
        } else {
            return null;
        }
    }

    @Override
    public void destroy() {
        viewModel.mChatInput.removeObservers(view.getLifecycleOwner());
        super.destroy();
    }

    public void sendMsg(View v) {
        if (target <= 0) {
            if (viewModel.mChatInput.getValue() == null ||
                    viewModel.mChatInput.getValue().trim().equals("")) {
                ToastUtils.showToast(v.getContext(), "聊天内容不能为空!");
                return;
            }
            viewModel.sendMessage(null, viewModel.mChatInput.getValue());
        } else {

            if (viewModel.mChatInput.getValue() == null ||
                    viewModel.mChatInput.getValue().trim().equals("") ||
                    viewModel.mChatInput.getValue().trim().equals("@" + getTargetName())) {
                ToastUtils.showToast(v.getContext(), "聊天内容不能为空!");
                return;
            }
            String content = viewModel.mChatInput.getValue();
            // Recipients are the target and the sender's own id.
            viewModel.sendMessage(new int[]{target, LiveRoomUserManager.getInstance().getCurrentUserId()}, content);
        }
        view.onCompleteSendMsg();

    }
}
