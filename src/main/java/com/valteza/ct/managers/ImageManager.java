/*
 * Static helpers that load images by URL with Glide. The result goes into an ImageView, optionally
 * cropped to a circle, or becomes the right-hand compound drawable of a TextView.
 */
package com.valteza.ct.managers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载圆形裁剪的图片
     *
     * @param context   the specified context.
     * @param url       the specified url.
     * @param imageView the specified imageView.
     */
    public static void loadCircleImage(Context context, String url, int defaultImage, ImageView imageView) {
        // The default resource shows while loading and on failure. thumbnail(0.1f) first loads a
        // copy at a tenth of the size, shown before the full circle-cropped image arrives.
        Glide.with(context)
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .bitmapTransform(new CropCircleTransformation(context))

                .thumbnail(0.1f)
                .into(imageView);
    }

    public static void loadCircleImageToTextRightDrawable(Context context, String url, int defaultImage, final TextView textView) {
        Glide.with(context)
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .bitmapTransform(new CropCircleTransformation(context))

                .thumbnail(0.1f)
                .into(new SimpleTarget<GlideDrawable>() {
                        // Runs when the cropped drawable is ready. The existing left, top and
                        // bottom drawables (indices 0, 1 and 3) are kept, and only the right one,
                        // index 2, is replaced.
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            Drawable[] drawables = textView.getCompoundDrawables();
                            // setCompoundDrawables draws with the drawable's own bounds, which
                            // start empty, so they are set to its intrinsic size first.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
                        }
                    });
    }
}
