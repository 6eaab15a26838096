/*
 * Base radio button for the live controls. On top of its normal rendering, it draws a red dot
 * whenever mNumber is positive. Subclasses set or clear the dot through showNumber, and
 * setTopImageResource replaces the icon above the text.
 */
package com.valteza.ct.ui.widget.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class MyRadioButton extends AppCompatRadioButton {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNumber;

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNumber > 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The dot is sized from the height. With a height of 110, s is 10, so a radius-10
            // circle is centred 20 px in from the right and 55 px down.
            int s = getHeight() / 11;
            canvas.drawCircle(getWidth() - 2 * s, 5 * s + 5, s, paint);
        }
    }

    /**
     * Any positive n draws the same dot, and 0 or less removes it. invalidate schedules the
     * redraw.
     */
    public void showNumber(int n, boolean isShowed) {
        this.mNumber = n;
        invalidate();
    }

    public void setTopImageResource(int resId) {
        // The resource goes into the top slot at its intrinsic size. Zeros clear the left, right
        // and bottom slots.
        this.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        invalidate();
    }
}
