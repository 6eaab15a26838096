/*
 * Lists FTP documents and opens them as PDFs. queryDoc fetches a directory's entries through the
 * view model, sorts them off the main thread and hands them to the view. openFtpFile opens a file
 * unless it is already open or the open-document limit is reached. The inherited adapter drives
 * the loading indicator for both requests.
 */
package com.valteza.ct.presenter;

import com.valteza.ct.beans.DocumentBean;
import com.valteza.ct.managers.PDFManager;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.FtpFileModel;
import com.valteza.ct.views.IFtpFileView;
import com.valteza.pdfview.IDocument;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FtpBrowserPresenter extends AbsPresneter<FtpFileModel, IFtpFileView> {
    public FtpBrowserPresenter(FtpFileModel model, IFtpFileView view) {
        super(model, view);
    }

    @Override
    public void initView() {
        // The first listing uses this fixed directory id.
        queryDoc("00000000000000000000000000000000");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void queryDoc(String directId) {
        viewModel.queryDocs(directId)
                .observe(view.getLifecycleOwner(),
                        new AbsResourceObserverAdapter<List<DocumentBean>>() {
                            @Override
                            protected void onSuccess(List<DocumentBean> infos) {
                                // The sort runs on a computation thread and the result returns on
                                // the main thread, since the view is updated from it.
                                Observable.just(infos).map(new Func1<List<DocumentBean>, List<DocumentBean>>() {
                                    @Override
                                    public List<DocumentBean> call(List<DocumentBean> beans) {
                                        // Folders first, then files, each sorted by name
                                        Collections.sort(beans, new Comparator<DocumentBean>() {
                                            @Override
                                            public int compare(DocumentBean o1, DocumentBean o2) {
                                                // E.g. [b.pdf file, Docs folder, a.txt file] sorts
                                                // to Docs, a.txt, b.pdf, because any folder comes
                                                // before any file before names are compared.
                                                if (!o1.isFile && o2.isFile) {
                                                    return -1;
                                                } else if (o1.isFile && !o2.isFile) {
                                                    return 1;
                                                } else {
                                                    return o1.mName.compareToIgnoreCase(o2.mName);
                                                }
                                            }
                                        });
                                        // Collections.sort reorders the received list in place, so
                                        // the same list object is returned.
                                        return beans;
                                    }
                                }).subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<List<DocumentBean>>() {
                                            @Override
                                            public void call(List<DocumentBean> bs) {
                                                if (bs != null) {
                                                    view.onFtpDataChange(bs);
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        });
                            }
                        });
    }

    public void openFtpFile(String fileId, String fileName) {
        PDFManager pdfManager = PDFManager.getPdfManager();
        boolean isExist = false;
        // An open document matches when its meta mDocumentId equals fileId, so fileId must not be
        // null.
        List<IDocument> documents = pdfManager.getAllDocuments();
        if (documents != null) {
            for (IDocument document : documents) {
                if (fileId.equals(document.getDocmentMeta().mDocumentId)) {
                    isExist = true;
                    break;
                }
            }
        }

        // Both refusal paths show a toast and still call onOpenFtpDocSucess, so the view proceeds
        // as it does after a real open.
        if (isExist) {
            ToastUtils.showToast(view.getContext(), "此文档已经打开了");
            view.onOpenFtpDocSucess();
        } else if (pdfManager.docCounts() >= 20) {
            ToastUtils.showToast(view.getContext(), "达到文档最大量了");
            view.onOpenFtpDocSucess();
        } else {
            viewModel.openFtpFile(fileId, fileName, null)
                    .observe(view.getLifecycleOwner(),
                            new AbsResourceObserverAdapter<Void>() {
                                @Override
                                protected void onSuccess(Void aVoid) {
                                    // The view is told only after the model reports success.
                                    view.onOpenFtpDocSucess();
                                }
                            });

        }

    }

}
