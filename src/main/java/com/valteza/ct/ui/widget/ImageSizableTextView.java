/*
 * A TextView whose compound drawables are all drawn at one size (40dp on the longer side, aspect
 * ratio kept), whatever the size of the image itself, so icons of any resolution line up.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ImageSizableTextView extends TextView {
    private static final int DRAWABLE_SIZE_DP = 40;
    /**
     * This field is 0 while TextView's constructor applies XML drawables, so resize skips them
     * then and init applies them again.
     */
    private int mDrawableSize;

    public ImageSizableTextView(Context context) {
        super(context);
        init();
    }

    public ImageSizableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageSizableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // At 40dp, e.g. density 3.0 gives 120px.
        mDrawableSize = (int) (DRAWABLE_SIZE_DP * getResources().getDisplayMetrics().density);
        Drawable[] drawables = getCompoundDrawables();
        // Passes the drawables set during construction back through the override, now that the
        // size is known.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        resize(left);
        resize(top);
        resize(right);
        resize(bottom);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    private void resize(Drawable drawable) {
        if (drawable == null || mDrawableSize <= 0) return;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a plain colour, is drawn as a full square.
        if (w <= 0 || h <= 0) {
            drawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
        } else if (w >= h) {
            // Width leads, e.g. with a size of 120, a 200x100 image gets bounds 120x60.
            drawable.setBounds(0, 0, mDrawableSize, mDrawableSize * h / w);
        } else {
            // Height leads, e.g. with a size of 120, a 50x100 image gets bounds 60x120.
            drawable.setBounds(0, 0, mDrawableSize * w / h, mDrawableSize);
        }
    }
}
