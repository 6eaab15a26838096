/*
 * View contract for uploads that decides whether images are compressed and receives start,
 * progress, failure, cancel and completion events. Completion carries the fid, file name and path
 * that UploadFileModel exposes through its getters.
 */
package com.valteza.ct.views;

public interface UploadFileView extends IBaseView {
    boolean useCompressImage();
    void onUplodeProgress(Integer progress);
    void onUploadFailured();
    void onCompleteUpload(String fid,String fileName ,String filePath);
    void onCancelUpload() ;
    void onStartUpLoad() ;
}
