/*
 * Shows a floating, draggable live video window over an Activity's content view and runs an
 * interactive classroom session behind it. A Builder collects server, room, account, camera and
 * quality settings. connect() logs in to the MCU, reports the audio device and then the video
 * device, and only on success calls init(), which creates the camera preview, plays the room's
 * RTSP stream and adds the MediaView to the parent. After that, server notifications start or stop
 * upstream video and audio, and connection loss or login errors post a re-login ten seconds later
 * on the main-thread handler unless the user was kicked or logged out by hand. The shared flags
 * isStopped, isKickedByOther and isManudControlLoginOut decide whether connect() and replay may
 * run, and release() tears everything down and unregisters the listeners.
 */
package com.valteza.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valteza.Configs;
import com.valteza.api.ApiInterface;
import com.valteza.beans.AudioDeviceInfo;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.RoomSetting;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.beans.VtcpReportAVIfoResult;
import com.valteza.beans.notifys.NotifyStartSendVideoEvent;
import com.valteza.beans.notifys.NotifyStopSendVideoEvent;
import com.valteza.beans.notifys.NotifyUserKickedEvent;
import com.valteza.beans.notifys.NotifyUserSpeekStateEvent;
import com.valteza.connect.ConnectManager;
import com.valteza.connect.ConnectState;
import com.valteza.connect.VtcpConnectStateListener;
import com.valteza.media.player.IMcuMediaPlayer;
import com.valteza.media.player.widgets.MediaView;
import com.valteza.media.upstream.AudioQuality;
import com.valteza.media.upstream.UpStreamManager;
import com.valteza.media.upstream.VideoQuality;
import com.valteza.media.upstream.camera.CameraControlImpl;
import com.valteza.media.upstream.camera.ICameraControl;
import com.valteza.vtcp.IVtcpApiService;
import com.valteza.vtcp.VtcpApiServiceFactory;
import com.valteza.vtcp.VtcpNotifyListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 课堂互动视频显示效果封装
 */

public class LiveInteractionView extends VtcpConnectStateListener
        implements VtcpNotifyListener, ViewTreeObserver.OnGlobalLayoutListener,
        IMcuMediaPlayer.OnPreparedListener, IMcuMediaPlayer.OnErrorListener {
    private static final String TAG = "LiveInteractionView";
    /**
     * Upstream sender obtained as a singleton in init, started and stopped from vtcpNotify, and
     * released and cleared in stop.
     */
    private UpStreamManager mUpStreamManager;
    /**
     * Room settings cloned from the login result; they supply the live address for the RTSP URL
     * and the audio and video server addresses for upstream.
     */
    private RoomSetting mRoomSet;
    /**
     * Entry from the login user list whose id equals Configs.currentUserId; its Videossids list is
     * filled from the video device report and, with Audiossids, is read when streams start.
     */
    private OnlineUser mCurrentUser;
    private ICameraControl mCameraControl;
    private ViewGroup.LayoutParams mLayoutParmas;
    private ViewGroup mParent;
    /**
     * Passed unchanged to CameraControlImpl and to its getDegree lookup in init.
     */
    private int mCameraFace = 1;
    private boolean isShowCameraPreViewAsBig = true;//是否连接服务器之后，显示本地视频预览大图
    /**
     * Replaced in build() by the Builder's quality; init writes the camera rotation degree into it
     * before handing it to the camera control.
     */
    private VideoQuality mVideoQuality = new VideoQuality(640, 480, 20, 2000);
    private AudioQuality mAudioQuality = AudioQuality.DEFAULT_AUDIO_QUALITY;
    private MediaView mMediaView;
    /**
     * Sized 1x1 inside the MediaView so the camera has a surface to preview into while taking up
     * almost no space.
     */
    private TextureView mPreviewTextureView = null;//增加一个view来显示摄像头预览

    /**
     * Screen positions understood by setLiveInteractionPos; any other value leaves all four edge
     * values there at zero.
     */
    public static final int POS_LEFT_TOP = 0;
    public static final int POS_LEFT_MIDDLE = 1;
    public static final int POS_LEFT_BOTTOM = 2;
    public static final int POS_RIGHT_TOP = 3;
    public static final int POS_RIGHT_MIDDLE = 4;
    public static final int POS_RIGHT_BOTTOM = 5;
    private boolean isPreivewing;
    private boolean isStreaming;
    private Context mContext;

    /**
     * Marks int parameters that take one of the six POS_ constants; with source retention it is
     * dropped at compile time and holds no list of values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteViewPosition {
    }

    /**
     * Applied once after the first layout pass and overwritten by each setLiveInteractionPos call.
     */
    private int mDefaultPosition = POS_RIGHT_TOP;
    private String mUserName;
    private String mPassword;
    private int mRoomId;
    private String mServerIp;
    private int mServerPort;
    /**
     * True while no session is running. It starts true, becomes false at the end of init, and is
     * set true again by connect itself, by the background disconnect and on connection loss.
     * connect() proceeds only while it is true, and onError ignores errors while it is true.
     */
    private boolean isStopped = true;
    /**
     * Sent as the q parameter of the RTSP play URL.
     */
    private int mDefaultPlayQuality = 1;
    private Handler uiHandler = null;
    /**
     * Set by a kick notification; while true, connect() returns at once and neither login errors
     * nor disconnects schedule a re-login.
     */
    private boolean isKickedByOther = false;
    /**
     * Set by disconnect() so that a later DISCONNECTED or ERROR state change schedules no
     * automatic re-login; connect() clears it.
     */
    private boolean isManudControlLoginOut = false;

    /**
     * Only Builder creates instances; the handler is bound to the main looper so posted re-login,
     * replay and stop tasks run on the UI thread.
     */
    private LiveInteractionView() {
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 初始化第一次显示的位置,默认右上方
     * <p>
     * {@link #POS_LEFT_BOTTOM} , {@link #POS_LEFT_MIDDLE},{@link #POS_LEFT_TOP}
     * {@link #POS_RIGHT_BOTTOM} , {@link #POS_RIGHT_MIDDLE},{@link #POS_RIGHT_TOP}
     */
    private void setFistInitViewPosInParent(@RemoteViewPosition int defaultPosition) {
        this.mDefaultPosition = defaultPosition;
    }

    private void setPassword(@NonNull String mPassword) {
        this.mPassword = mPassword;
    }

    private void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    private void setServerIpAndPort(String mServerIp, int mServerPort) {
        this.mServerPort = mServerPort;
        this.mServerIp = mServerIp;
    }

    private void setLayoutParmas(ViewGroup.LayoutParams mLayoutParmas) {
        this.mLayoutParmas = mLayoutParmas;
    }

    private void setParentContaner(ViewGroup mParent) {
        this.mParent = mParent;
    }

    private void setRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }

    private void setVideoQuality(VideoQuality mVideoQuality) {
        // Stores what clone() returns; init later writes the rotation degree into this stored
        // instance.
        this.mVideoQuality = mVideoQuality.clone();
    }

    private void setAudioQuality(AudioQuality mAudioQuality) {
        this.mAudioQuality = mAudioQuality.clone();
    }


    private void setContext(Context mContext) {
        this.mContext = mContext;
    }

    private void setCameraFace(int mCameraFace) {
        this.mCameraFace = mCameraFace;
    }

    /**
     * 初始化操作
     */
    private void init() {
        // Called only from the video-report success callback in connect(), after mRoomSet and
        // mCurrentUser are set, because the play URL below reads both. Registering here is what
        // lets vtcpNotify and onVtcpConnectStateChange reach this object.
        Configs.notifyListeners.add(this);
        Configs.connectStateListeners.add(this);
        mCameraControl = new CameraControlImpl(mCameraFace);
        // The degree depends on the camera face and the context, and it is stored before
        // setVideoQuality so the camera control receives it with the rest of the quality.
        mVideoQuality.degree = CameraControlImpl.getDegree(mCameraFace, mContext);
        mCameraControl.setVideoQuality(mVideoQuality);
        mUpStreamManager = UpStreamManager.getInstance();
        mUpStreamManager.setCameraControl(mCameraControl);
        mMediaView = new MediaView(mContext);
        //预览视频
        mPreviewTextureView = new TextureView(mContext);
        mPreviewTextureView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        // A failure to attach the preview surface is only logged; the MediaView is still added and
        // playback still starts.
        try {
            mCameraControl.setDisplayerSurface(mPreviewTextureView);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "open camera previer error!");
        }
        mMediaView.addView(mPreviewTextureView);

        // Null layout params add the view with the parent's default params.
        if (mLayoutParmas != null) {
            mParent.addView(mMediaView, mLayoutParmas);
        } else {
            mParent.addView(mMediaView);
        }

        //播放视频
        mMediaView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        String url = String.format("rtsp://%s:%d/vlive?r=%d&q=%d&t=1&u=%d", mRoomSet.liveAddress.ip, mRoomSet.liveAddress.port, mRoomSet.roomId, mDefaultPlayQuality, mCurrentUser.id);
        mMediaView.setOnPreparedListener(this);
        mMediaView.setVideoPath(url);
        mMediaView.setOnErrorListener(this);
        mMediaView.play();
        // Dragging is enabled only with margin-based params, because the handler moves the view by
        // rewriting margins; the cast inside relies on this check.
        if (mLayoutParmas != null && mLayoutParmas instanceof ViewGroup.MarginLayoutParams) {
            mMediaView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutParmas;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Coordinates are relative to the view, so after each move the view
                            // shifts under the finger and later offsets are measured from this
                            // same point in the view.
                            downX = event.getX();
                            downY = event.getY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float moveX = event.getX() - downX;
                            float moveY = event.getY() - downY;

                            // Moves of 10 pixels or less on both axes are ignored, so small jitter
                            // does not trigger a new layout.
                            if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                                //左右不能超过范围
                                int left = (int) (mMediaView.getLeft() + moveX);
                                int right = left + mMediaView.getWidth();

                                //上下不能超过范围
                                int top = (int) (mMediaView.getTop() + moveY);
                                int bottom = top + mMediaView.getHeight();

                                // Example: parent 1080 wide, view 360 wide, left + moveX = 800
                                // gives right 1160, which is clamped to right 1080 and left 720; a
                                // negative left is clamped to 0 in the same way.
                                if (left < 0) {//超过左边，则添加上右边的空间靠左
                                    left = 0;
                                    right = left + mMediaView.getWidth();
                                } else if (right > mParent.getWidth()) {//超过右边，则添加左边的空间靠右
                                    right = mParent.getWidth();
                                    left = right - mMediaView.getWidth();
                                }
                                if (top < 0) {
                                    top = 0;
                                    bottom = top + mMediaView.getHeight();
                                } else if (bottom > mParent.getHeight()) {
                                    bottom = mParent.getHeight();
                                    top = bottom - mMediaView.getHeight();
                                }

                                // The clamped edges become margins on all four sides, with the
                                // right and bottom margins measured back from the parent's width
                                // and height.
                                layoutParams.leftMargin = left;
                                layoutParams.topMargin = top;
                                layoutParams.bottomMargin = mParent.getHeight() - bottom;
                                layoutParams.rightMargin = mParent.getWidth() - right;

                                mMediaView.setLayoutParams(layoutParams);
                            }
                            break;
                    }

                    // Returning true consumes every event, including ACTION_UP and the moves
                    // ignored above, so the view receives the whole gesture.
                    return true;
                }
            });
        }

        // Marks the session live; from here onError may schedule replays and connect() refuses to
        // start another login.
        isStopped = false;
    }

    /**
     * 在io线程订阅，主线程回调
     */
    Observable.Transformer applySchedulers() {
        // Every request below runs its network work on the io scheduler and delivers results on
        // the Android main thread, so callbacks may touch views and show toasts.
        return new Observable.Transformer<ResponseEntity, ResponseEntity>() {
            @Override
            public Observable<ResponseEntity> call(Observable<ResponseEntity> responseEntityObservable) {
                return responseEntityObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Holds whichever request is in flight, first the login and then the device-report chain;
     * stop() and connect() unsubscribe it to drop a pending result.
     */
    private Subscription loginSubscription;

    @UiThread
    public void connect() {
        // Proceeds only with no MediaView, no running session and no kick, so a re-login posted
        // while a session is live does nothing.
        if (mMediaView != null || !isStopped || isKickedByOther) {
            return;
        }
        isKickedByOther = false;
        isManudControlLoginOut = false;
        isStopped = true;
        // Cancels a previous login still in flight and any pending re-login or replay, so only
        // this attempt can deliver results.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
            loginSubscription = null;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacks(reLoginRunnable);
            uiHandler.removeCallbacks(rePlay);
        }
        final IVtcpApiService vtcpApiService = VtcpApiServiceFactory.getFactory().getVtcpService();
        String deviceInfo = Build.MODEL + "/android/" + Build.VERSION.RELEASE;
        loginSubscription = vtcpApiService.loginMCUWithOneStep(mContext, mRoomId, mServerIp, mServerPort, mUserName, mPassword, 3, deviceInfo, "2.4.9.1")
                .compose(applySchedulers())
                .subscribe(new Action1<ResponseEntity<VtcpLoginResult>>() {
                    @Override
                    public void call(final ResponseEntity<VtcpLoginResult> responseEntity) {
                        // Cleared first because the reference is replaced by the device-report
                        // chain below.
                        loginSubscription = null;
                        if (responseEntity.errcode == 0) {
                            try {
                                mRoomSet = (RoomSetting) responseEntity.data.roomInfo.clone();
                                // Takes the first user whose id matches Configs.currentUserId;
                                // when none matches, mCurrentUser keeps whatever it held before,
                                // and the check below throws only if that is null.
                                for (OnlineUser onlineUser : responseEntity.data.userArray) {
                                    if (onlineUser.id == Configs.currentUserId) {
                                        mCurrentUser = (OnlineUser) onlineUser.clone();
                                        break;
                                    }
                                }
                                if (mCurrentUser == null) {
                                    throw new IllegalStateException("user can not fond");
                                }

                                // The audio device is reported first and the video device second;
                                // flatMap starts the video report only after the audio one emits,
                                // and the audio report's own result is discarded.
                                loginSubscription = vtcpApiService.reportAudioDevice(new AudioDeviceInfo()).flatMap(new Func1<ResponseEntity<VtcpReportAVIfoResult>, Observable<ResponseEntity<VtcpReportAVIfoResult>>>() {
                                    @Override
                                    public Observable<ResponseEntity<VtcpReportAVIfoResult>> call(ResponseEntity<VtcpReportAVIfoResult> vtcpReportAVIfoResultResponseEntity) {
                                        return vtcpApiService.reportVideoDevice(1);
                                    }
                                }).compose(applySchedulers()).subscribe(new Action1<ResponseEntity<VtcpReportAVIfoResult>>() {
                                    @Override
                                    public void call(ResponseEntity<VtcpReportAVIfoResult> responseEntity) {
                                        // A non-zero error code or missing data counts as failure
                                        // and drops the MCU connection in the background.
                                        if (responseEntity.errcode == 0 && responseEntity.data != null) {
                                            // Video ssids are rebuilt on each success; a null
                                            // ssids array leaves an empty list, and vtcpNotify
                                            // reads index 0 of this list when video sending
                                            // starts.
                                            mCurrentUser.Videossids = new ArrayList<>();
                                            int[] ssids = responseEntity.data.ssids;
                                            if (ssids != null) {
                                                for (int ssid : ssids) {
                                                    mCurrentUser.Videossids.add(ssid);
                                                }
                                            }
                                            // Setup happens only here, after both reports have
                                            // succeeded; the speak request that follows ignores
                                            // its result and only logs errors.
                                            init();
                                            vtcpApiService.RequestSpeek().compose(applySchedulers()).subscribe(new Action1<Object>() {
                                                @Override
                                                public void call(Object o) {
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                        } else {
                                            disconnectMcuBackground();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        disconnectMcuBackground();
                                    }
                                });

                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A non-zero error code disconnects and shows the code but schedules
                            // no re-login, unlike the error path below.
                            disconnectMcuBackground();
                            Toast.makeText(mContext, "登录失败:" + responseEntity.errcode, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport errors disconnect and show the message if there is one; unless
                        // the user was kicked, they replace any pending re-login with one ten
                        // seconds later.
                        throwable.printStackTrace();
                        disconnectMcuBackground();
                        if (throwable.getMessage() != null)
                            Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        if (isKickedByOther) {
                            return;
                        }
                        if (uiHandler != null) {
                            uiHandler.removeCallbacks(reLoginRunnable);
                            uiHandler.postDelayed(reLoginRunnable, 10000);
                            Toast.makeText(mContext, "登录失败,10秒后自动重新登录...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Acts only while connected or connecting; the disconnect runs on a new thread after a 50 ms
     * pause, and isStopped is set from that thread once it returns.
     */
    private void disconnectMcuBackground() {
        if (ConnectManager.getInstance().getConnectState() == ConnectState.CONNECTED || ConnectManager.getInstance().
                getConnectState() == ConnectState.CONNECTING) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(50);
                    ConnectManager.getInstance().disconnect();
                    isStopped = true;
                    Log.i(getClass().getSimpleName(), "disconnect mcu success");
                }
            }).start();
        }
    }

    /**
     * Re-login task posted after failures; it calls connect(), which returns at once unless the
     * view was torn down and isStopped is true.
     */
    private Runnable reLoginRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };


    /**
     * 停止显示,取消登录状态,{@link #connect()}需要重新登录
     */
    @UiThread
    public void disconnect() {
        // Set before loginOut so that a later DISCONNECTED or ERROR state change schedules no
        // re-login.
        isManudControlLoginOut = true;
        loginOut();

    }

    /**
     * Screen rate values cycled by changeRatio in this order; the value at index 0 is reached only
     * after wrapping.
     */
    int[] rates = new int[]{2, 1, 0};
    int currentIndex = 0;

    @UiThread
    public void changeRatio() {

        // The index is advanced before reading, so starting from index 0 successive calls yield
        // rates 1, 0, 2, 1 and so on.
        currentIndex++;
        if (currentIndex >= rates.length) {
            currentIndex = 0;
        }
        int ratio = rates[currentIndex];
        // The current orientation is passed with the rate; mMediaView is dereferenced, so this
        // works only between init and stop.
        mMediaView.setScreenRate(mMediaView.getResources().getConfiguration().orientation, ratio);

    }

    @UiThread
    public void switchCamera() {
        // Switching is skipped unless the camera is previewing; failures are only logged.
        if (mCameraControl == null || !mCameraControl.isPreivewing()) {
            return;
        }
        try {

            mCameraControl.switchCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "switchCamera error");
        }
    }

    @UiThread
    public void setLiveInteractionPos(@RemoteViewPosition int pos) {
        // Only margin-based layout params can be positioned; the local edge values below are
        // converted to margins at the end.
        if (mLayoutParmas == null || !(mLayoutParmas instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutParmas;
        mDefaultPosition = pos;
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;

        // Each branch sets left and top as edge coordinates and right and bottom as the far edges.
        // Example: parent 1080x720, view 360x202, POS_RIGHT_MIDDLE gives top (720-202)/2 = 259,
        // left 720 and far edges 1080 and 461, so margins left 720, top 259, right 0, bottom 259.
        if (POS_LEFT_TOP == mDefaultPosition) {
            leftMargin = 0;
            topMargin = 0;
            rightMargin = mMediaView.getWidth();
            bottomMargin = mMediaView.getHeight();
        } else if (POS_LEFT_BOTTOM == mDefaultPosition) {
            rightMargin = mMediaView.getWidth();
            bottomMargin = mParent.getHeight();
            topMargin = mParent.getHeight() - mMediaView.getHeight();
        } else if (POS_LEFT_MIDDLE == mDefaultPosition) {
            rightMargin = mMediaView.getWidth();
            topMargin = (mParent.getHeight() - mMediaView.getHeight()) / 2;
            bottomMargin = topMargin + mMediaView.getHeight();
        } else if (POS_RIGHT_TOP == mDefaultPosition) {
            topMargin = 0;
            rightMargin = mParent.getWidth();
            leftMargin = mParent.getWidth() - mMediaView.getWidth();
            bottomMargin = mMediaView.getHeight();
            // Besides setting the margins, this branch also lays the view out at once at the
            // computed edges.
            mMediaView.layout(leftMargin, topMargin, rightMargin, bottomMargin);
        } else if (POS_RIGHT_BOTTOM == mDefaultPosition) {
            rightMargin = mParent.getWidth();
            bottomMargin = mParent.getHeight();
            topMargin = mParent.getHeight() - mMediaView.getHeight();
            leftMargin = mParent.getWidth() - mMediaView.getWidth();
        } else if (POS_RIGHT_MIDDLE == mDefaultPosition) {
            rightMargin = mParent.getWidth();
            topMargin = (mParent.getHeight() - mMediaView.getHeight()) / 2;
            leftMargin = mParent.getWidth() - mMediaView.getWidth();
            bottomMargin = topMargin + mMediaView.getHeight();
        }
        // An unknown position leaves all four values at zero, which gives margins of left 0, top
        // 0, right equal to the parent width and bottom equal to the parent height.
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        params.bottomMargin = mParent.getHeight() - bottomMargin;
        params.rightMargin = mParent.getWidth() - rightMargin;
        mMediaView.setLayoutParams(params);
    }

    /**
     * Stops the session without logging out, unregisters from the global listener lists and drops
     * references; once uiHandler is null, the null-checked re-login paths do nothing.
     */
    public void release() {
        stop();

        Configs.notifyListeners.remove(this);
        Configs.connectStateListeners.remove(this);
        if (uiHandler != null) {
            uiHandler.removeCallbacks(reLoginRunnable);
        }
        mParent = null;
        mLayoutParmas = null;
        mRoomSet = null;
        uiHandler = null;
    }

    /**
     * Shared teardown for disconnect, release and connection loss. Each field is null-checked so
     * it can run more than once, and it ends with mMediaView null, which lets connect() run again.
     */
    private void stop() {
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
            loginSubscription = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacks(reLoginRunnable);
            uiHandler.removeCallbacks(rePlay);
        }

        if (mMediaView != null) {
            // Listeners are cleared before release so player callbacks during teardown do not
            // schedule a replay.
            mMediaView.getPlayer().setOnErrorListener(null);
            mMediaView.setOnPreparedListener(null);
            mMediaView.release();
        }
        if (mParent != null) {
            mParent.removeView(mMediaView);
        }

        if (mUpStreamManager != null) {
            mUpStreamManager.release();
        }
        if (mCameraControl != null) {
            mCameraControl.release();
        }

        if (mPreviewTextureView != null) {
            mPreviewTextureView.setSurfaceTextureListener(null);
        }
        mCameraControl = null;
        mUpStreamManager = null;
        mPreviewTextureView = null;
        mMediaView = null;
        Log.i(getClass().getSimpleName(), "release success");
    }

    /**
     * Tears down local playback and streaming before sending the logout request.
     */
    private void loginOut() {
        stop();
        ApiInterface.getInstance().UserLogout(null);
    }

    @Override
    public void vtcpNotify(Object o) {
        // Start-video events use the first video ssid and the room's video server address.
        if (o instanceof NotifyStartSendVideoEvent) {
            mUpStreamManager.startStream(mCurrentUser.Videossids.get(0), mCurrentUser.id, mRoomSet.videoServerAddress.ip, mRoomSet.audioServerAddress.port, mRoomSet.videoServerAddress.port, mVideoQuality);

        }
        if (o instanceof NotifyStopSendVideoEvent) {
            mUpStreamManager.stopStream(mCurrentUser.Videossids.get(0));
        } else if (o instanceof NotifyUserSpeekStateEvent) {
            NotifyUserSpeekStateEvent notify = (NotifyUserSpeekStateEvent) o;
            // Speak-state events for other users are ignored; state 2 starts audio on the first
            // audio ssid, state 0 stops it, and other values do nothing.
            if (notify.userId != mCurrentUser.id) {
                return;
            }
            int state = notify.speekState;
            if (state == 2) {
                mUpStreamManager.startStream(mCurrentUser.Audiossids.get(0), mCurrentUser.id, mRoomSet.audioServerAddress.ip, mRoomSet.audioServerAddress.port, mRoomSet.videoServerAddress.port, mAudioQuality);
            } else if (state == 0) {
                mUpStreamManager.stopStream(mCurrentUser.Audiossids.get(0));
            }
        } else if (o instanceof NotifyUserKickedEvent) {
            // Only sets the flag, which blocks later connect() calls and automatic re-login.
            isKickedByOther = true;
        }
    }

    @Override
    public void onPrepared(IMcuMediaPlayer iMcuMediaPlayer) {
    }

    @Override
    public boolean onError(IMcuMediaPlayer iMcuMediaPlayer, int what, int extra) {
        // Only error 100 with extra 1 or 2 triggers a retry: playback stops and replays five
        // seconds later, replacing any pending retry. Every error is reported as handled by
        // returning true.
        if (what == 100 && (extra == 2 || extra == 1)) {
            if (isKickedByOther || isStopped) {
                return true;
            }

            if (mMediaView != null) {
                mMediaView.stop();
            }
            uiHandler.removeCallbacks(rePlay);
            uiHandler.postDelayed(rePlay, 5000);
        }
        return true;
    }

    /**
     * Replay task; it does nothing if the view was torn down in the meantime.
     */
    Runnable rePlay = new Runnable() {
        @Override
        public void run() {
            if (mMediaView != null) {
                mMediaView.play();
            }
        }
    };

    @Override
    public void onGlobalLayout() {
        // Removes itself first so the default position is applied once, on the first layout, when
        // the view and parent sizes are known.
        mMediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        setLiveInteractionPos(mDefaultPosition);
    }

    @Override
    public void onVtcpConnectStateChange(ConnectState state) {
        // Other states are ignored. stop() is posted to the main handler rather than run here, and
        // isStopped is set at once so onError stops scheduling replays.
        if (state == ConnectState.DISCONNECTED || state == ConnectState.ERROR) {
            isStopped = true;
            if (mMediaView != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stop();
                    }
                });
            }
            if (uiHandler != null) {
                // A kick or a manual logout ends here; otherwise a re-login is scheduled ten
                // seconds out, replacing any earlier one, and the notice is posted to the main
                // thread.
                if (isKickedByOther || isManudControlLoginOut) {
                    return;
                }
                uiHandler.removeCallbacks(reLoginRunnable);
                uiHandler.postDelayed(reLoginRunnable, 10000);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "连接断开,10秒后重试...", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }

    /**
     * Collects settings for the view; build() takes the Activity's content view as the parent and
     * checks the required fields.
     */
    public static class Builder {

        private Activity mContext;
        private int mCameraFace = 1;
        /**
         * Default quality used when setVideoQuality is not called; build() passes it to the view
         * in place of the view's own default.
         */
        private VideoQuality mVideoQuality = new VideoQuality(320, 160, 20, 500);
        private AudioQuality mAudioQuality = AudioQuality.DEFAULT_AUDIO_QUALITY;
        private int mRoomId;
        private String mServerIp;
        private int mServerPort;
        private String mPassword;
        private String mUserName;
        private ViewGroup.LayoutParams mLayoutParmas;
        private int mDefaultPlayQuality = 1;
        private
        @RemoteViewPosition
        int mDefaultPosition = POS_RIGHT_TOP;

        /**
         * 设置播放画面质量
         */
        public Builder setPlayQuality(int quality) {
            mDefaultPlayQuality = quality;
            return this;
        }

        /**
         * 第一次初始化显示的位置，默认右上方
         */
        public Builder setFistInitViewPosInParent(@RemoteViewPosition int position) {
            mDefaultPosition = position;
            return this;
        }

        public Builder setVideoQuality(VideoQuality mVideoQuality) {
            this.mVideoQuality = mVideoQuality.clone();
            return this;
        }

        public Builder setAudioQuality(AudioQuality mAudioQuality) {
            this.mAudioQuality = mAudioQuality.clone();
            return this;
        }

        public Builder setCameraFace(int mCameraFace) {
            this.mCameraFace = mCameraFace;
            return this;
        }

        public Builder setContext(@NonNull Activity mContext) {
            this.mContext = mContext;
            return this;
        }

        public Builder setRoomId(int mRoomId) {
            this.mRoomId = mRoomId;
            return this;
        }

        public Builder setServerIp(@NonNull String mServerIp) {
            this.mServerIp = mServerIp;
            return this;
        }

        public Builder setServerPort(int mServerPort) {
            this.mServerPort = mServerPort;
            return this;
        }

        public Builder setUserName(@NonNull String mUserName) {
            this.mUserName = mUserName;
            return this;
        }

        public Builder setPassword(@NonNull String mPassword) {
            this.mPassword = mPassword;
            return this;
        }

        /**
         * FrameLayout params are margin-based, so views built with them can be dragged and
         * positioned.
         */
        public Builder setLayoutParmas(FrameLayout.LayoutParams mLayoutParmas) {
            this.mLayoutParmas = mLayoutParmas;
            return this;
        }

        public LiveInteractionView build() throws IllegalArgumentException {
            LiveInteractionView liveInteractionView = new LiveInteractionView();
            liveInteractionView.setAudioQuality(mAudioQuality);
            liveInteractionView.setVideoQuality(mVideoQuality);
            liveInteractionView.setFistInitViewPosInParent(mDefaultPosition);
            // The parent is the Activity's android.R.id.content view; init adds the video view to
            // it later.
            ViewGroup parent = (ViewGroup) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
            liveInteractionView.setParentContaner(parent);
            if (mLayoutParmas == null) {
                // Width is a third of the parent width, or of the screen width when the parent is
                // not yet laid out, and the height is 16:9. Example: 1080 gives width 360 and
                // height 360*9/16 = 202.
                int width = (parent.getWidth() > 0 ? parent.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels) / 3;
                int height = width * 9 / 16;
                Log.i(getClass().getSimpleName(), "video show size:" + width + "," + height);
                mLayoutParmas = new FrameLayout.LayoutParams(width, height);
            }
            liveInteractionView.setLayoutParmas(mLayoutParmas);
            liveInteractionView.setCameraFace(mCameraFace);
            liveInteractionView.setUserName(mUserName);
            liveInteractionView.setPassword(mPassword);
            liveInteractionView.setContext(mContext);
            liveInteractionView.setRoomId(mRoomId);
            liveInteractionView.setServerIpAndPort(mServerIp, mServerPort);
            // Checks run after the view is filled, so a missing field throws
            // IllegalArgumentException from build() and no instance is returned.
            check("mContext is Null", mContext != null);
            check("mUserName is Null", mUserName != null);
            check("mPassword is Null", mPassword != null);
            // The room id must be positive; server port and camera face are not checked.
            check("mRoomId is not ok", mRoomId > 0);
            check("mServerIp is NULL", mServerIp != null);
            return liveInteractionView;
        }

        private static void check(String tips, boolean isOk) {
            if (!isOk) {
                throw new IllegalArgumentException(tips);
            }
        }
    }
}
