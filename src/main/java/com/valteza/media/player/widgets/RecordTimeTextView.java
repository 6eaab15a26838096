/*
 * Counts seconds since start() and shows them as hh:mm:ss, counting up from zero each time it is
 * started; the ticking comes from the timer thread in TimeShowTextView.
 */
package com.valteza.media.player.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 录制计时控件
 */

public class RecordTimeTextView extends TimeShowTextView {

    /**
     * Number of ticks since the last start(); formatTime runs only on the timer thread, which is
     * the only code that changes it after start.
     */
    private int time = 0;

    public RecordTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecordTimeTextView(Context context) {
        this(context, null);
    }

    public RecordTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void start() {
        this.timeFormat = "hh:mm:ss";
        time = 0;
        super.start();
    }

    @Override
    protected CharSequence formatTime() {
        // The count is raised before formatting, so the first tick, one second after start, shows
        // 00:00:01.
        ++time;

        // Example: time 3725 gives hour 1, min 2, sec 5, shown as "01:02:05"; from 100 hours on,
        // the hour field grows past two digits.
        int hour = time / 60 / 60;
        int min = time / 60 % 60;
        int sec = time % 60;

        StringBuffer buffer = new StringBuffer();
        if (hour < 10)
            buffer.append(0);
        buffer.append(hour);
        buffer.append(":");
        if (min < 10)
            buffer.append(0);
        buffer.append(min);
        buffer.append(":");
        if (sec < 10)
            buffer.append(0);
        buffer.append(sec);
        return buffer.toString();
    }
}
