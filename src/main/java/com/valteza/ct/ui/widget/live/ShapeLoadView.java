/*
 * Extends the library loading view with a prompt text that callers can change. The text view is
 * looked up by the id promptTV only once the view is attached, and updateText posts each change to
 * that view.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.mingle.widget.LoadingView;
import com.valteza.ct.R;

/**
 * 可更新提示文字的加载View.
 */
public class ShapeLoadView extends LoadingView {

    /**
     * Null until onAttachedToWindow runs, so calls to updateText before then are dropped.
     */
    private TextView mLoadTextView;

    public ShapeLoadView(Context context) {
        super(context);
    }

    public ShapeLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeLoadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onFinishInflate();
        mLoadTextView = (TextView) findViewById(R.id.promptTV);
        Log.e("ShapeLoadView", "show shapeLoadView");
    }

    public void updateText(final String text){
        if(mLoadTextView != null) {
            // Posting through the view runs setText on the UI thread, so updateText may be called
            // from any thread.
            mLoadTextView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadTextView.setText(text);
                }
            });
        }
    }
}
