/*
 * Runs the live-room screen: it binds the LiveModel LiveData fields to LiveView, reacts to server
 * notifications registered with SysNotifyManager, and drives camera, microphone and room-control
 * actions through the view model. initView must run first, because it sets up the room managers,
 * the notification handlers, the connection listener and uiHandler that the other methods rely on.
 * When the VTCP connection drops, the room ID in GlobleConfig is reset and message 1 is queued on
 * uiHandler. handleMessage then retries loginRoom up to a fixed limit, and LoginCallBack either
 * ends the retries or queues the next one. destroy undoes the registrations and clears uiHandler,
 * so no late retry reaches a torn-down view.
 */
package com.valteza.ct.presenter;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.api.ApiInterface;
import com.valteza.beans.RoomInfo;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.notifys.NotifyBulletinEvent;
import com.valteza.beans.notifys.NotifyChatMessageEvent;
import com.valteza.beans.notifys.NotifyStartSendVideoEvent;
import com.valteza.beans.notifys.NotifyStopSendVideoEvent;
import com.valteza.beans.notifys.NotifyUserSpeekStateEvent;
import com.valteza.beans.notifys.NotifyWndChangeInfo;
import com.valteza.connect.ConnectState;
import com.valteza.connect.VtcpConnectStateListener;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.inter.OnRecieveNotifyListener;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.managers.SysNotifyManager;
import com.valteza.ct.repository.RoomListRepository;
import com.valteza.ct.resource.Resource;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LiveModel;
import com.valteza.ct.views.LiveView;

public class LivePresenter extends CommonToolBarPresenter<LiveModel, LiveView>  implements
   Handler.Callback {

    /**
     * Main-looper handler created at the end of initView and set back to null in destroy. Message
     * what=1 is the only message used, and it means "retry the room login".
     */
    private Handler uiHandler = null;

    /**
     * Listens for connection changes from ApiInterface. Only DISCONNECTED is acted on, by clearing
     * the logged-in room ID, informing the view and scheduling a retry.
     */
    VtcpConnectStateListener connectStateListener = new VtcpConnectStateListener() {
        @Override
        public void onVtcpConnectStateChange(ConnectState connectState) {

            if(connectState == ConnectState.DISCONNECTED){
                // Setting the ID to 0 makes the check in loginRoom differ from any real room FID,
                // so the next retry really logs in again.
                GlobleConfig.mCurrentLoginedRoomID = 0 ;
            }

            // The field is read once into a local, so the null check and the post/send below use
            // the same reference even if destroy clears the field in between.
            final Handler handler = uiHandler;
            if(connectState == ConnectState.DISCONNECTED && handler != null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null){
                            return ;
                        }
                        view.onMcuDisconnected();
                        resetStatus();
                    }
                });
                // First retry fires 3 seconds after the disconnect. Later retries after a failed
                // login are scheduled by LoginCallBack.onError.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    } ;

    private RoomListRepository roomListRepository  ;

    public LivePresenter(LiveModel viewModel ,  LiveView view) {
        super(viewModel, view);
        roomListRepository = new RoomListRepository() ;
    }

    @Override
    public void initView() {
        // Drops chat messages cached from a previous room before the room managers are set up
        // again.
        GlobleConfig.chatMessageCache.clear();

        LiveRoomUserManager.getInstance().init();
        LiveRoomInfoManager.getInstance().init();

        // Each observer below is bound to the view's lifecycle owner, so it only delivers while
        // that owner is active. destroy removes them explicitly.
        viewModel.screenOrientation.observe(view.getLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                //横竖屏切换
                view.onScreenOrientataionChanged(integer );
            }
        });

        viewModel.speakstate.observe(view.getLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                view.onUserSpeakStateChanged(integer);
            }
        });

        viewModel.controlState.observe(view.getLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                view.onControlStateChange(integer);
            }
        });

        viewModel.roomLock.observe(view.getLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                view.notifyRoomLockState(integer);
            }
        });

        viewModel.roomMode.observe(view.getLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                view.notifyRoomModeState(integer);
            }
        });



        //接受除了弹幕的其他信息
        SysNotifyManager.getInstance().regist(NotifyWndChangeInfo.class, new OnRecieveNotifyListener<NotifyWndChangeInfo>() {
            @Override
            public void onRecivedNotify(NotifyWndChangeInfo data) {
                // The window-info flags are treated as booleans by comparing with 1, so fullMode 1
                // gives fullPage true and any other value gives false; fullUserVideo works the
                // same way.
                boolean fullPage = (data.wndInfo.fullMode==1);
                boolean fullVideo = false ;
                if(data.wndInfo.fullUserVideo == 1 ){
                    fullVideo = true ;
                }

                if(view == null){
                    return ;
                }

                //通知界面的模式变化了
                view.notifyWindowInfoChanged(fullPage , fullVideo , data.wndInfo.wndMode);
            }
        });
        SysNotifyManager.getInstance().regist(NotifyChatMessageEvent.class, new OnRecieveNotifyListener<NotifyChatMessageEvent>() {
            @Override
            public void onRecivedNotify(NotifyChatMessageEvent data) {
                if(view == null){
                    return ;
                }

                // Returns without marking the tab when tab 0 is already showing or the message
                // came from the current user. Only other users' messages arriving while another
                // tab is open light the dot on tab 0.
                if(view.getSubPageCurrentIndex() == 0 || data.userId == LiveRoomUserManager.getInstance().getCurrentUserId()){
                    return ;
                }
                view.showCirclePointInSubPageTab(0 , true);
            }
        });

        SysNotifyManager.getInstance().regist(NotifyBulletinEvent.class, new OnRecieveNotifyListener<NotifyBulletinEvent>() {
            @Override
            public void onRecivedNotify(NotifyBulletinEvent data) {
                if(view == null){
                    return ;
                }

                // Bulletins mark tab 0 whenever another tab is showing, with no sender check.
                if(view.getSubPageCurrentIndex() == 0){
                    return ;
                }
                view.showCirclePointInSubPageTab(0, true);
            }
        });

        //视频流上传
        SysNotifyManager.getInstance().regist(NotifyStartSendVideoEvent.class, new OnRecieveNotifyListener<NotifyStartSendVideoEvent>() {
            @Override
            public void onRecivedNotify(NotifyStartSendVideoEvent data) {
                if(viewModel == null){
                    return ;
                }

                // The checks run in order: camera busy elsewhere, then camera permission, then the
                // actual stream start. The first failure reports to the view and stops the
                // handler.
                if(GlobleConfig.isCameraInUseNow){
                    view.onCameraAlreadyBeenUsedInOtherPlaceNow();
                    return ;
                }

                if(!GlobleConfig.haveCameraAccessPermission){
                    view.notifyPermissionDenated(Manifest.permission.CAMERA);
                    return ;
                }

                if(!viewModel.startVideoStream()){
                    view.notifyVideoStartStreamFailed();
                }
            }
        });

        //停止发送视频流
        SysNotifyManager.getInstance().regist(NotifyStopSendVideoEvent.class, new OnRecieveNotifyListener<NotifyStopSendVideoEvent>() {
            @Override
            public void onRecivedNotify(NotifyStopSendVideoEvent data) {

                if(viewModel == null){
                    return ;
                }

                // The camera-in-use flag is cleared only when a stream was actually running, so a
                // stop notice with no active stream changes nothing.
                if(viewModel.isVideoStream()){
                    viewModel.stopVideoStream();
                    GlobleConfig.isCameraInUseNow = false ;
                }
            }
        });


        //用户语音状态改变开始进行音频流上传
        SysNotifyManager.getInstance().regist(NotifyUserSpeekStateEvent.class, new OnRecieveNotifyListener<NotifyUserSpeekStateEvent>() {
            @Override
            public void onRecivedNotify(NotifyUserSpeekStateEvent data) {

                if(viewModel == null ){
                    return ;
                }

                // Only events for the current user matter. State 2 starts audio upload, provided
                // recording permission is held, and state 0 stops it. Any other state value is
                // ignored.
                if(data.userId == LiveRoomUserManager.getInstance().getCurrentUserId()){
                    if(data.speekState == 2) {
                        if(!GlobleConfig.haveAudioRecordAccessPermission){
                            view.notifyPermissionDenated(Manifest.permission.RECORD_AUDIO);
                            return ;
                        }
                        viewModel.startAudioSpeak();
                    }else if(data.speekState == 0) {
                        viewModel.stopAudioSpeak();
                    }
                }
            }
        });

        reportDeviceInfo();


        //初始化房间模式
        if(LiveRoomInfoManager.getInstance().getRoomInfo() != null){
            viewModel.roomMode.setValue(LiveRoomInfoManager.getInstance().getRoomInfo().controlMode);
        }

        //注册断开连接状态
        ApiInterface.getInstance().addVtcpConnectStateListener(connectStateListener);

        // Created after the connection listener is registered. A disconnect reported before this
        // line finds a null handler, so only the room ID is cleared.
        uiHandler = new Handler(Looper.getMainLooper(), this );


        viewModel.initUploadMedia(view.getCameraView());   //初始化音视频流上传

    }

    /**
     * Result handler for loginRoom. On success it resets reTryCount so a later disconnect gets the
     * full set of retries again. On error it queues another retry message 10 seconds later.
     */
    private Observer<Resource<VtcpLoginResult>> LoginCallBack = new AbsResourceObserverAdapter<VtcpLoginResult>() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onComplete() {

        }

        @Override
        protected void onSuccess(VtcpLoginResult vtcpLoginResult) {
            view.onLoginSuccess();
            view.completeLoading();
            reportDeviceInfo();
            reTryCount = 0 ;
        }

        @Override
        protected boolean onError(String msg) {
            uiHandler.sendEmptyMessageDelayed(1, 10000);
            return true ;
        }
    };

    public void logoutRoom(){
        // Observes the logout result so the view can leave the room once it arrives.
        // logoutRoomWithOutAction starts the same logout without observing it.
        viewModel.logoutRoom().observe(view.getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                view.onExitRoomSuccess();
            }
        });
    }

    public void logoutRoomWithOutAction(){
        viewModel.logoutRoom();
    }

    public void resetStatus() {

        viewModel.reset();

    }

    public void toggleVideoRecord(View view) {
        this.view.getPlayer().toggleVideoRecord();
    }

    public void toggleVideoMode(View view) {
        this.view.getPlayer().toggleVideoMode();
    }

    public void toggleSpeakState(View view) {
        // Any non-zero speak state is treated as speaking and switched to 0, while 0 is switched
        // to 2. For example, state 1 becomes 0 and state 0 becomes 2.
        if(LiveRoomUserManager.getInstance().getmCurrentUser().speekState != 0){
            viewModel.setUserSpeakState(LiveRoomUserManager.getInstance().getCurrentUserId() , 0);
        }else{
            viewModel.setUserSpeakState(LiveRoomUserManager.getInstance().getCurrentUserId() , 2);
        }
    }

    public void toggleControlState(View view) {
        // Same toggle rule for control state: any non-zero value goes to 0, and 0 goes to 2.
        if(LiveRoomUserManager.getInstance().getmCurrentUser().controlState != 0){
            viewModel.setUserControl(LiveRoomUserManager.getInstance().getCurrentUserId() , 0);
        }else{
            viewModel.setUserControl(LiveRoomUserManager.getInstance().getCurrentUserId() , 2);
        }
    }

    public void setLockScreenPortalOrientation(boolean lock){
        viewModel.setLockScreenPortalOrientation(lock);
    }

    public void setEnableOrientationDetatch(boolean enable){
        viewModel.setEnableOrientationDetatch(enable);
    }

    public void rotateCameraOrientation(int orientation ){
        viewModel.rotateCameraWithUIOrientation(orientation);
    }

    @Override
    public void destroy() {

        // The room managers are shut down before the observers and the handler, mirroring their
        // init at the start of initView.
        LiveRoomInfoManager.getInstance().uninit();
        LiveRoomUserManager.getInstance().uninit();

        if(viewModel != null) {
            viewModel.screenOrientation.removeObservers(view.getLifecycleOwner());
            viewModel.roomMode.removeObservers(view.getLifecycleOwner());     //去掉房间模式观测
            viewModel.roomLock.removeObservers(view.getLifecycleOwner());     //去掉房间锁观测
            viewModel.controlState.removeObservers(view.getLifecycleOwner()); //去掉当前用户授权观测
            viewModel.speakstate.removeObservers(view.getLifecycleOwner());   //去掉当前用户的讲话状态观测
            viewModel.inputText.removeObservers(view.getLifecycleOwner());
        }
        ApiInterface.getInstance().removeVtcpConnectStateListener(connectStateListener);
        if(uiHandler != null){
            // Removes any queued retry, then clears the field so the connection listener, if still
            // called, no longer posts to this presenter.
            uiHandler.removeMessages(1);
        }
        uiHandler = null ;
        GlobleConfig.mCurrentLoginedRoomID = 0 ;
        connectStateListener = null ;
        super.destroy();
    }

    public void setActiveAudioMode(boolean mode){
        viewModel.setActiveAudioMode(mode);
    }

    @MainThread
    public void toggleRoomMode(View view){

        //调用权限判断
        if(LiveRoomUserManager.getInstance().getmCurrentUser().role == 2 ||
                LiveRoomUserManager.getInstance().getmCurrentUser().role == 0) {
            viewModel.toggleRoomMode();
        }else{
            ToastUtils.showToast(GlobleContext.getContext() , R.string.tips_no_permited);
        }
    }


    @MainThread
    public void toggleRoomLock(View view){
        //调用权限判断
        if(LiveRoomUserManager.getInstance().getmCurrentUser().role == 2 ||
                LiveRoomUserManager.getInstance().getmCurrentUser().role == 0) {
            viewModel.toggleRoomLockState();
        }else{
            ToastUtils.showToast(GlobleContext.getContext() , R.string.tips_no_permited);
        }
    }

    @MainThread
    public void startSpeak(){
        // Speaking does not start or stop the audio upload. It only pauses or resumes the existing
        // audio stream and shows or hides the speaking animation.
        viewModel.pauseAudioStream(false);
        view.showSpeakAnimationUI(true);
    }

    @MainThread
    public void stopSpeak(){
        viewModel.pauseAudioStream(true);
        view.showSpeakAnimationUI(false);
    }

    @MainThread
    public boolean sendNotice(String notice) {
        // The notice must be non-null. An empty string shows a toast and returns false, so the
        // caller can keep its input open.
        if(notice.isEmpty()){
            ToastUtils.showToast(GlobleContext.getContext() , R.string.tips_notice_content_is_empty);
            return false ;
        }else{
            viewModel.sendNotice(notice);
            return true ;
        }
    }

    //登录房间
    private int reTryCount = 0;


    private void loginRoom(){

        RoomInfo currentRoom = LiveRoomInfoManager.getInstance().getLoginedRoomInfo();
        if (currentRoom == null) return;

        // Logs in only when the remembered room ID differs from the target room, so a retry after
        // a disconnect (ID reset to 0) proceeds. The MCU login reuses the stored account username
        // and password.
        if(GlobleConfig.mCurrentLoginedRoomID != currentRoom.FID){
            view.startLoading();
            roomListRepository.loginMCU(currentRoom.FID, currentRoom.FAddress, 0, currentRoom.FName, GlobleContext.getContext().getAccountSharePreference().username(), GlobleContext.getContext().getAccountSharePreference().password())
                    .observe(view.getLifecycleOwner(), LoginCallBack );

        }
    }

    //重试登录 MCU
    @Override
    public boolean handleMessage(Message msg) {
       // The counter is incremented before the check, so calls 1 through 9 retry and the 10th
       // reports failure. Returning false also lets the Handler's own handleMessage run, which
       // does nothing by default.
       reTryCount++ ;
       if(reTryCount < 10){
           view.tryLoginRoomInfo(reTryCount);
           loginRoom();
       }else{
           view.onRetryTooTimesFailed();
       }
       return  false ;
    }


    /**
     * 停止音视频上传
     */
    public void stopMeidaUpload() {

        viewModel.stopAudioSpeak();
        viewModel.stopVideoStream();

    }

    /**
     * 让其他用户同步跟随你的观看
     */
    public void syncCurrentViewInfo() {

        // A clone of the manager's window info is sent, so the shared instance is not the object
        // handed to the send call.
        VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo().clone();
        ApiInterface.getInstance().SendWndChangeInfowithwndInfo(windowInfo , null);
    }

    public void reportDeviceInfo(){
        // Reports both video and audio device info. It runs from initView and again after every
        // successful room login.
        roomListRepository.reportVideoDevice();
        roomListRepository.reportUserAudioDevice();
    }

    public void changeUploadeVideoBitRate(int bitrate){
        viewModel.changeUploadeVideoBitRate(bitrate);
    }

    public boolean isVideoStreaming(){
        return viewModel.isVideoStream() ;
    }


}
