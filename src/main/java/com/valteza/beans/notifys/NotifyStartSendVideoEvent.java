/*
 * Event to start sending video for an ssid to the given MediaAddress.
 */
package com.valteza.beans.notifys;

import com.valteza.beans.MediaAddress;

public class NotifyStartSendVideoEvent extends SvrBaseEvent {
    private static final long serialVersionUID = -641606776589917611L;
    public int ssid;

    public MediaAddress videoServerAddress;
}
