/*
 * Renders the local user's control state as a custom drawable state on a radio button. While
 * attached to a window it listens on the default EventBus for user-info changes and copies the
 * matching user's controlState into currentState, then asks for a drawable-state rebuild.
 * onCreateDrawableState adds one custom attribute for that state, and drawableStateChanged
 * forwards the result to the compound drawables so their selectors can switch images.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.valteza.ct.R;
import com.valteza.ct.bus.LocalUserInfoChangedEvent;
import com.valteza.ct.managers.LiveRoomUserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示当前用户主控状态的radioButton.
 */
public class RequestUserControlRadioButton extends MyRadioButton {

    public static final int STATE_NONO = 0x0;
    public static final int STATE_WAITING = 0x1;
    public static final int STATE_CONTROLLED = 0x2;

    /**
     * Holds one of the three STATE_ constants; any other value, whether from an event or from
     * setCurrentState, merges no custom attribute.
     */
    private int currentState = STATE_NONO;

    public RequestUserControlRadioButton(Context context) {
        super(context);
    }

    public RequestUserControlRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestUserControlRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister in onDetachedFromWindow, so only attached buttons
        // receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalUserInfoChangedEvent(LocalUserInfoChangedEvent evt) {
        // 只处理当前用户的主控状态变化
        if (evt.eventType == 3
                && evt.user.id == LiveRoomUserManager.getInstance().getCurrentUserId()) {
            // For example, controlState 2 becomes STATE_CONTROLLED and, after the refresh, adds
            // the state_controlled attribute.
            currentState = evt.user.controlState;
            refreshDrawableState();
        }
    }

    private static final int[] STATE_NONO_        = {R.attr.state_control_none};
    private static final int[] STATE_SPEAKING_    = {R.attr.state_controlled};
    private static final int[] STATE_WAITING_     = {R.attr.state_control_wait};
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because exactly one attribute array is merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace +  1);
        
        if (currentState == STATE_NONO) {
            mergeDrawableStates(drawableState, STATE_NONO_);
        } else if (currentState == STATE_CONTROLLED) {
            mergeDrawableStates(drawableState, STATE_SPEAKING_);
        } else if (currentState == STATE_WAITING) {
            mergeDrawableStates(drawableState, STATE_WAITING_);
        }

        return drawableState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        this.refreshDrawableState();
    }

    /**
     * Without this forwarding, the compound drawables would not see the custom attributes added in
     * onCreateDrawableState.
     */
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
