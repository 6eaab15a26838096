/*
 * Download progress notice for a view; process is stored as given with no range check, and the
 * arguments go viewid, url, process.
 */
package com.valteza.beans.download_notify;

public class NotifyUpdateDownloadProgress {
    public String url;
    public int process;

    public String viewid;

    public NotifyUpdateDownloadProgress(String viewid, String url, int process) {
        this.url = url;
        this.process = process;
        this.viewid = viewid;
    }
}
