/*
 * Radio button that shows MyRadioButton's red dot for incoming chat messages of type 1 and clears
 * the dot on the next touch down. It subscribes on the main thread through the default EventBus,
 * and only between attach and detach.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valteza.ct.GlobleConfig;
import com.valteza.ct.beans.ChatMsgBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMessageRaidoButton extends MyRadioButton {


    public ChatMessageRaidoButton(Context context) {
        super(context);
    }

    public ChatMessageRaidoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMessageRaidoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int numberCounts = 0;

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
    public void onReceviedMsg(ChatMsgBean bean) {
        // Only type 1 messages count, and only while GlobleConfig.isChatDialogShowing is false.
        // Each one sets the count to 1, so a burst of messages still draws a single dot.
        if (bean.type == 1) {
            if (!GlobleConfig.isChatDialogShowing) {
                showNumber(1, true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch down clears the dot before super runs, so the dot goes even if the gesture is
        // cancelled later.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showNumber(0, false);
        }
        return super.onTouchEvent(event);
    }
}
