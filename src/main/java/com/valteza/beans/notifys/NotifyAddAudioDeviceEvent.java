/*
 * Server event listing the ssids of added audio devices, on top of the SvrBaseEvent fields.
 */
package com.valteza.beans.notifys;

public class NotifyAddAudioDeviceEvent extends SvrBaseEvent {

    public int[] ssids;

}
