/*
 * A horizontal line under each item of a vertical RecyclerView, as wide as the list's content
 * area; 1dp of the colour set on the Builder (light grey by default).
 */
package com.valteza.ct.ui.widget.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The constructor is private, so instances come only from Builder.build.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder.color, builder.size, builder.rangeProvider);
    }

    @Override
    protected Rect getDividerBound(View child, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The line starts right under the child's bottom margin and follows its translationY, so
        // it moves with animated items. Example: bottom 200, no margin or translation and mSize 2
        // give the band from 200 to 202, exactly the bottom offset setItemOffsets reserves.
        int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        // The line spans the list's content width, from its left padding to its width minus the
        // right padding.
        return new Rect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.set(0, 0, 0, mSize);
    }

    public static class Builder {
        private final Context context;
        private int color = Color.LTGRAY;
        private int size;
        private RangeProvider rangeProvider;

        public Builder(Context context) {
            this.context = context;
            // Thickness is the whole part of the density, at least one pixel: density 0.75 or 1.5
            // gives 1px, and 2.75 gives 2px.
            size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        }

        public Builder rangeProvider(RangeProvider provider) {
            rangeProvider = provider;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // The colour is resolved at once with the Builder's context.
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
