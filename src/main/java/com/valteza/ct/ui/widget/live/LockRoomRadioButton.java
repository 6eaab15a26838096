/*
 * Radio button whose drawables follow the room's lock state. A LocalRoomInfoChangedEvent received
 * while attached sets currentState, shows a toast for lock (1) or unlock (0), and refreshes the
 * drawable state. onCreateDrawableState then adds state_lock or state_unlock, and
 * drawableStateChanged passes the combined state to the compound drawables so a state-list icon
 * can switch.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.valteza.ct.R;
import com.valteza.ct.bus.LocalRoomInfoChangedEvent;
import com.valteza.ct.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockRoomRadioButton extends MyRadioButton {
    private static final int[] STATE_UNLOCK_ = {R.attr.state_unlock};
    private static final int[] STATE_LOCK_ = {R.attr.state_lock};

    /**
     * 1 means locked and 0 unlocked. Starting at 1 gives the locked state until the first event
     * arrives. Any other value adds neither custom state and shows no toast.
     */
    private int currentState = 1;

    public LockRoomRadioButton(Context context) {
        super(context);
    }

    public LockRoomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockRoomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void onLocalRoomInfoChangedEvent(LocalRoomInfoChangedEvent event) {
        // A roomLock of -1 is ignored, leaving both the state and the icon unchanged.
        if (event.roomLock != -1) {
            currentState = event.roomLock;
            if (currentState == 1) {
                ToastUtils.showToast(getContext(), "房间已锁定");
            } else if (currentState == 0) {
                ToastUtils.showToast(getContext(), "房间已解锁");
            }
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        //把自定义的数值处理进去
        final int[] states = super.onCreateDrawableState(extraSpace + 1);

        if (currentState == 1)
            mergeDrawableStates(states, STATE_LOCK_);
        else if (currentState == 0)
            mergeDrawableStates(states, STATE_UNLOCK_);

        return states;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] drawableState = getDrawableState();

        // Each stateful compound drawable, in start, top, end, bottom order, gets the full state,
        // including the custom lock entry.
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null && drawable.isStateful()) {
                drawable.setState(drawableState);
            }
        }
    }
}
