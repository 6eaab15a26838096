package com.valteza.media.player.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.R;
import com.valteza.media.player.IMcuMediaPlayer;
import com.valteza.media.player.McuMediaPlayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

/**
 * 播放 RTSP 流的控件
 */

public class MediaView extends FrameLayout
        implements TextureView.SurfaceTextureListener, IMcuMediaPlayer.OnPreparedListener,
                   IMcuMediaPlayer.OnErrorListener, IMcuMediaPlayer.OnMediaModeChangeListener,
                   IMcuMediaPlayer.OnBandInfoChangeListener, IMcuMediaPlayer.MediaRecordListener {

    /**
     * Formats the bitrate label with at most one decimal: a rate of 1536 divided by 1024 shows
     * "1.5kbps", and 2048 shows "2kbps".
     */
    protected static final DecimalFormat nf = new DecimalFormat("###.#");
    /**
     * Size modes read by setScreenRate: the player's reported video size, a 4:3 box, or a 16:9
     * box.
     */
    public static final int VIDEO_SOURCE_SIZE = 0x0;
    public static final int SIZE_4_3 = 0x1;
    public static final int SIZE_16_9 = 0x2;
    @Retention(RetentionPolicy.SOURCE)
    @interface VideoRate{}

    private static final String TAG = "MediaView";
    private ImageView loadingView;
    private RecordTimeTextView recordTimeView;
    private TextureView mVideoOutPutView;
    private IMcuMediaPlayer mcuMediaPlayer;
    private String videoPath;
    /**
     * Set by play() and cleared by stop(), pause() and release(), so a surface that becomes
     * available later only starts playback if a play is still wanted.
     */
    private boolean mRequestPlay = false;
    private boolean mShowSpeed;
    /**
     * Starts as 16:9 and is overwritten by every setScreenRate call; onPrepared reapplies it once
     * the stream is ready.
     */
    private int currentSize = SIZE_16_9;
    /**
     * Uptime when recording started, used by stopRecord() to ignore stops within the first second.
     */
    private long lastRecordTime = 0L;
    /**
     * isSurfaceReady is true between onSurfaceTextureAvailable and onSurfaceTextureDestroyed;
     * isInited stops initView from adding the overlays again when the view is reattached.
     */
    private boolean isSurfaceReady, isInited = false;
    private boolean isVideoPrepared = false;
    /**
     * Set by onError and cleared by stop() or whenever a new playback start is issued.
     */
    private boolean isErrorEcur = false;
    private TextView mRateShowView;
    private IMcuMediaPlayer.OnPreparedListener onPreparedListener;
    private IMcuMediaPlayer.OnErrorListener onErrorListener;
    private IMcuMediaPlayer.MediaRecordListener mOnMediaRecrodListner;
    private IMcuMediaPlayer.OnMediaModeChangeListener onMediaModeChangeListener;
    private IMcuMediaPlayer.OnBandInfoChangeListener onBandInfoChangeListener;
    private ImageView mAudioModeImage;

    /**
     * Every constructor ends in initPlayer, so the texture view and player exist before attach;
     * the overlays are added later in initView.
     */
    public MediaView(@NonNull Context context) {
        super(context);
        initPlayer();
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MediaView(@NonNull Context context,
                     @Nullable AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlayer();
    }

    private IntentFilter intentFilter = new IntentFilter();
    /**
     * Screen off stops playback and screen on calls play(), which again checks the path, the
     * network and the surface.
     */
    BroadcastReceiver connectStateListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                MediaView.this.stop();
            } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                MediaView.this.play();
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        // Registered here and unregistered in onDetachedFromWindow, so the receiver only lives
        // while the view is attached.
        getContext().registerReceiver(connectStateListener, intentFilter);
        // The texture view was added in the constructor, so these overlays are later children of
        // the FrameLayout and draw above the video.
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(connectStateListener);
    }

    private void initView() {
        // Reattaching must not add a second set of overlays.
        if (this.isInited) return;

        //码率的显示
        mRateShowView = new TextView(getContext());
        mRateShowView.setTextColor(Color.WHITE);
        LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP|Gravity.RIGHT;
        // Margins are in pixels and keep the label off the top-right corner.
        params.setMargins(0, 5, 5, 0);
        addView(mRateShowView, params);
        // Applies a showSpeed() call made before the view was attached.
        if (mShowSpeed) {
            mRateShowView.setVisibility(VISIBLE);
        } else {
            mRateShowView.setVisibility(GONE);
        }

        //音频模式下的提示UI
        mAudioModeImage = new ImageView(getContext());
        mAudioModeImage.setAdjustViewBounds(true);
        mAudioModeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mAudioModeImage.setImageResource(R.drawable.audio_bg);
        mAudioModeImage.setId(R.id.video_load);
        // -1 is MATCH_PARENT, so the audio picture covers the whole view.
        params = new LayoutParams(-1,-1);
        params.gravity = Gravity.CENTER;
        addView(mAudioModeImage, params);
        mAudioModeImage.setVisibility(GONE);

        //loading的显示
        loadingView = new ImageView(getContext());
        loadingView.setAdjustViewBounds(true);
        loadingView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadingView.setImageResource(R.drawable.video_loding);
        loadingView.setId(R.id.video_load);
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(loadingView, params);
        loadingView.setVisibility(VISIBLE);

        // The spinner runs from first attach until onPrepared hides it.
        showLoadViewInVideo(true);
        this.isInited = true;
    }

    public void setOnPreparedListener(IMcuMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnErrorListener(IMcuMediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setMediaModeChangeListener(IMcuMediaPlayer.OnMediaModeChangeListener onMediaModeChangeListener) {
        this.onMediaModeChangeListener = onMediaModeChangeListener;
    }

    @Override
    public void onMediaModeChanaged(IMcuMediaPlayer.MediaMode mode) {

        // Visibility changes are posted so they run on the view's UI thread whatever thread the
        // player calls back on.
        if (mode == IMcuMediaPlayer.MediaMode.AUDIO) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    mAudioModeImage.setVisibility(VISIBLE);
                }
            });
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    mAudioModeImage.setVisibility(GONE);
                }
            });
        }

        if (onMediaModeChangeListener != null) {
            onMediaModeChangeListener.onMediaModeChanaged(mode);
        }
    }

    /**
     * Updates the bitrate label on the UI thread (rate / 1024 through nf), then forwards both
     * values unchanged to the host's listener.
     */
    @Override
    public void onBandInfoChange(final int rate, int extra) {
        this.post(new Runnable() {
            @Override
            public void run() {
                mRateShowView.setText(String.format("%skbps",nf.format(rate / 1024.f)));
            }
        });

        if (onBandInfoChangeListener != null) {
            onBandInfoChangeListener.onBandInfoChange(rate, extra);
        }
    }

    public void setRecordFinishListener(IMcuMediaPlayer.MediaRecordListener recordFinishListener) {
        this.mOnMediaRecrodListner = recordFinishListener;
    }

    public void setOnBandInfoChangeListener(IMcuMediaPlayer.OnBandInfoChangeListener onBandInfoChangeListener) {
        this.onBandInfoChangeListener = onBandInfoChangeListener;
    }

    /**
     * Sizes the video output by orientation and size mode. Landscape keeps the view height and
     * derives the width; portrait keeps the width and derives the height. Source mode uses the
     * player's video size as is.
     */
    public void setScreenRate(int orientation,int currentSize) {
        int width = 0, height = 0;
        // An undefined orientation is treated like landscape.
        if (orientation == Configuration.ORIENTATION_UNDEFINED ||
                orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (currentSize == VIDEO_SOURCE_SIZE) {
                width = mcuMediaPlayer.getVideoWidth();
                height = mcuMediaPlayer.getVideoHeight();
            } else if (currentSize == SIZE_4_3) {
                // Integer division happens before the multiply: a height of 1080 gives 360 * 4 =
                // 1440 wide.
                width = this.getHeight() / 3 * 4;
                height = this.getHeight();
            } else if (currentSize == SIZE_16_9) {
                // A height of 1000 gives 1000 / 9 = 111, times 16 = 1776 wide, not 1777.
                width = this.getHeight() / 9 * 16;
                height = this.getHeight();
            }
        } else {
            if (currentSize == VIDEO_SOURCE_SIZE) {
                width = mcuMediaPlayer.getVideoWidth();
                height = mcuMediaPlayer.getVideoHeight();
            } else if (currentSize == SIZE_4_3) {
                width = this.getWidth();
                // A width of 1080 gives 1080 * 3 / 4 = 810 high.
                height = this.getWidth() * 3 / 4;
            } else if (currentSize == SIZE_16_9) {
                width = this.getWidth();
                height = this.getWidth() * 9 / 16;
            }
        }
        // A zero size, as before layout or before the player knows the video size, leaves the
        // previous layout params in place.
        if (width > 0 && height > 0) {
            FrameLayout.LayoutParams lp = (LayoutParams) mVideoOutPutView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.CENTER;
            mVideoOutPutView.setLayoutParams(lp);
        }

        // The mode is stored even when nothing was applied, so onPrepared can apply it later.
        this.currentSize = currentSize;
        Log.e(TAG, "currentRate:" + this.currentSize);
    }

    /**
     * Adds the TextureView as the first child and wires every player callback to this view. In the
     * layout editor it returns after painting the background, so no player is created there.
     */
    private void initPlayer() {
        this.setBackgroundColor(Color.BLACK);

        if (this.isInEditMode()) return;
        mVideoOutPutView = new TextureView(getContext());
        mVideoOutPutView.setSurfaceTextureListener(this);
        addView(mVideoOutPutView);

        mcuMediaPlayer = new McuMediaPlayer();
        mcuMediaPlayer.setOnPreparedListener(this);
        mcuMediaPlayer.setOnErrorListener(this);
        mcuMediaPlayer.setOnMediaModeChangeListener(this);
        mcuMediaPlayer.setOnBandInfoChangeListener(this);
        mcuMediaPlayer.setRecordFinishListener(this);
        mcuMediaPlayer.setDisplay(mVideoOutPutView);
    }

    public IMcuMediaPlayer getPlayer() {
        return mcuMediaPlayer;
    }

    public int getVideoRate() {
        return currentSize;
    }

    public void setVideoPath(String videoPath) throws IllegalArgumentException {
        if (videoPath != null && videoPath.startsWith("rtsp://")) {
            this.videoPath = videoPath;
            if (mcuMediaPlayer == null) {
                this.initPlayer();
            }
            mcuMediaPlayer.setVideoUri(this.videoPath);
        } else {
            this.videoPath = null;
        }
    }

    public IMcuMediaPlayer.MediaMode getMediaMode() {
        return mcuMediaPlayer.getMediaMode();
    }

    /**
     * Any mode other than AUDIO, null included, selects VIDEO.
     */
    public void setVideoMode(IMcuMediaPlayer.MediaMode mode) {
        if (mcuMediaPlayer != null) {
            if (mode == IMcuMediaPlayer.MediaMode.AUDIO) {
                mcuMediaPlayer.setMeidaMode(IMcuMediaPlayer.MediaMode.AUDIO);
            }else{
                mcuMediaPlayer.setMeidaMode(IMcuMediaPlayer.MediaMode.VIDEO);
            }
        }
    }

    public void toggleVideoMode(){
        if (mcuMediaPlayer.getMediaMode() == IMcuMediaPlayer.MediaMode.AUDIO) {
            mcuMediaPlayer.setMeidaMode(IMcuMediaPlayer.MediaMode.VIDEO);
        } else {
            mcuMediaPlayer.setMeidaMode(IMcuMediaPlayer.MediaMode.AUDIO);
        }
    }

    public void onResume() {
    }

    /**
     * Validates the path, marks playback as wanted, shows the spinner, then starts the player only
     * if a network is active and the surface is ready. Otherwise onSurfaceTextureAvailable starts
     * it later while mRequestPlay is still set.
     */
    public void play() {
        if (this.videoPath == null || !this.videoPath.startsWith("rtsp://")) {
            Toast toast = Toast.makeText(getContext(), "无直播地址", Toast.LENGTH_SHORT);
            toast.setText("无直播地址");
            toast.show();
            showLoadViewInVideo(false);
            // Paints the surface black through a temporary Surface wrapper so the last video frame
            // does not stay on screen; the wrapper is released right after posting.
            if (isSurfaceReady) {
                Surface surface = new Surface(this.mVideoOutPutView.getSurfaceTexture());
                Canvas canvas = surface.lockCanvas(null);
                canvas.drawColor(Color.BLACK);
                surface.unlockCanvasAndPost(canvas);
                surface.release();
            }
            return;
        }

        this.setKeepScreenOn(true);
        // Set before the player and network checks, so a surface that arrives later can still
        // start this request.
        mRequestPlay = true;
        if (mcuMediaPlayer == null) return;
        // A stream that is already playing is left alone and keeps its current state.
        if (mcuMediaPlayer.isPlaying()) return;
        showLoadViewInVideo(true);

        ConnectivityManager manager = (ConnectivityManager)getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the spinner keeps running and nothing starts here.
        if (manager.getActiveNetworkInfo() == null) {
            return;
        }

        if (isSurfaceReady) {
            // Flags are reset so isPrepared() and isErrorEcur() describe only this new attempt.
            isVideoPrepared = false;
            isErrorEcur = false;
            Surface surface = new Surface(this.mVideoOutPutView.getSurfaceTexture());
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
            surface.unlockCanvasAndPost(canvas);
            surface.release();
            // The display is set again because onSurfaceTextureDestroyed cleared it.
            mcuMediaPlayer.setDisplay(mVideoOutPutView);
            mcuMediaPlayer.startPlay();
        }
    }

    /**
     * Clears the play request so a later surface callback does not restart the stream, then stops
     * the player and resets both status flags.
     */
    public void stop() {
        this.setKeepScreenOn(false);
        mRequestPlay = false;
        if (mcuMediaPlayer != null) {
            mcuMediaPlayer.stopPlay();
        }
        isVideoPrepared = false;
        isErrorEcur = false;
    }

    /**
     * Clearing mRequestPlay keeps onSurfaceTextureAvailable from restarting playback after a
     * pause.
     */
    public void pause() {
        this.setKeepScreenOn(false);
        mRequestPlay = false;
        mcuMediaPlayer.pausePlay();
    }

    /**
     * Detaches this view's callbacks from the player before releasing it.
     */
    public void release() {
        this.setKeepScreenOn(false);
        mRequestPlay = false;
        mcuMediaPlayer.setOnPreparedListener(null);
        mcuMediaPlayer.setRecordFinishListener(null);
        mcuMediaPlayer.setOnPreparedListener(null);
        mcuMediaPlayer.setOnErrorListener(null);
        mcuMediaPlayer.setOnInfoListener(null);
        mcuMediaPlayer.setOnBandInfoChangeListener(null);
        mcuMediaPlayer.release();
    }

    /**
     * Recording starts only while the stream plays and no recording is running; the start time
     * feeds stopRecord's one-second minimum.
     */
    public void startRecord() {
        if (!mcuMediaPlayer.isRecording()) {
            if (mcuMediaPlayer.isPlaying()) {
                mcuMediaPlayer.startRecord();
                lastRecordTime = SystemClock.uptimeMillis();
            }
        }
    }

    public void stopRecord() {
        // Stops only after at least 1000 ms: a recording started at uptime 5000 ignores a stop at
        // 5600 and accepts one at 6000.
        if ((SystemClock.uptimeMillis() - lastRecordTime) >= 1000 && mcuMediaPlayer.isRecording()) {
            mcuMediaPlayer.stopRecord();
        }
    }

    public void toggleVideoRecord() {
        if (mcuMediaPlayer.isRecording()) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    /**
     * Before attach the label does not exist yet, so only the flag is stored and initView applies
     * it.
     */
    public void showSpeed(boolean speed) {
        this.mShowSpeed = speed;
        if (mRateShowView != null) {
            if (this.mShowSpeed) {
                mRateShowView.setVisibility(VISIBLE);
            } else {
                mRateShowView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        isSurfaceReady = true;
        Log.d(TAG, "video play onSurfaceTextureAvailable");
        if (mcuMediaPlayer != null) {
            mcuMediaPlayer.setDisplay(mVideoOutPutView);
            if (!mcuMediaPlayer.isPlaying() && mRequestPlay && videoPath != null) {
                isVideoPrepared = false;
                isErrorEcur = false;
                mcuMediaPlayer.setVideoUri(videoPath);
                mcuMediaPlayer.startPlay();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "video play onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        isSurfaceReady = false;
        mcuMediaPlayer.setDisplay(null);
        Log.d(TAG, "video play onSurfaceTextureDestroyed");
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPrepared(IMcuMediaPlayer mp) {
        int orientation= getContext().getResources().getConfiguration().orientation;
        showLoadViewInVideo(false);
        setScreenRate(orientation, this.currentSize);

        if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
        isVideoPrepared = true;
    }

    @Override
    public boolean onError(IMcuMediaPlayer player, int what, int error) {
        isErrorEcur = true;
        showLoadViewInVideo(true);
        if (onErrorListener != null)
            return onErrorListener.onError(player, what, error);

        // 出错后一秒重新播放
        if (what == 2) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null window token means the view was detached, so no replay starts after
                    // removal.
                    if (getWindowToken() != null) {
                        play();
                    }
                }
            }, 1000);
        } else if (what == 1) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getWindowToken() != null) {
                        play();
                    }
                }
            }, 1000);
        }
        return false;
    }

    /**
     * Creates the timer view lazily and adds and starts it only when it has no parent, so repeated
     * show calls do not stack timers; hiding stops it and removes it.
     */
    private synchronized void showRecordTimeDownCountsView(boolean show) {
        if (show) {
            if (recordTimeView == null) {
                recordTimeView = new RecordTimeTextView(getContext());
                recordTimeView.setTextColor(Color.RED);
                recordTimeView.setPadding(5, 5, 5, 5);
            }
            if (recordTimeView.getParent() == null) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
                addView(recordTimeView, layoutParams);
                recordTimeView.start();
            }
        } else {
            if (recordTimeView != null && recordTimeView.getParent() != null) {
                recordTimeView.stop();
                removeView(recordTimeView);
            }
        }
    }

    /**
     * Shows or hides the loading image. Showing it rotates the image about its own centre, one
     * turn every 5 seconds with no end; hiding it cancels that rotation.
     */
    private synchronized void showLoadViewInVideo(boolean show) {
        if (loadingView == null) return;
        if (show) {
            // A rotation that is still running is kept, so repeated show calls do not restart the
            // spin.
            if (loadingView.getAnimation() != null &&
                    !loadingView.getAnimation().hasEnded()) return;
            Animation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setDuration(5000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            loadingView.startAnimation(rotateAnimation);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            if (loadingView != null && loadingView.getParent() != null) {
                if (loadingView.getAnimation() != null) {
                    loadingView.getAnimation().cancel();
                    loadingView.clearAnimation();
                }
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After 100 ms, landscape forces 16:9 and any other orientation forces 4:3, replacing the
     * stored size mode. The delayed run reads the view size at that later moment.
     */
    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    MediaView.this.setScreenRate(newConfig.orientation, MediaView.SIZE_16_9);
                } else {
                    MediaView.this.setScreenRate(newConfig.orientation, MediaView.SIZE_4_3);
                }
            }
        }, 100);
    }

    @Override
    public void onStartRecord() {
        if (mOnMediaRecrodListner != null) {
            mOnMediaRecrodListner.onStartRecord();
        }
        showRecordTimeDownCountsView(true);
    }

    @Override
    public void onRecordFinished(String path) {
        if (mOnMediaRecrodListner != null) {
            mOnMediaRecrodListner.onRecordFinished(path);
        }
        showRecordTimeDownCountsView(false);
        MediaScannerConnection.scanFile(this.getContext(), new String[]{path}, new String[]{"video/*"}, null);
    }

    /**
     * True from onPrepared until the next playback start, surface restart or stop().
     */
    public boolean isPrepared() {
        return isVideoPrepared;
    }

    public boolean isErrorEcur() {
        return isErrorEcur;
    }
}
