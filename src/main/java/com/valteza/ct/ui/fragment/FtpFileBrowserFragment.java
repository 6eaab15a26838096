/*
 * Shows a browsable list of FTP documents in a RecyclerView and routes back presses into the
 * list's navigation. Setup creates the adapter and gets an FtpFileModel scoped to this fragment.
 * It passes that model, with this view, to an FtpBrowserPresenter, which is then given to the
 * adapter. The presenter reports back through onFtpDataChange, which refills the adapter, and
 * onOpenFtpDocSucess, which closes the host activity.
 */
package com.valteza.ct.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.R;
import com.valteza.ct.adapters.FtpFileBrowserAdapter;
import com.valteza.ct.beans.DocumentBean;
import com.valteza.ct.inter.IBackPress;
import com.valteza.ct.presenter.FtpBrowserPresenter;
import com.valteza.ct.viewModel.FtpFileModel;
import com.valteza.ct.views.IFtpFileView;

import java.util.List;

public class FtpFileBrowserFragment extends BaseFragment implements IFtpFileView, IBackPress {

    private RecyclerView mFileList;

    private FtpFileBrowserAdapter ftpFileBrowserAdapter;

    private FtpBrowserPresenter presenter;

    @Override
    protected View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, so the inflated view doubles as the list.
        mFileList = (RecyclerView) inflater.inflate(R.layout.phone_fragment_ftp_file, container, false);
        return mFileList;
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        mFileList.setLayoutManager(new LinearLayoutManager(getContext()));
        ftpFileBrowserAdapter = new FtpFileBrowserAdapter();
        mFileList.setAdapter(ftpFileBrowserAdapter);
        FtpFileModel ftpFileModel = ViewModelProviders.of(this).get(FtpFileModel.class);
        presenter = new FtpBrowserPresenter(ftpFileModel, this);
        // The adapter is already attached to the list before initView runs, so data delivered
        // through onFtpDataChange has somewhere to land.
        presenter.initView();
        ftpFileBrowserAdapter.setFtpBrowserPresenter(presenter);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        mFileList.setAdapter(null);
        // Detaching the adapter and clearing its presenter drops the references between list,
        // adapter and presenter when the view goes away.
        ftpFileBrowserAdapter.setFtpBrowserPresenter(null);
        mFileList = null;
    }


    @Override
    public void onFtpDataChange(List<DocumentBean> data) {
        ftpFileBrowserAdapter.clearAll();
        ftpFileBrowserAdapter.replaceAll(data);
    }

    @Override
    public void onOpenFtpDocSucess() {
        getActivity().finish();
    }

    @Override
    public boolean onSubBackPressed() {
        // Delegates directly to the adapter's goBack and returns its result unchanged.
        return ftpFileBrowserAdapter.goBack();
    }
}
