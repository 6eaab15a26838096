/*
 * Stand-in for com.mingle.widget.LoadingView of the "ShapeLoading" library, which can't be had (not
 * served by any reachable repository). Only what ShapeLoadView uses: the four constructors and
 * onFinishInflate, which builds (once) a bouncing shape that turns circle -> square -> triangle and
 * under it a prompt TextView with the app's id R.id.promptTV.
 */
package com.mingle.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.ct.R;

public class LoadingView extends LinearLayout {
    private ShapeView mShapeView;
    private TextView mPromptView;
    private ValueAnimator mAnimator;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mPromptView != null) return;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        mShapeView = new ShapeView(getContext());
        addView(mShapeView, new LayoutParams((int) (40 * density), (int) (80 * density)));
        mPromptView = new TextView(getContext());
        mPromptView.setId(R.id.promptTV);
        mPromptView.setTextColor(Color.GRAY);
        mPromptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mPromptView.setText("加载中...");
        mPromptView.setGravity(Gravity.CENTER);
        addView(mPromptView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void startAnimation() {
        if (mShapeView == null || mAnimator != null || !isAttachedToWindow()) return;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShapeView.height = (Float) animation.getAnimatedValue();
                mShapeView.invalidate();
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                if (mShapeView.height < 0.5f) {
                    mShapeView.shape = (mShapeView.shape + 1) % 3;
                }
            }
        });
        mAnimator.start();
    }

    /**
     * A shape of one of three kinds and colours, drawn at a height (0 = floor, 1 = top).
     */
    private static class ShapeView extends View {
        private static final int[] COLORS = new int[]{0xFFE53935, 0xFF1E88E5, 0xFF43A047};
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        int shape;
        float height;

        ShapeView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = getWidth() * 0.6f;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) * (1 - height);
            paint.setColor(COLORS[shape]);
            if (shape == 0) {
                canvas.drawCircle(left + size / 2, top + size / 2, size / 2, paint);
            } else if (shape == 1) {
                canvas.drawRect(left, top, left + size, top + size, paint);
            } else {
                path.reset();
                path.moveTo(left + size / 2, top);
                path.lineTo(left + size, top + size);
                path.lineTo(left, top + size);
                path.close();
                canvas.drawPath(path, paint);
            }
        }
    }
}
