/*
 * A RadioGroup whose overrides only pass through to the superclass. LiveControlMaskView slides it
 * off and on screen and calls clearCheck on it after each change of visibility.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class BottomMenuContainerView extends RadioGroup {

    public BottomMenuContainerView(Context context) {
        super(context);
    }

    public BottomMenuContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }
}
