/*
 * Draws twelve colour squares in two rows of six, sized to fill the view's width, and reports the
 * colour under a finished tap. onMeasure derives the height from the width. onDraw lays out the
 * squares and stores each rectangle in colorRectF. onTouchEvent searches those rectangles on
 * ACTION_UP, so a tap can only match after a draw. The next draw outlines the chosen square
 * through isInChoose and chooseIndex.
 */
package com.valteza.ct.ui.widget.pdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 方块色板，两行各六种颜色
 */
public class PickColorBoxsView extends View {


    /**
     * The first six colours fill the top row and the last six the bottom row; the touch handler
     * looks up colorRectF by this same index.
     */
    final int[] chooseDefaultColor = new int[]{
            Color.BLACK,
            Color.WHITE,
            Color.GRAY,
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.CYAN,
            Color.YELLOW,
            Color.MAGENTA,
            Color.rgb(255, 127, 0),
            Color.rgb(127, 0, 127),
            Color.rgb(153, 102, 51),
    };
    private List<RectF> colorRectF = new ArrayList<RectF>();

    private final int columns = 6;
    private Paint mCenterPaint;

    public OnColorChangedListener getOnColorPickedListener() {
        return onColorPickedListener;
    }

    public void setOnColorPickedListener(OnColorChangedListener onColorPickedListener) {
        this.onColorPickedListener = onColorPickedListener;
    }

    private OnColorChangedListener onColorPickedListener;

    public PickColorBoxsView(Context context) {
        super(context);
        init(context);
    }

    public PickColorBoxsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public PickColorBoxsView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }


    private int defaultPickChooseBoxSize = 10;
    private int defualtBoxpadding = 15;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawColorPickBox(canvas);
        // The outline is drawn after the grid so it sits on top of the chosen square; the style
        // and width are set again because drawColorPickBox leaves the paint at a 1 px stroke.
        if (isInChoose) {
            mCenterPaint.setStyle(Style.STROKE);
            mCenterPaint.setColor(0xff0000ff);
            mCenterPaint.setStrokeWidth(5);
            canvas.drawRect(colorRectF.get(chooseIndex), mCenterPaint);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    private void init(Context c) {
        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(0xFF888888);
        mCenterPaint.setStyle(Style.STROKE);
        mCenterPaint.setStrokeWidth(5);
    }

    @SuppressLint("NewApi")
    private void drawColorPickBox(Canvas canvas) {

        // A zero gap falls back to 10 px so the squares stay apart.
        if (defualtBoxpadding == 0) {
            defualtBoxpadding = 10;
        }
        // Six boxes and five gaps share the width. Example: width 600 and gap 15 give (600 - 75) /
        // 6 = 87 px per box.
        defaultPickChooseBoxSize = (getWidth() - (6 - 1) * defualtBoxpadding) / 6;
        int row = 0;
        float left = 0;// ensure centered horizontally in the parent control

        float valueGridSpacing = defaultPickChooseBoxSize * 6 + (6 - 1) * defualtBoxpadding;
        // Integer division can leave a remainder, which is split evenly between the two sides: 600
        // - (87 * 6 + 75) = 3, so left = 1.5.
        left = (getWidth() - valueGridSpacing) / 2;
        float top = getPaddingTop();
        int innerSpacing = defaultPickChooseBoxSize + defualtBoxpadding;

        colorRectF.clear();
        for (int index = 0; index < chooseDefaultColor.length; index++) {
            // The second row starts at the halfway index, 6, so column runs 0 to 5 in both rows;
            // index 7 gives row 1, column 1.
            if (index == chooseDefaultColor.length / 2) {
                row++;
            }
            int column = index - row * 6;
            mCenterPaint.setStyle(Style.FILL);
            mCenterPaint.setColor(chooseDefaultColor[index]);

            RectF rect = new RectF(left + column * innerSpacing, top + row * innerSpacing, left + column * innerSpacing + defaultPickChooseBoxSize, top + row * innerSpacing + defaultPickChooseBoxSize);
            canvas.drawRect(rect, mCenterPaint);
            mCenterPaint.setColor(Color.BLACK);
            mCenterPaint.setStyle(Style.STROKE);
            mCenterPaint.setStrokeWidth(1);
             colorRectF.add(rect);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // calculate desired dimensions
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (specWidth > 0) {
            int innerSpacing = defualtBoxpadding * (6 - 1);
            int valueSpacing = defualtBoxpadding * 2;
            int boxSize = (specWidth - innerSpacing) / 6;
            int height = 2 * boxSize + valueSpacing;
            // The height is two boxes plus two gaps: width 600 and gap 15 give 2 * 87 + 30 = 204.
            // getDefaultSize keeps this only when the height spec is UNSPECIFIED and otherwise
            // takes the spec's size.
            setMeasuredDimension(widthMeasureSpec, getDefaultSize(height, heightMeasureSpec));
        } else {
            // fallback to default onMeasure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean isInChoose = false;
    private int chooseIndex = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Down and move events are consumed so the view keeps receiving the gesture until
            // ACTION_UP.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // The first rectangle that holds the lift point wins; its colour goes to the
                // listener and the loop stops with chooseIndex on it.
                isInChoose = false;
                for (chooseIndex = 0; chooseIndex < chooseDefaultColor.length; chooseIndex++) {
                    if (colorRectF.get(chooseIndex).contains(x, y)) {
                        isInChoose = true;
                        if (onColorPickedListener != null) {
                            onColorPickedListener.onColorChanged(chooseDefaultColor[chooseIndex]);
                        }
                        break;
                    }
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }


}
