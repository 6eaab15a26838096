/*
 * Shows a tree of FTP nodes. initView subscribes to the model's static loadResult, seeds the view
 * with the root, and loads the first parent node; loadChild loads further nodes, and each loaded
 * pair of parent and children reaches the view.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.unnamed.b.atv.model.TreeNode;
import com.valteza.ct.viewModel.FTPFileListModel;
import com.valteza.ct.views.FTPListView;

import java.util.List;

public class FTPFileListPresenter extends CommonToolBarPresenter<FTPFileListModel, FTPListView> {
    public FTPFileListPresenter(FTPFileListModel model, FTPListView listView) {
        super(model, listView);
    }

    @Override
    public void initView() {
        FTPFileListModel.loadResult.observe(view.getLifecycleOwner(),
                new Observer<Pair<TreeNode, List<TreeNode>>>() {
                    @Override
                    public void onChanged(@Nullable Pair<TreeNode, List<TreeNode>> listPair) {
                        // Skips the null that destroy writes into the shared LiveData.
                        if (null != listPair) {
                            view.onLoadNodeSuccess(listPair.first, listPair.second);
                        }
                    }
                });

        view.initNodes(viewModel.getRoot());
        viewModel.loadPageData(viewModel.getFirstParentNode());
    }

    public void loadChild(TreeNode node, Object obj) {
        viewModel.loadPageData(node);
    }

    @Override
    public void destroy() {
        FTPFileListModel.loadResult.removeObservers(view.getLifecycleOwner());
        // loadResult is static and outlives this presenter; clearing it stops a later observer
        // from receiving this screen's last result.
        FTPFileListModel.loadResult.setValue(null);
        super.destroy();
    }
}
