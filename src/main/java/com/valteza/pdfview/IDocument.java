/*
 * Contract for a document shown in a container: metadata, a lifecycle state, the show, close and
 * release steps, and incoming server paint objects, on top of the page and mode control in
 * IDocumentControl.
 */
package com.valteza.pdfview;

import com.valteza.beans.DocumentMeta;
import com.valteza.beans.PaintObject;
import com.valteza.pdf.utils.DigitalizedEventCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface IDocument extends IDocumentControl {

    void setDocumentMeta(DocumentMeta meta);

    int getDocState();

    void setDocState(int state);

    DocumentMeta getDocmentMeta();

    void setDigitalizedEventCallback(DigitalizedEventCallback callback);

    void show();

    void close();

    void release();

    void addPaintObjects(List<PaintObject> objects);

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Integer state codes; PdfDocument also uses destroy (5) as its handler message code, so the
     * two values must stay equal.
     */
    public interface DocViewState {
        int closed = 0x1;
        int destroy = 0x5;
        int downloading = 0x02;
        int error = 0x03;
        int showing = 0x04;
    }
}
