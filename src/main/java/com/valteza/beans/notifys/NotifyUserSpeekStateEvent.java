/*
 * Event reporting a user's speaking state as an int.
 */
package com.valteza.beans.notifys;

/**
 * 发言状态
 */
public class NotifyUserSpeekStateEvent extends SvrBaseEvent {
    private static final long serialVersionUID = -7781279304046023784L;

    public int speekState;
}
