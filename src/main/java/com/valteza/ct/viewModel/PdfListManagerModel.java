/*
 * ViewModel for the opened PDF window list: each method passes its arguments straight to
 * PdfListManagerRepository and returns the repository's LiveData Resource, so listing, activating
 * and removing PDF views all go through that one repository instance.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.LiveData;

import com.valteza.beans.VtcpActiveViewResult;
import com.valteza.beans.VtcpRemoveViewResult;
import com.valteza.ct.beans.PdfWindowInfo;
import com.valteza.ct.repository.PdfListManagerRepository;
import com.valteza.ct.resource.Resource;

import java.util.List;

public class PdfListManagerModel extends BaseViewModel {

    private PdfListManagerRepository pdfListManagerRepository = new PdfListManagerRepository();

    public LiveData<Resource<List<PdfWindowInfo>>> queryPdfWindows(){
        return pdfListManagerRepository.requestOpenedPdfList();
    }

    public LiveData<Resource<VtcpActiveViewResult>> activePdf(String pdfName){
        return pdfListManagerRepository.activePdf(pdfName);
    }

    public LiveData<Resource<VtcpRemoveViewResult>> deletePdf(String viewId,String pdfId){
        return pdfListManagerRepository.deletePdf(viewId,pdfId);
    }

}
