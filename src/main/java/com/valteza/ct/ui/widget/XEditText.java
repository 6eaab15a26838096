/*
 * An EditText with a clear button: while it has focus and holds text, a cross is shown at the
 * right end, and a tap on it empties the field. Any right drawable from the layout comes back when
 * the cross is hidden.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private Drawable mRightDrawable;
    private boolean mClearShown;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRightDrawable = getCompoundDrawables()[2];
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        if (mClearDrawable == null) return;
        boolean show = hasFocus() && isEnabled() && getText() != null && getText().length() > 0;
        if (show == mClearShown) return;
        mClearShown = show;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : mRightDrawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearShown && event.getAction() == MotionEvent.ACTION_UP) {
            int clearStart = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= clearStart) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
