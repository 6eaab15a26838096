/*
 * Controls a MediaView placed in a ConstraintLayout: it switches between full screen and the
 * player_holder bounds, gates playback on Wi-Fi with a mask and dialog, and swaps in an audio-only
 * mask that resizes a Space size holder. Touches on the player go to a GestureDetector whose
 * callbacks are this class. A double tap requests a new orientation and, for users in control
 * state 2, sends the window layout to the server. Scrolling in full screen sets volume or window
 * brightness and shows a popup that hides 1.5 s after the last scroll. Call destroy when done to
 * stop and release the player.
 */
package com.valteza.ct.managers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpSetCurrentScreenLayoutResult;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.ui.dialog.CommonViewHolder;
import com.valteza.ct.utils.DisplayUtil;
import com.valteza.ct.utils.NetWorkUtils;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.media.player.IMcuMediaPlayer;
import com.valteza.media.player.widgets.MediaView;

/**
 * Acts both as the player's touch listener and as the gesture callback target, so onTouch feeds
 * events back into this same object.
 */
public class VideoPlayerManager extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, IMcuMediaPlayer.OnMediaModeChangeListener {
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private MediaView playerView;
    private ConstraintLayout constraintLayout;
    private boolean isFullScreenShow = false;
    private Context context;
    private Space videoPlayerSizeHolder;
    private GestureDetector gestureDetector;
    private boolean isEnableTouch = true;

    private int videoHeight;

    public VideoPlayerManager(Context context, MediaView playerView, Space v) {
        this.playerView = playerView;
        this.context = context;
        videoPlayerSizeHolder = v;
        // The player view must already sit directly inside a ConstraintLayout, or this cast throws
        // ClassCastException.
        constraintLayout = (ConstraintLayout) playerView.getParent();

        playerView.setOnTouchListener(this);;
        gestureDetector = new GestureDetector(context, this);
        this.playerView.setMediaModeChangeListener(this);
        videoHeight = this.playerView.getHeight();
        // Before layout the view height is 0, so a 16:9 height is derived from the screen metric x
        // value; for example 1080 * 9 / 16 = 607.
        if (videoHeight == 0)
            videoHeight = DisplayUtil.getScreenMetrics(context).x * 9 / 16;

        // Volume state is read once here so mVol starts at the current music stream volume.
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVideoFullScreen(boolean mode) {
        isFullScreenShow = mode;
        // The context must be an Activity because the window flags and orientation are changed
        // through it.
        final Activity activity = (Activity)context;
        if (isFullScreenShow) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Pins all four edges of the player to the parent so it fills the whole layout.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.connect(playerView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(playerView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(playerView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(playerView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.applyTo(constraintLayout);
        } else  {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            restoreVideoSize();
        }
    }

    /**
     * Reattaches the player's four edges to the player_holder view, giving it that view's size and
     * position again.
     */
    private void restoreVideoSize() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(playerView.getId(), ConstraintSet.TOP, R.id.player_holder, ConstraintSet.TOP);
        constraintSet.connect(playerView.getId(), ConstraintSet.BOTTOM, R.id.player_holder, ConstraintSet.BOTTOM);
        constraintSet.connect(playerView.getId(), ConstraintSet.LEFT, R.id.player_holder, ConstraintSet.LEFT);
        constraintSet.connect(playerView.getId(), ConstraintSet.RIGHT, R.id.player_holder, ConstraintSet.RIGHT);
       constraintSet.applyTo(constraintLayout);
    }

    public void setVideoPath(String url) {

        playerView.setVideoPath(url);
    }

    public void toggleVideoMode() {
        playerView.toggleVideoMode();
    }


    /**
     * On Wi-Fi play starts at once; otherwise the saved setting decides between blocking with a
     * mask and dialog or playing with a toast about mobile data.
     */
    public void startPlay() {
        if (NetWorkUtils.isWifiConnected(context)) {
            playerView.play();
        }
        else {
            if (GlobleContext.getContext().getSystemSettingSharePreference().limitPlayInWifiState()) {
                showNetWorkUIWithVideoView();
            } else {
                playerView.play();
                ToastUtils.showToast(context, R.string.tips_now_user_phone_net);
            }
        }
    }

    public void stopPlay() {
        playerView.stop();
    }


    private void showNetWorkUIWithVideoView() {

        // Tapping the mask removes it and calls startPlay again, so the network check repeats and
        // a new mask and dialog appear if Wi-Fi is still off.
        final View root = LayoutInflater.from(context).inflate(R.layout.phone_view_video_network_mask, playerView, false);
        playerView.addView(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.removeView(root);
                startPlay();
            }
        });
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setCancelable(true)
                .setContentHolder(new CommonViewHolder()
                        .setDialogContent(context.getString(R.string.dialog_tips_use_phone_net))
                        .setDialogTitle(context.getString(R.string.title_tips))
                        .setDialogPositiveLabel(context.getString(R.string.label_continue_play))
                        .setDialogNagetiveLabel(context.getString(R.string.label_stop_play)))
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        // Only the confirm button removes the mask and plays; the other button
                        // just dismisses, leaving the mask to be tapped later.
                        if (view.getId() == R.id.tv_ok) {
                            playerView.removeView(root);;
                            playerView.play();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentWidth((int)(DisplayUtil.getScreenMetrics(context).x * 0.85))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.show();
    }

    /**
     * Stops before releasing, then detaches the touch, double-tap and mode listeners so later
     * events no longer reach this manager.
     */
    public void destroy() {
        playerView.setOnClickListener(null);
        playerView.setOnTouchListener(null);
        playerView.stop();
        playerView.release();
        playerView.setRecordFinishListener(null);
        if (gestureDetector != null)
            gestureDetector.setOnDoubleTapListener(null);
        onMediaModeChangeListener = null;
        gestureDetector = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false when disabled leaves the event unconsumed so other handlers can see it.
        if (!isEnableTouch)
            return false;
        else
            return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onMediaModeChanaged(IMcuMediaPlayer.MediaMode mode) {
        if (mode == IMcuMediaPlayer.MediaMode.AUDIO) {
            // The tag holds the mask view and guards against adding a second mask on a repeated
            // AUDIO callback.
            Object o = playerView.getTag(R.id.tag_key_audio_mask);

            if (o != null) {
                return;
            }

            View maskLayout = LayoutInflater.from(context).inflate(R.layout.phone_view_media_mode_audio_mask, playerView, false);
            playerView.addView(maskLayout);
            // measure(0, 0) uses unspecified specs, so the mask reports its natural size, and the
            // player height is shrunk to that height.
            maskLayout.measure(0, 0);
            int h = maskLayout.getMeasuredHeight();
            int w = maskLayout.getMeasuredWidth();
            videoHeight = playerView.getHeight();

            ViewGroup.LayoutParams params = playerView.getLayoutParams();
            params.height = h;
            playerView.setLayoutParams(params);
            playerView.setTag(R.id.tag_key_audio_mask, maskLayout);
            ConstraintLayout.LayoutParams videoHolderParams = (ConstraintLayout.LayoutParams) videoPlayerSizeHolder.getLayoutParams();

            // An "h," ratio lets the holder's height follow its width; for a 1080 px wide player
            // and a 300 px mask the ratio is 1080:300, so the holder is 300 px tall.
            videoHolderParams.dimensionRatio = "h," + playerView.getWidth() + ":" + h;
            videoPlayerSizeHolder.setLayoutParams(videoHolderParams);
        } else {
            Object  oMask = playerView.getTag(R.id.tag_key_audio_mask);
            // Removes the mask and clears the tag so the next AUDIO mode can add it again, then
            // restores the 16:9 holder and the player_holder bounds.
            if (oMask != null) {
                playerView.removeView((View) oMask);

            }
            playerView.setTag(R.id.tag_key_audio_mask, null);

            ConstraintLayout.LayoutParams videoHolderParams = (ConstraintLayout.LayoutParams) videoPlayerSizeHolder.getLayoutParams();

            videoHolderParams.dimensionRatio = "h,16:9";
            videoPlayerSizeHolder.setLayoutParams(videoHolderParams);
            restoreVideoSize();
        }
        // The outside listener is told only after the local layout changes are done.
        if (onMediaModeChangeListener != null) {
            onMediaModeChangeListener.onMediaModeChanaged(mode);
        }
    }

    private IMcuMediaPlayer.OnMediaModeChangeListener onMediaModeChangeListener;

    public void setOnMediaModeChangeListener(IMcuMediaPlayer.OnMediaModeChangeListener listener) {
        this.onMediaModeChangeListener = listener;
    }

    /**
     * mTouchAction records which gesture owns the current scroll, and mSurfaceYDisplayRange is the
     * player height treated as one full swipe.
     */
    private int mTouchAction;
    private int mSurfaceYDisplayRange;
    private  int mAudioMax;
    private AudioManager mAudioManager;
    private float mVol;
    private float mTouchY = -1, mTouchX = -1;
    private float mInitTouchY;

    /**
     * Maps swipe distance to volume steps: with a 1000 px range, a maximum of 15 and a value of
     * -200 for a 200 px upward move, delta = -(-200 / 1000 * 15) = 3.
     */
    private void doVolumeTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_VOLUME)
            return;

        float delta = -((y_changed / mSurfaceYDisplayRange) * mAudioMax);

        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // mVol keeps fractional progress between scroll events, but it is resynced when the system
        // volume was changed elsewhere.
        if ((int) mVol != current)
            mVol = current;
        mVol = Math.min(Math.max(mVol + delta, 0), mAudioMax);
        int vol = (int) mVol;
        if (delta != 0f)
            setAudioVolume(vol);
    }

    private void setAudioVolume(int vol) {
        // If the quiet set did not take effect, it is retried with flag 1,
        // AudioManager.FLAG_SHOW_UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        if (vol != mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 1);
        mTouchAction = TOUCH_VOLUME;
        int currentAudio = (vol * 100 / mAudioMax);
    }

    private void doBrightnessTouch(float distanceY) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS)
            return;
        // The first brightness gesture copies a real brightness into the window before any
        // relative change is applied.
        if (mIsFirstBrightnessGesture)
            initBrightnessTouch();
        mTouchAction = TOUCH_BRIGHTNESS;
        // A value of -200 over a 1000 px range gives delta 0.2, so an upward swipe brightens.
        float delta = -distanceY / mSurfaceYDisplayRange;
        changeBrightness(delta);
    }

    private float mRestoreAutoBrightness = -1f;
    boolean mIsFirstBrightnessGesture = true;
    private void changeBrightness(float delta) {
        final Activity activity = (Activity) context;
        float brightness = activity.getWindow().getAttributes().screenBrightness + delta;
        // Clamped to 0.01 to 1, so the window never falls back to -1, which means following the
        // system setting.
        brightness = Math.min(Math.max(brightness, 0.01f), 1f);
        setWindowBrightness(brightness);
        System.out.println("change Brightness:" + brightness);
    }

    private void setWindowBrightness(float brightness) {
        final Activity activity = (Activity)context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Starts from 0.6 or the window's own brightness. If the system is in automatic mode it is
     * switched to manual and its level is saved as a 0 to 1 fraction. If the window had no own
     * value, the system level is used instead; for example 153 / 255 gives 0.6.
     */
    private void initBrightnessTouch() {
        final Activity activity = (Activity)context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float brightnesstemp = 0.6f;
        // Initialize the layoutParams screen brightness
        if (lp.screenBrightness != -1f) {
            brightnesstemp = lp.screenBrightness;
        }

        try {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                mRestoreAutoBrightness = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            } else if (brightnesstemp == 0.6f) {
                brightnesstemp = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        lp.screenBrightness = brightnesstemp;
        activity.getWindow().setAttributes(lp);
        mIsFirstBrightnessGesture = false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ((Activity)context).setRequestedOrientation(isFullScreenShow ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Only when the current user's controlState is 2 is the layout sent; normal view gives
        // wndMode 0 and fullMode 1, and the stored window info is replaced only after the server
        // reports success.
        if (LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2) {
            final VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo();
            windowInfo.wndMode = isFullScreenShow ? 1 : 0;
            windowInfo.fullMode = !isFullScreenShow ? 1: 0;

            ApiInterface.getInstance().SendWndChangeInfowithwndInfo(windowInfo,
                    new SubscriberResultAdapter<ResponseEntity<VtcpSetCurrentScreenLayoutResult>>() {
                        @Override
                        public void onSuccess(ResponseEntity<VtcpSetCurrentScreenLayoutResult> entiry) {
                            super.onSuccess(entiry);
                            LiveRoomInfoManager.getInstance().setWindowInfo(windowInfo);
                        }
                    });
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // The side is chosen by where the gesture began; on a 1920 px wide player a start at x
        // 1200 controls volume and one at x 600 controls brightness.
        if (isFullScreenShow) {
            mSurfaceYDisplayRange = playerView.getHeight();
            if (e1.getX() > playerView.getWidth() / 2) {
                mTouchAction = TOUCH_VOLUME;
            } else  {
                mTouchAction = TOUCH_BRIGHTNESS;
            }
            if (mTouchAction == TOUCH_VOLUME) {
                doVolumeTouch(-distanceY);
            } else if (mTouchAction == TOUCH_BRIGHTNESS) {
                doBrightnessTouch(-distanceY);
            }
            showBorAudioPop();
            return true;
        } else {
           // Outside full screen scrolling is not consumed here.
           return super.onScroll(e1, e2, distanceX, distanceY);
       }

    }

    /**
     * Holds the lazily inflated popup views; isShowing tracks whether root is attached so it is
     * added to the player only once.
     */
    static class PopViewHolder {
        TextView title;
        ImageView icon;
        ProgressBar pgr;
        View root;
        boolean isShowing;
    }
    PopViewHolder popHolder;

    public void enableTouch(boolean enable) {
        isEnableTouch = enable;
    }

    private void showBorAudioPop() {
        if (popHolder == null) {
            View v = LayoutInflater.from(context).inflate(R.layout.phone_view_liangdu_layout,
                    playerView, false);
            popHolder = new PopViewHolder();
            popHolder.root = v;
            popHolder.title = v.findViewById(R.id.title_for_pop);
            popHolder.icon = v.findViewById(R.id.icon_for_pop);;
            popHolder.pgr = v.findViewById(R.id.pgr_for_pop);;
        }
        if (!popHolder.isShowing) {
            playerView.addView(popHolder.root);
            popHolder.isShowing = true;
        }
        // Volume progress uses the stream's own maximum, while brightness is scaled to 0 to 100,
        // e.g. 0.45 shows as 45.
        if (mTouchAction == TOUCH_VOLUME) {
            popHolder.title.setText("音量");
            popHolder.icon.setImageResource(R.drawable.sound_icon1);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            popHolder.pgr.setMax(maxVolume);
            popHolder.pgr.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        } else {
            popHolder.icon.setImageResource(R.drawable.light_icon);
            popHolder.title.setText("亮度");
            WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
            popHolder.pgr.setMax(100);
            popHolder.pgr.setProgress((int) (lp.screenBrightness * 100));
        }
        // Removing the pending runnable before posting it again restarts the 1500 ms timer, so the
        // popup hides 1.5 s after the last scroll.
        playerView.removeCallbacks(hideRunnable);
        playerView.postDelayed(hideRunnable, 1500);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideBoraudioPop();
        }
    };

    /**
     * Safe to call when the popup was never built or is already hidden.
     */
    public void hideBoraudioPop() {
        if (popHolder != null && popHolder.isShowing) {
            playerView.removeView(popHolder.root);
            popHolder.isShowing = false;
        }
    }

    /**
     * Consuming the down event makes onTouch return true, so the view keeps receiving the rest of
     * the gesture for scroll and double-tap detection.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }



}
