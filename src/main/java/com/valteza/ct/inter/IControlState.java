/*
 * Integer codes 0 to 2 for control state: none, waiting and controlled.
 */
package com.valteza.ct.inter;

public interface IControlState {
    int STATE_NONE = 0, STATE_WAITING = 1, STATE_CONTROLLED = 2;
}
