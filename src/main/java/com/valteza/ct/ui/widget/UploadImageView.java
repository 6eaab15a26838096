/*
 * An ImageView that shows upload progress over its image: between setProgressStart and
 * setProgressFinish the part not yet uploaded is covered by a dark shade that shrinks from the
 * bottom up as the progress (0-100) grows, with the percentage in the middle.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class UploadImageView extends AppCompatImageView {
    private boolean mUploading;
    private int mProgress;
    private final Paint mShadePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UploadImageView(Context context) {
        super(context);
        init();
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mShadePaint.setColor(0xAA000000);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgressStart() {
        mUploading = true;
        mProgress = 0;
        invalidate();
    }

    public void setProgress(int progress) {
        mUploading = true;
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressFinish() {
        mUploading = false;
        mProgress = 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mUploading) return;
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h * (100 - mProgress) / 100f, mShadePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mProgress + "%", w / 2f, (h - fm.ascent - fm.descent) / 2, mTextPaint);
    }
}
