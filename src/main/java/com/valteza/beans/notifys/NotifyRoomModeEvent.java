/*
 * Room mode event carrying a single int mode.
 */
package com.valteza.beans.notifys;

public class NotifyRoomModeEvent extends SvrBaseEvent {

    public int mode;

}
