/*
 * Notice that a download finished, holding the view id, the source url and the saved path; the
 * constructor takes viewid first.
 */
package com.valteza.beans.download_notify;

public class NotifyDownloadComplete {
    public String url;
    public String path;

    public String viewid;

    public NotifyDownloadComplete(String viewid, String url, String path) {
        this.url = url;
        this.path = path;
        this.viewid = viewid;
    }
}
