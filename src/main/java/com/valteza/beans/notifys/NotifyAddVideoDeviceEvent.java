/*
 * Server event listing the ssids of added video devices, on top of the SvrBaseEvent fields.
 */
package com.valteza.beans.notifys;

public class NotifyAddVideoDeviceEvent extends SvrBaseEvent {

    public int[] ssids;
}
