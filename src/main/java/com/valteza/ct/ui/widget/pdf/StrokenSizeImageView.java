/*
 * Previews a pen thickness as one horizontal line drawn at half the view's height, between its
 * left and right padding. Every constructor reaches init, which builds the paint that onMeasure,
 * onDraw and both setters rely on. Each setter updates that paint and then calls invalidate so the
 * line is redrawn.
 */
package com.valteza.ct.ui.widget.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画笔粗细预览：绘制一条水平线
 */

public class StrokenSizeImageView extends View {

    private int mColor = Color.BLACK;
    private int strokenSize = 2;

    public StrokenSizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument View constructor exists only from API 21 on.
     */
    @RequiresApi(api = 21)
    public StrokenSizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Chains through the two-argument constructor to the three-argument one, which calls init.
     */
    public StrokenSizeImageView(Context context) {
        this(context,null);
    }

    public StrokenSizeImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private  Paint mPaint ;

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(strokenSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(getPaddingLeft(),getHeight()/2,getWidth()-getPaddingRight(),getHeight()/2,mPaint);
    }

    public void setColor(int color){
        mColor = color;
        mPaint.setColor(mColor);
        invalidate();
    }

    public  void setStrokenSize(int size){
        strokenSize = size;
        mPaint.setStrokeWidth(strokenSize);
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the spec. The wanted height is twice the stroke width plus the
        // vertical padding: a stroke of 2 with 4 px top and bottom padding wants 12 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec),getDefaultSize(((int) (mPaint.getStrokeWidth()*2+ getPaddingBottom()+ getPaddingTop())),heightMeasureSpec));
    }

    public int getStrokenSize() {
        return strokenSize;
    }
}
