/*
 * Toolbar view contract for a tree: initNodes receives the root TreeNode, and onLoadNodeSuccess
 * receives the children loaded for one parent.
 */
package com.valteza.ct.views;

import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public interface FTPListView extends CommonToolBarView {

    void initNodes(TreeNode rootTreeNode);

    void onLoadNodeSuccess(TreeNode parent, List<TreeNode> childrens) ;
}
