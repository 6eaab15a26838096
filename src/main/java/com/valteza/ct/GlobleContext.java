/*
 * Keeps a static reference to the running Application, set in onCreate and cleared in onTerminate,
 * so any code can reach it through getContext. At startup it reads the saved upload-video level.
 * It copies the matching bitrate from system settings into one VideoQuality preset. Then it sets
 * up the API SDK with the external cache directory, the crash handler, the tablet flag in
 * GlobleConfig and sharing. Each VTCP notification it receives is posted unchanged to the default
 * EventBus.
 */
package com.valteza.ct;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;

import com.valteza.api.ApiInterface;
import com.valteza.ct.prefers.AccountSharePreference;
import com.valteza.ct.prefers.SystemSettingSharePreference;
import com.valteza.ct.utils.AppUtils;
import com.valteza.ct.utils.CrashHandler;
import com.valteza.ct.wxapi.ShareHelper;
import com.valteza.media.upstream.VideoQuality;
import com.valteza.vtcp.VtcpNotifyListener;

import de.devland.esperandro.Esperandro;

import org.greenrobot.eventbus.EventBus;

public class GlobleContext  extends Application implements VtcpNotifyListener {
    /**
     * Null until onCreate runs and again after onTerminate, so getContext returns null outside
     * that window.
     */
    private static GlobleContext mContextInstance;

    public static GlobleContext getContext() {
        return mContextInstance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mContextInstance = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContextInstance = this;
        // Only the values 0, 1 and 2 touch a preset, and each touches just one. For example, a
        // setting of 2 overwrites only DEFAULT_VIDEO_QUALITY_HIGH.bitrate. Any other value leaves
        // every preset's bitrate unchanged.
        int mUploadVideoDefent =getSystemSettingSharePreference().uploadVideoSetting();
        // 0：低画质
        if (mUploadVideoDefent == 0) {
            VideoQuality.DEFAULT_VIDEO_QUALITY_LOW.bitrate = getSystemSettingSharePreference().videoLowConfigDefaultValue();
        } else if (mUploadVideoDefent == 1) {
            VideoQuality.DEFAULT_VIDEO_QUALITY.bitrate = getSystemSettingSharePreference().videoMiddleConfigDefaultValue();
            // 中画质
        } else if (mUploadVideoDefent == 2) {
            VideoQuality.DEFAULT_VIDEO_QUALITY_HIGH.bitrate = getSystemSettingSharePreference().videoHightConfigDefaultValue();
            // 高画质
        }

        ApiInterface.getInstance().initSDK(this, true, false,
                getExternalCacheDir().getAbsolutePath());
        CrashHandler.getInstance().init(this);

        // Stored in a static so later code can read the tablet flag without needing a Context.
        GlobleConfig.isPad = AppUtils.isPad(GlobleContext.this);

        ShareHelper.configShare(this);

        //API 21 以下直接视为有权限
        if (Build.VERSION.SDK_INT < 21) {
            GlobleConfig.haveAudioRecordAccessPermission = true;
            GlobleConfig.haveCameraAccessPermission = true;
            GlobleConfig.haveSdcardReadPermission = true;
            GlobleConfig.haveAudioRecordAccessPermission = true;
        }
    }

    private void initUploadDefaultParamsByDeviceType(String deviceType){
        if(deviceType.equals("QIKU")){

        }else if(deviceType.equals("EMUI")){

        }else if(deviceType.equals("MIUI")){

        }
    }

    AsyncTask<Void, Void, Void> checkDeviceTypeTask = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    };


    /**
     * 获取用户账户操作的SharedPreferences
     */
    public AccountSharePreference getAccountSharePreference() {
        // Esperandro builds an implementation of the annotated preference interface, backed by
        // SharedPreferences, and it is fetched again on every call.
        return Esperandro.getPreferences(AccountSharePreference.class, this);
    }


    /**
     * 获取系统设置操作的SharedPreferences
     */
    public SystemSettingSharePreference getSystemSettingSharePreference() {
        return Esperandro.getPreferences(SystemSettingSharePreference.class, this);
    }


    public String getWebRootUrl() {
        return "http://" + getSystemSettingSharePreference().serviceAddress() + ":1080/";
    }


    /*************************VTCP onNotify*******************************************/
    @Override
    public void vtcpNotify(Object data) {
        // Runs on whatever thread the VTCP layer calls from. Only subscribers registered for the
        // runtime type of data receive it.
        EventBus.getDefault().post(data);
    }





}
