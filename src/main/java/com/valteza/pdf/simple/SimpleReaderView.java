/*
 * Extends the generic ReaderView with three input modes. In Viewing mode taps near the edges turn
 * pages and scroll and fling go to the base class; in Drawing and Delete mode touch points are
 * converted to page coordinates and fed as start, continue and end calls to the displayed page's
 * draw view holder, while scroll and fling are consumed. setup picks the edge tap margin from
 * display metrics, and sizes given to setPageInfo are scaled by screen density. tapDisabled blocks
 * edge paging after a pinch until the next finger-down, and isAllowedOperate switches touch
 * handling off.
 */
package com.valteza.pdf.simple;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

import com.valteza.pdf.view.ReaderView;

public class SimpleReaderView extends ReaderView<SimplePageView, SimplePageAdapter> {
    /**
     * When false, onTouchEvent returns false before any mode handling.
     */
    private boolean isAllowedOperate = true;
    /**
     * Width in pixels of the edge strips that turn pages on a tap, set in setup.
     */
    private int tapPageMargin;
    private Mode mMode = Mode.Viewing;
    /**
     * Last screen point that produced a draw call; moves smaller than TOUCH_TOLERANCE from it are
     * skipped.
     */
    private float mX, mY;
    /**
     * Set when a pinch starts and cleared on the next ACTION_DOWN, so a pinch does not also
     * trigger edge paging or onDocMotion.
     */
    private boolean tapDisabled = false;
    private final boolean TAP_PAGING_ENABLED = true;
    /**
     * 触碰的最小距离
     */
    private static final float TOUCH_TOLERANCE = 2;
    private final Context mContext;

    public SimpleReaderView(Context context) {
        super(context);
        mContext = context;
        setup();
    }

    public SimpleReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setup();
    }

    public SimpleReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setup();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SimpleReaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        setup();
    }

    public void setAllowedOperate(boolean isAllowedOperate) {
        this.isAllowedOperate = isAllowedOperate;
    }

    public enum Mode {
        Viewing,
        Drawing,
        Delete
    }

    /**
     * A null mode is stored but not logged; with null, onScroll, onFling and onSingleTapUp all
     * fall back to the base class.
     */
    public void setMode(Mode m) {
        mMode = m;
        if (mMode == null) {
            return;
        }
        Log.e("PDF", "readerView mode:" + mMode.name());
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * The margin starts at the horizontal dpi, about one inch of pixels, is raised to at least
     * 100, then capped at a fifth of the screen width; xdpi 80 on a 1080 px screen gives 100, xdpi
     * 400 gives 216, and on a 400 px screen the cap, applied last, gives 80.
     */
    private void setup() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        tapPageMargin = (int) dm.xdpi;
        if (tapPageMargin < 100) {
            tapPageMargin = 100;
        }
        if (tapPageMargin > dm.widthPixels / 5) {
            tapPageMargin = dm.widthPixels / 5;
        }
    }

    float density = 1.0F;


    @Override
    public void setPageInfo(float tileSize, int resolution, int width, int height) {
        // Width and height are scaled by density before the base class sees them; 600x800 at
        // density 2 becomes 1200x1600.
        super.setPageInfo(tileSize, resolution, (int) (width * density), (int) (height * density));
    }

    /**
     * Set by a long press so the next move re-sends the mode to the draw view holder.
     */
    private boolean havePerformLongPress = false;

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        havePerformLongPress = true;
    }

    /**
     * Strips are tested left, right, top, bottom in that order, so a corner tap is decided by its
     * x position; left and top go back, right and bottom go forward.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        if (mMode == Mode.Viewing && !tapDisabled) {
            if (e.getX() < tapPageMargin) {
                super.smartMoveBackwards();
            } else if (e.getX() > super.getWidth() - tapPageMargin) {
                super.smartMoveForwards();
            } else if (e.getY() < tapPageMargin) {
                super.smartMoveBackwards();
            } else if (e.getY() > super.getHeight() - tapPageMargin) {
                super.smartMoveForwards();
            } else {
                onTapMainDocArea(e);
            }
            return true;
        }
        return super.onSingleTapUp(e);
    }


    public boolean onSingleTapConfirmed(MotionEvent e) {
        // currentPage is the base class's page view; without one the tap is reported as not
        // handled.
        if (currentPage != null) {
            return currentPage.onSingleTapConfirmed(e);
        }
        return false;
    }


    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }


    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mMode == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // Delete mode falls out of the switch and also returns true, so the document does not
        // scroll while erasing.
        switch (mMode) {
            case Viewing:
                if (!tapDisabled) {
                    onDocMotion();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            case Drawing:
                return true;
        }
        return true;
    }


    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mMode == null) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        switch (mMode) {
            case Viewing:
                return super.onFling(e1, e2, velocityX, velocityY);
            case Drawing:
                return true;
        }
        return true;

    }

    /**
     * Also blocks edge paging and onDocMotion until the next ACTION_DOWN.
     */
    public boolean onScaleBegin(ScaleGestureDetector d) {
        tapDisabled = true;
        return super.onScaleBegin(d);
    }


    //主界面点击
    protected boolean onTapMainDocArea(MotionEvent e) {
        return false;
    }

    //主界面滑动
    protected void onDocMotion() {

    }

    /**
     * 获取移动值，超过设定值返回true
     */
    private boolean isMove(float moveX, float moveY) {
        // Each axis is checked on its own, so 2 px in x alone counts as a move while a diagonal
        // step of 1.5 by 1.5 does not.
        if (moveX >= TOUCH_TOLERANCE) {
            return true;
        }
        if (moveY >= TOUCH_TOLERANCE) {
            return true;
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A fresh finger-down clears the pinch flag so taps work again.
        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN) {
            tapDisabled = false;
        }
        if (!isAllowedOperate) {
            return false;
        }
        if (mMode == Mode.Drawing || mMode == Mode.Delete) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mX = x;
                    mY = y;
                    SimplePageView view = (SimplePageView) getDisplayedView();
                    if (view != null) {
                        // The holder keeps its own mode, Drawing by default, so the reader's mode
                        // is copied into it at each stroke start.
                        view.getDrawView().getHolder().setMode(mMode);
                        // Screen points are converted into page coordinates before they reach the
                        // holder.
                        int[] coord = view.translatePdfCoords((int) x, (int) y);
                        view.getDrawView().getHolder().startDraw(coord[0], coord[1]);
                        view.getDrawView().invalidate();
                    }
                    return super.onTouchEvent(event);
                }
                case MotionEvent.ACTION_MOVE: {
                    SimplePageView view = (SimplePageView) getDisplayedView();
                    // After a long press the mode is sent again before the stroke continues.
                    if (havePerformLongPress) {
                        view.getDrawView().getHolder().setMode(mMode);
                        havePerformLongPress = false;
                    }
                    // Distance is measured from the last accepted point, not from where the stroke
                    // started.
                    float dx = Math.abs(x - mX);
                    float dy = Math.abs(y - mY);
                    if (isMove(dx, dy)) {
                        mX = x;
                        mY = y;
                        if (view != null) {
                            int[] coord = view.translatePdfCoords((int) x, (int) y);
                            view.getDrawView().getHolder().continueDraw(coord[0], coord[1]);
                            view.getDrawView().invalidate();
                        }
                    }
                    return super.onTouchEvent(event);
                }
                // 第二指按下与抬起一样结束当前笔画
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_UP: {
                    mX = x;
                    mY = y;
                    // Clears the long-press flag so it does not carry into the next stroke.
                    havePerformLongPress = false;
                    SimplePageView view = (SimplePageView) getDisplayedView();
                    if (view != null) {
                        int[] coord = view.translatePdfCoords((int) x, (int) y);
                        view.getDrawView().getHolder().endDraw(coord[0], coord[1]);
                        view.getDrawView().invalidate();
                    }
                }
                break;
            }
        }
        // After any draw calls, every event is also passed to the base class.
        return super.onTouchEvent(event);
    }
}
