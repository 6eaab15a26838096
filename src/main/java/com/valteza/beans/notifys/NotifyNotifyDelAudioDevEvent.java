/*
 * Server event listing the ssids of audio devices to delete.
 */
package com.valteza.beans.notifys;

public class NotifyNotifyDelAudioDevEvent extends SvrBaseEvent {

    public int[] ssids;

}
