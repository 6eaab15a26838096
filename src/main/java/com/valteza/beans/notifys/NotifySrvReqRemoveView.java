/*
 * Server request to remove views, carrying a String array named objs.
 */
package com.valteza.beans.notifys;

public class NotifySrvReqRemoveView extends SvrBaseEvent {

    public String[] objs;

}
