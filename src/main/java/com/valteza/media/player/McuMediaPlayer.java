/*
 * Plays an RTSP stream by opening a data source on a private worker thread and starting MediaCodec
 * audio and video renders for each track the source reports. setVideoUri stores the URL and
 * startPlay creates and opens the source. The source calls back through onFindTrackInfo, and each
 * render's start callback posts MEDIA_PREPARED once. Messages reaching the worker handler are
 * relayed to an EventHandler on the creating thread's looper, which dispatches them to the
 * registered listeners. isPlaying combines the source state with the two render flags, and most
 * other methods use it to decide whether to act.
 */
package com.valteza.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.valteza.media.player.render.IVideoRender;
import com.valteza.media.player.render.MediaCodecAudioRender;
import com.valteza.media.player.render.MediaCodecVideoRender;
import com.valteza.media.player.source.IDataSource;
import com.valteza.media.player.source.RtspMediaDataSource;
import com.valteza.media.player.source.Track;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class McuMediaPlayer implements IMcuMediaPlayer,
        IDataSource.DataSourceStateListener {

    /**
     * Message codes the EventHandler switches on; the worker handler relays any message it
     * receives with its what, arg1 and arg2, so ERROR, INFO and VIDEO_LOSS carry their two int
     * arguments through to the listeners.
     */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_VIDEO_LOSS = 300;
    public static final int MEDIA_STARTED = 6;
    public static final int MEDIA_PAUSED = 7;
    public static final int MEDIA_STOPPED = 8;
    public static final int MEDIA_STARTRECORD = 9;
    public static final int MEDIA_STOPRECORD = 10;
    public static final int MEDIA_MODE = 11;

    private static final String TAG = "McuMediaPlayer";

    /**
     * Passed to every data source created; its callback does nothing but forward to mEventHandler.
     */
    private Handler mWorkHandler;
    private HandlerThread mWorkHandlerThread;
    private Looper mWorkLooper;
    /**
     * Bound to the constructor's thread looper, or to the main looper if that thread has none;
     * release sets it to null.
     */
    private EventHandler mEventHandler;
    private String rtspUrl = null;
    /**
     * Remembered even when not playing and re-applied to the source when MEDIA_PREPARED is
     * handled.
     */
    private IMcuMediaPlayer.MediaMode mMediaMode = IMcuMediaPlayer.MediaMode.VIDEO;

    private OnPreparedListener mOnPreparedListener;
    private OnInfoListener mOnInfoListener;
    private OnBandInfoChangeListener mOnBandInfoChangeListener;
    private OnErrorListener mOnErrorListener;
    private OnMediaModeChangeListener mediaModeChangeListener;


    private IDataSource mDataSource;
    /**
     * Set when a render reports it has started; isPlaying needs at least one of the two to be
     * true.
     */
    private boolean mAudioRenderPrepare;
    private boolean mVideoRenderPrepare;
    private boolean mRecording;
    private String recordSavePath;
    private MediaRecordListener mMediaFileRecordFinishListener;

    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock = null;
    private TextureView mSurfaceTexture;
    private SurfaceView mSurfaceView;
    MediaCodecVideoRender videoRender;
    MediaCodecAudioRender audioRender;
    IVideoRender.RenderStateChangeListener audioRenderStateListener = new IVideoRender.RenderStateChangeListener() {
        @Override
        public void onRenderStart() {
            // isPlaying is checked before the flag is set, so only the first render to start posts
            // MEDIA_PREPARED. For example, if audio starts first, both flags are still false and
            // PREPARED is posted; when video starts later, the audio flag makes isPlaying true and
            // nothing more is posted.
            if (isPlaying()) {
                mAudioRenderPrepare = true;
            } else {
                mAudioRenderPrepare = true;
                mEventHandler.sendEmptyMessage(MEDIA_PREPARED);
            }
        }

        @Override
        public void onRenderStoped() {
            mAudioRenderPrepare = false;
            // The EventHandler takes MEDIA_STOPPED without acting on it.
            mEventHandler.sendEmptyMessage(MEDIA_STOPPED);
        }
    };
    /**
     * Every track reported by the current source, looked up by trackId; stopPlay releases the
     * tracks and drops the list.
     */
    private ArrayList<Track> trackInfo;
    IVideoRender.RenderStateChangeListener VideoRenderStateListener = new IVideoRender.RenderStateChangeListener() {
        @Override
        public void onRenderStart() {
            if (isPlaying()) {
                mVideoRenderPrepare = true;
            } else {
                mVideoRenderPrepare = true;
                mEventHandler.sendEmptyMessage(MEDIA_PREPARED);
            }
        }

        @Override
        public void onRenderStoped() {
            // Unlike the audio listener, stopping video posts no message.
            mVideoRenderPrepare = false;
        }
    };

    /**
     * The worker thread is started here with foreground priority and lives until release.
     */
    public McuMediaPlayer() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // 创建MediaPlayer当前进程的event 线程
        mWorkHandlerThread = new HandlerThread("MediaPlayerMTPEventThread",
                Process.THREAD_PRIORITY_FOREGROUND);
        mWorkHandlerThread.start();
        mWorkLooper = mWorkHandlerThread.getLooper();
        mWorkHandler = new Handler(mWorkLooper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what, arg1 and arg2 are copied, so any obj on the incoming message is not
                // passed on.
                if (mEventHandler != null)
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(
                            msg.what, msg.arg1, msg.arg2));
                return true;
            }
        });
    }

    @Override
    public boolean isRecording() {
        return mRecording;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnBandInfoChangeListener(OnBandInfoChangeListener listener) {
        mOnBandInfoChangeListener = listener;
    }

    @Override
    public void setOnMediaModeChangeListener(OnMediaModeChangeListener listener) {
        mediaModeChangeListener = listener;
    }

    @Override
    public void setVideoUri(String uri) {
        // Setting the URL already stored is a no-op, so current playback is not interrupted.
        if (uri != null && uri.equals(rtspUrl)) {
            return;
        }
        // Any other value, including null or a non-RTSP URI, stops playback first. An invalid
        // value then leaves the previous rtspUrl in place, so a later startPlay reopens the old
        // stream.
        if (isPlaying()) {
            stopPlay();
        }

        if (uri == null) {
            return;
        } else if (uri.startsWith("rtsp://")) {
            rtspUrl = uri;
        } else {
            return;
        }

        Log.e(TAG, "setVideoUri:" + rtspUrl);
    }

    /**
     * 根据uri创建RtspMediaDataSource
     *
     * @param uri uri是个特殊的RtspUrl用rtsp://[ip address]
     * @return dataSource
     */
    private IDataSource createRtspDataSourceFromUrl(String uri) {
        // The source is given the worker handler, and the player registers as its listener so that
        // track discovery reaches onFindTrackInfo.
        RtspMediaDataSource dataSource = new RtspMediaDataSource(mWorkHandler,
                uri);
        dataSource.setDataSourceStateListener(this);
        Log.e(TAG, "create new rtsp data source :" + uri);
        return dataSource;
    }

    @Override
    public void onFindTrackInfo(IDataSource source, Track track) {
        if (trackInfo == null) {
            trackInfo = new ArrayList<>();
        }
        trackInfo.add(track);

        // track id 1 is audio, anything else is video
        if (track.trackId == 1) {
            // The audio render reads from the source that reported the track, while video renders
            // always use mDataSource.
            audioRender = new MediaCodecAudioRender(track, source);
            audioRender.setRenderStateChange(audioRenderStateListener);
            audioRender.start();
        } else {
            Log.e(TAG, "find Video track! " + track.toString());
            // Without a usable surface, the video track stays only in trackInfo. A later
            // setDisplay can build the render, but it looks the track up by id 0 only.
            if ((mSurfaceTexture != null
                    && mSurfaceTexture.getSurfaceTexture() != null) || mSurfaceView != null) {
                createVideoRenderWithTrackInfo(track);
            } else {
                Log.e(TAG, "display surface == NULL ");
            }
        }
    }

    private void createVideoRenderWithTrackInfo(Track track) {
        // Returns without a render once stopPlay has cleared the source.
        if (mDataSource == null) {
            return;
        }
        // The TextureView takes priority when both views are set. The surface reaches the render
        // through the track's "output" parameter.
        if (mSurfaceTexture != null) {
            Surface surface = new Surface(mSurfaceTexture.getSurfaceTexture());
            track.addParam("output", surface);
        } else if (mSurfaceView != null) {
            Surface surface = mSurfaceView.getHolder().getSurface();
            track.addParam("output", surface);
        }
        videoRender = new MediaCodecVideoRender(track, mDataSource);
        videoRender.setRenderStateChange(VideoRenderStateListener);
        videoRender.start();
    }

    private void closeAudioRender() {
        if (audioRender != null) {
            audioRender.stop();
        }
        audioRender = null;
    }

    private void closeVideoRender() {
        if (videoRender == null) {
            return;
        }
        videoRender.stop();
        videoRender = null;
    }

    @Override
    public void startPlay() {
        // Needs a stored URL and does nothing while already playing.
        if (rtspUrl == null || isPlaying()) {
            return;
        }
        // A source that exists but is not yet playing, for example one still opening, is torn down
        // before a new one is created.
        if (mDataSource != null) {
            stopPlay();
        }
        // The wake lock is taken before opening, and pausePlay or stopPlay release it.
        stayAwake(true);
        mDataSource = createRtspDataSourceFromUrl(rtspUrl);
        mDataSource.open();
        Log.e(TAG, "startPlay :" + rtspUrl);
    }

    @Override
    public void pausePlay() {
        // Closes both renders but keeps the data source and track list, unlike stopPlay.
        stayAwake(false);
        closeVideoRender();
        closeAudioRender();
    }

    @Override
    public void stopPlay() {
        stayAwake(false);
        closeVideoRender();
        closeAudioRender();
        // Recording is stopped before the source is closed, because stopRecord returns early once
        // mDataSource is null.
        if (mRecording) {
            stopRecord();
        }
        if (mDataSource != null) {
            mDataSource.close();
            mDataSource = null;
        }
        videoRender = null;
        audioRender = null;
        // Tracks are released so that a new source starts with an empty list.
        if (trackInfo != null) {
            for (Track t : trackInfo) {
                t.release();
            }
            trackInfo.clear();
        }
        trackInfo = null;
    }

    @Override
    public boolean isPlaying() {
        // True only with a source whose state is 1 and at least one started render; a source that
        // is open but whose renders have not started counts as not playing.
        return mDataSource != null
                && mDataSource.getSourceState() == 1
                && (mAudioRenderPrepare || mVideoRenderPrepare);
    }

    /**
     * A new SimpleDateFormat is built on each call, so the formatter is never shared between
     * threads.
     */
    private static final synchronized String getCurrentDateTime(
            String inFileFormat) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(inFileFormat);
        return sdf.format(cal.getTime());
    }

    /**
     * Builds DCIM/valteza/recording_<yyyy_MM_dd_HH_mm_ss>.mp4 and creates the folder if it is
     * missing. Two recordings started within the same second get the same name.
     */
    private static String getRecordingStorePath() {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath()
                + "/valteza/recording_"
                + getCurrentDateTime("yyyy_MM_dd_HH_mm_ss") + ".mp4");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    public void startRecord() {
        // Recording is only allowed while playing, and a second call while recording is ignored.
        if (mRecording || !isPlaying()) {
            return;
        }
        recordSavePath = getRecordingStorePath();
        ((RtspMediaDataSource) mDataSource).startRecord(recordSavePath);
        mRecording = true;
        // The handler chooses onStartRecord or onRecordFinished from mRecording at the time the
        // message is handled, not from the message code.
        mEventHandler.sendEmptyMessage(MEDIA_STARTRECORD);
    }

    @Override
    public void setRecordFinishListener(MediaRecordListener listener) {
        mMediaFileRecordFinishListener = listener;
    }

    @Override
    public void stopRecord() {
        if (!mRecording || mDataSource == null) {
            return;
        }
        ((RtspMediaDataSource) mDataSource).stopRecord();
        mRecording = false;
        mEventHandler.sendEmptyMessage(MEDIA_STOPRECORD);
    }

    @Override
    public void setMeidaMode(MediaMode mode) {
        // The mode is always stored, but it only reaches the source while playing; otherwise it is
        // applied when MEDIA_PREPARED is handled.
        mMediaMode = mode;
        if (isPlaying()) {
            RtspMediaDataSource dataSource = (RtspMediaDataSource) mDataSource;
            if (dataSource == null || mode == null) {
                return;
            }
            dataSource.setMode(mode.getMode());
            mEventHandler.sendEmptyMessage(MEDIA_MODE);
        }
    }

    @Override
    public IMcuMediaPlayer.MediaMode getMediaMode() {
        return mMediaMode;
    }

    @Override
    public void release() {
        // Recording and playback are stopped while the worker thread is still alive, and only then
        // is the thread quit. On API 18 and later, quitSafely still delivers messages already due.
        if (mRecording) {
            stopRecord();
        }
        stopPlay();
        stayAwake(false);
        updateSurfaceScreenOn();
        if (Build.VERSION.SDK_INT >= 18) {
            mWorkHandlerThread.quitSafely();
        } else {
            mWorkHandlerThread.quit();
        }
        mWorkHandlerThread = null;
        mWorkLooper = null;
        mMediaFileRecordFinishListener = null;
        mOnBandInfoChangeListener = null;
        mOnInfoListener = null;
        mOnErrorListener = null;
        mOnPreparedListener = null;
        mSurfaceTexture = null;
        mSurfaceView = null;
        mEventHandler = null;
        mWakeLock = null;
        Log.e(TAG, "release");
    }

    @Override
    public void setDisplay(TextureView holder) {
        // A null view closes the video render only if it had started. A non-null view builds a
        // render only when none exists, a track with id 0 is known and the texture is already
        // available.
        mSurfaceTexture = holder;
        if (holder == null) {
            if (mVideoRenderPrepare) {
                Log.e(TAG, "set null surface ,but media is Playing ,just stop video render");
                closeVideoRender();
            }
        } else {
            Log.e(TAG, "set not null surface ,but media is Playing ,just restart video render");
            Track track = haveTrackInfo(0);
            if (videoRender == null && track != null) {

                // without a texture yet, the render is made once it is available and the display is set again
                if (holder.getSurfaceTexture() != null) {
                    createVideoRenderWithTrackInfo(track);
                }
            }
        }
        updateSurfaceScreenOn();

    }

    /**
     * Same flow as the TextureView overload, except that a missing surface is waited for instead
     * of skipped, and screen-on is only updated for a non-null view.
     */
    public void setDisplay(SurfaceView holder) {
        mSurfaceView = holder;
        if (mSurfaceView == null) {
            if (mVideoRenderPrepare) {
                Log.e(TAG, "set null surface ,but media is Playing ,just stop video render");
                closeVideoRender();
            }
        } else {
            Log.e(TAG, "set not null surface ,but media is Playing ,just restart video render");
            Track track = haveTrackInfo(0);
            if (videoRender == null && track != null) {

                if (mSurfaceView.getHolder().getSurface() != null) {
                    createVideoRenderWithTrackInfo(track);
                } else {
                    // Polls every 50 ms on the calling thread with no timeout, blocking it until
                    // the holder returns a surface.
                    while (mSurfaceView.getHolder().getSurface() == null) {
                        SystemClock.sleep(50);
                    }
                    createVideoRenderWithTrackInfo(track);
                }
            }

            updateSurfaceScreenOn();
        }
    }

    @Override
    public int getVideoWidth() {
        // Reads the "width" parameter of track id 0 and falls back to 1280 when no such track is
        // known; getVideoHeight falls back to 720 in the same way.
        Track track = haveTrackInfo(0);
        if (track != null) {
            return (Integer) track.getParam("width");
        }
        return 1280;
    }

    @Override
    public int getVideoHeight() {
        Track track = haveTrackInfo(0);
        if (track != null) {
            return (Integer) track.getParam("height");
        }
        return 720;
    }

    /**
     * Linear search returning the first track whose id matches, or null when none matches or no
     * source has reported tracks.
     */
    private Track haveTrackInfo(int type) {
        if (trackInfo == null) {
            return null;
        }
        for (Track track : trackInfo) {
            if (track.trackId == type) {
                return track;
            }
        }

        return null;
    }

    /**
     * Replaces any existing lock and re-acquires the new one if the old one was held. Because it
     * is not reference counted, a single release frees it however many acquires came before.
     */
    public void setWakeMode(Context context, int mode) {
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm
                .newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
                        MediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mScreenOnWhilePlaying != screenOn) {
            // The warning only checks the TextureView, although updateSurfaceScreenOn also uses a
            // SurfaceView.
            if (screenOn && mSurfaceTexture == null) {
                Log.w(TAG,
                        "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * Acquire and release are guarded by isHeld, so repeated calls are harmless. mStayAwake is
     * recorded even without a wake lock, so keep-screen-on still follows playback.
     */
    private void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * The screen is kept on only when the caller asked for it and playback holds the awake state,
     * with the TextureView preferred over the SurfaceView.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        } else if (mSurfaceView != null) {
            mSurfaceView.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    /*
     * EventHandler in current context,Looper maybe change,when play
     */
    private class EventHandler extends Handler {
        /**
         * Runs on the looper chosen in the constructor, so every listener callback arrives on that
         * thread.
         */
        private IMcuMediaPlayer mMediaPlayer;

        public EventHandler(IMcuMediaPlayer mp, Looper looper) {
            super(looper);
            mMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MEDIA_PREPARED:
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mMediaPlayer);
                    }
                    // Re-applies the stored mode now that isPlaying is true, which sends it to the
                    // source and posts MEDIA_MODE.
                    setMeidaMode(mMediaMode);
                    break;
                case MEDIA_ERROR:
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // Playback is stopped before the error listener runs, so the listener sees the
                    // player already stopped.
                    stopPlay();
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mMediaPlayer, msg.arg1,
                                msg.arg2);
                    }
                    break;
                case MEDIA_INFO:
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
                    }
                    break;
                // Start, pause and stop codes are accepted but nothing is done with them.
                case MEDIA_STARTED:
                    break;
                case MEDIA_PAUSED:
                    break;
                case MEDIA_STOPPED:
                    break;
                case MEDIA_STARTRECORD:
                // Both recording codes share one branch, which chooses the callback from
                // isRecording.
                case MEDIA_STOPRECORD:
                    if (mMediaFileRecordFinishListener != null) {
                        if (isRecording()) {
                            mMediaFileRecordFinishListener.onStartRecord();
                        } else {
                            mMediaFileRecordFinishListener
                                    .onRecordFinished(recordSavePath);
                        }
                    }
                    break;
                // The video loss code is delivered to the band info listener with arg1 and arg2
                // unchanged.
                case MEDIA_VIDEO_LOSS:
                    if (mOnBandInfoChangeListener != null) {
                        mOnBandInfoChangeListener.onBandInfoChange(msg.arg1,
                                msg.arg2);
                    }
                    break;
                case MEDIA_MODE:
                    if (mediaModeChangeListener != null) {
                        mediaModeChangeListener.onMediaModeChanaged(mMediaMode);
                    }
                    break;
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }
    }
}
