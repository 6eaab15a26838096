/*
 * Window helpers for the camera: the display rotation in degrees.
 */
package com.valteza.utils;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * The default display's rotation as 0, 90, 180 or 270 degrees.
     */
    public static int getDeviceRotationDegree(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
