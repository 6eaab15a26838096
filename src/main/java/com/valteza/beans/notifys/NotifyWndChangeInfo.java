/*
 * Event carrying a new VtcpWindowInfo window layout.
 */
package com.valteza.beans.notifys;

import com.valteza.beans.VtcpWindowInfo;

public class NotifyWndChangeInfo extends SvrBaseEvent {

    public VtcpWindowInfo wndInfo;
}
