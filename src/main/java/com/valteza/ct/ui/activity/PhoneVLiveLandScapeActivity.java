/*
 * Runs a live room screen. It binds a layout to a LivePresenter, plays the room's remote stream in
 * a MediaView and shows shared PDFs through the PDFManager singleton. The presenter calls back
 * through the LiveView methods, the player through its record and mode listeners, and room
 * notifications arrive through the @Subscribe methods. Shared state lives in LiveRoomUserManager,
 * LiveRoomInfoManager and static GlobleConfig fields, which the activity both reads and writes.
 * updateUIViewByOrientaion is the central layout step; creation, new intents, rotation,
 * disconnects, login restarts and window layout events all end up in it.
 */
package com.valteza.ct.ui.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.valteza.beans.OnlineUser;
import com.valteza.beans.RoomInfo;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.notifys.NotifyPdfRenderInfoEvent;
import com.valteza.beans.notifys.NotifyUserControlStateEvent;
import com.valteza.beans.notifys.NotifyUserKickedEvent;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.adapters.LiveFragmentAdapter;
import com.valteza.ct.bus.LocalOnLoginRoomStartedEvent;
import com.valteza.ct.bus.LocalOnRecordStateChange;
import com.valteza.ct.bus.LocalOnUserListSpaceClicked;
import com.valteza.ct.bus.LocalVideoControlVisibleChanged;
import com.valteza.ct.bus.LocalWindowLayoutEvent;
import com.valteza.ct.databinding.ActivityPhoneVliveLandScapeBinding;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.managers.PDFManager;
import com.valteza.ct.presenter.LivePresenter;
import com.valteza.ct.ui.dialog.DialogManager;
import com.valteza.ct.ui.fragment.UserListFragment;
import com.valteza.ct.ui.widget.UploadArgsSettingSheet;
import com.valteza.ct.ui.widget.ViewPagerTabTrip;
import com.valteza.ct.ui.widget.live.colorpick.ColorPaletteAdapter;
import com.valteza.ct.utils.AppUtils;
import com.valteza.ct.utils.DisplayUtil;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LiveModel;
import com.valteza.ct.views.LiveView;
import com.valteza.ct.wxapi.ShareHelper;
import com.valteza.media.player.IMcuMediaPlayer;
import com.valteza.media.player.widgets.MediaView;
import com.valteza.pdf.simple.SimpleReaderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneVLiveLandScapeActivity extends BaseActivity implements LiveView, IMcuMediaPlayer.MediaRecordListener, IMcuMediaPlayer.OnMediaModeChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Starts the activity with a plain intent and no extras; the screen reads the room and user
     * from the manager singletons instead.
     */
    public static void showVLiveWithLandScape(Context context) {
        Intent mIntent = new Intent(context, PhoneVLiveLandScapeActivity.class);
        context.startActivity(mIntent);
    }


    private ActivityPhoneVliveLandScapeBinding viewDataBinding;

    private LivePresenter livePresenter;

    private PDFManager mPdfManager;

    /**
     * Only one permission request is issued, and onRequestPermissionsResult compares against this
     * code before reading any result.
     */
    private int permissionRequestCode = 1000;

    /**
     * Quality key that selects the live address in prepareRemoteVideo and the radio button whose
     * tag equals its string form. onPostCreate overwrites it from saved settings, and each radio
     * selection overwrites it again.
     */
    private int mCurrentVideoQuality = 2;
    /**
     * Orientation the layout was last built for. onConfigurationChanged compares against it so
     * only a real change triggers a rebuild, and updateUIViewByOrientaion reads it to pick the
     * portrait or landscape branch.
     */
    private int mCurrentScreenOrientaion = Configuration.ORIENTATION_PORTRAIT;

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        // The binding is created first because the PDF manager, the presenter's initView and the
        // layout update all reach their views through it.
        viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_vlive_land_scape);
        LiveModel liveModel = ViewModelProviders.of(this).get(LiveModel.class);
        livePresenter = new LivePresenter(liveModel, this);


        // With a lifecycle owner set, LiveData bound in the layout keeps the views updated while
        // the activity is active.
        viewDataBinding.setLifecycleOwner(this);
        viewDataBinding.setLivePresenter(livePresenter);

        mPdfManager = PDFManager.getPdfManager();
        // PDFManager is a shared singleton handed this activity's pdfView;
        // releaseResourceAfterDestroy only drops the local reference.
        mPdfManager.initPDF(viewDataBinding.pdfView);

        // Taps on the PDF view reach this activity's onClick, which toggles the floating mask the
        // same way taps on the video do.
        mPdfManager.setOnClickListener(this);

        mCurrentScreenOrientaion = getResources().getConfiguration().orientation;

        // The layout step reads the current user's controlState, so it runs only when a user
        // exists; without one the activity finishes further down.
        if (LiveRoomUserManager.getInstance().getmCurrentUser() != null) {
            updateUIViewByOrientaion();
        }

        livePresenter.initView();
        // Permissions are requested on every creation; the results only set GlobleConfig flags in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                permissionRequestCode);

        // Set before the user check below, so the flag is true even when the activity finishes
        // straight away.
        GlobleConfig.isInLiveRoomNow = true;

        // A missing current user ends the activity at once; the return skips the role check, which
        // reads that user.
        if (LiveRoomUserManager.getInstance().getmCurrentUser() == null) {
            ToastUtils.showToast(this, "当前用户信息不全，无法进入房间");
            finish();
            return;
        }

        //设置管理员的控件是否可用
        if (LiveRoomUserManager.getInstance().getmCurrentUser().role == 1) {
            // Role 1 hides both the room status and room mode buttons, and every other role shows
            // them; onNewIntent applies the same rule again.
            viewDataBinding.btnChangeRoomStatus.setVisibility(View.GONE);
            viewDataBinding.btnChangeRoomMode.setVisibility(View.GONE);
        } else {
            viewDataBinding.btnChangeRoomStatus.setVisibility(View.VISIBLE);
            viewDataBinding.btnChangeRoomMode.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void releaseResourceAfterDestroy() {
        livePresenter.destroy();
        viewDataBinding.remoteVideo.release();
        viewDataBinding = null;
        livePresenter = null;
        mPdfManager = null;
        // reset runs before the flag is cleared, so isInLiveRoomNow ends false whatever reset
        // changes.
        GlobleConfig.reset();
        GlobleConfig.isInLiveRoomNow = false;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after initUIAfterCreateView, so the binding exists; the title comes from
        // LiveRoomInfoManager's room info.
        viewDataBinding.liveRoomTitle.setText(LiveRoomInfoManager.getInstance().getRoomInfo().roomName);
        mCurrentVideoQuality = getSystemSettingSharePreference().playVideoQaulity();
        // The listener is attached before the check below. That way the check fires
        // onCheckedChanged, unless that button was already checked, and onCheckedChanged sets the
        // quality label, hides the panel and starts playback through prepareRemoteVideo.
        viewDataBinding.fencyChoosePan.setOnCheckedChangeListener(this);

        // Finds the radio child tagged with the stored quality as a string. For example, quality 2
        // looks up tag "2". Every quality value the settings can hold needs a matching tag.
        viewDataBinding.fencyChoosePan.check(viewDataBinding.fencyChoosePan.findViewWithTag(mCurrentVideoQuality + "").getId());


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are matched by permission name, not by position. Storage results are ignored. A
        // denial shows a toast but does not clear a flag set to true earlier.
        if (requestCode == permissionRequestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        GlobleConfig.haveCameraAccessPermission = true;
                    } else {
                        ToastUtils.showToast(this, "app没有使用摄像头的权限,,部分功能将无法正常使用");
                    }
                } else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        GlobleConfig.haveAudioRecordAccessPermission = true;
                    } else {
                        ToastUtils.showToast(this, "app没有使用麦克风的权限,部分功能将无法正常使用");
                    }

                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-entry into an existing instance. It reapplies the title, the role-based buttons and
        // the layout, forces video mode, restarts playback with the current quality and reports
        // device info through the presenter.
        viewDataBinding.liveRoomTitle.setText(LiveRoomInfoManager.getInstance().getRoomInfo().roomName);
        if (LiveRoomUserManager.getInstance().getmCurrentUser().role == 1) {
            viewDataBinding.btnChangeRoomStatus.setVisibility(View.GONE);
            viewDataBinding.btnChangeRoomMode.setVisibility(View.GONE);
        } else {
            viewDataBinding.btnChangeRoomStatus.setVisibility(View.VISIBLE);
            viewDataBinding.btnChangeRoomMode.setVisibility(View.VISIBLE);
        }
        updateUIViewByOrientaion();
        // Video mode is set before prepareRemoteVideo, so a room entered after audio-only playback
        // starts in video mode.
        viewDataBinding.remoteVideo.setVideoMode(IMcuMediaPlayer.MediaMode.VIDEO);
        prepareRemoteVideo();
        livePresenter.reportDeviceInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A rotation callback with an unchanged orientation does nothing. Removing the pending
        // runnable first keeps at most one queued, so quick rotations collapse into one run 100 ms
        // after the last change.
        if (mCurrentScreenOrientaion != newConfig.orientation) {
            mCurrentScreenOrientaion = newConfig.orientation;
            getWindow().getDecorView().removeCallbacks(updateByOrientation);
            getWindow().getDecorView().postDelayed(updateByOrientation, 100);
        }

    }

    /**
     * Skips the work when the activity no longer has a window. Otherwise it rebuilds the layout,
     * lets the PDF manager adjust its view, passes the rotation degree from DisplayUtil to the
     * camera and requests a fresh layout of the root.
     */
    Runnable updateByOrientation = new Runnable() {
        @Override
        public void run() {
            if (getWindow() == null) {
                return;
            }
            updateUIViewByOrientaion();
            mPdfManager.adjustPDFView();
            livePresenter.rotateCameraOrientation(DisplayUtil.getDegree(1, getApplicationContext()));
            viewDataBinding.rootView.requestLayout();
        }
    };

    /**
     * In portrait it shows the tab pager, hides the speak and user list buttons and pins the
     * content to the top. The content keeps a 4:3 ratio in window mode 0 and has no ratio in modes
     * 1 and 2. In landscape it shows those buttons, hides the pager and centres the content with
     * no ratio.
     */
    private void updateUIViewByOrientaion() {
        VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo();
        if (mCurrentScreenOrientaion == Configuration.ORIENTATION_PORTRAIT) {//需要更新横竖方式不一样的地方
            // Modes 1 and 2 are treated alike. The PDF manager button is only ever made visible
            // here, when controlState is 2; otherwise it keeps whatever visibility it had.
            if (windowInfo.wndMode == 1 || windowInfo.wndMode == 2) {
                viewDataBinding.btnChangeControlStatus.setVisibility(View.VISIBLE);
                if (LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2) {
                    viewDataBinding.btnPdfManager.setVisibility(View.VISIBLE);
                }

            } else {
                viewDataBinding.btnChangeControlStatus.setVisibility(View.GONE);
                viewDataBinding.btnPdfManager.setVisibility(View.GONE);
            }

            viewDataBinding.verticalPageViewr.setVisibility(View.VISIBLE);
            viewDataBinding.verticalPageViewTab.setVisibility(View.VISIBLE);
            viewDataBinding.btnChangeSpeaksStatus.setVisibility(View.GONE);
            viewDataBinding.btnUserList.setVisibility(View.GONE);

            // The adapter is built once, on the first portrait update; later updates only toggle
            // the pager's visibility, so the fragments survive rotations.
            if (viewDataBinding.verticalPageViewr.getAdapter() == null) {
                List<LiveFragmentAdapter.FragmentPageInfo> mFragmentPageInfos = new ArrayList<>();
                mFragmentPageInfos.add(new LiveFragmentAdapter.FragmentPageInfo(getString(R.string.live_tab_title_users), UserListFragment.class.getCanonicalName()));
                viewDataBinding.verticalPageViewr.setAdapter(new LiveFragmentAdapter(getSupportFragmentManager(), this, mFragmentPageInfos));
                viewDataBinding.verticalPageViewr.setOffscreenPageLimit(3);
                ViewPagerTabTrip verticalPageViewTab = viewDataBinding.verticalPageViewTab;
                verticalPageViewTab.setViewPager(viewDataBinding.verticalPageViewr);
                verticalPageViewTab.initPageStrip();
                viewDataBinding.verticalPageViewr.setCurrentItem(0);
            }

            // Cloning the current constraints keeps every other rule, so only the bias and ratio
            // of contentRoot change when applyTo writes the set back.
            ConstraintSet set = new ConstraintSet();
            set.clone(viewDataBinding.rootView);
            set.setVerticalBias(R.id.contentRoot, 0.0f);
            if (windowInfo.wndMode == 1 || windowInfo.wndMode == 2) {
                // A null ratio removes the 4:3 constraint. The PDF view is raised and
                // isPDFScreenFull set, the same choice onLocalWindowLayoutEvent makes for nonzero
                // modes.
                set.setDimensionRatio(R.id.contentRoot, null);
                viewDataBinding.pdfView.bringToFront();
                GlobleConfig.isPDFScreenFull = true;
            } else {
                viewDataBinding.remoteVideo.bringToFront();
                GlobleConfig.isPDFScreenFull = false;
                set.setDimensionRatio(R.id.contentRoot, "4:3");
            }
            set.applyTo(viewDataBinding.rootView);


            //浮动按钮兰的距离
            ConstraintSet floatActionBtnsConstraintSet = new ConstraintSet();
            // The float button container is centred (bias 0.5) in modes 1 and 2 and placed near
            // the top (bias 0.1) in every other mode.
            floatActionBtnsConstraintSet.clone(viewDataBinding.fitWindowMask);
            if (windowInfo.wndMode == 1 || windowInfo.wndMode == 2) {
                floatActionBtnsConstraintSet.setVerticalBias(R.id.float_action_btns_container, 0.5f);
            } else {
                floatActionBtnsConstraintSet.setVerticalBias(R.id.float_action_btns_container, 0.1f);
            }
            floatActionBtnsConstraintSet.applyTo(viewDataBinding.fitWindowMask);


        } else {
            // Landscape shows these buttons regardless of window mode and leaves the PDF manager
            // button as it was.
            viewDataBinding.btnChangeSpeaksStatus.setVisibility(View.VISIBLE);
            viewDataBinding.btnChangeControlStatus.setVisibility(View.VISIBLE);
            viewDataBinding.btnUserList.setVisibility(View.VISIBLE);
            viewDataBinding.verticalPageViewr.setVisibility(View.GONE);
            viewDataBinding.verticalPageViewTab.setVisibility(View.GONE);

            //横屏状态
            ConstraintSet set = new ConstraintSet();
            set.clone(viewDataBinding.rootView);
            set.setVerticalBias(R.id.contentRoot, 0.5f);
            set.setDimensionRatio(R.id.contentRoot, null);
            set.applyTo(viewDataBinding.rootView);

            ConstraintSet floatActionBtnsConstraintSet = new ConstraintSet();
            floatActionBtnsConstraintSet.clone(viewDataBinding.fitWindowMask);
            floatActionBtnsConstraintSet.setVerticalBias(R.id.float_action_btns_container, 0.5f);
            floatActionBtnsConstraintSet.applyTo(viewDataBinding.fitWindowMask);


        }

    }

    /**
     * Sets the address for the current quality, registers this activity for mode and record
     * callbacks, applies the speed display setting and makes taps toggle the mask. It then sets
     * the screen rate and plays. Callers include the quality radio group, onNewIntent and
     * onLoginSuccess; the quality change stops the player before calling it.
     */
    private void prepareRemoteVideo() {
        viewDataBinding.remoteVideo.setVideoPath(LiveRoomInfoManager.getInstance().getLiveAddress(mCurrentVideoQuality));
        viewDataBinding.remoteVideo.setMediaModeChangeListener(this);
        viewDataBinding.remoteVideo.setRecordFinishListener(this);
        viewDataBinding.remoteVideo.showSpeed(getSystemSettingSharePreference().showVideoRate());
        viewDataBinding.remoteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDataBinding.fitWindowMask.toggleVisiable();
            }
        });
        // Both branches pass the current orientation; only the second argument differs, 2 in
        // landscape and 1 otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewDataBinding.remoteVideo.setScreenRate(getResources().getConfiguration().orientation, 2);
        } else {
            viewDataBinding.remoteVideo.setScreenRate(getResources().getConfiguration().orientation, 1);
        }

        viewDataBinding.remoteVideo.play();


    }

    /**
     * Only confirming stops the recording. Cancelling leaves it running, and onBackPressed keeps
     * showing this dialog until recording ends.
     */
    public void showStopRecordDialog() {
        DialogManager.showOkCancelDialog(this, getString(R.string.title_tips), getString(R.string.tips_video_is_recording), new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                viewDataBinding.remoteVideo.stopRecord();
                dialog.dismiss();
            }
        });
    }


    public void showVideoSettingPanel(View view) {
        // The streaming state is read once when the sheet opens and its inverse is passed to
        // setGroupEnable. The listener checks again on every change, so a value reaches
        // changeUploadeVideoBitRate only while streaming at that moment.
        boolean isVideoStreaming = livePresenter.isVideoStreaming();
        UploadArgsSettingSheet.createBuilder(this, getSupportFragmentManager())
                .setGroupEnable(!isVideoStreaming)
                .setListener(new UploadArgsSettingSheet.SeekBarListener() {
                    @Override
                    public void onSeekBarValueChange(UploadArgsSettingSheet sheet, int key, int value) {

                        if (livePresenter.isVideoStreaming()) {
                            livePresenter.changeUploadeVideoBitRate(value);
                        }
                    }

                    // Nothing happens on dismiss, because slider changes were already applied as
                    // they arrived.
                    @Override
                    public void onDismiss(UploadArgsSettingSheet sheet, boolean ok) {
                    }
                })
                .setCancelableOnTouchOutside(true)
                .show();
    }


    /**
     * Confirming only asks the presenter to log out; the activity finishes later, when the
     * presenter calls onExitRoomSuccess.
     */
    public void showAskConfirmDialogBeforeExeBack() {
        DialogManager.showOkCancelDialog(this, getString(R.string.title_tips), getString(R.string.diloag_tips_confirm_exit_room), new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                livePresenter.logoutRoom();
                dialog.dismiss();
            }
        });
    }


    public void toggleRecord(View view) {
        // The player reports the outcome through onStartRecord and onRecordFinished, which
        // broadcast the new state.
        viewDataBinding.remoteVideo.toggleVideoRecord();
    }

    public void shareToFriend(View view) {
        // Shares from the logged-in room info, a different object from the getRoomInfo used for
        // the title.
        RoomInfo roomInfo = LiveRoomInfoManager.getInstance().getLoginedRoomInfo();
        ShareHelper.share(this, roomInfo.FAddress, roomInfo.FID, roomInfo.FName);
    }

    public void showPdfWindowList(View view) {
        PhonePdfWindowManagerDialogStyleActivity.showPdfWindowManager(this);
    }

    public void showRemoteFtp(View view) {
        // Users with role 1 need controlState 2 to open the file chooser and otherwise get a
        // toast. Every other role opens it directly.
        OnlineUser currentUser =LiveRoomUserManager.getInstance().getmCurrentUser();
        if(currentUser.role == 1){
            if(currentUser.controlState != 2){
                ToastUtils.showToast(this,R.string.tips_no_permited);
                return;
            }
        }
        FileIntentChooseActivity.show(this);


    }

    public void showUserListWindow(View view) {
        PhoneUserListDialogStyleActivity.show(this, null);
    }

    public void showChatDialog(View view) {
        PhoneLiveChatDialogStyleActivity.showChatDialog(view.getContext(), -1);
    }

    public void showSendBullinWindow(View view) {
        PhoneLiveBullinDialogStyleActivity.showBullinDialog(this);
    }


    public void showRoomListWindow(View view) {
        RoomListDialogStyleActivity.show(this, null);
    }

    public void showLayoutManager(View view) {
        RoomLayoutChangeDialogStyleActivity.showWindowInfoControl(this);
    }

    @Override
    public void onBackPressed() {
        // While recording, back only offers to stop the recording. Otherwise the exit confirmation
        // is posted on the video view 200 ms later. super is never called, so back never closes
        // the screen directly.
        if (viewDataBinding.remoteVideo.getPlayer().isRecording()) {
            showStopRecordDialog();
            return;
        }
        viewDataBinding.remoteVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAskConfirmDialogBeforeExeBack();
            }
        }, 200);
    }

    public void chooseVideoQuality(View view) {
        // Changing quality stops and restarts the player, so the panel is refused while a
        // recording is running.
        if (viewDataBinding.remoteVideo.getPlayer().isRecording()) {
            ToastUtils.showToast(this, R.string.tips_current_video_recording);
            return;
        }
        // the quality panel is only usable once the player is prepared or has failed
        if (viewDataBinding.remoteVideo.isPrepared() || viewDataBinding.remoteVideo.isErrorEcur()) {
            // Toggles the panel between VISIBLE and INVISIBLE; a radio selection and hiding the
            // video controls also set it INVISIBLE.
            viewDataBinding.fencyChoosePan.setVisibility(viewDataBinding.fencyChoosePan.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        } else {
            Log.e("video", "video is not prepared ,please try agian later");
        }
    }


    @Override
    public void onExitRoomSuccess() {
        // Reached after logoutRoom succeeds, ending the exit path started from the back
        // confirmation.
        finish();
    }


    @Override
    public MediaView getPlayer() {
        // The presenter reaches the player and the camera preview through these two LiveView
        // getters.
        return viewDataBinding.remoteVideo;
    }

    @Override
    public TextureView getCameraView() {
        return viewDataBinding.cameraView;
    }

    @Override
    public void notifyRoomModeState(Integer newState) {

        // Only mode state 1 while this user holds controlState 2 pushes the current view info and
        // the PDF page to the room.
        if (newState == 1 && LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2) {
            livePresenter.syncCurrentViewInfo();
            mPdfManager.syncPdfPageWhenHaveControl();
        }

    }

    @Override
    public void onMcuDisconnected() {
        // Stops playback, speaking and upload, closes all PDFs and resets the presenter. It then
        // rebuilds the layout and clears the logged-in room ID. The kick handler reuses this same
        // cleanup.
        ToastUtils.showToast(this, R.string.tips_mcu_disconnect);
        viewDataBinding.remoteVideo.stop();
        livePresenter.stopSpeak();
        livePresenter.stopMeidaUpload();
        mPdfManager.closeAllPDF();
        livePresenter.resetStatus();
        updateUIViewByOrientaion();
        GlobleConfig.mCurrentLoginedRoomID = 0l;
    }

    @Override
    public void onLoginSuccess() {
        // After a successful re-login, playback restarts on the address for the current quality.
        ToastUtils.showToast(this, R.string.tips_reLogin_success);
        prepareRemoteVideo();
    }

    @Override
    public void onRetryTooTimesFailed() {
        // The dialog's only button finishes the activity.
        DialogManager.showOkDialog(this, "提示", "无法登录教室", new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                finish();
            }
        });
    }

    @Override
    public void post(Runnable runnable) {
        // Runnables go to the video view's queue and run on the UI thread, so the notify methods
        // below can be called from any thread.
        viewDataBinding.remoteVideo.post(runnable);
    }

    @Override
    public void tryLoginRoomInfo(int retryTimes) {
        // The retry count is inserted into the localized format string.
        ToastUtils.showToast(this, String.format(getString(R.string.tips_retry_login_format), retryTimes));
    }

    @Override
    public void showSpeakAnimationUI(boolean show) {
    }


    @Override
    public void notifyPermissionDenated(final String permissionName) {
        // The toast names only microphone or camera; any permission name still opens the app's
        // settings page from AppUtils.
        post(new Runnable() {
            @Override
            public void run() {

                if (permissionName.equals(Manifest.permission.RECORD_AUDIO)) {
                    ToastUtils.showToast(getApplication(), "app没有使用麦克风的权限！");
                } else if (permissionName.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showToast(getApplication(), "app没有使用摄像头的权限！");
                }
                startActivity(AppUtils.getAppDetailSettingIntent(PhoneVLiveLandScapeActivity.this));
            }
        });

    }

    @Override
    public void onCameraAlreadyBeenUsedInOtherPlaceNow() {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplication(), R.string.camera_is_in_using);
            }
        });
    }

    @Override
    public void notifyVideoStartStreamFailed() {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplication(), R.string.start_video_stream_error);
            }
        });

    }

    @Override
    public void onStartRecord() {
        // Record state goes out on EventBus as LocalOnRecordStateChange, true here and false when
        // recording ends.
        EventBus.getDefault().post(new LocalOnRecordStateChange(true));
    }

    @Override
    public void onRecordFinished(String path) {
        EventBus.getDefault().post(new LocalOnRecordStateChange(false));
        ToastUtils.showToast(this, "保存相册成功");
    }


    @Override
    public void onScreenOrientataionChanged(int currentScreenOrientaion) {

    }

    @Override
    public void onUserSpeakStateChanged(Integer newState) {

    }

    @Override
    public void onControlStateChange(Integer newState) {

    }

    @Override
    public void notifyRoomLockState(Integer newState) {

    }

    @Override
    public void notifyWindowInfoChanged(boolean willPopTips, boolean isNewCam, int wndWithDocId) {
    }

    @Override
    public void onLeftBtnClicked(View v) {

    }

    @Override
    public void onToolBarEndBtnClicked(View btn) {

    }

    @Override
    public void showCirclePointInSubPageTab(int index, boolean show) {

    }

    @Override
    public int getSubPageCurrentIndex() {
        return 0;
    }


    @Override
    public void onMediaModeChanaged(IMcuMediaPlayer.MediaMode newMode) {
        // Any mode other than VIDEO shows the audio icon.
        if (newMode == IMcuMediaPlayer.MediaMode.VIDEO) {
            viewDataBinding.switchMode.setImageResource(R.drawable.ic_float_action_video_play_mode_switch);
        } else {
            viewDataBinding.switchMode.setImageResource(R.drawable.ic_float_action_audio_play_mode);
        }

    }

    /**
     * Created lazily on the first nonzero window mode and reused afterwards; until then it is
     * null, which is why every handler checks it.
     */
    private ColorPaletteAdapter colorPaletteAdapter;

    /**
     * Mode 0 hides the palette and shows the mode switch, quality label and share button. Any
     * other mode sets up the palette and hides the mode switch and label. The share button is
     * never hidden here.
     */
    private void changeFloatActionMenuWithWindInfo(int currentWndMode) {
        if (currentWndMode == 0) {
            viewDataBinding.painterChooser.setVisibility(View.INVISIBLE);
            viewDataBinding.switchMode.setVisibility(View.VISIBLE);
            viewDataBinding.currentVideoTypeName.setVisibility(View.VISIBLE);
            viewDataBinding.share.setVisibility(View.VISIBLE);
        } else {
            if (colorPaletteAdapter == null) {
                // Picking white switches the PDF to Delete mode, and any other colour draws in
                // that colour. Clearing the selection returns to Viewing. Color.WHITE is also
                // passed as the constructor's second argument.
                colorPaletteAdapter = new ColorPaletteAdapter(new ColorPaletteAdapter.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        if (color == Color.WHITE) {
                            mPdfManager.setPdfMode(SimpleReaderView.Mode.Delete);
                        } else {
                            mPdfManager.setPdfMode(SimpleReaderView.Mode.Drawing);
                            mPdfManager.setPainterColor(color);
                        }

                    }

                    @Override
                    public void onUnSelected() {
                        mPdfManager.setPdfMode(SimpleReaderView.Mode.Viewing);
                    }
                }, Color.WHITE);

            }
            viewDataBinding.painterChooser.setAdapter(colorPaletteAdapter);


            // The palette shows only with controlState 2, window mode 1 or 2 and a loaded
            // document. If control and mode match but no document is loaded, the palette keeps its
            // visibility.
            if (LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2 && (LiveRoomInfoManager.getInstance().getWindowInfo().wndMode == 2 || LiveRoomInfoManager.getInstance().getWindowInfo().wndMode == 1)) {
                if (mPdfManager.hasDoc()) {
                    viewDataBinding.painterChooser.setVisibility(View.VISIBLE);
                }
            } else {
                viewDataBinding.painterChooser.setVisibility(View.INVISIBLE);
            }


            viewDataBinding.switchMode.setVisibility(View.GONE);
            viewDataBinding.currentVideoTypeName.setVisibility(View.GONE);
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button's tag is parsed as an int. For example, tag "2" sets quality 2, so every tag
        // must be a numeric string. The label takes the button text, the panel hides and playback
        // restarts on the new address.
        RadioButton button = group.findViewById(checkedId);
        mCurrentVideoQuality = Integer.valueOf((String) button.getTag());

        viewDataBinding.currentVideoTypeName.setText(button.getText().toString());

        viewDataBinding.fencyChoosePan.setVisibility(View.INVISIBLE);


        viewDataBinding.remoteVideo.stop();

        prepareRemoteVideo();

    }

    /**
     * eventbus 回调
     */


    @Subscribe
    public void onLocalOnUserListSpaceClicked(LocalOnUserListSpaceClicked spaceClickedEvent) {
        // Without a thread mode EventBus delivers on the posting thread, so this view call needs
        // the event posted from the main thread.
        viewDataBinding.fitWindowMask.toggleVisiable();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPdfRenderInfoEvent(NotifyPdfRenderInfoEvent renderInfoEvent) {
        // While holding control, a document of at most one page selects palette position 1 and a
        // longer one clears the selection. Without control, the selection is cleared and the PDF
        // is forced to Viewing.
        if (LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2) {
            if (renderInfoEvent.pageCounts <= 1) {
                if (colorPaletteAdapter != null) {
                    colorPaletteAdapter.setSelectedPosition(1);
                }
            } else {
                if (colorPaletteAdapter != null) {
                    colorPaletteAdapter.setSelectedPosition(-1);
                }
            }
            if ((LiveRoomInfoManager.getInstance().getWindowInfo().wndMode == 2 || LiveRoomInfoManager.getInstance().getWindowInfo().wndMode == 1) && mPdfManager.hasDoc()) {
                viewDataBinding.painterChooser.setVisibility(View.VISIBLE);
            }
        } else {
            if (colorPaletteAdapter != null) {
                colorPaletteAdapter.setSelectedPosition(-1);
            }
            if (mPdfManager != null) {
                mPdfManager.setPdfMode(SimpleReaderView.Mode.Viewing);
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalOnLoginRoomStartedEvent(LocalOnLoginRoomStartedEvent loginRoomStartedEvent) {
        // Prepares for a fresh login. It clears caches and room info, returns to video mode, stops
        // playback and upload, closes PDFs and resets the presenter. Then it rebuilds the layout
        // and restores the mode 0 float controls. updateUIViewByOrientaion runs after the reset,
        // so it relies on getWindowInfo still returning an object.
        GlobleConfig.clearCache();
        LiveRoomInfoManager.getInstance().reset();
        viewDataBinding.remoteVideo.setVideoMode(IMcuMediaPlayer.MediaMode.VIDEO);
        viewDataBinding.remoteVideo.stop();
        livePresenter.stopMeidaUpload();
        mPdfManager.closeAllPDF();
        livePresenter.resetStatus();
        updateUIViewByOrientaion();
        viewDataBinding.painterChooser.setVisibility(View.INVISIBLE);
        viewDataBinding.switchMode.setVisibility(View.VISIBLE);
        viewDataBinding.currentVideoTypeName.setVisibility(View.VISIBLE);
        viewDataBinding.btnPdfManager.setVisibility(View.GONE);
        if (colorPaletteAdapter != null) {
            colorPaletteAdapter.setSelectedPosition(-1);
        }
        GlobleConfig.mCurrentLoginedRoomID = 0l;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalWindowLayoutEvent(LocalWindowLayoutEvent windowLayoutEvent) {
        VtcpWindowInfo windowInfo = LiveRoomInfoManager.getInstance().getWindowInfo();
        // Mode 0 raises the video and any other mode raises the PDF. The layout and float menu are
        // then rebuilt for the new mode.
        if (windowInfo.wndMode == 0) {
            viewDataBinding.remoteVideo.bringToFront();
            GlobleConfig.isPDFScreenFull = false;

        } else {
            viewDataBinding.pdfView.bringToFront();
            GlobleConfig.isPDFScreenFull = true;
        }


        updateUIViewByOrientaion();

        changeFloatActionMenuWithWindInfo(windowInfo.wndMode);


    }


    @Subscribe
    public void onLocalVideoControlVisibleChanged(LocalVideoControlVisibleChanged localVideoControlVisibleChanged) {
        // Hiding the controls also hides the quality panel and the top status, but showing them
        // does not reopen the panel.
        if (!localVideoControlVisibleChanged.isShow) {
            viewDataBinding.fencyChoosePan.setVisibility(View.INVISIBLE);
            viewDataBinding.topStatus.setVisibility(View.INVISIBLE);
        } else {
            viewDataBinding.topStatus.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserControlStateEvent(NotifyUserControlStateEvent controlStateEvent) {
        // Only events for the current user apply. Gaining state 2 may toggle the room mode for
        // roles 0 and 2 when the room is free, then shows the share and layout buttons, plus the
        // PDF tools in modes 1 and 2. Any other state clears the palette, sets Viewing and hides
        // the PDF tools. The share and layout buttons stay as they were.
        if (controlStateEvent.userId == LiveRoomUserManager.getInstance().getCurrentUserId()) {
            if (controlStateEvent.controlState == 2) {
                if ((LiveRoomUserManager.getInstance().getmCurrentUser().role == 0 || LiveRoomUserManager.getInstance().getmCurrentUser().role == 2) && LiveRoomInfoManager.getInstance().isFree()) {
                    livePresenter.toggleRoomMode(null);
                }
                viewDataBinding.openShared.setVisibility(View.VISIBLE);
                viewDataBinding.idLayoutManager.setVisibility(View.VISIBLE);
                if (LiveRoomInfoManager.getInstance().getWindowInfo().wndMode == 2 || LiveRoomInfoManager.getInstance().getWindowInfo().wndMode == 1) {
                    if (mPdfManager.hasDoc()) {
                        viewDataBinding.painterChooser.setVisibility(View.VISIBLE);
                    }
                    viewDataBinding.btnPdfManager.setVisibility(View.VISIBLE);
                }
            } else {

                if (colorPaletteAdapter != null) {
                    colorPaletteAdapter.setSelectedPosition(-1);
                }
                mPdfManager.setPdfMode(SimpleReaderView.Mode.Viewing);
                viewDataBinding.painterChooser.setVisibility(View.GONE);
                viewDataBinding.btnPdfManager.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserKickedEvent(NotifyUserKickedEvent notifyUserKickedEvent) {
        // Runs the disconnect cleanup, then destroys the presenter before the dialog. A null or
        // empty reason is replaced by fallback text, and the only button finishes the activity.
        onMcuDisconnected();
        livePresenter.destroy();
        DialogManager.showOkDialog(this, "您已被强退", notifyUserKickedEvent.reason == null || notifyUserKickedEvent.reason.equals("") ? "没有原因" : notifyUserKickedEvent.reason, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Registered on the PDF manager in initUIAfterCreateView, so taps on the document toggle
        // the floating mask.
        viewDataBinding.fitWindowMask.toggleVisiable();
    }
}
