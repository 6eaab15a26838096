/*
 * Runs a background thread that wakes once a second, formats a time string and hands it to a
 * Handler that sets the text. Subclasses override formatTime to change what is shown. When the
 * loop ends, the text is reset to 00:00:00.
 */
package com.valteza.media.player.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.DateFormat;
import android.util.AttributeSet;

/**
 * 显示 2016-05-22 13:23:24
 */

public class TimeShowTextView extends AppCompatTextView {

    private static final int TICK_MSG = 1;
    private static final int TICK_MSG_END = 2;
    /**
     * Volatile because it is written by start() and stop() and read by the timer thread's loop
     * check.
     */
    private volatile TimeThread timeThread;
    protected String timeFormat = "yyyy-MM-dd HH:mm:ss";
    private boolean isRuning = false;

    public TimeShowTextView(Context context) {
        super(context);
    }

    public TimeShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeShowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new thread starts only if none exists or the last one has died.
     */
    public void start() {
        if (timeThread == null || !timeThread.isAlive()) {
            timeThread = new TimeThread();
            timeThread.start();
        }
    }

    public void stop() {
        isRuning = false;
        // Clearing the field also ends a thread whose loop is sleeping, because its timeThread ==
        // this check fails.
        timeThread = null;
    }

    /**
     * Called on the timer thread, not the UI thread.
     */
    protected CharSequence formatTime() {
        return DateFormat.format(timeFormat, System.currentTimeMillis());
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view is detached are dropped.
            if (getWindowToken() == null) {
                return ;
            }
            switch (msg.what) {
                case TICK_MSG:
                    setText((CharSequence)msg.obj);
                    break;
                case TICK_MSG_END:
                    setText("00:00:00");
                    break;
            }
        }
    };

    class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    // Set at the top of each pass, so a stop() during the sleep still lets one
                    // last tick out before the loop check ends it.
                    isRuning = true;
                    // 休眠 1000ms
                    Thread.sleep(1000);
                    Message msg = mHandler.obtainMessage();
                    msg.what = TICK_MSG;
                    msg.obj = formatTime();
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (getWindowToken() != null && isRuning && timeThread == this);

            Message msg = mHandler.obtainMessage();
            msg.what = TICK_MSG_END;
            msg.obj = null;
            mHandler.sendMessage(msg);
        }
    }
}
