/*
 * A RecyclerView with pull-to-refresh. Pulling down while the list is at its top opens a header
 * that says what releasing will do; releasing past the header height starts a refresh (onRefresh)
 * and keeps the header open until stopRefresh. onLoadMore is never called: the callers implement it
 * empty.
 */
package com.valteza.ct.ui.widget.recycelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull state lives in three fields: mPulling while a drag is shifting the list, mPullOffset for
 * how far its drawing is shifted down, and mRefreshing from a release past mHeaderHeight until
 * stopRefresh. draw uses the offset to paint the header label above the shifted list.
 */
public class PullRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener mOnRefreshListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHeaderHeight;
    private float mDownY;
    private int mPullOffset;
    private boolean mPulling;
    private boolean mRefreshing;

    public PullRefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // The header is 56dp, and a pull must pass an eighth of that (7dp) before it is
        // intercepted. At density 3 these are 168px and 21px.
        mHeaderHeight = (int) (56 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the header text follow the user's font size.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * This must be called after onRefresh. Until then the header stays open and new pulls are
     * ignored.
     */
    public void stopRefresh() {
        mRefreshing = false;
        mPulling = false;
        mPullOffset = 0;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down point is recorded here because dispatch sees every DOWN, while onTouchEvent
            // does not when a child takes it.
            mDownY = ev.getY();
            mPulling = false;
        }
        // While refreshing, the list is drawn mPullOffset lower, so events are moved up by the
        // same amount to hit the items under the finger. They are then moved back because the
        // caller still owns the event. With offset 168, a touch at y 300 reaches the items at y
        // 132.
        if (mRefreshing && mPullOffset > 0) {
            int offset = mPullOffset;
            ev.offsetLocation(0, -offset);
            boolean handled = super.dispatchTouchEvent(ev);
            ev.offsetLocation(0, offset);
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The gesture is taken from children only when not refreshing, the list is at its top and
        // the finger has moved down more than the minimum.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && !canScrollVertically(-1)
                && e.getY() - mDownY > getMinPullDistance()) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    private int getMinPullDistance() {
        return mHeaderHeight / 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if ((mPulling || !canScrollVertically(-1)) && dy > 0) {
                    mPulling = true;
                    // The list moves half as far as the finger, so a refresh needs a drag of twice
                    // the header height, 336px at density 3.
                    mPullOffset = (int) (dy / 2);
                    invalidate();
                    return true;
                }
                // The finger came back above its down point, so the header closes and the event
                // goes on to normal scrolling.
                if (mPulling) {
                    mPulling = false;
                    mPullOffset = 0;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Only an UP can start a refresh, and a CANCEL always closes the header. The
                    // offset snaps to exactly the header height.
                    if (mPullOffset >= mHeaderHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRefreshing = true;
                        mPullOffset = mHeaderHeight;
                        invalidate();
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    } else {
                        mPullOffset = 0;
                        invalidate();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mPullOffset <= 0) {
            super.draw(canvas);
            return;
        }
        String text = mRefreshing ? "正在刷新..." : (mPullOffset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The label is centred in the visible header band, whose height is the offset capped at
        // the header height.
        canvas.drawText(text, getWidth() / 2f, (Math.min(mPullOffset, mHeaderHeight) - fm.ascent - fm.descent) / 2, mTextPaint);
        canvas.save();
        // Translating before super.draw shifts the whole list, background included, below the
        // header band.
        canvas.translate(0, mPullOffset);
        super.draw(canvas);
        canvas.restore();
    }
}
