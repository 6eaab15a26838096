/*
 * Sends a bulletin from the chat input once it passes a non-blank check, and detaches input
 * observers before release.
 */
package com.valteza.ct.presenter;

import android.view.View;

import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LiveBullinModel;
import com.valteza.ct.views.ILiveBullinView;

public class LiveBullinPresenter extends AbsPresneter<LiveBullinModel, ILiveBullinView> {
    public LiveBullinPresenter(LiveBullinModel model, ILiveBullinView view) {
        super(model, view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void destroy() {
        viewModel.mChatInput.removeObservers(view.getLifecycleOwner());
        super.destroy();
    }

    public void sendMsg(View v) {
        // Null, empty or whitespace-only input shows a toast and sends nothing.
        if (viewModel.mChatInput.getValue() == null ||
                viewModel.mChatInput.getValue().trim().equals("")) {
            ToastUtils.showToast(v.getContext(), "公告内容不能为空!");
            return;
        }
        viewModel.sendBullin();
        // The view is told right after sendBullin is called, without waiting for any result.
        view.onCompleteSendBullin();
    }
}
