/*
 * ViewModel for the live room screen: it mirrors room and current-user state from EventBus events
 * and manager singletons into LiveData, turns UI actions into ApiInterface requests (chat, control
 * and speak rights, video broadcast, room mode and lock, notices, logout), and drives local camera
 * preview and upstream audio/video through ICameraControl and the UpStreamManager singleton. It
 * registers on EventBus when built and unregisters in onCleared, which then calls destroy to
 * release camera and stream. initUploadMedia must run before the camera and stream methods do
 * anything, since most return early while iCameraControl or upStreamManager is null. currentDegree
 * and currentCameraFace carry orientation and camera choice between preview setup, rotation and
 * stream start.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.hardware.Camera;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.BulletinInfo;
import com.valteza.beans.FontConfigBean;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.RoomSetting;
import com.valteza.beans.VtcpLogoutResult;
import com.valteza.beans.VtcpRequestControlResult;
import com.valteza.beans.VtcpSendChatMessageResult;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.bus.LocalRoomInfoChangedEvent;
import com.valteza.ct.bus.LocalUserInfoChangedEvent;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.utils.SoftKeyboadHelper;
import com.valteza.media.upstream.AudioQuality;
import com.valteza.media.upstream.UpStreamManager;
import com.valteza.media.upstream.VideoQuality;
import com.valteza.media.upstream.camera.CameraControlImpl;
import com.valteza.media.upstream.camera.ICameraControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveModel extends BaseViewModel {
    private static final String TAG = "LiveModel";

    public final MutableLiveData<Integer> screenOrientation = new MutableLiveData<>();

    public final MutableLiveData<String> inputText = new MutableLiveData<>();
    /**
     * speakstate and controlState track the current user's entry and roomMode and roomLock the
     * room settings; reset seeds all four, and the two EventBus handlers below then keep them up
     * to date.
     */
    public final MutableLiveData<Integer> speakstate = new MutableLiveData<>();
    public final MutableLiveData<Integer> controlState = new MutableLiveData<>();
    public final MutableLiveData<Integer> roomMode = new MutableLiveData<>();
    public final MutableLiveData<Integer> roomLock = new MutableLiveData<>();

    private OrientationEventListener orientationEventListener = null;

    private UpStreamManager upStreamManager;
    public ICameraControl iCameraControl;

    /**
     * Also used as the camera id for Camera.getCameraInfo in setCameraDegree, so it must follow
     * the camera actually open; toggleCameraFace keeps it in sync.
     */
    private int currentCameraFace = Camera.CameraInfo.CAMERA_FACING_FRONT;//current camera face ,default front face
    /**
     * Replaced by one of the preset qualities in startVideoStream; changeUploadeVideoBitRate
     * writes its bitrate.
     */
    private VideoQuality mVideoQuality = VideoQuality.DEFAULT_VIDEO_QUALITY;

    /**
     * Last UI degree; applied to the preview in initUploadMedia and copied into the video
     * quality's degree when a stream starts.
     */
    private int currentDegree = 90;

    public LiveModel() {
        super();
        // Pairs with the unregister in onCleared; without it neither @Subscribe handler below
        // would ever run.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalRoomInfoChangedEvent(LocalRoomInfoChangedEvent event) {
        // -1 marks a field the event does not carry, so the current value is kept; setValue is
        // allowed here because the handler runs on the main thread.
        if (event.roomLock != -1) {
            roomLock.setValue(event.roomLock);
        }
        if (event.roomMode != -1) {
            roomMode.setValue(event.roomMode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalUserInfoChangedEvent(LocalUserInfoChangedEvent event) {
        // Only type-3 events about the current user reach the LiveData; events for other users are
        // ignored.
        if (event.eventType == 3 && event.user.id == LiveRoomUserManager.getInstance().getCurrentUserId()) {
            speakstate.postValue(event.user.speekState);
            controlState.postValue(event.user.controlState);
        }
    }

    public void reset() {
        inputText.setValue("");
        // Speak state always restarts at 0, while control, lock and mode are read from the
        // managers, so their user and room info must already be loaded or these dereferences fail.
        speakstate.setValue(0);
        controlState.setValue(LiveRoomUserManager.getInstance().getmCurrentUser().controlState);
        roomLock.setValue(LiveRoomInfoManager.getInstance().getRoomInfo().locked);
        roomMode.setValue(LiveRoomInfoManager.getInstance().getRoomInfo().controlMode);
    }

    public final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME send action is handled and consumed (true); any other action returns
            // false so the view's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMsg();
                SoftKeyboadHelper.hideInput(v.getContext(), v);
                v.clearFocus();
                return true;
            }
            return false;
        }
    };

    private void sendMsg() {
        // The array is sized from the user list and filled in its iteration order, so the message
        // goes to every user in the list, including the current user if listed.
        final int[] ids = new int[LiveRoomUserManager.getInstance().getUserList().size()];
        int i = 0;
        for (OnlineUser u : LiveRoomUserManager.getInstance().getUserList()) {
            ids[i++] = u.id;
        }
        ApiInterface.getInstance().SendChatMessage(LiveRoomUserManager.getInstance().getCurrentUserId(),
                ids,
                0xff000000,
                inputText.getValue(),
                new FontConfigBean(),
                new SubscriberResultAdapter<ResponseEntity<VtcpSendChatMessageResult>>() {
                    @Override
                    public void onSuccess(ResponseEntity<VtcpSendChatMessageResult> vtcpSendChatMessageResultResponseEntity) {
                        super.onSuccess(vtcpSendChatMessageResultResponseEntity);
                        // The input is cleared only after a successful send, so on failure the
                        // typed text stays for another try.
                        inputText.setValue("");
                    }
                });
    }

    public void setUserControl(int userId, int controlState) {
        // A nonzero state asks for control, zero gives it up; for the current user this goes
        // through RequestControl/CancelControl, for anyone else through
        // AwardsUserControl/CancelUserControl with no callback.
        if (controlState != 0) {
            if (userId == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                ApiInterface.getInstance().RequestControl(new SubscriberResultAdapter<ResponseEntity<VtcpRequestControlResult>>() {
                    @Override
                    public void onClientException(Throwable throwable) {
                        super.onClientException(throwable);
                    }
                });
            } else {
                ApiInterface.getInstance().AwardsUserControl(userId, null);
            }
        } else {
            if (userId == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                ApiInterface.getInstance().CancelControl(null);
            } else {
                ApiInterface.getInstance().CancelUserControl(userId, null);
            }
        }
    }

    public MutableLiveData<Boolean> logoutRoom() {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        ApiInterface.getInstance().UserLogout(new SubscriberResultAdapter<ResponseEntity<VtcpLogoutResult>>() {
            @Override
            public void onSuccess(ResponseEntity<VtcpLogoutResult> vtcpLogoutResultResponseEntity) {
                super.onSuccess(vtcpLogoutResultResponseEntity);
                // Both success and a client exception resolve the result to true, so an observer
                // proceeds to leave the room either way; no other shown path sets it.
                result.setValue(true);
            }

            @Override
            public void onClientException(Throwable throwable) {
                super.onClientException(throwable);
                result.setValue(true);
            }
        });
        return result;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering before destroy keeps events from reaching the model after camera and
        // stream are released.
        EventBus.getDefault().unregister(this);
        destroy();
    }

    public void setUserSpeakState(int userId, int speakState) {
        // Same split as setUserControl: nonzero requests or grants speaking, zero cancels it, and
        // the current user uses the self-request calls.
        if (speakState != 0) {
            if (userId == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                ApiInterface.getInstance().RequestSpeek(null);
            } else {
                ApiInterface.getInstance().AwardsUserSpeek(userId, null);
            }
        } else {
            if (userId == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                ApiInterface.getInstance().CancelSpeek(null);
            } else {
                ApiInterface.getInstance().CancelUserSpeek(userId, null);
            }
        }
    }

    public void setVideoBroadCastState(int userId, int stream, boolean isBroadCast) {
        if (isBroadCast) {
            ApiInterface.getInstance().BroadcastUserVideo(userId, stream, null);
        } else {
            ApiInterface.getInstance().CancelBroadcastUserVideo(userId, stream, null);
        }
    }

    public void rotateCameraWithUIOrientation(int degree) {
        boolean isPreviewing = isPreivewing();
        boolean isLivingWithNetwork = isVideoStream();
        currentDegree = degree;
        // The degree goes to the preview unchanged, unlike setCameraDegree, which first converts
        // it using the sensor orientation.
        iCameraControl.setPreviewOrientation(degree);
    }

    public void initUploadMedia(TextureView preview) {//init camera and audio manager
        // The order matters: open the camera for currentCameraFace, block auto-start of the
        // preview, hand the control to the upstream manager, then attach the surface and apply the
        // stored degree.
        iCameraControl = new CameraControlImpl(currentCameraFace);//open the current camera,,default front camear
        iCameraControl.forceStartPreview(false);//disable auto start preview
        upStreamManager = UpStreamManager.getInstance();
        upStreamManager.setCameraControl(iCameraControl);
        try {
            // A failure to attach the surface is only printed; the orientation is still applied
            // and the camera control stays in place.
            iCameraControl.setDisplayerSurface(preview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iCameraControl.setPreviewOrientation(currentDegree);
    }

    public void setEnableOrientationDetatch(boolean enable) {
    }

    public void atSome(int userId) {
    }

    public void setDisableAutoStartPreview(boolean disable) {//disable auto start of the preview
        // With disable false this does nothing, so an earlier forceStartPreview(false) stays in
        // effect.
        if (iCameraControl == null) {
            return;
        }

        if (disable) {
            iCameraControl.forceStartPreview(false);
        }
    }

    public void setCameraVideoQuality(VideoQuality videoQuality) {
        if (iCameraControl == null) {
            return;
        }
        iCameraControl.setVideoQuality(videoQuality);
    }

    public boolean isPreivewing() {
        if (iCameraControl == null) {
            return false;
        }
        return iCameraControl.isPreivewing();
    }

    public boolean isVideoStream() {
        // Streaming is judged only by the user's first video stream id; no manager or no video ids
        // means false.
        if (upStreamManager == null || LiveRoomUserManager.getInstance().getmCurrentUser().Videossids == null
                || LiveRoomUserManager.getInstance().getmCurrentUser().Videossids.isEmpty())
            return false;
        return upStreamManager.isStreaming(LiveRoomUserManager.getInstance().getmCurrentUser().Videossids.get(0));
    }

    public boolean startPreview() {
        if (iCameraControl == null) {
            return false;
        }

        // True only when startPreview returns without throwing; any exception is printed and
        // reported as false.
        try {
            iCameraControl.startPreview();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setLockScreenPortalOrientation(boolean bLockPortal) {
    }

    public void stopPreivew() {
        if (iCameraControl == null) {
            return;
        }
        iCameraControl.stopPreview();
    }

    public void toggleCameraFace() {
        if (iCameraControl == null) {
            return;
        }
        try {
            iCameraControl.switchCamera();
            // The id is read back after the switch so setCameraDegree looks up info for the camera
            // now open.
            currentCameraFace = iCameraControl.getCameraId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCameraDegree(int degree) {
        if (iCameraControl == null) {
            return;
        }
        Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(currentCameraFace, mCameraInfo);

        int orientation;
        // Front cameras are mirrored: sensor 270 with degree 90 gives (360 - (360 % 360)) % 360 =
        // 0, and degree 0 gives 90; a back camera with sensor 90 and degree 90 gives (90 - 90 +
        // 360) % 360 = 0.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (360 - ((mCameraInfo.orientation + degree) % 360)) % 360;
        } else {
            orientation = (mCameraInfo.orientation - degree + 360) % 360;
        }
        // Stores the UI degree, not the converted orientation, so startVideoStream stamps the UI
        // degree into the quality.
        currentDegree = degree;
        iCameraControl.setPreviewOrientation(orientation);
    }

    public void setActiveAudioMode(boolean aecAndNs) {
    }

    public void pauseAudioStream(boolean pause) {
    }

    public boolean startVideoStream() {
        // Without an upstream manager no stream can start; upload setting 0 picks the low preset,
        // 1 the middle one and any other value the high one, each with its bitrate taken from
        // system settings.
        if (upStreamManager == null) return false;
        // 设置视频质量（分辨率）
        if (GlobleContext.getContext().getSystemSettingSharePreference().uploadVideoSetting() == 0) {
            mVideoQuality = VideoQuality.DEFAULT_VIDEO_QUALITY_LOW;
            mVideoQuality.bitrate = GlobleContext.getContext().getSystemSettingSharePreference().videoLowConfigDefaultValue();
        } else if (GlobleContext.getContext().getSystemSettingSharePreference().uploadVideoSetting() == 1) {
            mVideoQuality = VideoQuality.DEFAULT_VIDEO_QUALITY;
            mVideoQuality.bitrate = GlobleContext.getContext().getSystemSettingSharePreference().videoMiddleConfigDefaultValue();
        } else {
            mVideoQuality = VideoQuality.DEFAULT_VIDEO_QUALITY_HIGH;
            mVideoQuality.bitrate = GlobleContext.getContext().getSystemSettingSharePreference().videoHightConfigDefaultValue();
        }
        mVideoQuality.degree = currentDegree;

        iCameraControl.setVideoQuality(mVideoQuality);

        final OnlineUser currentUser = LiveRoomUserManager.getInstance().getmCurrentUser();
        RoomSetting roomInfo = LiveRoomInfoManager.getInstance().getRoomInfo();

        // Only the first video stream id is used, sent to the video server's ip with both the
        // audio and video ports; the global camera flag is raised only when a stream actually
        // starts.
        if (currentUser.Videossids != null && !currentUser.Videossids.isEmpty()) {
            upStreamManager.startStream(currentUser.Videossids.get(0), currentUser.id,
                    roomInfo.videoServerAddress.ip, roomInfo.audioServerAddress.port, roomInfo.videoServerAddress.port, mVideoQuality);
            GlobleConfig.isCameraInUseNow = true;//camera is in use now
            return true;
        } else {
            return false;
        }

    }

    public void stopVideoStream() {
        if (upStreamManager == null) return;
        // Stops just the first video stream id, the one startVideoStream started, and lowers the
        // global camera flag only then.
        if (LiveRoomUserManager.getInstance().getmCurrentUser().Videossids != null
                && !LiveRoomUserManager.getInstance().getmCurrentUser().Videossids.isEmpty()) {
            upStreamManager.stopStream(LiveRoomUserManager.getInstance().getmCurrentUser().Videossids.get(0));
            GlobleConfig.isCameraInUseNow = false;
        }
    }

    public void destroy() {
        // Releases in order listener, camera, upstream manager; the fields are nulled so later
        // calls fall into their null guards instead of using released objects.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        if (iCameraControl != null) {
            iCameraControl.release();
        }
        iCameraControl = null;
        if (upStreamManager != null) {
            upStreamManager.release();
        }
        upStreamManager = null;
        GlobleConfig.isCameraInUseNow = false;
        Log.e(TAG, "release");
    }

    public void toggleRoomMode() {
        // Free mode switches to mode 1, any other mode back to 0.
        if (LiveRoomInfoManager.getInstance().isFree()) {
            ApiInterface.getInstance().SetRoomMode(1, null);
        } else {
            ApiInterface.getInstance().SetRoomMode(0, null);
        }
    }

    public void toggleRoomLockState() {
        // A locked room is unlocked with 0, an unlocked one locked with 1.
        if (LiveRoomInfoManager.getInstance().isLocked()) {
            ApiInterface.getInstance().LockRoom(0, null);
        } else {
            ApiInterface.getInstance().LockRoom(1, null);
        }
    }

    public void startAudioSpeak() {
        final OnlineUser currentUser = LiveRoomUserManager.getInstance().getmCurrentUser();
        RoomSetting roomInfo = LiveRoomInfoManager.getInstance().getRoomInfo();
        // Audio uses the first audio stream id and the audio server's ip with the default audio
        // quality; there is no null check, so initUploadMedia must have run first.
        upStreamManager.startStream(currentUser.Audiossids.get(0), currentUser.id,
                roomInfo.audioServerAddress.ip, roomInfo.audioServerAddress.port, roomInfo.videoServerAddress.port, AudioQuality.DEFAULT_AUDIO_QUALITY);
    }

    public void stopAudioSpeak() {
        upStreamManager.stopStream(LiveRoomUserManager.getInstance().getmCurrentUser().Audiossids.get(0));
    }

    public void sendNotice(String notice) {
        ApiInterface.getInstance().IssuedNotice(new BulletinInfo(notice), null);
    }

    public void changeUploadeVideoBitRate(int bitRate) {
        // The bitrate is recorded first; it is pushed to the live encoder only when isVideoStream
        // reports the first video stream as running.
        mVideoQuality.bitrate = bitRate;
        if (!isVideoStream()) {
            return;
        }
        upStreamManager.getStream(LiveRoomUserManager.getInstance().getmCurrentUser().Videossids.get(0))
                .changeBitRate(bitRate);
    }
}
