/*
 * Radio button that shows the current user's speaking-request state as one of three drawable
 * states: none, waiting or speaking. The state arrives in one of two ways: from a type 3
 * LocalUserInfoChangedEvent whose user id matches LiveRoomUserManager's current user, or from
 * setCurrentState. Both ways store the value and refresh the drawable state. onCreateDrawableState
 * maps the value to its custom attribute, and drawableStateChanged applies the result to the
 * compound drawables.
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

public class RequestSpeakRadioButton extends MyRadioButton {

    /**
     * Values expected in setCurrentState and in the event's speekState: 0 none, 1 waiting, 2
     * speaking.
     */
    public static final int STATE_NONO = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_SPEAKING = 2;


    private static final int[] STATE_NONO_ = {R.attr.state_talk_none};
    private static final int[] STATE_SPEAKING_ = {R.attr.state_talking};
    private static final int[] STATE_WAITING_ = {R.attr.state_talk_wait};

    /**
     * Starts at STATE_NONO, so the none state shows until an event or a setCurrentState call.
     */
    private int currentState = STATE_NONO;

    public RequestSpeakRadioButton(Context context) {
        super(context);
    }

    public RequestSpeakRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestSpeakRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void onLocalUserInfoChangedEvent(LocalUserInfoChangedEvent event) {
        if (event.eventType == 3) {//自己说话状态变化
            // Events about other users are skipped, so only the local user's own state changes
            // repaint this button.
            if (event.user.id == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                currentState = event.user.speekState;
                refreshDrawableState();
            }
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        //把自定义的数值处理进去
        final int[] states = super.onCreateDrawableState(extraSpace + 1);

        // A value outside 0 to 2 merges nothing, so the state list falls back to whichever item
        // matches without these three states.
        if (currentState == STATE_NONO)
            mergeDrawableStates(states, STATE_NONO_);
        else if (currentState == STATE_SPEAKING)
            mergeDrawableStates(states, STATE_SPEAKING_);
        else if (currentState == STATE_WAITING)
            mergeDrawableStates(states, STATE_WAITING_);

        return states;
    }

    /**
     * Sets the icon without an event. A later matching event overwrites the value.
     */
    public void setCurrentState(int state) {
        currentState = state;

        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] drawableState = getDrawableState();

        // Each stateful compound drawable gets the combined state, including whichever speaking
        // entry was merged.
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null && drawable.isStateful()) {
                drawable.setState(drawableState);
            }
        }
    }
}
