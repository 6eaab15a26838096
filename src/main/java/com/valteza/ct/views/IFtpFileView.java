/*
 * View contract that receives the current DocumentBean list, supplies a Context, and is told when
 * opening a document succeeds.
 */
package com.valteza.ct.views;

import android.content.Context;

import com.valteza.ct.beans.DocumentBean;

import java.util.List;

public interface IFtpFileView extends IBaseView {
    void onFtpDataChange(List<DocumentBean> documents);
    Context getContext();
    void onOpenFtpDocSucess() ;
}
