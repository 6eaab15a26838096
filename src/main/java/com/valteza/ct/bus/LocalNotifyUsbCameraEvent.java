/*
 * Event carrying whether a USB camera was attached (true) or removed.
 */
package com.valteza.ct.bus;

/*
 * 系统摄像头接口热插拔的通知事件
 */
public class LocalNotifyUsbCameraEvent {
    public boolean isAdd;

    public LocalNotifyUsbCameraEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
