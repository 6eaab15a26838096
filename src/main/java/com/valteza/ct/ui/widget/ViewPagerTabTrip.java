/*
 * Tab strip for a ViewPager: initPageStrip builds one tab per page from the adapter's page titles;
 * tapping a tab shows its page, the selected tab is highlighted and underlined and follows the
 * pager, and showNotifyAtPosition puts a red dot on a tab (e.g. unread chat).
 */
package com.valteza.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.ct.R;

/**
 * The strip works only after setViewPager and then initPageStrip, in that order. initPageStrip
 * builds one TextView child per adapter page, and updateSelection and dispatchDraw both treat
 * child i as the tab of page i and cast it to TextView. Tab taps move the pager and the pager's
 * callback moves the highlight, so the two stay in step.
 */
public class ViewPagerTabTrip extends LinearLayout {
    private ViewPager mViewPager;
    /**
     * Maps a page position to whether its tab shows a dot, and absent positions read as false.
     * initPageStrip does not clear it, so dots survive a rebuild, and positions with no tab are
     * never drawn.
     */
    private final SparseBooleanArray mNotifies = new SparseBooleanArray();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor;
    private float mDensity;

    /**
     * Both swipes and tab taps end here, because a tap only calls setCurrentItem.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public ViewPagerTabTrip(Context context) {
        super(context);
        init();
    }

    public ViewPagerTabTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPagerTabTrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mSelectedColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        mIndicatorPaint.setColor(mSelectedColor);
        mDotPaint.setColor(Color.RED);
    }

    /**
     * viewPager must not be null. Detaching from the previous pager first stops an old pager from
     * still moving this strip's highlight.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    public void initPageStrip() {
        // Old tabs go first so a second call rebuilds from the current adapter. With no pager or
        // adapter the strip is left empty.
        removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) (10 * mDensity);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 shares the width evenly: three tabs in 900px get 300px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This is needed because onPageSelected does not fire for the page already showing when
        // the tabs are built.
        updateSelection(mViewPager.getCurrentItem());
    }

    public void showNotifyAtPosition(int position, boolean show) {
        mNotifies.put(position, show);
        invalidate();
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedColor : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the underline and dots land on top of the tab text.
        super.dispatchDraw(canvas);
        if (mViewPager == null) return;
        // getChildAt returns null when the current item has no tab, for example before
        // initPageStrip, and then no underline is drawn.
        View selected = getChildAt(mViewPager.getCurrentItem());
        if (selected != null) {
            canvas.drawRect(selected.getLeft(), getHeight() - 3 * mDensity, selected.getRight(), getHeight(), mIndicatorPaint);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (mNotifies.get(i)) {
                TextView tab = (TextView) getChildAt(i);
                // The text is centred, so its right end is the tab centre plus half the measured
                // text width. A tab from 0 to 300 with 60px of text ends at 180. At density 2 the
                // dot is centred at x 192 and 20px below the tab top, with radius 8px.
                float textEnd = (tab.getLeft() + tab.getRight()) / 2f + tab.getPaint().measureText(tab.getText().toString()) / 2f;
                canvas.drawCircle(textEnd + 6 * mDensity, tab.getTop() + 10 * mDensity, 4 * mDensity, mDotPaint);
            }
        }
    }
}
