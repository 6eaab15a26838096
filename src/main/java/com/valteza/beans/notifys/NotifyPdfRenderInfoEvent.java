/*
 * Holds a PDF page count and a SimpleReaderView.Mode, and unlike the server events it carries no
 * SvrBaseEvent fields.
 */
package com.valteza.beans.notifys;

import com.valteza.pdf.simple.SimpleReaderView;

public class NotifyPdfRenderInfoEvent {

    public int pageCounts;
    public SimpleReaderView.Mode mode;


    public NotifyPdfRenderInfoEvent(int pageCounts, SimpleReaderView.Mode mode) {
        this.pageCounts = pageCounts;
        this.mode = mode;
    }
}
