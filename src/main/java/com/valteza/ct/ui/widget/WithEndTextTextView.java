/*
 * A settings row: the TextView's own text on the left and a second, grey "end text" drawn
 * right-aligned at the end of the row (before any right compound drawable), e.g. the current value
 * of the setting.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WithEndTextTextView extends TextView {
    private CharSequence mEndText;
    private final TextPaint mEndPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public WithEndTextTextView(Context context) {
        super(context);
    }

    public WithEndTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithEndTextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndText(CharSequence endText) {
        mEndText = endText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEndText == null || mEndText.length() == 0) return;
        mEndPaint.setTextSize(getTextSize() * 0.9f);
        mEndPaint.setColor(Color.GRAY);
        mEndPaint.setTextAlign(Paint.Align.RIGHT);
        float end = getWidth() - getPaddingRight();
        Drawable right = getCompoundDrawables()[2];
        if (right != null) {
            end -= right.getBounds().width() + getCompoundDrawablePadding();
        }
        Paint.FontMetrics fm = mEndPaint.getFontMetrics();
        float baseline = (getHeight() - fm.ascent - fm.descent) / 2;
        canvas.drawText(mEndText, 0, mEndText.length(), end + getScrollX(), baseline + getScrollY(), mEndPaint);
    }
}
