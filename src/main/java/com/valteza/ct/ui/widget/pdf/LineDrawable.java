/*
 * Draws one horizontal black line as an icon, centred across the drawable's bounds and at half
 * their height. Its thickness comes from the constructor argument, and its length is a fixed 15 dp
 * converted to pixels once.
 */
package com.valteza.ct.ui.widget.pdf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.utils.DisplayUtil;

/**
 * 控制用线绘制的图标
 */

public class LineDrawable extends Drawable {

    private int defualtSize = 0;
    private int defaultLineLength = 15;

    public LineDrawable(int defualtSize) {
        this.defualtSize = defualtSize;
        this.paint.setColor(Color.BLACK);
        this.paint.setStrokeWidth(defualtSize);
        // The stroke width stays in raw pixels as given, while the length is scaled from dp here,
        // so screen density changes only the length.
        this.defaultLineLength =  DisplayUtil.dip2px(GlobleContext.getContext(),defaultLineLength);
    }

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // Example: bounds 100 px wide and a 45 px line give left = 27, so the line runs from 27 to
        // 72.
        int left = (bounds.width() - defaultLineLength )/2;
        canvas.drawLine(left,bounds.height()/2,left+defaultLineLength,bounds.height()/2, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
