/*
 * Chat message adding an id and HTML text to the base message; clone returns the superclass clone
 * cast down, or this same instance when cloning throws.
 */
package com.valteza.ct.beans;

/**
 * 聊天消息
 */
public class ChatMsgBean extends SysMsgBean {
    public int id;
    public String htmlText;

    public ChatMsgBean(int id, String msg, String from, String time) {
        super(msg, from, time);
        this.id = id;
    }

    @Override
    public com.valteza.ct.beans.ChatMsgBean clone() {
        try {
            return (com.valteza.ct.beans.ChatMsgBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }
}
