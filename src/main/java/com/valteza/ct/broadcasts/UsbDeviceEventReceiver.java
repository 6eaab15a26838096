/*
 * Receives USB device broadcasts, logs the device's identifiers and the camera count, and for
 * video or miscellaneous class devices posts a camera hot-plug event on the default EventBus.
 */
package com.valteza.ct.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.valteza.ct.bus.LocalNotifyUsbCameraEvent;

import org.greenrobot.eventbus.EventBus;

public class UsbDeviceEventReceiver extends BroadcastReceiver {
    final static String TAG = "UsbDeviceEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry a UsbDevice extra, since the logging below reads it directly.
        UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // The camera count is only logged, not used in any decision.
        int cameraCounts = Camera.getNumberOfCameras();

        Log.i(TAG, "DeviceName=" + dev.getDeviceName());
        Log.i(TAG, "DeviceId=" + dev.getDeviceId());
        Log.i(TAG, "VendorId=" + dev.getVendorId());
        Log.i(TAG, "ProductId=" + dev.getProductId());
        Log.i(TAG, "DeviceClass=" + dev.getDeviceClass());
        Log.i(TAG, "DeviceProtocol=" + dev.getDeviceProtocol());
        Log.i(TAG, "DeviceSubclass=" + dev.getDeviceSubclass());
        Log.i(TAG, "cameraCounts=" + cameraCounts);

        // 14: video class, 239: miscellaneous class
        if (dev.getDeviceClass() == 14 || dev.getDeviceClass() == 239) {
            // True only for the attached action; any other action, such as detachment, posts
            // false.
            boolean isAdd = intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            EventBus.getDefault().post(new LocalNotifyUsbCameraEvent(isAdd));
        }
    }
}
