/*
 * Lets the user pick a file source, either gallery, camera or the FTP browser, and forwards the
 * chosen local image to the upload screen. show() packs the current user id, room id and FTP
 * address into the launching intent, and that same intent is handed on to the upload screen.
 * Results flow back through onActivityResult: a finished upload is returned to this activity's
 * caller with setResult, and any cancelled or failed step just finishes the chooser. A global
 * camera-in-use flag is set while the camera app runs and cleared when its result arrives.
 */
package com.valteza.ct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.valteza.ct.BR;
import com.valteza.ct.GlobleConfig;
import com.valteza.ct.R;
import com.valteza.ct.databinding.ActivityFileIntentChooseBinding;
import com.valteza.ct.managers.LiveRoomInfoManager;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.managers.UINavigationManager;
import com.valteza.ct.presenter.FileIntentChoosePresenter;
import com.valteza.ct.utils.GetPathFromUri4kitkat;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.views.FileIntentChooseView;

import java.io.File;

public class FileIntentChooseActivity extends BaseActivity implements FileIntentChooseView {


    /**
     * Static so the path outlives this instance; it is also written to the saved state because a
     * process restart while the camera app is in front would reset it.
     */
    private static String takePicFromCameraSavePath;
    private static final String KEY_SAVE_PATH = "takePicFromCameraSavePath";
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 101;
    private static final int REQUEST_CODE_PICK_IMAGE = 102;
    private static final int REQUEST_CODE_UPLOAD_FILE = 103;
    private static final int REQUEST_CODE_PICK_FROM_FTP = 104;
    private static final int REQUEST_CODE_CROP_IMAGE = 105;
    private ActivityFileIntentChooseBinding activityFileIntentChooseBinding;

    public static final void show(Context context){
        Bundle bundle = new Bundle();
        bundle.putInt("userid", LiveRoomUserManager.getInstance().getCurrentUserId());
        bundle.putInt("roomid", (int)LiveRoomInfoManager.getInstance().getRoomInfo().roomId);
        bundle.putString("ip", LiveRoomInfoManager.getInstance().getRoomInfo().ftpServerAddress.ip);
        bundle.putInt("port", LiveRoomInfoManager.getInstance().getRoomInfo().ftpServerAddress.port);
        Intent intent = new Intent(context, FileIntentChooseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private FileIntentChoosePresenter mPresenter;


    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before anything else so a camera result arriving after a recreation still
            // finds the file the camera was told to write.
            takePicFromCameraSavePath = savedInstanceState.getString(KEY_SAVE_PATH, takePicFromCameraSavePath);
        }
        activityFileIntentChooseBinding = DataBindingUtil.setContentView(this, R.layout.activity_file_intent_choose);
        mPresenter = new FileIntentChoosePresenter(null, this);
        activityFileIntentChooseBinding.setLifecycleOwner(this);
        activityFileIntentChooseBinding.setVariable(BR.presenter, mPresenter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SAVE_PATH, takePicFromCameraSavePath);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        activityFileIntentChooseBinding.unbind();
        activityFileIntentChooseBinding = null;
    }

    @Override
    public void fromPhotos() {
        boolean intentExist = UINavigationManager.showContentPickUI(this, REQUEST_CODE_PICK_IMAGE);
        if(!intentExist){

        }
    }

    @Override
    public void fromCamera() {
        // The flag is set below only when a camera app was launched and cleared in
        // onActivityResult on both success and failure, so a second tap meanwhile is refused.
        if (GlobleConfig.isCameraInUseNow) {
            ToastUtils.showToast(this, getString(R.string.camera_is_in_using));
            return;
        }
        // Shape of the result: <external cache>/valteza/pdf/<current millis>.jpg; the timestamp
        // keeps successive shots from overwriting each other.
        takePicFromCameraSavePath = getExternalCacheDir().getAbsolutePath() + "/valteza/pdf/" + System.currentTimeMillis() + ".jpg";
        File file = new File(takePicFromCameraSavePath);
        // Parent folders are created first so the output path handed to the camera points into an
        // existing directory.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        boolean intentExist = UINavigationManager.showTakePhotoUI(this, takePicFromCameraSavePath, REQUEST_CODE_CAPTURE_CAMEIA);
        if (!intentExist) {
            ToastUtils.showToast(this, R.string.tips_no_camera_app_been_installed);
        } else {
            GlobleConfig.isCameraInUseNow = true;
        }
    }

    @Override
    public void fromRemote() {
        PhoneFtpBrowserDialogStyleActivity.show(this, null);
        // The chooser closes at once; the FTP browser is not started for a result, so nothing
        // comes back here from it.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri uri = data.getData();
                // A null path means the URI could not be mapped to a file, in which case the user
                // is told and the chooser closes.
                String imagePath = GetPathFromUri4kitkat.getPath(this,uri);
                if(imagePath != null)
                {
                    Log.e("path",imagePath);
                    UINavigationManager.showUploadFileUI(FileIntentChooseActivity.this, getIntent(), imagePath, REQUEST_CODE_UPLOAD_FILE);
                }
                else
                {
                    ToastUtils.showToast(this, "无法获取路径");
                    finish();
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                // 处理完成后,直接跳转到上传页面去
                GlobleConfig.isCameraInUseNow = false;
                // The original intent is forwarded so the upload screen receives the same user,
                // room and FTP extras that show() packed.
                UINavigationManager.showUploadFileUI(FileIntentChooseActivity.this, getIntent(), takePicFromCameraSavePath, REQUEST_CODE_UPLOAD_FILE);
            }
            else if(requestCode == REQUEST_CODE_PICK_FROM_FTP ){
                setResult(RESULT_OK,data);
                finish();

            }else if(REQUEST_CODE_UPLOAD_FILE == requestCode){
                // The upload screen's result data is passed straight through to whoever opened
                // this chooser.
                setResult(RESULT_OK,data);
                 finish();
            }
        }else{
            // Any non-OK result ends the chooser; the camera flag has to be cleared here too or
            // every later camera request would be refused.
            if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                GlobleConfig.isCameraInUseNow = false;
            }
            finish();
        }
    }
}
