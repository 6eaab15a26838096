/*
 * Account-details screen: it shows the avatar and nickname and lets the user change the password,
 * nickname or avatar. A new avatar comes from the camera or the gallery through an action sheet;
 * the picture then goes to a crop screen when one is available, and whatever file ends up in
 * saveTakePicUrl is uploaded through the presenter with the stored token. On upload success the
 * new avatar is drawn and saveTakePicUrl is replaced by another output file for the next change.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityAccountInfoBinding;
import com.valteza.ct.managers.ImageManager;
import com.valteza.ct.managers.OutputMediaUriManager;
import com.valteza.ct.managers.PictureUrlParserManager;
import com.valteza.ct.managers.UINavigationManager;
import com.valteza.ct.presenter.AccountInfoPresenter;
import com.valteza.ct.ui.widget.ActionSheet;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.AccoutInfoModel;
import com.valteza.ct.views.AccountInfoView;

import java.io.File;

public class PhoneAccountInfoActivity extends PhoneBaseBackableActivity implements AccountInfoView{


    public static void show(Context context){
        Intent intent=new Intent(context, PhoneAccountInfoActivity.class);
        context.startActivity(intent);
    }

    private PhoneActivityAccountInfoBinding activityAccountInfoBinding;


    private  AccountInfoPresenter accountInfoPresenter ;


    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {

        activityAccountInfoBinding =  DataBindingUtil.setContentView(this, R.layout.phone_activity_account_info);
        activityAccountInfoBinding.setLifecycleOwner(this);

        AccoutInfoModel model = ViewModelProviders.of(this).get(AccoutInfoModel.class);
         accountInfoPresenter = new AccountInfoPresenter(model,this);
        activityAccountInfoBinding.setVariable(BR.handler, accountInfoPresenter);
        activityAccountInfoBinding.includeHead.toolbarTitle.setText(R.string.title_personal_info);

        // The first avatar comes from the stored icon URL, with the default drawable as
        // placeholder.
        ImageManager.loadCircleImageToTextRightDrawable(this,getAccountSharePreference().iconUrl(),R.drawable.phone_img_avetar,activityAccountInfoBinding.updateAvatorPic);


        accountInfoPresenter.initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so a nickname changed on the edit screen shows when the user
        // comes back.
        activityAccountInfoBinding.udpateNickName.setEndText(getAccountSharePreference().nickName());
    }

    @Override
    protected void releaseResourceAfterDestroy() {

        // Detaching the lifecycle owner stops the binding observing LiveData through this activity
        // once it is gone.
        activityAccountInfoBinding.setLifecycleOwner(null);
        activityAccountInfoBinding = null;


        accountInfoPresenter.destroy();
        accountInfoPresenter = null;
    }



    public void showUpdatePasswordUI(View view) {
        UINavigationManager.showModifyPasswordUI(this);
    }

    public void showUpdateNickNameUI(View view) {
        UINavigationManager.showUpdateUserNickNameUI(this);
    }


    /**
     * Request codes tie each onActivityResult branch to the step that started it: camera, gallery
     * pick, then crop.
     */
    public static final int REQUEST_CODE_FOR_TAKE_PHONE = 1001;
    public static final int REQUEST_CODE_FOR_CHOOSE_FROM_THUMBS = 1002;
    public static final int REQUEST_CODE_FOR_CROP = 1003;

    /**
     * Indexes into the pic_sources titles given to the action sheet; index 0 is the camera, 1 the
     * gallery.
     */
    private static final  int INDEX_TAKE_PHONE_WITH_CAMERA = 0;
    private static final int INDEX_CHOOSE_WITH_THUMBS = 1 ;


    /**
     * Static, so one target file is shared by all instances and kept across recreation while the
     * camera or crop screen is in front; it is always the file that gets uploaded, and a gallery
     * pick without a crop tool first points it at the picked file.
     */
    private static File saveTakePicUrl = OutputMediaUriManager.getOutputMediaFile();
    public void showUpdatePicUI(View view) {
        ActionSheet.createBuilder(this,getSupportFragmentManager()).setCancelableOnTouchOutside(true)
                .setCancelButtonTitle(R.string.label_cancel)
                .setOtherButtonTitles(getResources().getStringArray(R.array.pic_sources))
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index){
                            case INDEX_TAKE_PHONE_WITH_CAMERA:
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // The camera writes straight into saveTakePicUrl; the read and
                                // write grant flags let it use that URI.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, OutputMediaUriManager.getOutputMediaFileUri(saveTakePicUrl));
                                startActivityForResult(intent, REQUEST_CODE_FOR_TAKE_PHONE);
                                break;
                            case INDEX_CHOOSE_WITH_THUMBS:

                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.setType("image/*");
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivityForResult(i, REQUEST_CODE_FOR_CHOOSE_FROM_THUMBS);
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE_FOR_TAKE_PHONE) {
                File savepath = saveTakePicUrl;
                Log.e("update","savepath:" + savepath);
                // Both the file and the output URI passed here refer to saveTakePicUrl; if no crop
                // tool is found the photo is uploaded exactly as taken.
                boolean existCropTool = UINavigationManager.showPhotoCropUI(this ,
                         savepath,
                        Uri.fromFile(saveTakePicUrl),REQUEST_CODE_FOR_CROP);
                if(!existCropTool){
                    accountInfoPresenter.uploadImage(getAccountSharePreference().token(), saveTakePicUrl.getAbsolutePath());
                }
            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_FROM_THUMBS) {
                File  savepath = PictureUrlParserManager.parseFromIntent(data);
                Log.e("update","savepath:" + savepath);
                // A pick that cannot be resolved to a file is silently ignored.
                if (savepath == null) return;
                // Here savepath is the picked file but the URI still points at saveTakePicUrl, so
                // after a crop the upload branch below reads that field.
                boolean existCropTool = UINavigationManager.showPhotoCropUI(this ,savepath,
                        Uri.fromFile(saveTakePicUrl),REQUEST_CODE_FOR_CROP);
                if(!existCropTool){
                    saveTakePicUrl = savepath;
                    accountInfoPresenter.uploadImage(getAccountSharePreference().token(), saveTakePicUrl.getAbsolutePath());
                }

            }else if(requestCode == REQUEST_CODE_FOR_CROP){
                // Camera and gallery crops both land in saveTakePicUrl, so this branch needs
                // nothing from the result intent.
                accountInfoPresenter.uploadImage(getAccountSharePreference().token(), saveTakePicUrl.getAbsolutePath());
            }
        }



    }


    @Override
    public void onUploadUserHeadSuccess() {
        ToastUtils.showToast(this,getString(R.string.upload_user_head_success));
        // Draws from the local file just uploaded, then swaps in another output file so the next
        // capture does not overwrite it.
        ImageManager.loadCircleImageToTextRightDrawable(this,saveTakePicUrl.getPath(),R.drawable.phone_img_avetar,activityAccountInfoBinding.updateAvatorPic);
        saveTakePicUrl = OutputMediaUriManager.getOutputMediaFile();
    }
}
