/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * An image to share (the thumbnail of a link).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap mBitmap;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap asBitmap() {
        return mBitmap;
    }
}
