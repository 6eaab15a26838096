/*
 * Base for activities shown as dialogs: it limits the window size on every start and configuration
 * change, and closes itself when a room login succeeds or the user is kicked.
 */
package com.valteza.ct.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.valteza.beans.notifys.NotifyUserKickedEvent;
import com.valteza.ct.bus.LocalOnLoginRoomSuccess;
import com.valteza.ct.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DialogStyleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppUtils.limitActivityDialogSize(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applied again here because a rotation or resize can change the limits worked out in
        // onStart.
        AppUtils.limitActivityDialogSize(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on whichever thread posted the event.
     */
    @Subscribe
    public void onLocalOnLoginRoomSuccess(LocalOnLoginRoomSuccess event){
        /**
         * 如果房间变更了，那么所有的弹窗，页面都全部推出
         */
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserKickedEvent(NotifyUserKickedEvent event){
        finish();
    }


}
