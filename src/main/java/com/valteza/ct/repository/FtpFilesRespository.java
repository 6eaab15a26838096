/*
 * Lists the documents under one parent id and opens remote files, each wrapped in
 * NetworkBoundResource LiveData. queryDoc places an adapter between the API, which returns
 * VtcpQueryDocListResult, and the resource callback, which expects a list of DocumentBean. A zero
 * errcode sends the doc list through map, which keeps type 0 and 1 entries, converts them and
 * reports a single success entity. A non-zero errcode is reported as a server exception followed
 * by completion, and client exceptions, server exceptions and completion from the API are passed
 * on unchanged.
 */
package com.valteza.ct.repository;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResult;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpQueryDocListResult;
import com.valteza.ct.beans.DocumentBean;
import com.valteza.ct.resource.NetworkBoundResource;
import com.valteza.ct.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class FtpFilesRespository {
    public LiveData<Resource<List<DocumentBean>>> queryDoc(String parentId) {
        return new NetworkBoundResource<List<DocumentBean>>() {
            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<List<DocumentBean>>> responseEntitySubscriberResult) {
                ApiInterface.getInstance().QueryAllDocListInCurrentLevel(parentId, new SubscriberResultAdapter<ResponseEntity<VtcpQueryDocListResult>>() {
                    @Override
                    public void onSuccess(ResponseEntity<VtcpQueryDocListResult> vtcpQueryDocListResultResponseEntity) {
                        super.onSuccess(vtcpQueryDocListResultResponseEntity);
                        //将结果转换为自己的实体类
                        if (vtcpQueryDocListResultResponseEntity.errcode == 0) {
                            // No completion is signalled on this path; completion reaches the
                            // resource only through the onComplete relay below.
                            FtpFilesRespository.this.map(vtcpQueryDocListResultResponseEntity.data.docList, responseEntitySubscriberResult);
                        } else {
                            // The error code also serves as the message text, so errcode 5 becomes
                            // onServerException("5", 5), followed by an explicit completion.
                            responseEntitySubscriberResult.onServerException(String.valueOf(vtcpQueryDocListResultResponseEntity.errcode), vtcpQueryDocListResultResponseEntity.errcode);
                            responseEntitySubscriberResult.onComplete();
                        }

                    }

                    @Override
                    public void onClientException(Throwable e) {
                        super.onClientException(e);
                        responseEntitySubscriberResult.onClientException(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        responseEntitySubscriberResult.onComplete();
                    }

                    @Override
                    public void onServerException(String s, int i) {
                        super.onServerException(s, i);
                        responseEntitySubscriberResult.onServerException(s, i);
                    }
                });
            }
        }.getAsLiveData();
    }

    /**
     * Forwards the id, name and local file path to openFtpFile, with the resource's callback
     * receiving the result.
     */
    public LiveData<Resource<Void>> openFile(String mId, String name, String localFilePath) {
        return new NetworkBoundResource<Void>() {
            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<Void>> callBack) {
                ApiInterface.getInstance().openFtpFile(mId, name, localFilePath, callBack);
            }
        }.getAsLiveData();
    }

    /**
     * With no scheduler, the chain runs synchronously on the calling thread when subscribed. For
     * types [0, 1, 2, 1] the 2 is dropped and three beans are produced; the first constructor
     * argument is true only for type 1. An empty docList still collects to an empty list and
     * reports success.
     */
    private void map(List<VtcpQueryDocListResult.FTPFileBean> docList, final SubscriberResult<ResponseEntity<List<DocumentBean>>> responseEntitySubscriberResult) {
        Observable.from(docList).filter(new Func1<VtcpQueryDocListResult.FTPFileBean, Boolean>() {
            @Override
            public Boolean call(VtcpQueryDocListResult.FTPFileBean ftpFileBean) {
                return ftpFileBean.type == 0 || ftpFileBean.type == 1;
            }
        }).map(new Func1<VtcpQueryDocListResult.FTPFileBean, DocumentBean>() {
            @Override
            public DocumentBean call(VtcpQueryDocListResult.FTPFileBean ftpFileBean) {
                DocumentBean documentBean = new DocumentBean(ftpFileBean.type == 1, null, ftpFileBean.parentId, ftpFileBean.id, ftpFileBean.name);
                return documentBean;
            }
        }).collect(new Func0<List<DocumentBean>>() {
            @Override
            public List<DocumentBean> call() {
                return new ArrayList<DocumentBean>();
            }
        }, new Action2<List<DocumentBean>, DocumentBean>() {
            @Override
            public void call(List<DocumentBean> documentBeans, DocumentBean documentBean) {
                documentBeans.add(documentBean);
            }
        }).subscribe(new Action1<List<DocumentBean>>() {
            @Override
            public void call(List<DocumentBean> documentBeans) {
                // The collected list is copied into a fresh list and wrapped in an entity with
                // errcode 0, so the caller sees the same shape as a direct API success.
                List<DocumentBean> result = new ArrayList<>();
                result.addAll(documentBeans);
                ResponseEntity<List<DocumentBean>> responseEntity = new ResponseEntity<>();
                responseEntity.errcode = 0;
                responseEntity.data = result;
                responseEntitySubscriberResult.onSuccess(responseEntity);
            }
        });
    }
}
