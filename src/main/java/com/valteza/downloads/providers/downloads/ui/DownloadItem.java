/*
 * A list row that turns taps in a strip along its left edge into checkbox toggles and reports each
 * one with the row's download id. The strip width comes from a dimension resource and is loaded
 * once into a static field that every row shares. onFinishInflate must run to find the checkbox,
 * and setDownloadId and setSelectListener must be called before the first toggle. Touches outside
 * the strip go to RelativeLayout's own handling.
 */
package com.valteza.downloads.providers.downloads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.valteza.R;

public class DownloadItem extends RelativeLayout {
    /**
     * -1 means not yet loaded; the first row built reads the pixel size and later rows reuse it.
     */
    private static float CHECKMARK_AREA = -1;

    /**
     * Set only by an ACTION_DOWN inside the strip, so a press that starts outside and slides in
     * never toggles on ACTION_UP.
     */
    private boolean mIsInDownEvent = false;

    private CheckBox mCheckBox;
    private long mDownloadId;
    private DownloadSelectListener mListener;

    public DownloadItem(Context context) {
        super(context);
        initialize();
    }

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DownloadItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        if (CHECKMARK_AREA == -1) {
            CHECKMARK_AREA = getResources().getDimensionPixelSize(R.dimen.checkmark_area);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCheckBox = (CheckBox) findViewById(R.id.download_checkbox);
    }

    public void setDownloadId(long id) {
        mDownloadId = id;
    }

    public void setSelectListener(DownloadSelectListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handeled = true;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With a 48 px strip, a press at x = 30 claims the gesture, while x = 60 goes to
                // super.
                if (event.getX() < CHECKMARK_AREA) {
                    mIsInDownEvent = true;
                } else {
                    handeled = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Both the down and the up must land inside the strip; the flag is cleared
                // afterwards either way.
                if (mIsInDownEvent && event.getX() < CHECKMARK_AREA) {
                    toggleCheckMark();
                } else {
                    handeled = false;
                }
                mIsInDownEvent = false;
                break;
            // A cancel drops the pending press, then falls through so super also sees the event.
            case MotionEvent.ACTION_CANCEL:
                mIsInDownEvent = false;
                // fall through
            default:
                handeled = false;
        }
        // Claimed events redraw the row; all others return whatever RelativeLayout.onTouchEvent
        // returns.
        if (handeled) {
            postInvalidate();
        } else {
            handeled = super.onTouchEvent(event);
        }

        return handeled;
    }

    private void toggleCheckMark() {
        // The box is toggled first, so the listener receives the new checked state.
        mCheckBox.toggle();
        mListener.onDownloadSelectionChanged(mDownloadId, mCheckBox.isChecked());
    }

    static interface DownloadSelectListener {
        boolean isDownloadSelected(long downloadId);
        void onDownloadSelectionChanged(long downloadId, boolean isSelected);
    }
}
