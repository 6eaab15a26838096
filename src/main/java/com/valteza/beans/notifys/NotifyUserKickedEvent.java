/*
 * Event saying that a user was kicked, with a reason string.
 */
package com.valteza.beans.notifys;

public class NotifyUserKickedEvent extends SvrBaseEvent {

    public String reason;

}
