/*
 * Counts of playback and recording devices, each with the index currently selected; the defaults
 * assume one device at index 0.
 */
package com.valteza.beans;

public class AudioDeviceInfo {
    public int audioPlayerDeviceCount = 1;
    public int curAudioPlayerDevIndex = 0;
    public int audioRecorderDeviceCount = 1;
    public int curAudioRecorderDevIndex = 0;
}
