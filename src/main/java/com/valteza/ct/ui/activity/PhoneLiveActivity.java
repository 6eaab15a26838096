/*
 * Runs a live-room screen: a video player with a small movable camera preview on top, a two-page
 * chat and user-list pager, a bottom input bar, and a navigation drawer whose items depend on the
 * current user's role, the user's control state and the room's control mode. initUIAfterCreateView
 * builds the data binding, creates a LivePresenter over the activity-scoped LiveModel, sizes and
 * starts the player, builds the pages, initializes the presenters and room managers, then
 * refreshes the menu and requests media permissions. The presenter reports back through the
 * LiveView callbacks (speak, control, lock and mode changes, disconnects, retries), which rewrite
 * menu icons and titles and the input bar. releaseResourceAfterDestroy tears everything down and
 * nulls the binding, player manager and presenter, so no callback may use them after it.
 */
package com.valteza.ct.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.valteza.beans.OnlineUser;
import com.valteza.ct.BR;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.adapters.LiveFragmentAdapter;
import com.valteza.ct.adapters.OnPageChangeListenerAdapter;
import com.valteza.ct.bus.LiveViewWillExitEvent;
import com.valteza.ct.bus.LocalOpenDocmentEvent;
import com.valteza.ct.bus.LocalRequestPDFLayoutChange;
import com.valteza.ct.databinding.PhoneActivityLiveBinding;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.managers.SysNotifyManager;
import com.valteza.ct.managers.UINavigationManager;
import com.valteza.ct.managers.VideoPlayerManager;
import com.valteza.ct.presenter.DrawerMenuPresenter;
import com.valteza.ct.presenter.LivePresenter;
import com.valteza.ct.ui.dialog.DialogManager;
import com.valteza.ct.ui.fragment.LiveChatFragment;
import com.valteza.ct.ui.fragment.UserListFragment;
import com.valteza.ct.ui.widget.MovableTextureView;
import com.valteza.ct.ui.widget.ViewPagerTabTrip;
import com.valteza.ct.utils.DisplayUtil;
import com.valteza.ct.utils.SoftKeyboadHelper;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LiveModel;
import com.valteza.ct.views.LiveView;
import com.valteza.media.player.IMcuMediaPlayer;
import com.valteza.media.player.widgets.MediaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PhoneLiveActivity  extends PhoneDrawerActivity implements LiveView, IMcuMediaPlayer.OnMediaModeChangeListener, EasyPermissions.PermissionCallbacks {
    /**
     * Passed to EasyPermissions and also to the app-settings dialog, so returning from system
     * settings lands in the matching branch of onActivityResult and retries doCameraInit.
     */
    public static final int PERMISSION_REQUEST_CODE=1002;
    /**
     * Starts the screen with a bare intent; the room and user data it shows come from the
     * LiveRoomInfoManager and LiveRoomUserManager singletons, not from extras.
     */
    public static void showLive(Context context) {
        Intent intent = new Intent(context, PhoneLiveActivity.class);
        context.startActivity(intent);
    }

    private static final String TAG="PhoneLiveActivity";

    /**
     * Created first in initUIAfterCreateView and read by nearly every method; set to null in
     * releaseResourceAfterDestroy.
     */
    private PhoneActivityLiveBinding activityLiveBinding;
    private LivePresenter livePresenter;
    /**
     * Wraps the player views; besides playback it reports video/audio mode switches back to
     * onMediaModeChanaged.
     */
    private VideoPlayerManager videoPlayerUITouchEventManager;
    /**
     * Camera preview drawn over the player; handed to the presenter through getCameraView and
     * moved back into place after each rotation.
     */
    private MovableTextureView tvCamera;

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        // Must run before anything else here, because every later step reaches its views through
        // this binding.
        activityLiveBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_live);
        activityLiveBinding.setLifecycleOwner(this);
        drawerMenuPresenter = initDrawMenuPresenter();

        // The model is obtained through ViewModelProviders scoped to this activity, and the
        // presenter receives both the model and this activity as its LiveView.
        LiveModel liveModel = ViewModelProviders.of(this).get(LiveModel.class);
        livePresenter = new LivePresenter(liveModel, this);
        // binding variable id of the presenter
        activityLiveBinding.setVariable(BR.handler, livePresenter);

        /**
         * 播放器
         */
        activityLiveBinding.includeHead.toobarImgBtnLeft.setImageResource(R.drawable.phone_ic_toolbar_menu);
        activityLiveBinding.includeHead.toobarTxtRightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.phone_ic_toolbar_audio_mode) , null);
        activityLiveBinding.includeHead.toobarTxtRightBtn.setVisibility(View.VISIBLE);

        // The preview is 90 by 120 dp, converted to pixels for the current density, and sits
        // inside the player frame so it overlays the video.
        tvCamera = new MovableTextureView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 90), DisplayUtil.dip2px(this, 120));
        activityLiveBinding.player.addView(tvCamera, params);
        getNavigationView().setNavigationItemSelectedListener(this);
        Point point = DisplayUtil.getScreenMetrics(this);
        ViewGroup.LayoutParams layoutParams = activityLiveBinding.player.getLayoutParams();
        // The player height is set to a 16:9 ratio of the screen width; for a 1080 px wide screen,
        // 1080 * 9 / 16 gives 607 after integer division.
        layoutParams.height = point.x * 9 / 16;
        activityLiveBinding.player.setLayoutParams(layoutParams);
        // Built only after the player has its final height; registering this activity as listener
        // means the toolbar's mode button icon follows the actual media mode.
        videoPlayerUITouchEventManager = new VideoPlayerManager(this, activityLiveBinding.player, activityLiveBinding.playerHolder);
        videoPlayerUITouchEventManager.setOnMediaModeChangeListener(this);
        /**
         * 重新绑定播放器
         */
        resetPlayer();

        /**
         * 设置子页面
         */
        intSubPage();

        /**
         * 初始化MenuPresenter 和 其他 Presenter
         */
        drawerMenuPresenter.initView();
        // The presenter is initialized only after the pages and player exist, since its callbacks
        // touch the pager, menu and player.
        livePresenter.initView();

        /**
         * Init Live Manager
         */
        LiveRoomUserManager.getInstance().init();
        LiveRoomInfoManager.getInstance().init();

        /**
         * 初始化界面权限
         */
        updateLiveUI();

        // Requested last, after the UI is ready; the outcome reaches doCameraInit directly,
        // through onPermissionsGranted, or through onActivityResult after the settings screen.
        checkCameraPermission();
    }

    /**
     * Builds the pager from two entries, chat at index 0 and user list at index 1, each identified
     * by its fragment's canonical class name for the adapter.
     */
    private void intSubPage() {

        ViewPager viewPager = activityLiveBinding.viewpager;

        List<LiveFragmentAdapter.FragmentPageInfo> fragmentInfos = new ArrayList<>();
        fragmentInfos.add(new LiveFragmentAdapter.FragmentPageInfo(getString(R.string.live_tab_title_chat), LiveChatFragment.class.getCanonicalName()));
        fragmentInfos.add(new LiveFragmentAdapter.FragmentPageInfo(getString(R.string.live_tab_title_users), UserListFragment.class.getCanonicalName()));
        viewPager.setAdapter(new LiveFragmentAdapter(getSupportFragmentManager(), this, fragmentInfos));
        // A limit of 3 is more than the number of pages, so both fragments stay alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerTabTrip pageStrip = activityLiveBinding.pageStrip;
        pageStrip.setViewPager(viewPager);
        pageStrip.initPageStrip();
        viewPager.setCurrentItem(0);
        // Selecting page 0 clears the notification dot that showCirclePointInSubPageTab may have
        // set on the chat tab; selecting index 2 hides the input bar, and any other index shows it
        // again.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    activityLiveBinding.pageStrip.showNotifyAtPosition(0, false);
                }

                if (position == 2) {
                    activityLiveBinding.bottomInputView.rootBottom.setVisibility(View.GONE);
                } else {
                    activityLiveBinding.bottomInputView.rootBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock preference is re-read on every resume so a change made in settings takes effect
        // on return; when locked the screen is forced to portrait, otherwise the presenter's
        // orientation following is enabled.
        boolean lockOrien = getSystemSettingSharePreference().lockOrientaion();
        livePresenter.setLockScreenPortalOrientation(lockOrien);
        if (lockOrien) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            livePresenter.setEnableOrientationDetatch(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turned off here and back on in onResume, so orientation following only happens while the
        // screen is in the foreground.
        livePresenter.setEnableOrientationDetatch(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance reused with a new intent reloads the live address and title and
        // re-evaluates which menu items show.
        resetPlayer();
        updateLiveUI();
    }

    /**
     * Recomputes drawer item visibility from three integers. For example, role 2, controlState 2
     * and controlMode 1 make every item here visible, while role 1 hides all items except the
     * shared-image entry, which depends only on controlState being 2.
     */
    private void updateLiveUI(){
        int role = LiveRoomUserManager.getInstance().getmCurrentUser().role;
        int controlState = LiveRoomUserManager.getInstance().getmCurrentUser().controlState;
        int roomState = LiveRoomInfoManager.getInstance().getRoomInfo().controlMode;

        Menu menu = getNavigationView().getMenu();

        boolean isAlive = role != 1;
        boolean isControled = controlState == 2;
        boolean isLocked = roomState == 1;

        menu.findItem(R.id.menu_id_send_gonggao).setVisible(isAlive);
        menu.findItem(R.id.menu_id_room_mode).setVisible(isAlive);

        menu.findItem(R.id.menu_id_open_shared_image).setVisible(isControled);
        menu.findItem(R.id.menu_id_change_window_layouts).setVisible(isAlive && isControled && isLocked);
        menu.findItem(R.id.menu_id_lock_none_room).setVisible(isAlive);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The toolbar is hidden in landscape so the video can fill the screen, and shown again in
        // portrait.
        View root = activityLiveBinding.includeHead.getRoot();
        root.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);

        // While index 2 is the current page the input bar is left as the page listener set it
        // (hidden); otherwise it follows the orientation.
        if (getSubPageCurrentIndex() == 2) {
        } else {
            activityLiveBinding.bottomInputView.rootBottom.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }

        // Deferred by 100 ms so the new configuration's layout settles before the player is
        // switched to full screen and the drawer is locked closed (landscape) or unlocked
        // (portrait).
        activityLiveBinding.mainFragmentContainers.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoPlayerUITouchEventManager.setVideoFullScreen(true);
                    activityLiveBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                     } else {
                    videoPlayerUITouchEventManager.setVideoFullScreen(false);
                    activityLiveBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                // Posted again to the player so the preview is reset and the camera rotated only
                // after the player's full-screen layout change has been queued.
                activityLiveBinding.player.post(new Runnable() {
                    @Override
                    public void run() {

                        tvCamera.resetToDefaultPosition();
                        livePresenter.rotateCameraOrientation(getRequestedOrientation());

                    }
                });

            }
        }, 100);

    }

    /**
     * Currently always returns 1, which resetPlayer passes to getLiveAddress to pick the stream
     * address.
     */
    private int getCurrentVideoQuality(){
        int videoQuality = 1;
        return videoQuality;
    }

    /**
     * The toolbar title is set to the room name in every case; with a null address nothing is
     * played and a toast is shown, otherwise the path is set before playback starts.
     */
    private void resetPlayer() {

        int videoQuality = getCurrentVideoQuality();
        final String path = LiveRoomInfoManager.getInstance().getLiveAddress(videoQuality);
        activityLiveBinding.includeHead.toolbarTitle.setText(LiveRoomInfoManager.getInstance().getRoomInfo().roomName);
        if (path != null) {
            videoPlayerUITouchEventManager.setVideoPath(path);
            videoPlayerUITouchEventManager.startPlay();
        } else {
            ToastUtils.showToast(this, R.string.tips_live_room_no_video_address);
        }
    }

    @Override
    protected DrawerMenuPresenter initDrawMenuPresenter() {
        return super.initDrawMenuPresenter();
    }

    @Override
    public MediaView getPlayer() {
        return null;
    }

    @Override
    public NavigationView getNavigationView() {
        return activityLiveBinding.liveNav;
    }

    /**
     * The parent cleans up first, then presenter and player are destroyed, the binding's lifecycle
     * owner is removed, both room managers are uninitialized and all system notify listeners
     * unregistered, and finally the fields are nulled.
     */
    @Override
    protected void releaseResourceAfterDestroy() {
        super.releaseResourceAfterDestroy();
        livePresenter.destroy();
        videoPlayerUITouchEventManager.destroy();
        activityLiveBinding.setLifecycleOwner(null);
        LiveRoomInfoManager.getInstance().uninit();
        LiveRoomUserManager.getInstance().uninit();
        SysNotifyManager.getInstance().unregistAll();
        activityLiveBinding=null;
        videoPlayerUITouchEventManager=null;
        livePresenter=null;
    }

    /**
     * Each recognized menu id triggers one action, mostly presenter toggles called with a null
     * view; whatever matched, the parent's handler still decides the return value.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.menu_id_request_control) {
            livePresenter.toggleControlState(null);
        } else if (item.getItemId() == R.id.menu_id_request_talk) {
            livePresenter.toggleSpeakState(null);
        } else if (item.getItemId() == R.id.menu_id_room_mode) {
            livePresenter.toggleRoomMode(null);
        } else if (item.getItemId() == R.id.menu_id_lock_none_room) {
            livePresenter.toggleRoomLock(null);
        } else if (item.getItemId() == R.id.menu_id_send_gonggao) {
            DialogManager.showOkCancelDialogWithEdit(this, getString(R.string.menu_title_send_gonggao), null, new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {

                    // The dialog closes only when sendNotice returns true, so a rejected notice
                    // leaves the text in place for editing.
                    EditText editText = (EditText) dialog.findViewById(R.id.dig_content);
                    String content = editText.getText().toString();
                    if (livePresenter.sendNotice(content)) {
                        dialog.dismiss();
                    }
                }
            });

        } else if (item.getItemId() == R.id.menu_id_exit_room) {
            showAskConfirmDialogBeforeExeBack();
        } else if (item.getItemId() == R.id.menu_id_change_window_layouts) {
            UINavigationManager.showLayoutManagerUI(this);
        }else if (item.getItemId()==R.id.menu_id_open_shared_image){
            // The chooser gets the current user id, the room id narrowed from its stored type to
            // int, and the room's FTP server ip and port; its result returns to onActivityResult
            // under request code 1003.
            Bundle bundle=new Bundle();
            bundle.putInt("userid",LiveRoomUserManager.getInstance().getCurrentUserId());
            bundle.putInt("roomid",(int)LiveRoomInfoManager.getInstance().getRoomInfo().roomId);
            bundle.putString("ip",LiveRoomInfoManager.getInstance().getRoomInfo().ftpServerAddress.ip);
            bundle.putInt("port",LiveRoomInfoManager.getInstance().getRoomInfo().ftpServerAddress.port);
            UINavigationManager.showChooseUI(this,bundle,1003);
        }

        return super.onNavigationItemSelected(item);
    }

    /**
     * Confirming only asks the presenter to log out; the screen closes later, in
     * onExitRoomSuccess.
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

    @Override
    public void onBackPressed() {

        // Back is handled in priority order: close an open drawer, else leave landscape, else hand
        // the exit to the PDF view when it is full screen, else ask for confirmation.
        if (activityLiveBinding.drawer.isDrawerOpen(Gravity.LEFT)) {
            activityLiveBinding.drawer.closeDrawers();
        } else {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                /**
                 * PDF 全屏状态下，退出操作改为通知
                 */
                if (GlobleConfig.isPDFScreenFull) {
                    EventBus.getDefault().post(new LiveViewWillExitEvent());
                } else {
                    showAskConfirmDialogBeforeExeBack();
                }
            }
        }
    }

    @Override
    public void onLeftBtnClicked(View view) {
        // The toolbar's left button toggles the drawer; isDrawerVisible also counts a drawer still
        // sliding, so a second tap mid-animation closes it.
        if (activityLiveBinding.drawer.isDrawerVisible(Gravity.LEFT)) {
            activityLiveBinding.drawer.closeDrawers();
        } else {
            activityLiveBinding.drawer.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onToolBarEndBtnClicked(View view) {
        // Only asks the player manager to switch; the toolbar icon changes when the manager
        // reports the new mode to onMediaModeChanaged.
        videoPlayerUITouchEventManager.toggleVideoMode();
    }

    @Override
    public void onExitRoomSuccess() {
        finish();
    }

    @Override
    public void onScreenOrientataionChanged(int orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * Maps speak state to menu item: 0 offers "request" with the idle icon, 1 shows the waiting
     * icon with the cancel title, 2 shows the speaking icon with the cancel title, and any other
     * value falls back to the idle icon and request title; the input bar is then rebuilt for the
     * same state.
     */
    @Override
    public void onUserSpeakStateChanged(Integer userSpeakState) {
        MenuItem item = getNavigationView().getMenu().findItem(R.id.menu_id_request_talk);

        int speakStateDrawableRes = R.drawable.ic_menu_speak_state_none;
        int speakStateTitleRes = R.string.menu_title_cancel_request_speak;

        if (userSpeakState == 0) {
            speakStateTitleRes = R.string.menu_title_request_speak;
        } else if (userSpeakState == 1) {
            speakStateDrawableRes = R.drawable.ic_menu_speak_state_waiting;
        } else if (userSpeakState == 2) {
            speakStateDrawableRes = R.drawable.ic_menu_speak_state_speaking;
        } else {
            speakStateTitleRes = R.string.menu_title_request_speak;
        }

        item.setIcon(speakStateDrawableRes);
        item.setTitle(speakStateTitleRes);

        changeBottomInputViewStateWithSpeakState(userSpeakState);
    }

    @Override
    public void onControlStateChange(Integer hotCamerastate) {

        // Menu visibility is refreshed first, because a change in control state can show or hide
        // items such as the shared-image and layout entries.
        updateLiveUI();

        MenuItem item = getNavigationView().getMenu().findItem(R.id.menu_id_request_control);

        int controlStateTitleRes = R.string.menu_title_cancel_request_control;
        int controlStateDrawableRes = R.drawable.ic_menu_control_n;


        // Same mapping scheme as speak state: 0 and unknown values offer a control request, 1
        // shows the waiting icon and 2 the controlled icon, both with the cancel title.
        if (hotCamerastate == 0) {
            controlStateTitleRes = R.string.menu_title_request_control;
        } else if (hotCamerastate == 1) {
            controlStateDrawableRes = R.drawable.ic_menu_control_waiting;
        } else if (hotCamerastate == 2) {
            controlStateDrawableRes = R.drawable.ic_menu_controled_n;
        } else {
            controlStateTitleRes = R.string.menu_title_request_control;
        }

        item.setIcon(controlStateDrawableRes);
        item.setTitle(controlStateTitleRes);
    }


    @Override
    public TextureView getCameraView() {
        return tvCamera;
    }

    @Override
    public void notifyRoomLockState(Integer roomState) {


        // A value of 1 reports the room as locked; every other value is reported as unlocked.
        ToastUtils.showToast(this, roomState == 1 ? R.string.tips_room_locked : R.string.tops_room_unlocked);


        MenuItem item = getNavigationView().getMenu().findItem(R.id.menu_id_lock_none_room);
        int roomLockStateDrawableRes = R.drawable.ic_menu_lock_room;
        int roomLockTitleRes = R.string.menu_title_lock_room;

        // When locked, the item switches to offering the unlock action, otherwise it keeps the
        // lock icon and title.
        if (roomState == 1) {
            roomLockStateDrawableRes = R.drawable.ic_menu_unlock_room;
            roomLockTitleRes = R.string.menu_title_unlock_room;
        }

        item.setIcon(roomLockStateDrawableRes);
        item.setTitle(roomLockTitleRes);
    }

    @Override
    public void notifyPermissionDenated(String failedMsg) {
        // ignore
    }

    @Override
    public void notifyRoomModeState(Integer roomModeState) {

        // Refreshed first because the room's control mode affects whether the layout item is
        // visible.
        updateLiveUI();

        int roomModeDrawable;
        int roomModeTitleRes;

        MenuItem item = getNavigationView().getMenu().findItem(R.id.menu_id_room_mode);

        // Mode 1 toasts a change to controlled mode and sets the item to the free icon and title;
        // any other value toasts free mode and sets the controlled icon and title.
        if (roomModeState == 1) {
            roomModeDrawable = R.drawable.ic_menu_room_state_free;
            roomModeTitleRes = R.string.menu_title_room_free;
            ToastUtils.showToast(this, R.string.tips_room_mode_changed_to_control);
        } else {
            ToastUtils.showToast(this, R.string.tips_room_mode_changed_to_free);
            roomModeDrawable = R.drawable.ic_menu_room_state_controlled;
            roomModeTitleRes = R.string.menu_title_room_controlled;
        }

        item.setIcon(roomModeDrawable);
        item.setTitle(roomModeTitleRes);
    }

    @Override
    public void notifyVideoStartStreamFailed() {
        // ignore
    }

    @Override
    public int getSubPageCurrentIndex() {
        // Also read by onConfigurationChanged to keep the input bar hidden while index 2 is
        // current.
        return activityLiveBinding.viewpager.getCurrentItem();
    }

    @Override
    public void showCirclePointInSubPageTab(int intdex, boolean isShow) {
        activityLiveBinding.pageStrip.showNotifyAtPosition(intdex, isShow);
    }

    @Override
    public void showSpeakAnimationUI(boolean isShow) {
        // The image view's drawable must be an AnimationDrawable for this cast; the view is hidden
        // and the animation stopped together, so it never runs unseen.
        AnimationDrawable animationDrawable = (AnimationDrawable) activityLiveBinding.gifImageView.getDrawable();
        if (isShow) {
            activityLiveBinding.gifImageView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else {
            activityLiveBinding.gifImageView.setVisibility(View.GONE);
            animationDrawable.stop();
        }
    }

    @Override
    public void onMcuDisconnected() {
        // Playback, speaking and media upload all stop on disconnect; onLoginSuccess later
        // restarts playback through resetPlayer.
        ToastUtils.showToast(this, R.string.tips_mcu_disconnect);
        videoPlayerUITouchEventManager.stopPlay();
        livePresenter.stopSpeak();
        livePresenter.stopMeidaUpload();
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showToast(this, R.string.tips_reLogin_success);
        resetPlayer();
    }

    @Override
    public void onRetryTooTimesFailed() {
        // Shown once retries are exhausted; the only way out of the dialog closes this screen.
        DialogManager.showOkDialog(this, "提示", "无法登录教室", new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                finish();
            }
        });
    }

    @Override
    public void post(Runnable runnable) {
        // Lets the presenter queue work onto the UI thread through the container view's message
        // queue.
        activityLiveBinding.mainFragmentContainers.post(runnable);
    }

    @Override
    public void tryLoginRoomInfo(int what) {
        // The title shows the retry count while logging in again, and is replaced with the room
        // name once resetPlayer runs after success.
        activityLiveBinding.includeHead.toolbarTitle.setText(String.format(getString(R.string.tips_retry_login_format), what));
    }

    @Override
    public void notifyWindowInfoChanged(boolean isOpen, boolean isMax, int type) {
        // Type 0 sets landscape when the window opens and portrait when it closes, then asks the
        // PDF layout to reset; type 2 only forwards the open flag to the PDF layout; other types
        // are ignored.
        if (type == 0) {

            if (isOpen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            EventBus.getDefault().post(new LocalRequestPDFLayoutChange(false, false));
        } else if (type == 2) {
            EventBus.getDefault().post(new LocalRequestPDFLayoutChange(isOpen, false));
        }
    }

    @Override
    public void onCameraAlreadyBeenUsedInOtherPlaceNow() {
        ToastUtils.showToast(this, R.string.camera_is_in_using);
    }

    /**
     * Rebuilds the bottom bar for a speak state: the keyboard is hidden, focus cleared and the
     * press listener removed first, then state 0 gives a focusable left-aligned text field, 1 a
     * red waiting hint with the pin view invisible, 2 a grey press-to-talk hint with push-to-talk
     * touch handling, and any other value a non-focusable left-aligned field.
     */
    private void changeBottomInputViewStateWithSpeakState(int speakState) {
        EditText edtInput = activityLiveBinding.bottomInputView.edtInput;

        SoftKeyboadHelper.hideInput(getContext(),edtInput);
        edtInput.clearFocus();

        String tipsHit = "";
        int tipsColor = getResources().getColor(R.color.font_black_0);

        int inputViewGravity = Gravity.CENTER;

        int editTextDrawable = R.drawable.img_input_type_keybord;

        int voicePinViewVisibility = View.GONE;

        boolean isEditTextCanFoucs = false;

        // Cleared on every call so the push-to-talk listener remains attached only in state 2.
        edtInput.setOnTouchListener(null);

        if (speakState == 0) {
            inputViewGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            isEditTextCanFoucs = true;
            editTextDrawable = R.drawable.img_input_type_voice;
        } else if (speakState == 1) {
            tipsHit = getString(R.string.txt_waiting_for_allow_to_speak);
            tipsColor = 0xffff0000;
            voicePinViewVisibility = View.INVISIBLE;
        } else if (speakState == 2) {
            tipsHit = getString(R.string.txt_press_to_talk);
            tipsColor = 0xff888888;
            edtInput.setOnTouchListener(pressTalkListener);
            voicePinViewVisibility = View.VISIBLE;
        } else {
            editTextDrawable = R.drawable.img_input_type_voice;
            inputViewGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }

        edtInput.setFocusable(isEditTextCanFoucs);
        edtInput.setFocusableInTouchMode(isEditTextCanFoucs);
        edtInput.setGravity(inputViewGravity);
        edtInput.setTextColor(tipsColor);
        edtInput.setText(tipsHit);
        activityLiveBinding.bottomInputView.ivType.setImageResource(editTextDrawable);
        activityLiveBinding.bottomInputView.ivVoicePin.setVisibility(voicePinViewVisibility);
        activityLiveBinding.bottomInputView.inputVerticalLine.setVisibility(voicePinViewVisibility);

    }

    /**
     * Push-to-talk: pressing starts speaking and returns false so the field still gets the touch;
     * releasing or a cancelled gesture stops speaking and consumes the event, so an interrupted
     * press never leaves speaking on.
     */
    protected View.OnTouchListener pressTalkListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                livePresenter.startSpeak();
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                livePresenter.stopSpeak();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onMediaModeChanaged(IMcuMediaPlayer.MediaMode mode) {

        int textDrawable = 0;
        // Video mode enables touch on the player, shows the audio-mode icon and turns off the
        // presenter's audio mode; any other mode disables touch, shows the video icon and turns
        // audio mode on.
        if (mode == IMcuMediaPlayer.MediaMode.VIDEO) {
            videoPlayerUITouchEventManager.enableTouch(true);
            textDrawable = R.drawable.phone_ic_toolbar_audio_mode;
            livePresenter.setActiveAudioMode(false);

        } else {
            videoPlayerUITouchEventManager.enableTouch(false);
            textDrawable = R.drawable.phone_ic_media_mode_video;
            livePresenter.setActiveAudioMode(true);
        }

        activityLiveBinding.includeHead.toobarTxtRightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(textDrawable) , null);
    }

    protected  void doCameraInit(){
    }

    protected  void checkCameraPermission( ){
        // Runtime permission requests apply only from API 23; older versions grant them at install
        // time, so the camera is initialized directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (EasyPermissions.hasPermissions(this.getContext(), perms)) {
                // Already have permission, do the thing
                doCameraInit();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "需要摄像头和录音权限",
                        PERMISSION_REQUEST_CODE, perms);
            }
        }  else {
            doCameraInit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        doCameraInit();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        String sysMsg= getString(R.string.meida_permission_warn);
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Shown only when some permission was refused permanently; the dialog carries the same
            // request code, so returning from settings reaches onActivityResult's permission
            // branch.
            new AppSettingsDialog.Builder(this)
                    .setRequestCode(requestCode)
                    .setRationale(sysMsg)
                    .setTitle(R.string.dialog_title_persmission)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1003 is the document chooser started from the drawer; its file name, path and id
        // are read only on RESULT_OK and posted on the EventBus for the document view to open.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            doCameraInit();
        }else if (requestCode==1003){
            if (resultCode== Activity.RESULT_OK){
                String fileName=data.getStringExtra("fileName");
                String filePath=data.getStringExtra("filePath");
                String fid=data.getStringExtra("fid");

                EventBus.getDefault().post(new LocalOpenDocmentEvent(fid,fileName,filePath));
            }
        }
    }
}
