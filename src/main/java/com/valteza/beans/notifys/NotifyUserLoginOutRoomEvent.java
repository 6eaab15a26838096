/*
 * Logout event; all of its data sits in the SvrBaseEvent fields.
 */
package com.valteza.beans.notifys;

public class NotifyUserLoginOutRoomEvent extends SvrBaseEvent {
}
