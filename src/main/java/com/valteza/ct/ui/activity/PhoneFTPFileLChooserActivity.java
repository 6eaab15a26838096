/*
 * Shows the shared FTP documents as a tree and returns the chosen file to the caller. The
 * presenter supplies the root through initNodes and later adds children through onLoadNodeSuccess;
 * a tap on a collapsed, childless directory asks it to load that level, and a tap on a file
 * returns its id and name with RESULT_OK. The tree's expand state is saved across recreation.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.valteza.beans.VtcpQueryDocListResult;
import com.valteza.ct.R;
import com.valteza.ct.adapters.FTPTreeViewHolder;
import com.valteza.ct.databinding.PhoneActivityFtpListBindingImpl;
import com.valteza.ct.presenter.FTPFileListPresenter;
import com.valteza.ct.viewModel.FTPFileListModel;
import com.valteza.ct.views.FTPListView;

import java.util.List;

public class PhoneFTPFileLChooserActivity extends PhoneBaseBackableActivity implements FTPListView{

    private PhoneActivityFtpListBindingImpl phoneActivityFtpListBinding;
    private FTPFileListPresenter presenter;

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        phoneActivityFtpListBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_ftp_list);
        phoneActivityFtpListBinding.setLifecycleOwner(this);
        FTPFileListModel model = ViewModelProviders.of(this).get(FTPFileListModel.class);
        presenter = new FTPFileListPresenter(model, this);
        phoneActivityFtpListBinding.includeHead.toolbarTitle.setText("共享文档");
        // handler事件,拿来处理一些业务逻辑
        phoneActivityFtpListBinding.setHandler(presenter);
        presenter.initView();
        // restoreState needs nodeView, which only initNodes creates, so this has to follow
        // presenter.initView; the saved string comes from onSaveInstanceState.
        if(savedInstanceState!=null){
            String tState = savedInstanceState.getString("tState");
            if(!TextUtils.isEmpty(tState)){
                nodeView.restoreState(tState);
            }
        }
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        phoneActivityFtpListBinding.nodeRoot.removeAllViews();
        phoneActivityFtpListBinding.unbind();
        presenter.destroy();
        phoneActivityFtpListBinding.setLifecycleOwner(null);
        phoneActivityFtpListBinding = null;
        presenter = null;
        nodeView = null;
    }
    AndroidTreeView nodeView;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tree's expansion state under the same key that initUIAfterCreateView reads
        // back.
        outState.putString("tState",nodeView.getSaveState());
    }

    @Override
    public void onLoadNodeSuccess(TreeNode parent, List<TreeNode> childs) {
        // A null list adds nothing, so the node stays a leaf and the next tap on it triggers
        // loadChild again.
        if (childs != null) {
            for (TreeNode child : childs) {
                nodeView.addNode(parent, child);
            }
            // Only nodes whose parent is the root are expanded automatically after their children
            // load.
            if (parent.getParent() != null && parent.getParent().isRoot()) {
                nodeView.expandLevel(parent.getLevel());
            }
        }
    }

    @Override
    public void initNodes(TreeNode nodes) {
        nodeView = new AndroidTreeView(this, nodes);
        nodeView.setDefaultAnimation(false);
        // Two-dimensional scrolling lets long, deeply nested names scroll sideways as well as
        // down.
        nodeView.setUse2dScroll(true);
        nodeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom, true);
        nodeView.setDefaultViewHolder(FTPTreeViewHolder.class);
        nodeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(final TreeNode node, Object value) {
                // 未展开的目录节点加载子节点,点击文件则返回选择结果
                /**
                 *   type权限 0:目录 1:文件
                 */
                VtcpQueryDocListResult.FTPFileBean bean = (VtcpQueryDocListResult.FTPFileBean) value;
                // Type 0 is a directory and 1 a file; the isLeaf and isExpanded checks limit
                // loading to directories whose children are not yet in the tree.
                if (node.isLeaf()
                        && bean.type == 0
                        && !node.isExpanded()) {
                    presenter.loadChild(node, value);
                } else if(bean.type == 1){
                    // 选择文件按钮模式
                    Intent intent = new Intent();
                    intent.putExtra("fid",bean.id);
                    intent.putExtra("fileName",bean.name);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });

        // The tree's view is added to nodeRoot, which releaseResourceAfterDestroy empties again.
        phoneActivityFtpListBinding.nodeRoot.addView(nodeView.getView());
    }
}
