/*
 * Page navigation, viewing mode and redraw operations for a shown document.
 */
package com.valteza.pdfview;

import com.valteza.pdf.simple.SimpleReaderView;

public interface IDocumentControl {

    void goToPage(int page);

    int getCurrentPage();

    void changePdfMode(SimpleReaderView.Mode mode);

    SimpleReaderView.Mode getCurrentMode();

    void update();
}
