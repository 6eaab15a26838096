/*
 * Presents a list of image paths as a paged document, one page per path, holding at most one
 * decoded page bitmap at a time. getPageSize decodes the requested path into a Page and recycles
 * the one held before. Both render methods call it first, so the cached Page matches the index
 * they draw. A page that fails to decode reports 0x0 and renders as plain white.
 */
package com.valteza.pdf.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;

import com.valteza.pdf.Document;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageDocument implements Document {
    Context context;
    String[] paths;
    Page page;

    /**
     * The caller closes the returned stream. A path ending in _black, in any case, opens the asset
     * black.png. A path with the android_asset prefix has the prefix stripped and the rest opened
     * as an asset. Any other path opens as a file.
     */
    InputStream getInputStream(String s) throws IOException {
        if(s.toLowerCase().endsWith("_black")) return context.getAssets().open("black.png");
        if (s.toLowerCase().startsWith("file:///android_asset/")) {
            return context.getAssets().open(s.substring("file:///android_asset/".length()));
        }else{
            return new FileInputStream(s);
        }
    }

    Page openPage(int page) {
        Bitmap bitmap;
        try {
            InputStream is = getInputStream(paths[page]);
            // The Movie is set to time 0 and drawn into an RGB_565 bitmap of its size, so only a
            // GIF's first frame becomes the page.
            if (paths[page].toLowerCase().endsWith(".gif")) {
                Movie movie = Movie.decodeStream(is);
                movie.setTime(0);
                bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.RGB_565);
                movie.draw(new Canvas(bitmap), 0, 0);
            } else {
                bitmap = BitmapFactory.decodeStream(is);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }
        // BitmapFactory returns null for data it cannot decode, and getPageSize then answers 0x0.
        if (bitmap == null) return null;
        return new Page(bitmap, page);
    }

    public ImageDocument(Context context, String... paths) {
        this.context = context;
        this.paths = paths;
        prepare();
    }


    @Override
    public void prepare() {

    }

    @Override
    public int getPageCount() {
        return paths.length;
    }

    @Override
    public Size getPageSize(int page) {
        if (page < 0 || page >= getPageCount())
            throw new IndexOutOfBoundsException(String.format("currentPage必须大于0且小于%s", getPageCount()));
        // Only one Page is kept, so alternating between two pages decodes each one again.
        if (this.page == null || this.page.getIndex() != page) {
            if (this.page != null) this.page.close();
            this.page = openPage(page);
        }
        if (this.page == null) return new Size(0, 0);
        return this.page.getPageSize();
    }

    @Override
    public void render(int page, @NonNull Bitmap destination, @Nullable Rect destClip, @Nullable Matrix transform) {
        Canvas canvas = new Canvas(destination);
        canvas.drawColor(Color.WHITE);
        Size size = getPageSize(page);
        if (size.getWidth() <= 0 || size.getHeight() <= 0) return;
        this.page.render(destination, destClip, transform);
    }

    @Override
    public void render(int currentPage, Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Size size = getPageSize(currentPage);
        if (size.getWidth() <= 0 || size.getHeight() <= 0) return;
        Matrix m = new Matrix();
        // Scales the image to a sizeX by sizeY page, then shifts the patch origin to 0,0. Example:
        // a 500x1000 image with sizeX 1000, sizeY 2000, patchX 200 and patchY 0 scales by 2, so
        // image point (100,0) lands at (0,0), and the clip keeps patchWidth by patchHeight pixels.
        m.setScale(((float) sizeX) / size.getWidth(), ((float) sizeY) / size.getHeight());
        m.postTranslate(-patchX, -patchY);
        page.render(bitmap, new Rect(0, 0, patchWidth, patchHeight), m);
    }

    @Override
    public void release() {
        if (page != null) page.close();
        page = null;
    }

    class Page {
        int index;
        Bitmap bitmap;

        Page(Bitmap bitmap, int index) {
            this.bitmap = bitmap;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        Size getPageSize() {
            return new Size(bitmap.getWidth(), bitmap.getHeight());
        }


        public void render(@NonNull Bitmap destination, @Nullable Rect destClip, @Nullable Matrix transform) {
            Canvas canvas = new Canvas(destination);
            canvas.drawColor(Color.WHITE);
            if (destClip != null) canvas.clipRect(destClip);
            canvas.drawBitmap(bitmap, transform, null);
        }

        /**
         * The Page is unusable after close, and callers drop it instead of reusing it.
         */
        public void close() {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
