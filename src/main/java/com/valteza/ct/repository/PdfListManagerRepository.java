/*
 * Supplies the list of open PDF windows, and activates or removes a view, each as
 * NetworkBoundResource LiveData. requestOpenedPdfList uses SubscribeManager to subscribe the
 * resource's callback to an Observable built from PDFManager.getAllDocuments(). That Observable
 * keeps only documents with a name and wraps the resulting id/name entries in a single success
 * entity. activePdf and deletePdf pass a window id to ActiveView and RemoveView.
 */
package com.valteza.ct.repository;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscribeManager;
import com.valteza.api.SubscriberResult;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpActiveViewResult;
import com.valteza.beans.VtcpRemoveViewResult;
import com.valteza.ct.beans.PdfWindowInfo;
import com.valteza.ct.managers.PDFManager;
import com.valteza.ct.resource.NetworkBoundResource;
import com.valteza.ct.resource.Resource;
import com.valteza.pdfview.IDocument;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class PdfListManagerRepository {
    public LiveData<Resource<List<PdfWindowInfo>>> requestOpenedPdfList() {

        return new NetworkBoundResource<List<PdfWindowInfo>>() {
            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<List<PdfWindowInfo>>> result) {
                SubscribeManager.subscribe(queryPdfs(), result);
            }
        }.getAsLiveData();
    }

    /**
     * The document list is read when queryPdfs runs, which happens inside createCall. A null or
     * empty list gives an immediate success with an empty list, so the resource still receives an
     * entity.
     */
    private Observable<ResponseEntity<List<PdfWindowInfo>>> queryPdfs() {
        List<IDocument> documentList = PDFManager.getPdfManager().getAllDocuments();
        if (documentList == null || documentList.isEmpty()) {
            ResponseEntity<List<PdfWindowInfo>> responseEntity = new ResponseEntity<>();
            responseEntity.errcode = 0;
            responseEntity.data = new ArrayList<>();
            return Observable.just(responseEntity);
        }

        // Documents with a null name are skipped; for names "a", null, "b" two entries result. If
        // all are filtered out, collect still emits an empty list.
        return Observable.from(documentList).filter(new Func1<IDocument, Boolean>() {
            @Override
            public Boolean call(IDocument iDocument) {
                return iDocument.getDocmentMeta().mDocumentName != null;
            }
        }).map(new Func1<IDocument, PdfWindowInfo>() {
            @Override
            public PdfWindowInfo call(IDocument iDocument) {
                PdfWindowInfo pdfWindowInfo = new PdfWindowInfo();
                // The entry's id is the attached window id, which is the value activePdf and
                // deletePdf later send.
                pdfWindowInfo.id = iDocument.getDocmentMeta().mAttachWindowID;
                pdfWindowInfo.name = iDocument.getDocmentMeta().mDocumentName;
                return pdfWindowInfo;
            }
        }).collect(new Func0<List<PdfWindowInfo>>() {
            @Override
            public List<PdfWindowInfo> call() {
                return new ArrayList<PdfWindowInfo>();
            }
        }, new Action2<List<PdfWindowInfo>, PdfWindowInfo>() {
            @Override
            public void call(List<PdfWindowInfo> pdfWindowInfos, PdfWindowInfo pdfWindowInfo) {
                pdfWindowInfos.add(pdfWindowInfo);
            }
        }).flatMap(new Func1<List<PdfWindowInfo>, Observable<ResponseEntity<List<PdfWindowInfo>>>>() {
            @Override
            public Observable<ResponseEntity<List<PdfWindowInfo>>> call(List<PdfWindowInfo> pdfWindowInfos) {
                ResponseEntity<List<PdfWindowInfo>> responseEntity = new ResponseEntity<>();
                responseEntity.errcode = 0;
                responseEntity.data = pdfWindowInfos;
                return Observable.just(responseEntity);
            }
        });
    }

    public LiveData<Resource<VtcpActiveViewResult>> activePdf(final String id) {
        return new NetworkBoundResource<VtcpActiveViewResult>() {
            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<VtcpActiveViewResult>> result) {
                ApiInterface.getInstance().ActiveView(id, result);
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<VtcpRemoveViewResult>> deletePdf(final String id, String documentName) {
        return new NetworkBoundResource<VtcpRemoveViewResult>() {
            @NonNull
            @Override
            protected void createCall(SubscriberResult<ResponseEntity<VtcpRemoveViewResult>> result) {
                // RemoveView takes an array, so the single id is passed as a one-element array.
                ApiInterface.getInstance().RemoveView(new String[]{id}, result);
            }
        }.getAsLiveData();
    }
}
