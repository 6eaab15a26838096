/*
 * Colour wheel: the hue runs round the circle and the saturation grows from the white centre to the
 * rim. Touching or dragging inside the wheel picks the colour under the finger, marks it with a
 * small ring and reports it to the OnColorChangedListener.
 */
package com.valteza.ct.ui.widget.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色盘取色
 */
public class ImageColorPanView extends View {
    /**
     * Seven stops are spread evenly around the sweep, 60 degrees apart, with red at both ends so
     * the wheel has no seam at 3 o'clock.
     */
    private static final int[] HUES = new int[]{
            Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED
    };
    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener mListener;
    private float mRadius;
    private float mCenterX, mCenterY;
    /**
     * -1 means no mark, and onDraw draws the mark only when mMarkX is not negative.
     */
    private float mMarkX = -1, mMarkY = -1;

    public ImageColorPanView(Context context) {
        super(context);
        init();
    }

    public ImageColorPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageColorPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeWidth(3);
    }

    public void setColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // Radius is half the smaller content side, but at least 1 so the gradient radius stays
        // positive and colorAt never divides by zero. A 300 by 200 view with no padding gives
        // radius 100 at centre (150, 100).
        mRadius = Math.max(1, Math.min(contentW, contentH) / 2f);
        mCenterX = getPaddingLeft() + contentW / 2f;
        mCenterY = getPaddingTop() + contentH / 2f;
        Shader hue = new SweepGradient(mCenterX, mCenterY, HUES, null);
        Shader saturation = new RadialGradient(mCenterX, mCenterY, mRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        // The radial layer runs from white at the centre to transparent at the rim and is drawn
        // over the sweep, so saturation rises outwards.
        mWheelPaint.setShader(new ComposeShader(hue, saturation, PorterDuff.Mode.SRC_OVER));
        // Old mark coordinates no longer match the new wheel, so the mark is cleared. The listener
        // is not told.
        mMarkX = mMarkY = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mWheelPaint);
        if (mMarkX >= 0) {
            mMarkPaint.setColor(Color.BLACK);
            canvas.drawCircle(mMarkX, mMarkY, 10, mMarkPaint);
            mMarkPaint.setColor(Color.WHITE);
            // A black ring inside a white one keeps the mark visible on both light and dark parts.
            canvas.drawCircle(mMarkX, mMarkY, 13, mMarkPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer actions fall through to the default
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mCenterX;
                float dy = event.getY() - mCenterY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // A touch that starts outside the wheel is refused, so the rest of that gesture is
                // not delivered here. A drag that leaves the wheel is pulled back onto the rim:
                // with radius 100, a finger at dx 200, dy 0 gives dx 100 and full saturation.
                if (distance > mRadius) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) return false;
                    dx = dx * mRadius / distance;
                    dy = dy * mRadius / distance;
                    distance = mRadius;
                }
                mMarkX = mCenterX + dx;
                mMarkY = mCenterY + dy;
                invalidate();
                if (mListener != null) {
                    mListener.onColorChanged(colorAt(dx, dy, distance));
                }
                // Consuming the down event is what lets MOVE and UP arrive.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The SweepGradient starts at 3 o'clock and turns clockwise (y grows downwards) through the
     * HUES colours, i.e. the hue falls from 360 to 0 degrees.
     */
    private int colorAt(float dx, float dy, float distance) {
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) angle += 360;
        // A point straight below the centre has angle 90 and hue 270. Angle 0 gives 360, which the
        // modulo folds to 0.
        float hue = (float) (360 - angle) % 360;
        float saturation = Math.min(1f, distance / mRadius);
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }
}
