/*
 * Speak state codes: -1 for disabled, then 0 to 2 for none, waiting and speaking.
 */
package com.valteza.ct.inter;

public interface ISpeakState {
    int STATE_SPEAK_DISABLE = -1, STATE_SPEAK_NONE = 0, STATE_SPEAK_WAITING = 1, STATE_SPEAK_SPEAKING = 2;
}
