package com.valteza.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;

import java.io.IOException;

public interface Document {
    void prepare() throws IOException;
    Size getPageSize(int index);
    int getPageCount();

    /**
     * Render page area from page to bitmap area.
     *
     * @param pageIndex          index of the page
     * @param bitmapTarget       bitmap in which page texture will be put to
     */
    void render(int pageIndex, Bitmap bitmapTarget, int cursorX, int cursorY,
                int drawSizeX, int drawSizeY, int rotation, int scaleFactor);

    void render(int pageIndex, @NonNull Bitmap bitmapTarget, @Nullable
            Rect srcRect, @Nullable Matrix transform);

    /**
     * Release resources associated with this document
     */
    void release();

}
