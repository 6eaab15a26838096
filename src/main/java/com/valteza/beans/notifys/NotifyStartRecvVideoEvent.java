/*
 * Event to start receiving video for an ssid, with an int broadcast state.
 */
package com.valteza.beans.notifys;

public class NotifyStartRecvVideoEvent extends SvrBaseEvent {
    private static final long serialVersionUID = -641606776589917611L;
    public int ssid;

    /**
     * 广播状态
     */
    public int broadCast;
}
