/*
 * Handles logout from the settings screen. While GlobleConfig.isInLiveRoomNow is set, the view is
 * asked to confirm leaving the room first; otherwise an AccountLogoutEvent is posted on the
 * default EventBus and the view finishes.
 */
package com.valteza.ct.presenter;

import com.valteza.ct.GlobleConfig;
import com.valteza.ct.bus.AccountLogoutEvent;
import com.valteza.ct.viewModel.SystemSettingViewModel;
import com.valteza.ct.views.SystemSettingView;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingPresneter extends CommonToolBarPresenter<SystemSettingViewModel, SystemSettingView> {
    public SystemSettingPresneter(SystemSettingViewModel viewModel, SystemSettingView view) {
        super(viewModel, view);
    }

    @Override
    public void initView() {

    }

    public void logout() {
        if (GlobleConfig.isInLiveRoomNow) {
            view.showComfirmExitRoomDialogBeforeLogOut();
        } else {
            EventBus.getDefault().post(new AccountLogoutEvent());
            view.finish();
        }
    }
}
