/*
 * Lists, opens and deletes PDF windows through PdfListManagerModel, reporting each success to the
 * view by list position. Only success results are handled here, and other result states are left
 * to AbsResourceObserverAdapter. After a successful delete, the next window, if given, is opened
 * at the same position.
 */
package com.valteza.ct.presenter;

import com.valteza.beans.VtcpActiveViewResult;
import com.valteza.beans.VtcpRemoveViewResult;
import com.valteza.ct.beans.PdfWindowInfo;
import com.valteza.ct.viewModel.PdfListManagerModel;
import com.valteza.ct.views.IPdfWindowListView;

import java.util.List;

public class PdfWindowListManagerPresenter extends AbsPresneter<PdfListManagerModel ,IPdfWindowListView> {

    public PdfWindowListManagerPresenter(PdfListManagerModel model, IPdfWindowListView view) {
        super(model, view);
    }

    @Override
    public void initView() {
        queryPdfWindows();
    }

    public void queryPdfWindows(){
        viewModel.queryPdfWindows().observe(view.getLifecycleOwner(), new AbsResourceObserverAdapter<List<PdfWindowInfo>>() {
            @Override
            protected void onSuccess(List<PdfWindowInfo> pdfWindowInfos) {
                view.onQueryPdfWindowSuccess(pdfWindowInfos);
            }

        });
    }

    /**
     * position is not sent to the model. It is only carried into the callback so the view knows
     * which list entry was opened.
     */
    public void activePdf(String pdfId , final int position ){
        viewModel.activePdf(pdfId).observe(view.getLifecycleOwner(), new AbsResourceObserverAdapter<VtcpActiveViewResult>() {
            @Override
            protected void onSuccess(VtcpActiveViewResult vtcpActiveViewResult) {
                view.onOpenPdfSuccess(position);
            }
        });
    }

    public void deletePdf(String pdfId , final String nextId ,final int position ){
        viewModel.deletePdf(pdfId , nextId ).observe(view.getLifecycleOwner(), new AbsResourceObserverAdapter<VtcpRemoveViewResult>() {
            @Override
            protected void onSuccess(VtcpRemoveViewResult vtcpRemoveViewResult) {
                view.onDeletePdfSuccess(position);
                // A null or empty nextId means there is nothing to open after the delete.
                // Otherwise nextId is opened at the deleted entry's position.
                if(nextId != null && !nextId.equals("")){
                    activePdf( nextId , position);
                }
            }
        });
    }
}
