/*
 * Stand-in for com.mingle.widget.LoadingView of the "ShapeLoading" library, which can't be had (not
 * served by any reachable repository). Only what ShapeLoadView uses: the four constructors and
 * onFinishInflate, which adds (once) the prompt TextView with the app's id R.id.promptTV. The
 * library's bouncing shape is left out.
 */
package com.mingle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.ct.R;

public class LoadingView extends LinearLayout {
    private TextView mPromptView;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mPromptView != null) return;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mPromptView = new TextView(getContext());
        mPromptView.setId(R.id.promptTV);
        mPromptView.setTextColor(Color.GRAY);
        mPromptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mPromptView.setText("加载中...");
        mPromptView.setGravity(Gravity.CENTER);
        addView(mPromptView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
