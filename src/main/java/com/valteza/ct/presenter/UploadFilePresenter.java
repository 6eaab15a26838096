/*
 * Connects upload state in the view model to the view. The error, process and complete LiveData
 * are observed with the view's lifecycle owner and turned into failure, progress and completion
 * callbacks. startUpload and cancelUpload forward button presses to the view model before
 * notifying the view, and destroy removes all three observers before the base teardown.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.ct.viewModel.UploadFileModel;
import com.valteza.ct.views.UploadFileView;

public class UploadFilePresenter extends AbsPresneter<UploadFileModel, UploadFileView> {

    public UploadFilePresenter(UploadFileModel viewModel, UploadFileView view) {
        super(viewModel, view);
    }

    @Override
    public void initView() {
        viewModel.error.observe(view.getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The Boolean is unboxed; true reports a failure and false is ignored.
                if (aBoolean) {
                    view.onUploadFailured();
                }
            }
        });
        viewModel.process.observe(view.getLifecycleOwner(), new Observer<Integer>() {
            // Starts at 0, so an initial 0 is not forwarded; for updates 0, 10, 10, 25 the view
            // sees only 10 and 25.
            int lastProcess = 0;

            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer != lastProcess) {
                    view.onUplodeProgress(integer);
                    lastProcess = integer;
                }
            }
        });
        viewModel.complete.observe(view.getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                if (b) {
                    // FID, file path and file name are read from the view model at the moment
                    // completion becomes true.
                    view.onCompleteUpload(viewModel.getFID(), viewModel.getFilePath(), viewModel.getFileName());
                }
            }
        });
    }

    @Override
    public void destroy() {
        viewModel.error.removeObservers(view.getLifecycleOwner());
        viewModel.process.removeObservers(view.getLifecycleOwner());
        viewModel.complete.removeObservers(view.getLifecycleOwner());
        super.destroy();
    }

    public void cancelUpload(View v) {
        viewModel.cancelUpload();
        view.onCancelUpload();
    }

    public void startUpload(View v) {
        // The compression choice is read from the view when the upload starts, and the view is
        // told afterwards.
        viewModel.uploadFile(view.useCompressImage());
        view.onStartUpLoad();
    }
}
