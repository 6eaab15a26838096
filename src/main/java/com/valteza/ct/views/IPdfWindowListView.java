/*
 * View contract for PDF windows: it receives the window id after an open or a delete, and the
 * whole PdfWindowInfo list after a query.
 */
package com.valteza.ct.views;

import com.valteza.ct.beans.PdfWindowInfo;

import java.util.List;

public interface IPdfWindowListView extends IBaseView {
    void onOpenPdfSuccess(int windowId) ;
    void onDeletePdfSuccess(int windowId) ;
    void onQueryPdfWindowSuccess(List<PdfWindowInfo> pdfWindowInfos);
}
