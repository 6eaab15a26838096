/*
 * A CheckedTextView that reports every change of its checked state, whether it comes from a click
 * handler, from code or from its CheckedTextViewGroup. It does not toggle itself on click: callers
 * (or the group) decide. A second listener, set only by CheckedTextViewGroup, lets the group
 * uncheck the siblings.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class MyCheckedTextView extends CheckedTextView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyCheckedTextView checkedTextView, boolean isChecked);
    }

    private OnCheckedChangeListener mCheckChangeListener;
    private OnCheckedChangeListener mGroupListener;

    public MyCheckedTextView(Context context) {
        super(context);
    }

    public MyCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckChangeListner(OnCheckedChangeListener listener) {
        mCheckChangeListener = listener;
    }

    void setGroupListener(OnCheckedChangeListener listener) {
        mGroupListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked == isChecked()) return;
        super.setChecked(checked);
        if (mGroupListener != null) {
            mGroupListener.onCheckedChanged(this, checked);
        }
        if (mCheckChangeListener != null) {
            mCheckChangeListener.onCheckedChanged(this, checked);
        }
    }
}
