/*
 * Field-less marker event; subscribers react to its type only.
 */
package com.valteza.ct.bus;

public class LocalOnRoomLoginInfoChangedEvent {
    //登陆教室的详细信息已经改变
}
