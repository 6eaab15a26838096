/*
 * Renders the first page of sample.pdf into a 306 by 396 ARGB bitmap through PdfDocument, calling
 * prepare first and release after render. Then it counts opaque pixels that are not white; more
 * than 100 means text was drawn.
 */
package com.valteza.pdf.impl;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A PDF document page is rendered into the page bitmap (PdfRenderer stand-in: host.docs). */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentTest {

    @Test
    public void rendersPageIntoBitmap() throws Exception {
        PdfDocument document = new PdfDocument(RuntimeEnvironment.getApplication(),
                new File("stubs/data/docs/sample.pdf").getAbsolutePath());
        document.prepare();
        Bitmap bitmap = Bitmap.createBitmap(306, 396, Bitmap.Config.ARGB_8888);
        document.render(0, bitmap, 306, 396, 0, 0, 306, 396);
        document.release();
        int inked = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // A new ARGB_8888 bitmap is transparent, so counting only fully opaque non-white
                // pixels leaves out both untouched pixels and a white background.
                if (Color.alpha(pixel) == 255 && pixel != Color.WHITE) inked++;
            }
        }
        assertTrue("no text drawn", inked > 100);
    }
}
