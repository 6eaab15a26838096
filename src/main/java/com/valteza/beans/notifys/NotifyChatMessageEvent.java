/*
 * Chat message event with an int type, the sender name, the text and a time string.
 */
package com.valteza.beans.notifys;

public class NotifyChatMessageEvent extends SvrBaseEvent {

    public int type;

    public String name;

    public String text;

    public String time;
}
