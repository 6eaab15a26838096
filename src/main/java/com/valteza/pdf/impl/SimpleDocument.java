/*
 * Chooses a backend from the path suffix and forwards each Document call to it. Image-like names
 * go to ImageDocument and every other path goes to PdfDocument. After release the delegate is
 * null, so the guarded methods return 0 or 0x0 or do nothing.
 */
package com.valteza.pdf.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;

import com.valteza.pdf.Document;

import java.io.IOException;

public class SimpleDocument implements Document{
    Document document;
    PdfDocument pdfDocument;
    ImageDocument gifDocument;

    public SimpleDocument(Context context, String path) {
        // The suffix match ignores case. bmp is matched without a dot, so a name like scanbmp also
        // counts as an image, while .jpeg or .webp fall through to the PDF branch.
        if (path.toLowerCase().endsWith("bmp") || path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".png") || path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith("_black")) {
            document = new ImageDocument(context, path);
        } else {
            document = new PdfDocument(context, path);
        }
    }

    @Override
    public void prepare() throws IOException{
        if (document == null) return;
        document.prepare();
    }

    @Override
    public int getPageCount() {
        if (document == null) return 0;
        return document.getPageCount();
    }

    @Override
    public Size getPageSize(int pageIndex) {
        if (document == null) return new Size(0, 0);
        return document.getPageSize(pageIndex);
    }

    @Override
    public void render(int pageIndex, @NonNull Bitmap destination, @Nullable Rect destClip, @Nullable Matrix transform) {
        if (document == null) return;
        document.render(pageIndex, destination, destClip, transform);
    }

    @Override
    public void render(int currentPage, Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight) {
        if (document == null) return;
        document.render(currentPage, bitmap, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight);
    }

    @Override
    public void release() {
        document.release();
        pdfDocument = null;
        gifDocument = null;
        // Clearing the delegate is what makes the null guards in the other methods apply from now
        // on.
        document = null;
        System.gc();
    }
}
