/*
 * A dialog-style screen that previews a local PNG or JPG image, uploads it, and returns the
 * uploaded file's id, path and name to the caller as the activity result. Setup reads the path
 * from the launching intent into UploadFileModel. It rejects the path unless it has an accepted
 * suffix and exists on disk, then hands the model to an UploadFilePresenter that reports back
 * through the UploadFileView callbacks. Those callbacks move a progress indicator on the image and
 * enable or disable the buttons. A finished upload also opens the file through FtpFileModel.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;

import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityUploadFileBindingImpl;
import com.valteza.ct.managers.ImageManager;
import com.valteza.ct.presenter.UploadFilePresenter;
import com.valteza.ct.utils.FileUtils;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.FtpFileModel;
import com.valteza.ct.viewModel.UploadFileModel;
import com.valteza.ct.views.UploadFileView;

import java.io.File;

public class PhoneUploadFileToFTPActivity extends DialogStyleActivity implements UploadFileView {
    private PhoneActivityUploadFileBindingImpl phoneActivityUploadFileBinding;
    private UploadFilePresenter uploadFilePresenter;
    /**
     * Obtained from the same ViewModel provider as the upload model, and used only when an upload
     * completes.
     */
    private FtpFileModel ftpFileModel = null;


    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        phoneActivityUploadFileBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_upload_file);
        phoneActivityUploadFileBinding.setLifecycleOwner(this);
        UploadFileModel uploadFileModel = ViewModelProviders.of(this).get(UploadFileModel.class);
        ftpFileModel = ViewModelProviders.of(this).get(FtpFileModel.class);
        uploadFileModel.readValuesFromIntent(getIntent());

        if (uploadFileModel.getFilePath() != null) {
            // The suffix test is case-sensitive and looks only at the end of the path, so "a.jpeg"
            // or "a.PNG" is rejected with a toast and RESULT_CANCELED.
            if (!uploadFileModel.getFilePath().endsWith("png") && !uploadFileModel.getFilePath().endsWith("jpg")) {
                ToastUtils.showToast(this, "不支持的文档格式");
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }

        // A null path skips the suffix test above and is cancelled here, as is a path to a file
        // that does not exist; neither early return creates a presenter.
        if (uploadFileModel.getFilePath() == null || (!new File(uploadFileModel.getFilePath()).exists())) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        uploadFilePresenter = new UploadFilePresenter(uploadFileModel, this);
        phoneActivityUploadFileBinding.setUploadPresenter(uploadFilePresenter);
        ImageManager.loadImage(this, uploadFileModel.getFilePath(), phoneActivityUploadFileBinding.image);
        uploadFilePresenter.initView();
        // Labels the original-image checkbox with the file's formatted size; its checked state
        // decides useCompressImage.
        phoneActivityUploadFileBinding.userOld.setText(String.format("原图(%s)", FileUtils.getFileSizeWithFormat(new File(uploadFileModel.getFilePath()))));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so a touch outside the dialog window does not close it and
        // abandon the upload.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        phoneActivityUploadFileBinding.unbind();
        phoneActivityUploadFileBinding.setLifecycleOwner(null);
        phoneActivityUploadFileBinding = null;
        // The presenter is null when setup returned early, hence the check.
        if (uploadFilePresenter != null) {
            uploadFilePresenter.destroy();
        }
        uploadFilePresenter = null;
    }

    @Override
    public void onUploadFailured() {
        ToastUtils.showToast(this, "上传失败");
        // Re-enables cancel, confirm and the original-image toggle so the user can retry or leave.
        phoneActivityUploadFileBinding.btnCanel.setEnabled(true);
        phoneActivityUploadFileBinding.btnOk.setEnabled(true);
        phoneActivityUploadFileBinding.userOld.setEnabled(true);
    }

    @Override
    public void onUplodeProgress(Integer progress) {
        phoneActivityUploadFileBinding.image.setProgress(progress);
    }

    @Override
    public void onCancelUpload() {
        phoneActivityUploadFileBinding.image.setProgressFinish();
        phoneActivityUploadFileBinding.btnCanel.setEnabled(true);
        phoneActivityUploadFileBinding.btnOk.setEnabled(true);
        phoneActivityUploadFileBinding.userOld.setEnabled(true);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onStartUpLoad() {
        phoneActivityUploadFileBinding.image.setProgressStart();
        // Only confirm and the original-image toggle are disabled during an upload; cancel stays
        // usable.
        phoneActivityUploadFileBinding.btnOk.setEnabled(false);
        phoneActivityUploadFileBinding.userOld.setEnabled(false);
        Log.e(this.getClass().getSimpleName(), "onStartUpLoad");
    }

    @Override
    public void onCompleteUpload(String fid, String filePath, String fileName) {
        ftpFileModel.openFtpFile(fid, fileName, filePath);
        // Reuses the launching intent itself as the result data, with the three upload values
        // added as extras.
        Intent data = this.getIntent();
        data.putExtra("fid", fid);
        data.putExtra("filePath", filePath);
        data.putExtra("fileName", fileName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean useCompressImage() {
        // Compression is requested whenever the original-image box is unchecked.
        return !phoneActivityUploadFileBinding.userOld.isChecked();
    }

}
