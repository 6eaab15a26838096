/*
 * The small camera preview over the player: a TextureView that can be dragged with a finger inside
 * its parent (by translation), and put back where its layout params place it with
 * resetToDefaultPosition, e.g. after a rotation has resized the parent.
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

public class MovableTextureView extends TextureView {
    private float mDownRawX, mDownRawY;
    private float mDownTranslationX, mDownTranslationY;

    public MovableTextureView(Context context) {
        super(context);
    }

    public MovableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetToDefaultPosition() {
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownTranslationX = getTranslationX();
                mDownTranslationY = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = mDownTranslationX + event.getRawX() - mDownRawX;
                float y = mDownTranslationY + event.getRawY() - mDownRawY;
                if (parent != null) {
                    x = Math.max(-getLeft(), Math.min(parent.getWidth() - getWidth() - getLeft(), x));
                    y = Math.max(-getTop(), Math.min(parent.getHeight() - getHeight() - getTop(), y));
                }
                setTranslationX(x);
                setTranslationY(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }
}
