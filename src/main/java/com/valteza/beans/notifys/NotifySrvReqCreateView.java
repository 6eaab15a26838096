/*
 * Server request to create a view, with the view's id and name.
 */
package com.valteza.beans.notifys;

public class NotifySrvReqCreateView extends SvrBaseEvent {

    public String id;
    public String name;

}
