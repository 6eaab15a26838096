/*
 * The annotation palette: a column of colour dots for a GridView. The first dot is the initial
 * colour given to the constructor (white = the eraser), the rest are pen colours. Tapping a dot
 * selects it (ringed) and reports its colour; tapping the selected dot again unselects it.
 * setSelectedPosition does the same from code (-1 = nothing selected).
 */
package com.valteza.ct.ui.widget.live.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Every selection change, from a tap or from code, goes through setSelectedPosition. It stores the
 * index, rebinds the grid so the ring moves, then tells the listener.
 */
public class ColorPaletteAdapter extends BaseAdapter {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);

        void onUnSelected();
    }

    private final int[] mColors;
    private final OnColorSelectedListener mListener;
    private int mSelectedPosition = -1;

    public ColorPaletteAdapter(OnColorSelectedListener listener, int initialColor) {
        mListener = listener;
        mColors = new int[]{initialColor, Color.RED, Color.BLACK, Color.BLUE, Color.GREEN, Color.YELLOW};
    }

    public void setSelectedPosition(int position) {
        // Positions past the end are ignored without any callback. Every negative value counts as
        // unselected and is stored as given.
        if (position >= mColors.length) return;
        mSelectedPosition = position;
        notifyDataSetChanged();
        if (mListener == null) return;
        if (position < 0) {
            mListener.onUnSelected();
        } else {
            mListener.onColorSelected(mColors[position]);
        }
    }

    @Override
    public int getCount() {
        return mColors.length;
    }

    @Override
    public Object getItem(int position) {
        return mColors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a ColorDotView. Its colour, state and click
        // listener are all rebound below because it may have shown another position.
        ColorDotView dot = convertView instanceof ColorDotView ? (ColorDotView) convertView : new ColorDotView(parent.getContext());
        dot.color = mColors[position];
        dot.selected = position == mSelectedPosition;
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected dot passes -1, which clears the selection and calls
                // onUnSelected.
                setSelectedPosition(position == mSelectedPosition ? -1 : position);
            }
        });
        // The fields are set directly and no setter invalidates, so the redraw is requested here.
        dot.invalidate();
        return dot;
    }

    private static class ColorDotView extends View {
        int color;
        boolean selected;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ColorDotView(Context context) {
            super(context);
            // The dot is 40dp square, for example 80px at density 2.
            size = (int) (40 * context.getResources().getDisplayMetrics().density);
            setLayoutParams(new AbsListView.LayoutParams(size, size));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width takes the grid's exact width if one is given, and otherwise 40dp capped by any
            // limit. Height is always 40dp.
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // An 80px dot has radius 40. The colour fill and its grey outline sit at radius 24
            // (outline 3.2px wide), so even a white colour stays visible. The selection ring sits
            // at 34 and is 4.8px wide.
            canvas.drawCircle(cx, cy, radius * 0.6f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 0.08f);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(cx, cy, radius * 0.6f, paint);
            if (selected) {
                paint.setStrokeWidth(radius * 0.12f);
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(cx, cy, radius * 0.85f, paint);
            }
        }
    }
}
