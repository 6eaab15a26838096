/*
 * A radio button for the user list that reacts to user-info events while attached. When the
 * user-list dialog is not showing and an event of type 1 or 2 arrives, it calls showNumber(1,
 * true) from the parent class. A touch-down on the button calls showNumber(0, false) before normal
 * touch handling.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valteza.ct.GlobleConfig;
import com.valteza.ct.bus.LocalUserInfoChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户列表radioButton，用户变化时显示提示.
 */
public class UserListRaidoButton extends MyRadioButton {
    private int numberCounts = 0;

    public UserListRaidoButton(Context context) {
        super(context);
    }

    public UserListRaidoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserListRaidoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceviedMsg(LocalUserInfoChangedEvent evt) {
        // While GlobleConfig.isUserListDialogShowing is true, these events are ignored.
        if (!GlobleConfig.isUserListDialogShowing && (evt.eventType == 2
                || evt.eventType == 1)) {
            showNumber(1, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showNumber(0, false);
        }

        // Returning the parent's result keeps normal click handling.
        return super.onTouchEvent(event);
    }

}
