/*
 * Video state codes, where value 2 is not used: disabled is 3 and multi-device is 4.
 */
package com.valteza.ct.inter;

public interface IVideoState {
    int STATE_NONE = 0, STATE_BROADCAST = 1, STATE_DISABLED = 3, STATE_MULTI_DEIVCE = 4;
}
