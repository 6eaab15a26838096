/*
 * A LinearLayout that works like a RadioGroup for the MyCheckedTextViews inside it (direct
 * children or inside nested layouts): a click checks the tapped one, check(id) checks by id, and
 * whenever one becomes checked, by whatever means, the others are unchecked and the listener hears
 * the new id.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckedTextViewGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckedTextViewGroup group, @IdRes int checkedId);
    }

    /**
     * Filled by register in the order views are added, including items nested inside layouts that
     * were added.
     */
    private final List<MyCheckedTextView> mItems = new ArrayList<>();
    private int mCheckedId = View.NO_ID;
    private OnCheckedChangeListener mListener;

    /**
     * Runs from MyCheckedTextView.setChecked after the state has changed. Unchecking the siblings
     * calls back here with false, but mCheckedId already holds the new id, so those calls do not
     * clear it.
     */
    private final MyCheckedTextView.OnCheckedChangeListener mItemListener = new MyCheckedTextView.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MyCheckedTextView checkedTextView, boolean isChecked) {
            if (!isChecked) {
                // Clears the record only when the item being unchecked is the checked one, so a
                // group can end up with nothing checked.
                if (checkedTextView.getId() == mCheckedId) {
                    mCheckedId = View.NO_ID;
                }
                return;
            }
            mCheckedId = checkedTextView.getId();
            for (MyCheckedTextView item : mItems) {
                if (item != checkedTextView) {
                    item.setChecked(false);
                }
            }
            // The group listener hears only checks, never unchecks.
            if (mListener != null) {
                mListener.onCheckedChanged(CheckedTextViewGroup.this, mCheckedId);
            }
        }
    };

    /**
     * A click only checks; tapping the item that is already checked does nothing, because
     * setChecked returns early when the state is unchanged.
     */
    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MyCheckedTextView) v).setChecked(true);
        }
    };

    public CheckedTextViewGroup(Context context) {
        super(context);
    }

    public CheckedTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedTextViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void check(@IdRes int id) {
        // Checking the current id does nothing, and an id that no registered item has changes
        // nothing either.
        if (id == mCheckedId) return;
        for (MyCheckedTextView item : mItems) {
            if (item.getId() == id) {
                item.setChecked(true);
                return;
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads, including those used while inflating from XML, pass through
        // this one, so every child gets registered.
        super.addView(child, index, params);
        register(child);
    }

    /**
     * Nested layouts are searched once, when they are added; a view added later inside a nested
     * layout is not registered.
     */
    private void register(View view) {
        if (view instanceof MyCheckedTextView) {
            MyCheckedTextView item = (MyCheckedTextView) view;
            mItems.add(item);
            item.setGroupListener(mItemListener);
            item.setOnClickListener(mItemClickListener);
            // An item that is already checked goes through the normal path, so if several start
            // checked, the last one registered stays checked.
            if (item.isChecked()) {
                mItemListener.onCheckedChanged(item, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                register(group.getChildAt(i));
            }
        }
    }
}
