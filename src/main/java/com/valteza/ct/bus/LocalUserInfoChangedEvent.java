/*
 * Event describing a change to one online user, with eventType taking one of the four constants
 * below, plus an index and an optional target.
 */
package com.valteza.ct.bus;

import com.valteza.beans.OnlineUser;

/*
 * 用户信息(组件)状态变更事件
 */
public class LocalUserInfoChangedEvent {

    /**
     * 用户离线
     */
    public final static int EVENT_TYPE_DELETE = 0x01;
    /**
     * 添加用户
     */
    public final static int EVENT_TYPE_ADD = 0x02;
    /**
     * 用户音视频状态变更
     */
    public final static int EVENT_TYPE_UPDATE = 0x03;
    /**
     * 用户位置变更
     */
    public final static int EVENT_TYPE_MOVE = 0x04;

    public OnlineUser user;
    public int index;
    public int eventType;
    public int target;

    public LocalUserInfoChangedEvent(OnlineUser user, int eventType, int index) {
        this.user = user;
        this.eventType = eventType;
        this.index = index;
    }

    /**
     * target is set only here; the three-argument constructor leaves it at 0.
     */
    public LocalUserInfoChangedEvent(OnlineUser user, int eventType, int index, int target) {
        this(user, eventType, index);
        this.target = target;
    }
}
