/*
 * Shows short toasts from a string or resource id, from any thread, optionally placed with a
 * gravity.
 */
package com.valteza.ct.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /**
     * -1 means keep the toast's own position, so setGravity is skipped for it.
     */
    private static final int DEFAULT_GRAVITY = -1;

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, DEFAULT_GRAVITY);
    }

    /**
     * @param gravity 显示位置，例如 Gravity.BOTTOM
     */
    public static void showToast(final Context context, final String msg, final int gravity) {
        // Toast 只能在主线程显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A call from another thread re-posts the same call to the main looper, where the
            // thread check then passes.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg, gravity);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        if (gravity != DEFAULT_GRAVITY) {
            // The toast's existing vertical offset is kept, so only the gravity changes.
            toast.setGravity(gravity, 0, toast.getYOffset());
        }
        toast.show();
    }
}
