/*
 * Event reporting a user's control state as an int.
 */
package com.valteza.beans.notifys;

/**
 * 控制状态
 */
public class NotifyUserControlStateEvent extends SvrBaseEvent {

    private static final long serialVersionUID = -7781279304046023784L;

    public int controlState;
}
