/*
 * Inflates a fixed layout into this view and keeps the icon, caption and flag views from it. Every
 * constructor calls initView to look up the three children. When XML attributes are given,
 * initView uses the styleable's first entry as the icon and its second as the caption, and keeps
 * the layout's own values for any entry that is missing. After that, the flag's visibility is the
 * only state this view exposes.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.ct.R;

public class BottomButton extends ConstraintLayout {

    protected ImageView mTopIcon;
    protected TextView mBottomText;
    protected TextView flag;

    public BottomButton(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public BottomButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BottomButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_button_layout, this);
        mTopIcon = ((ImageView) findViewById(R.id.topIcon));
        mBottomText = ((TextView) findViewById(R.id.bottomText));
        flag = ((TextView) findViewById(R.id.flag));
        if (attrs != null) {
            // Indices 0 and 1 follow the attribute order of the BottomButton styleable. The array
            // is recycled only after both have been read.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomButton);
            Drawable d = array.getDrawable(0);
            if (d != null) {
                mTopIcon.setImageDrawable(d);
            }

            CharSequence text = array.getText(1);
            if (text != null) {
                mBottomText.setText(text);
            }
            array.recycle();
        }
    }

    public boolean isFlagVisible() {
        return flag.getVisibility() == VISIBLE;
    }

    /**
     * False uses GONE rather than INVISIBLE, so the flag also gives up its layout space.
     */
    public void showFlag(boolean yes) {
        flag.setVisibility(yes ? VISIBLE : GONE);
    }
}
