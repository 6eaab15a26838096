/*
 * Overlay of live-room controls that slides four children off screen together and back again: the
 * bottom menu, the right float actions, the top status bar and the left painter chooser. On attach
 * it finds those children and schedules hideBottomMenu after five seconds. Each touch down inside
 * the overlay, and each finished show, restarts that timer. mBottomVisibleFlag records where the
 * last finished animation left the controls, and it turns a repeated show or hide into a no-op.
 * After each transition, dimStatusBar clears the menu selection, adjusts system UI flags in
 * landscape and posts LocalVideoControlVisibleChanged.
 */
package com.valteza.ct.ui.widget.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.bus.LocalVideoControlVisibleChanged;
import com.valteza.ct.ui.widget.live.colorpick.NestedGridView;

import org.greenrobot.eventbus.EventBus;

public class LiveControlMaskView extends ConstraintLayout implements View.OnSystemUiVisibilityChangeListener {

    private BottomMenuContainerView mBottomViewMenuContainer;
    private View mFloatActionsContainer;
    private NestedGridView mFloatActionleftContainer;
    private View topStatus;

    private static final int CLICK_DURATION = 400;

    /**
     * Auto-hide delay in milliseconds. It is used for the first schedule on attach, after each
     * finished show, and after each touch down.
     */
    private static final int DEFAULT_HIDE_DURATION = 5000;


    /**
     * Changed only in the animation end callbacks, so it keeps its old value for the 150 ms while
     * an animation runs.
     */
    private boolean mBottomVisibleFlag = true;

    private long lastClickedTime = 0;

    public LiveControlMaskView(Context context) {
        super(context);
    }

    public LiveControlMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveControlMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts as portrait and changes only in onConfigurationChanged. dimStatusBar touches system
     * UI flags and requests layout only when this is landscape.
     */
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The children are resolved on attach. The animation methods then use these references
        // directly, so the four ids must exist in the inflated layout.
        bindViewEvents();
        mFitWindowTopPadding = getPaddingTop();
        // The controls start visible and slide away after DEFAULT_HIDE_DURATION unless a touch
        // restarts the countdown first.
        postDelayed(hideBottomMenu, DEFAULT_HIDE_DURATION);
        setOnSystemUiVisibilityChangeListener(this);
    }

    private void bindViewEvents() {
        mBottomViewMenuContainer = ((BottomMenuContainerView) findViewById(R.id.bottomMenuContainer));
        mFloatActionsContainer = findViewById(R.id.float_action_btns_container);
        mFloatActionleftContainer = ((NestedGridView) findViewById(R.id.painterChooser));
        topStatus = findViewById(R.id.top_status);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the menu nulled, a hideBottomMenu still pending or a later dimStatusBar returns
        // early. The other child references are kept.
        mBottomViewMenuContainer = null;
        setOnSystemUiVisibilityChangeListener(null);
    }

    /**
     * Target of the auto-hide timer. showViewsWithAnimation and dispatchTouchEvent remove any
     * pending copy before reposting, so the countdown restarts instead of stacking.
     */
    Runnable hideBottomMenu = new Runnable() {
        @Override
        public void run() {
            if (mBottomViewMenuContainer != null)
                hideViewsWithAnimation();
        }
    };

    /**
     * Entry point for a tap that switches between the two states. A show also restarts the
     * auto-hide timer once its animation ends.
     */
    public void toggleVisiable() {
        if (mBottomVisibleFlag) {
            hideViewsWithAnimation();
        } else {
            showViewsWithAnimation();
        }
    }

    public void hideViewsWithAnimation() {
        if (!mBottomVisibleFlag) return;

        // Stops this view from applying system-window insets as padding. The show path does not
        // set it back.
        setFitsSystemWindows(false);
        //隐藏动画
        int bottomMenuHeight = mBottomViewMenuContainer.getHeight();
        // Each child moves by its own size, so it ends just past its edge: the menu down by its
        // height, the status bar up by its height, the left chooser left by its width.
        final ObjectAnimator bottomValueAnim = ObjectAnimator.ofFloat(mBottomViewMenuContainer, "translationY", 0, bottomMenuHeight);

        int floatActionsContainerWidth = mFloatActionsContainer.getWidth();

        // On phones, the gap from getRight() minus the container's right edge is added when it is
        // over 10 px. For example, width 120 with a gap of 16 slides 136 px, while a gap of 8
        // slides only 120.
        if (!GlobleConfig.isPad) {
            int paddingRight = getRight() - mFloatActionsContainer.getRight();

            floatActionsContainerWidth += paddingRight > 10 ? paddingRight : 0;
        }

        final ObjectAnimator floatActionsContainerAnim = ObjectAnimator.ofFloat(mFloatActionsContainer, "translationX", 0, floatActionsContainerWidth);

        final int topStatusHeight = topStatus.getHeight();
        final ObjectAnimator topStatusAnim = ObjectAnimator.ofFloat(topStatus, "translationY", 0, -topStatusHeight);


        final ObjectAnimator leftViewAnim = ObjectAnimator.ofFloat(mFloatActionleftContainer, "translationX", 0, -mFloatActionleftContainer.getWidth());


        AnimatorSet set = new AnimatorSet();
        // All four animations share 150 ms and one interpolator, and they start together in
        // playTogether.
        set.setDuration(150);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dimStatusBar(false);
                mBottomVisibleFlag = false;
            }
        });

//        将所有动画添加到动画集合中，进行播放动画
        set.playTogether(floatActionsContainerAnim, bottomValueAnim, topStatusAnim, leftViewAnim);
        set.start();
    }

    private void showViewsWithAnimation() {
        if (mBottomVisibleFlag) return;

        // Offsets are recomputed from the current sizes, so show runs each translation from the
        // same value hide ended on, back to 0.
        int bottomMenuHeight = mBottomViewMenuContainer.getHeight();
        final ObjectAnimator bottomValueAnim = ObjectAnimator.ofFloat(mBottomViewMenuContainer, "translationY", bottomMenuHeight, 0);

        int floatActionsContainerWidth = mFloatActionsContainer.getWidth();
        // This must match the hide calculation, or the float container would jump when the show
        // animation starts.
        if (!GlobleConfig.isPad) {
            int paddingRight = getRight() - mFloatActionsContainer.getRight();
            floatActionsContainerWidth += paddingRight > 10 ? paddingRight : 0;
        }
        final ObjectAnimator floatActionsContainerAnim = ObjectAnimator.ofFloat(mFloatActionsContainer, "translationX", floatActionsContainerWidth, 0);

        final int topStatusHeight = topStatus.getHeight();

        final ObjectAnimator topStatusAnim = ObjectAnimator.ofFloat(topStatus, "translationY", -topStatusHeight, 0);

        final ObjectAnimator leftViewAnim = ObjectAnimator.ofFloat(mFloatActionleftContainer, "translationX", -mFloatActionleftContainer.getWidth(), 0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(150);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dimStatusBar(true);
                // The timer restarts only when the show finishes, so the controls stay up for a
                // full DEFAULT_HIDE_DURATION after they appear.
                removeCallbacks(hideBottomMenu);
                postDelayed(hideBottomMenu, DEFAULT_HIDE_DURATION);
                mBottomVisibleFlag = true;
            }
        });
//        将所有动画添加到动画集合中，进行播放动画
        set.playTogether(floatActionsContainerAnim, bottomValueAnim, topStatusAnim, leftViewAnim);
        set.start();

    }

    private int mFitWindowTopPadding = 0;

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
    }

    /**
     * Called at the end of each transition: show is true after showing and false after hiding.
     * Clearing the check leaves no menu item selected across a transition.
     */
    private void dimStatusBar(boolean show) {
        if (mBottomViewMenuContainer == null) return;

        mBottomViewMenuContainer.clearCheck();

        if (!show) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Hiding in landscape goes fully immersive. Showing in landscape only requests
                // layout and leaves these flags set, so the bars stay hidden until a change to
                // portrait resets them.
                setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                requestLayout();
            }

            // Other components follow the overlay's visibility through this event: false after
            // hiding, true after showing.
            EventBus.getDefault().post(new LocalVideoControlVisibleChanged(false));
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestLayout();
            }
            EventBus.getDefault().post(new LocalVideoControlVisibleChanged(true));
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down anywhere in the overlay, children included, restarts the countdown. The
        // event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideBottomMenu);
            postDelayed(hideBottomMenu, DEFAULT_HIDE_DURATION);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The orientation is stored before hiding, so the dimStatusBar call at the end of the hide
        // sees the new value. Every configuration change hides the controls. The flags are then
        // set directly: all bars visible in portrait, immersive in landscape.
        orientation = newConfig.orientation;

        hideViewsWithAnimation();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LiveControlMaskView.this.setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        } else {
            LiveControlMaskView.this.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
