/*
 * Radio button whose icon follows the recording state posted as LocalOnRecordStateChange while it
 * is attached. Each event copies isRecord, shows a toast only when recording starts, and refreshes
 * the drawable state. onCreateDrawableState then adds state_record or state_unrecord, and
 * drawableStateChanged passes the combined state to each stateful compound drawable.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.valteza.ct.R;
import com.valteza.ct.bus.LocalOnRecordStateChange;
import com.valteza.ct.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordRadioButton extends MyRadioButton {
    private static final int[] STATE_UNRECORD_ = {R.attr.state_unrecord};
    private static final int[] STATE_RECORD_ = {R.attr.state_record};

    /**
     * Starts false, so state_unrecord applies until the first event. Exactly one of the two custom
     * states is present at any time.
     */
    private boolean isRecord = false;

    public RecordRadioButton(Context context) {
        super(context);
    }

    public RecordRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void onLocalOnRecordStateChangeEvent(LocalOnRecordStateChange change) {
        // Every event refreshes the drawable state, even if the value has not changed. A stop
        // changes the icon without a toast.
        isRecord = change.isRecord;

        if (isRecord)
            ToastUtils.showToast(getContext(),"开始录制");

        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        //把自定义的数值处理进去
        final int[] states = super.onCreateDrawableState(extraSpace + 1);

        if (isRecord)
            mergeDrawableStates(states, STATE_RECORD_);
        else
            mergeDrawableStates(states, STATE_UNRECORD_);

        return states;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] drawableState = getDrawableState();

        // Each stateful start, top, end and bottom drawable gets the combined state, including the
        // record or unrecord entry.
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null && drawable.isStateful()) {
                drawable.setState(drawableState);
            }
        }
    }
}
