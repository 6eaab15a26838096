/*
 * Camera control event that pairs an int code with the ssid it targets.
 */
package com.valteza.beans.notifys;

public class NotifyControlCameraEvent extends SvrBaseEvent {

    public int code;
    public int ssid;

}
