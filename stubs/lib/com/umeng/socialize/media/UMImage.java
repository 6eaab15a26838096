/*
 * Stand-in for the umeng share/analytics SDK, which can't be had (not served by any reachable repository).
 * An image to share (the thumbnail of a link); the share board does not show it.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }
}
