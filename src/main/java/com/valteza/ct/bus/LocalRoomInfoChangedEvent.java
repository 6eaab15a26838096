/*
 * Event carrying a room's mode and lock values as plain integers after a change.
 */
package com.valteza.ct.bus;

/**
 * 教室信息变更
 */
public class LocalRoomInfoChangedEvent {
    public int roomMode;
    public int roomLock;

    public LocalRoomInfoChangedEvent(int roomMode, int roomLock) {
        this.roomMode = roomMode;
        this.roomLock = roomLock;
    }
}
