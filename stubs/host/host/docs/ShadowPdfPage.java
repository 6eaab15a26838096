/*
 * Stand-in for Android's PDF renderer (PDFium), which Robolectric lacks: a shadow of
 * android.graphics.pdf.PdfRenderer.Page. Sizes are in points as the page is shown (crop box,
 * rotation applied); render has Apache PDFBox draw the page through the given matrix into the clip
 * of the bitmap, as PdfRenderer does: with no matrix the page is stretched over the clip, with no
 * clip the whole bitmap is the clip. The page area is painted white, other pixels are kept.
 */
package host.docs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {

    private ShadowPdfRenderer document;
    private int index;
    private int width, height;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.document = Shadow.extract(renderer);
        this.index = index;
        PDPage page = document.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        width = (int) (turned ? box.getHeight() : box.getWidth());
        height = (int) (turned ? box.getWidth() : box.getHeight());
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
        int w = clip.width(), h = clip.height();
        if (transform == null) {
            transform = new Matrix();
            transform.postScale((float) w / width, (float) h / height);
            transform.postTranslate(clip.left, clip.top);
        }
        float[] m = new float[9];
        transform.getValues(m);
        int[] pixels = new int[w * h];
        destination.getPixels(pixels, 0, w, clip.left, clip.top, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.translate(-clip.left, -clip.top);
        g.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
        try {
            document.renderer.renderPageToGraphics(index, g, 1f);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot render page " + index, e);
        } finally {
            g.dispose();
        }
        image.getRGB(0, 0, w, h, pixels, 0, w);
        destination.setPixels(pixels, 0, w, clip.left, clip.top, w, h);
    }

    @Implementation
    protected void close() {
    }
}
