/*
 * Notice that a download began; the constructor takes the view id first and then the url.
 */
package com.valteza.beans.download_notify;

public class NotifyStartDown {
    public String url;
    public String viewid;

    public NotifyStartDown(String viewid, String url) {
        this.url = url;
        this.viewid = viewid;
    }
}
