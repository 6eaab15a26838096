/*
 * Server event carrying one AudioDeviceInfo together with the SvrBaseEvent fields.
 */
package com.valteza.beans.notifys;

import com.valteza.beans.AudioDeviceInfo;

public class NotifyAudioDeviceInfoEvent extends SvrBaseEvent {

    public AudioDeviceInfo audioDeviceInfo;

}
