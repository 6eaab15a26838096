/*
 * Builds a lazily loaded tree of shared documents and fetches one level of children at a time from
 * the document-list service. The constructor seeds a hidden root with one top node. loadPageData
 * runs a blocking, paged query on an IO thread and turns the entries into tree nodes. It publishes
 * the parent node and its children on the main thread through a static LiveData that every
 * instance shares, so observers attach the children to the node carried in the pair.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.util.Pair;

import com.unnamed.b.atv.model.TreeNode;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpQueryDocListResult;
import com.valteza.vtcp.VtcpApiServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FTPFileListModel extends BaseViewModel {
    /**
     * Id of the top node; it is sent as the parent id for the first-level query.
     */
    public static final String PARENTID = "00000000000000000000000000000000";
    /**
     * Static, so a result from any instance reaches every observer; each value pairs the node that
     * was expanded with its new children.
     */
    public static final MutableLiveData<Pair<TreeNode, List<TreeNode>>> loadResult = new MutableLiveData<>();
    private TreeNode root;


    /**
     * The root holds exactly one child, the top shared-documents node, which getFirstParentNode
     * relies on.
     */
    public FTPFileListModel() {
        root = TreeNode.root();
        TreeNode parentNode = new TreeNode(new VtcpQueryDocListResult.FTPFileBean(PARENTID, "共享文档", null, 0));
        root.addChild(parentNode);
    }

    public TreeNode getRoot() {
        return root;
    }

    public TreeNode getFirstParentNode() {
        return root.getChildren().get(0);
    }


    /**
     * If a level comes back empty, nothing is emitted and the LiveData keeps its old value; a
     * failure instead emits an empty child list for the node.
     */
    public void loadPageData(final TreeNode node) {
        Observable.create(new Observable.OnSubscribe<Pair<TreeNode, List<TreeNode>>>() {
            @Override
            public void call(Subscriber<? super Pair<TreeNode, List<TreeNode>>> subscriber) {
                VtcpQueryDocListResult.FTPFileBean ftpFile = (VtcpQueryDocListResult.FTPFileBean) node.getValue();
                try {
                    List<VtcpQueryDocListResult.FTPFileBean> childList = listCurrentLevelList(ftpFile.id, 0);
                    // An empty or null list sends no onNext, only onCompleted.
                    if (childList != null && !childList.isEmpty()) {
                        subscriber.onNext(convertToNodes(childList, node));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Passing the node with no children still lets observers react to the failed
                    // expansion.
                    subscriber.onNext(new Pair<TreeNode, List<TreeNode>>(node, new ArrayList<TreeNode>()));
                }


                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Pair<TreeNode, List<TreeNode>>>() {
            @Override
            public void call(Pair<TreeNode, List<TreeNode>> value) {
                loadResult.setValue(value);
            }
        });


    }

    /**
     * Recursively gathers every page of one level. With a total of 45 and pages of 20, the calls
     * run at offsets 0, 20 and 40, and the last page of 5 stops the recursion because 40 + 5 is
     * not below 45. A null response or null list gives an empty list, and an empty page ends the
     * recursion, so a wrong total cannot loop forever.
     */
    private List<VtcpQueryDocListResult.FTPFileBean> listCurrentLevelList(String parentid, int offset) throws Exception {
        List<VtcpQueryDocListResult.FTPFileBean> docList = new ArrayList<>();

        ResponseEntity<VtcpQueryDocListResult> result = (ResponseEntity<VtcpQueryDocListResult>) VtcpApiServiceFactory.getFactory().getVtcpService()
                .QueryDocList(parentid, offset).toBlocking().first();

        if (result != null && result.data != null && result.data.docList != null) {
            docList.addAll(result.data.docList);

            // fetch the remaining pages of this level
            if (!docList.isEmpty() && offset + docList.size() < result.data.total) {
                docList.addAll(listCurrentLevelList(parentid, offset + docList.size()));
            }
        }

        return docList;
    }


    /**
     * Keeps only entries of type 0 or 1 and drops the rest, then pairs the new nodes with the node
     * they belong under.
     */
    private Pair<TreeNode, List<TreeNode>> convertToNodes(List<VtcpQueryDocListResult.FTPFileBean> list, TreeNode currentNode) {
        List<TreeNode> childNodeList = new ArrayList<>();
        for (VtcpQueryDocListResult.FTPFileBean file : list) {
            if (file.type == 0 || file.type == 1) {
                childNodeList.add(new TreeNode(file));
            }
        }
        return new Pair<>(currentNode, childNodeList);
    }
}
