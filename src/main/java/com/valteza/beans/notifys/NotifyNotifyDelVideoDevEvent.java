/*
 * Server event listing the ssids of video devices to delete.
 */
package com.valteza.beans.notifys;

public class NotifyNotifyDelVideoDevEvent extends SvrBaseEvent {

    public int[] ssids;

}
