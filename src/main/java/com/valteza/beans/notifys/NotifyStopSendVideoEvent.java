/*
 * Event to stop sending video on the given ssid.
 */
package com.valteza.beans.notifys;

public class NotifyStopSendVideoEvent extends SvrBaseEvent {
    private static final long serialVersionUID = -6844009059261407168L;

    public int ssid;

}
