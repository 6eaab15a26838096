/*
 * Empty implementation of DigitalizedEventCallback: the three gesture methods return false and the
 * page change and error methods do nothing, so a subclass overrides only the events it needs.
 */
package com.valteza.pdfview;

import com.valteza.pdf.utils.DigitalizedEventCallback;

public abstract class DigitalizedEventCallbackAdapter implements DigitalizedEventCallback {
    @Override
    public boolean doubleTapOnPdfPosition(int page, float pdfX, float pdfY, float viewViewX, float viewViewY) {
        return false;
    }

    @Override
    public boolean longPressOnPdfPosition(int page, float pdfX, float pdfY, float viewViewX, float viewViewY) {
        return false;
    }

    @Override
    public boolean singleTapOnPdfPosition(int page, float pdfX, float pdfY, float viewViewX, float viewViewY) {
        return false;
    }

    @Override
    public void pageChanged(int previousPage) {

    }

    @Override
    public void error(String msg) {

    }

}
