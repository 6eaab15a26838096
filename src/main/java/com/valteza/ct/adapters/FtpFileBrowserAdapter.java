/*
 * Lists the documents of one FTP folder and keeps a stack of visited folder ids for back
 * navigation. Tapping a folder asks the presenter to query its contents and pushes its id onto the
 * stack. Tapping a file opens it only when the current user's controlState is 2. goBack pops the
 * stack and re-queries the new top. The presenter must be set with setFtpBrowserPresenter before
 * any tap or goBack.
 */
package com.valteza.ct.adapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.R;
import com.valteza.ct.beans.DocumentBean;
import com.valteza.ct.databinding.PhoneItemFtpFileBinding;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.presenter.FtpBrowserPresenter;
import com.valteza.ct.utils.ToastUtils;

import java.util.ArrayList;

public class FtpFileBrowserAdapter extends ViewBindingBaseAdapater<DocumentBean, PhoneItemFtpFileBinding> {
    /**
     * Stack of folder ids, with the current folder last. The root id pushed by the constructor
     * stays at the bottom, because goBack never pops the last entry.
     */
    private ArrayList<String> navList = new ArrayList<>();
    private FtpBrowserPresenter ftpBrowserPresenter;

    public FtpFileBrowserAdapter() {
        super();
        navList.add("00000000000000000000000000000000");
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<PhoneItemFtpFileBinding> holder, DocumentBean documentBean, int position) {
        if (documentBean.isFile) {
            // The icon is chosen on every bind and stored on the bean, which the layout reads
            // through setDoc.
            documentBean.drawableRes = R.drawable.ic_type_doc;
        } else {
            documentBean.drawableRes = R.drawable.ic_type_dir;
        }
        holder.viewBinding.setDoc(documentBean);
        holder.viewBinding.itemFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (documentBean.isFile) {
                    //如果是文件
                    //检测是否是主控端
                    if (LiveRoomUserManager.getInstance().getmCurrentUser().controlState == 2) {
                        //主控已登录
                        ftpBrowserPresenter.openFtpFile(documentBean.mId, documentBean.mName);
                    } else {
                        ToastUtils.showToast(v.getContext(), "您已经失去主控权");
                    }
                } else {
                    //文件夹
                    ftpBrowserPresenter.queryDoc(documentBean.mId);
                    // The id is pushed right after the query is sent, without waiting for its
                    // result.
                    navList.add(documentBean.mId);

                }
            }
        });
    }

    //返回当前目录的上一级
    public boolean goBack() {
        // For a stack [root, A, B], B is removed, A is queried again and the method returns true.
        // For [root] alone it returns false, so the caller can handle back itself.
        if (navList.size() > 1) {
            navList.remove(navList.size() - 1);
            String docId = navList.get(navList.size() - 1);
            ftpBrowserPresenter.queryDoc(docId);
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public ViewBindingBaseViewHolder<PhoneItemFtpFileBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row without attaching it, then binds the generated binding class to it.
        PhoneItemFtpFileBinding newViewBing = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_item_ftp_file, parent, false));
        return new ViewBindingBaseViewHolder<>(newViewBing);
    }

    public void setFtpBrowserPresenter(FtpBrowserPresenter ftpBrowserPresenter) {
        this.ftpBrowserPresenter = ftpBrowserPresenter;
    }
}
