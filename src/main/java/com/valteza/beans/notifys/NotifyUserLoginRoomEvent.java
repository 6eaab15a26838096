/*
 * Event for a user joining a room, carrying access type, audio ssid, nickname and role as an int.
 */
package com.valteza.beans.notifys;

public class NotifyUserLoginRoomEvent extends SvrBaseEvent {
    private static final long serialVersionUID = 8525471934899209116L;
    public int accessType;
    public int audioSsid;
    public String nickName;

    public int userRole;

}
