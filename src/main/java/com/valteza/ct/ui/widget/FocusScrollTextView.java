/*
 * A single-line TextView whose text scrolls as a marquee when it is too long. A marquee only runs
 * in a focused view, so this one always reports that it is focused.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusScrollTextView extends TextView {

    public FocusScrollTextView(Context context) {
        super(context);
        init();
    }

    public FocusScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
