/*
 * Holds one system message. The constructor leaves type at 0, so callers that need a type set it
 * afterwards.
 */
package com.valteza.ct.beans;

import java.io.Serializable;

/**
 * 系统消息：标题、内容、时间和类型（1 聊天，2 公告）
 */
public class SysMsgBean implements Cloneable, Serializable {
    public String title;
    public String content;
    public String time;
    public int type;

    public SysMsgBean(String title, String content, String time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }
}
