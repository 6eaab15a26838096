/*
 * Empty marker event; its type alone signals the notification to subscribers.
 */
package com.valteza.ct.bus;

public class LocalOnLoginRoomStartedEvent {
    // 登陆教室开始
}
