/*
 * Maps android:src to a drawable resource id; an id of 0 leaves the current image unchanged.
 */
package com.valteza.ct.adapters;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

public class ImageViewAttrAdapter {
    @BindingAdapter("android:src")
    public static void setSrc(ImageView imageView, int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }
}
