/*
 * Draws a filled square in the constructor's colour, centred in the drawable's bounds, as a swatch
 * icon. The square's side is a fixed 10 dp converted to pixels.
 */
package com.valteza.ct.ui.widget.pdf;

import android.graphics.Canvas;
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
 * 居中绘制的颜色方块图标
 */

public class RectColorDrawable extends Drawable {

    private int defualtSize = 10;
    private int offsetY =  5;

    public RectColorDrawable(int color) {
        this.paint.setColor(color);
        this.color = color;
        // Field initialisers, including the paint below, run before this body, so the paint
        // already exists when its colour is set and the dp values read here are still 10 and 5.
        this.defualtSize = DisplayUtil.dip2px(GlobleContext.getContext(),defualtSize);
        this.offsetY = DisplayUtil.dip2px(GlobleContext.getContext(),offsetY);
    }

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int left = (bounds.width() - defualtSize )/2;
        // Example: 60 x 60 bounds and a 30 px side give left = top = 15, so the square spans 15 to
        // 45 on both axes.
        int top = (bounds.height() - defualtSize)/2;
        Rect rect = new Rect();
        rect.set(left,top,left+defualtSize,top+defualtSize);
        canvas.drawRect(rect, paint);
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
