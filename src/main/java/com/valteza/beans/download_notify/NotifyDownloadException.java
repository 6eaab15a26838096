/*
 * Notice that a download for a view failed, pairing the view id with the Throwable that was
 * raised.
 */
package com.valteza.beans.download_notify;

public class NotifyDownloadException {
    public String viewid;
    public Throwable e;

    public NotifyDownloadException(String viewid, Throwable e) {
        this.viewid = viewid;
        this.e = e;
    }
}
