/*
 * Base of the RecyclerView dividers: one divider of a colour and thickness per item, except for the
 * first startSkipCount and last endSkipCount items that the RangeProvider names. Subclasses say
 * where a divider goes and how much room it takes.
 */
package com.valteza.ct.ui.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space an item reserves (getItemOffsets) and the divider drawn for it (onDraw) are gated by
 * the same hasDivider test. So a subclass's setItemOffsets and getDividerBound only have to agree
 * on size and place.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gives the counts of leading and trailing items that get no divider. It is asked again for
     * every item, so the counts may follow the adapter's current contents. A null provider skips
     * none.
     */
    public interface RangeProvider {
        int startSkipCount(RecyclerView parent);

        int endSkipCount(RecyclerView parent);
    }

    protected final Paint mPaint = new Paint();
    protected final int mSize;
    private final RangeProvider mRangeProvider;

    protected FlexibleDividerDecoration(int color, int size, RangeProvider rangeProvider) {
        mPaint.setColor(color);
        mSize = size;
        mRangeProvider = rangeProvider;
    }

    protected boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) return false;
        int count = parent.getAdapter().getItemCount();
        int start = mRangeProvider == null ? 0 : mRangeProvider.startSkipCount(parent);
        int end = mRangeProvider == null ? 0 : mRangeProvider.endSkipCount(parent);
        // Example: with 10 items, start 1 and end 2, positions 1 to 7 get a divider.
        return position >= start && position < count - end;
    }

    protected abstract Rect getDividerBound(View child, RecyclerView parent);

    protected abstract void setItemOffsets(Rect outRect);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rect is zeroed first so items without a divider reserve no space.
        outRect.set(0, 0, 0, 0);
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            setItemOffsets(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, and onDraw paints beneath the item views.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), parent)) {
                c.drawRect(getDividerBound(child, parent), mPaint);
            }
        }
    }
}
