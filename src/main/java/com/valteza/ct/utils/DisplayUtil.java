/*
 * Gives the screen size and dp-to-pixel conversion from the display metrics, and passes the
 * screen-to-camera angle query on to CameraControlImpl.
 */
package com.valteza.ct.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.valteza.media.upstream.camera.CameraControlImpl;

public class DisplayUtil {

    /**
     * 屏幕宽高（像素），每次返回新的 Point
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕相对摄像头的角度
     */
    public static int getDegree(int cameraId, Context context) {
        return CameraControlImpl.getDegree(cameraId, context);
    }
}
