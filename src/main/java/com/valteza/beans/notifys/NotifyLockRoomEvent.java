/*
 * Room lock event carrying a single int field named looked.
 */
package com.valteza.beans.notifys;

public class NotifyLockRoomEvent extends SvrBaseEvent {

    public int looked;

}
