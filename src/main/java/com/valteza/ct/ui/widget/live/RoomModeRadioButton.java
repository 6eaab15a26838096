/*
 * Shows whether the room is in free or control mode as a custom drawable state on a radio button.
 * While attached it subscribes to sticky room-info events on the default EventBus. It stores a
 * valid roomMode, shows a toast naming the new mode and rebuilds the drawable state.
 * onCreateDrawableState then adds the matching attribute, and drawableStateChanged hands it to the
 * compound drawables.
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

/**
 * 房间模式切换.
 */
public class RoomModeRadioButton extends MyRadioButton {
    public static final int STATE_FREE = 0x0;
    public static final int STATE_CONTROL = 0x1;
    /**
     * Only STATE_FREE and STATE_CONTROL add an attribute; other values leave the default state
     * alone.
     */
    private int currentState= STATE_FREE;
    
    public RoomModeRadioButton(Context context) {
        super(context);
    }

    public RoomModeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomModeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Because the subscription is sticky, the last posted room-info event is delivered right after
     * register, so a newly attached button picks up the current mode and shows its toast again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocalRoomInfoChangedEvent(LocalRoomInfoChangedEvent evt) {
        // Events with roomMode -1 leave both the state and the toast untouched.
        if (evt.roomMode != -1) {
            currentState = evt.roomMode;
            if (currentState == STATE_FREE) {
                ToastUtils.showToast(getContext(), "已切换为自由模式");
            } else if (currentState == STATE_CONTROL) {
                ToastUtils.showToast(getContext(), "已切换为主控模式");
            }
            this.refreshDrawableState();
        }
    }

    private static final int[] STATE_FREE_     = {R.attr.state_free};
    private static final int[] STATE_CONTROL_  = {R.attr.state_control};

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Create the default state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace +  1);

        if (currentState == STATE_FREE) {
            mergeDrawableStates(drawableState, STATE_FREE_);
        } else if (currentState == STATE_CONTROL) {
            mergeDrawableStates(drawableState, STATE_CONTROL_);
        }

        return drawableState;
    }

    /**
     * Unlike the event path, this changes the state without showing a toast.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        this.refreshDrawableState();
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();

        int[] drawableState = getDrawableState();

        // Set the state of the compound drawables
        for (Drawable draw : getCompoundDrawablesRelative()) {
            if (draw != null) {
                if (draw.isStateful()) {
                    draw.setState(drawableState);
                }
            }
        }

    }
}
