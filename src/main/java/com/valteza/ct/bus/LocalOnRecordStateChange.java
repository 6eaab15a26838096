/*
 * Event carrying the new recording flag: true when recording.
 */
package com.valteza.ct.bus;

/**
 * 录制状态改变
 */
public class LocalOnRecordStateChange {
    public boolean isRecord;

    public LocalOnRecordStateChange(boolean isRecord) {
        this.isRecord = isRecord;
    }
}
