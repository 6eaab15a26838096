/*
 * Renders pages of a PDF through Android's PdfRenderer, which prepare must create before pages can
 * be counted, sized or drawn. All members serialize on one lock and keep at most one
 * PdfRenderer.Page open, because the renderer allows only a single open page. getPageSize opens
 * the requested page, and both render methods rely on it having done so. Assets are first copied
 * into the cache directory so they can be opened as a file. release closes the page and the
 * renderer and sets a flag after which size calls return 0x0 and render calls return without
 * drawing.
 */
package com.valteza.pdf.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Size;

import com.valteza.pdf.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfDocument implements Document {
    private static final String TAG = "PdfDocument";
    PdfRenderer.Page pdfPage;
    PdfRenderer pdfRenderer;
    Context context;
    String path;
    private Object lock = new Object();
    private boolean isInRender = false;
    private boolean isRequestRelease = false;

    public PdfDocument(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void prepare() throws IOException {
        synchronized (lock) {
            // Calling prepare while a renderer already exists does nothing.
            if (pdfRenderer == null) {
                ParcelFileDescriptor pfd = null;
                if (path.toLowerCase().startsWith("file:///android_asset/")) {
                    // An asset has no file of its own, so it is copied out and the copy is opened
                    // read-only.
                    pfd = ParcelFileDescriptor.open(copyAssetToCache(path.substring("file:///android_asset/".length())), ParcelFileDescriptor.MODE_READ_ONLY);
                } else {
                    pfd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                }
                if (pfd != null) {
                    try {
                        pdfRenderer = new PdfRenderer(pfd);
                    } catch (IOException | RuntimeException e) {
                        pfd.close();
                        throw e;
                    }
                }
            }
        }
    }

    @Override
    public int getPageCount() {
        synchronized (lock) {
            if (pdfRenderer == null) throw new RuntimeException("请先调用prepare()");
            return pdfRenderer.getPageCount();
        }
    }

    @Override
    public Size getPageSize(int pageIndex) {
        synchronized (lock) {
            // Once release has run, this flag stays set for the instance, so sizes come back as
            // 0x0 even after another prepare.
            if (isRequestRelease) {
                isInRender = false;
                return new Size(0, 0);
            }

            isInRender = true;
            try {
                if (pdfRenderer == null) throw new RuntimeException("请先调用prepare()");
                if (pageIndex < 0 || pageIndex >= getPageCount())
                    throw new IndexOutOfBoundsException(String.format("currentPage必须大于0且小于%s", getPageCount()));
                // The current page is closed first because the renderer keeps only one page open
                // at a time.
                if (pdfPage == null || pdfPage.getIndex() != pageIndex) {
                    if (pdfPage != null) pdfPage.close();
                    pdfPage = pdfRenderer.openPage(pageIndex);
                }
                Log.e(TAG, "pdf currentPage:" + pageIndex + ",width:" + pdfPage.getWidth() + ",height:" + pdfPage.getHeight());
                return new Size(pdfPage.getWidth(), pdfPage.getHeight());
            } finally {
                isInRender = false;
            }
        }
    }

    @Override
    public void render(int pageIndex, @NonNull Bitmap destination, @Nullable Rect destClip, @Nullable Matrix transform) {
        synchronized (lock) {
            if (isRequestRelease) {
                isInRender = false;
                return;
            }
            isInRender = true;
            try {
                Canvas canvas = new Canvas(destination);
                canvas.drawColor(Color.WHITE);
                // Java monitors are reentrant, so this nested call takes the same lock and leaves
                // pdfPage open at pageIndex for the render below.
                Size size = getPageSize(pageIndex);
                if (size.getWidth() <= 0 || size.getHeight() <= 0) return;

                pdfPage.render(destination, destClip, transform, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                isInRender = false;
            }
        }

    }

    @Override
    public void render(int currentPage, Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight) {
        synchronized (lock) {
            if (isRequestRelease) {
                isInRender = false;
                return;
            }
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Size size = getPageSize(currentPage);
            if (size.getWidth() <= 0 || size.getHeight() <= 0) return;
            Matrix m = new Matrix();
            // Maps the page's point size onto a sizeX by sizeY rendering and moves the patch to
            // the origin. Example: a 600x800 page with sizeX 1200, sizeY 1600, patchX 300 and
            // patchY 400 scales by 2 and shows the region starting at page point (150,200).
            m.setScale(((float) sizeX) / size.getWidth(), ((float) sizeY) / size.getHeight());
            m.postTranslate(-patchX, -patchY);
            pdfPage.render(bitmap, new Rect(0, 0, patchWidth, patchHeight), m, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            isInRender = false;
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            while (isInRender) {
                SystemClock.sleep(20);
            }
            isRequestRelease = true;
            try {
                // The page is closed before the renderer, and the nested finally blocks null both
                // fields even if either close throws.
                if (pdfPage != null) pdfPage.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (pdfRenderer != null) pdfRenderer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    pdfPage = null;
                    pdfRenderer = null;
                }
            }
            isInRender = false;
        }
    }

    private File copyAssetToCache(String assetName) throws IOException {
        // Nested asset names are flattened into one cache file name, so docs/a.pdf becomes
        // docs_a.pdf, and an existing file with that name is overwritten.
        File out = new File(context.getCacheDir(), assetName.replace('/', '_'));
        InputStream in = context.getAssets().open(assetName);
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) fos.write(buf, 0, n);
            } finally {
                fos.close();
            }
        } finally {
            in.close();
        }
        return out;
    }
}
