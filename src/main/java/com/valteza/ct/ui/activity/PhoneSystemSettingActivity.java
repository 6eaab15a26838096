/*
 * A settings screen that loads stored preferences into its widgets, writes each change straight
 * back, and opens pages for the server address, about and logout. initUIAfterCreateView builds the
 * binding and sets a SystemSettingPresneter as the layout's handler. It then fills the upload
 * label, the playback-quality radio group and the show-rate toggle from
 * SystemSettingSharePreference. The setX methods are click handlers that flip a checked view and
 * store its new state through the shared systemSettingSharePreference field. Logout goes through
 * the presenter, which can call back showComfirmExitRoomDialogBeforeLogOut to ask before an
 * AccountLogoutEvent is posted on the EventBus.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.valteza.ct.R;
import com.valteza.ct.bus.AccountLogoutEvent;
import com.valteza.ct.databinding.PhoneActivitySysSettingBinding;
import com.valteza.ct.prefers.SystemSettingSharePreference;
import com.valteza.ct.presenter.SystemSettingPresneter;
import com.valteza.ct.ui.dialog.CommonViewHolder;
import com.valteza.ct.ui.widget.UploadArgsSettingSheet;
import com.valteza.ct.utils.DisplayUtil;
import com.valteza.ct.viewModel.SystemSettingViewModel;
import com.valteza.ct.views.SystemSettingView;

import org.greenrobot.eventbus.EventBus;

public class PhoneSystemSettingActivity extends PhoneBaseBackableActivity implements SystemSettingView {

    /**
     * Created in initUIAfterCreateView, used by setExitAccount, and destroyed and nulled in
     * releaseResourceAfterDestroy.
     */
    SystemSettingPresneter systemSettingPresneter;
    PhoneActivitySysSettingBinding phoneActivitySysSettingBinding;

    public static void show(Context context) {
        Intent intent = new Intent(context, PhoneSystemSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shared by setup and every click handler, so the handlers must not run before setup or after
     * teardown, when this field is null.
     */
    SystemSettingSharePreference systemSettingSharePreference;

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        phoneActivitySysSettingBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_sys_setting);
        phoneActivitySysSettingBinding.setLifecycleOwner(this);
        SystemSettingViewModel model = ViewModelProviders.of(this).get(SystemSettingViewModel.class);
        systemSettingPresneter = new SystemSettingPresneter(model, this);

        phoneActivitySysSettingBinding.includeHead.toolbarTitle.setText(R.string.title_setting);
        phoneActivitySysSettingBinding.setHandler(systemSettingPresneter);

        systemSettingPresneter.initView();

        // upload setting
        systemSettingSharePreference = getSystemSettingSharePreference();
        // The default label, which stays when the stored value is not 0, 1 or 2.
        String videoSetting = getString(R.string.upload_config_0);

        // Maps the stored upload level to its label: a stored 2 shows upload_config_2, while a
        // stored 7 leaves the default upload_config_0.
        int valueStatues = systemSettingSharePreference.uploadVideoSetting();
        if (valueStatues == 0) {
            videoSetting = getString(R.string.upload_config_0);
        } else if (valueStatues == 1) {
            videoSetting = getString(R.string.upload_config_1);
        } else if (valueStatues == 2) {
            videoSetting = getString(R.string.upload_config_2);
        }

        phoneActivitySysSettingBinding.tvVideoSetting.setEndText(videoSetting);

        // Radio buttons are matched by a string tag equal to the stored quality, so a stored 1
        // checks the button tagged "1"; when no button has that tag, nothing is checked.
        View tagView = phoneActivitySysSettingBinding.rgDefualtQuality.findViewWithTag("" + systemSettingSharePreference.playVideoQaulity());
        if (tagView != null) {
            phoneActivitySysSettingBinding.rgDefualtQuality.check(tagView.getId());
        }

        // The listener is attached after the initial check, so restoring the stored quality above
        // does not write it back.
        phoneActivitySysSettingBinding.rgDefualtQuality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View rbDefualtQuality = group.findViewById(checkedId);
                // The checked button's tag is parsed as a decimal integer and saved as the new
                // playback quality, so every button in the group needs a numeric string tag.
                String quaulity = (String) rbDefualtQuality.getTag();
                Integer playQualer = Integer.valueOf(quaulity);
                if (playQualer != null) {
                    systemSettingSharePreference.playVideoQaulity(playQualer);
                }

            }
        });
        phoneActivitySysSettingBinding.ctvSettingShowRate.setChecked(systemSettingSharePreference.showVideoRate());
        phoneActivitySysSettingBinding.ctvSettingNetwork.setChecked(systemSettingSharePreference.limitPlayInWifiState());
        phoneActivitySysSettingBinding.ctvScreenOrentation.setChecked(systemSettingSharePreference.lockOrientaion());
        phoneActivitySysSettingBinding.ctSettingAllowReceiveMsg.setChecked(systemSettingSharePreference.recieveMsg());
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        // Drops the lifecycle owner and destroys the presenter before nulling the fields that the
        // click handlers use.
        phoneActivitySysSettingBinding.setLifecycleOwner(null);
        systemSettingPresneter.destroy();
        systemSettingPresneter = null;
        phoneActivitySysSettingBinding = null;
        systemSettingSharePreference = null;
    }

    /***
     * 设置仅在wifi网络下播放
     */
    public void setWifi(View view) {
        // The view is toggled first and its new state read back, so the stored flag always matches
        // what is shown.
        phoneActivitySysSettingBinding.ctvSettingNetwork.setChecked(!phoneActivitySysSettingBinding.ctvSettingNetwork.isChecked());
        systemSettingSharePreference.limitPlayInWifiState(phoneActivitySysSettingBinding.ctvSettingNetwork.isChecked());
    }

    /***
     * 设置屏幕锁定
     */
    public void setScreenLock(View view) {
        // Same toggle-then-store order as setWifi, here for the orientation lock flag.
        phoneActivitySysSettingBinding.ctvScreenOrentation.setChecked(!phoneActivitySysSettingBinding.ctvScreenOrentation.isChecked());
        systemSettingSharePreference.lockOrientaion(phoneActivitySysSettingBinding.ctvScreenOrentation.isChecked());
    }

    /***
     * 设置显示码率
     */
    public void setShowRate(View view) {
        // Same toggle-then-store order; the initial state came from showVideoRate during setup.
        phoneActivitySysSettingBinding.ctvSettingShowRate.setChecked(!phoneActivitySysSettingBinding.ctvSettingShowRate.isChecked());
        systemSettingSharePreference.showVideoRate(phoneActivitySysSettingBinding.ctvSettingShowRate.isChecked());
    }

    /***
     * 设置是否接收消息
     */
    public void setRecieveMsg(View view) {
        // Same toggle-then-store order, here for whether messages are received.
        phoneActivitySysSettingBinding.ctSettingAllowReceiveMsg.setChecked(!phoneActivitySysSettingBinding.ctSettingAllowReceiveMsg.isChecked());
        systemSettingSharePreference.recieveMsg(phoneActivitySysSettingBinding.ctSettingAllowReceiveMsg.isChecked());
    }

    /***
     * 设置上传的视频
     */
    public void setVideo(View view) {

        // Opens the upload settings sheet; its listener only relabels the row with the same 0, 1,
        // 2 mapping used at setup, and dismissing the sheet does nothing here.
        UploadArgsSettingSheet.createBuilder(this, this.getSupportFragmentManager())
                .setGroupEnable(true)
                .setListener(new UploadArgsSettingSheet.SeekBarListener() {
                    @Override
                    public void onSeekBarValueChange(UploadArgsSettingSheet v, int value, int maxValue) {
                        String text = null;
                        if (value == 0) {
                            text = getString(R.string.upload_config_0);
                        } else if (value == 1) {
                            text = getString(R.string.upload_config_1);
                        } else if (value == 2) {
                            text = getString(R.string.upload_config_2);
                        }
                        phoneActivitySysSettingBinding.tvVideoSetting.setEndText(text);

                    }

                    @Override
                    public void onDismiss(UploadArgsSettingSheet sheet, boolean isNegative) {

                    }
                })
                .setCancelableOnTouchOutside(true)
                .show();
    }

    public void setIp(View view) {
        PhoneIPConfigActivity.show(this);
    }

    public void setAboutUs(View view) {
        PhoneAboutUsActivity.show(this);
    }

    public void setExitAccount(View view) {
        // Logout is left to the presenter, which may first call
        // showComfirmExitRoomDialogBeforeLogOut.
        systemSettingPresneter.logout();
    }


    @Override
    public void showComfirmExitRoomDialogBeforeLogOut() {

        // Builds a centred, cancelable confirmation dialog; any click dismisses it, but only the
        // view with id tv_ok posts the logout event and closes this screen.
        DialogPlus.newDialog(this)
                .setCancelable(true)
                .setContentHolder(new CommonViewHolder().setDialogContent(getString(R.string.diloag_tips_confirm_exit_room)).setDialogTitle(getString(R.string.title_tips)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.tv_ok) {
                            EventBus.getDefault().post(new AccountLogoutEvent());
                            PhoneSystemSettingActivity.this.finish();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentWidth((int) (DisplayUtil.getScreenMetrics(this).x * 0.85))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .show();
    }
}
