/*
 * Integer codes 0 to 4 for participant roles, from teacher to recorder.
 */
package com.valteza.ct.inter;

public interface IRoleType {
    int ROLE_TEACHER = 0, ROLE_STUDENT = 1, ROLE_ASSISTANT = 2, ROLE_DATA_TERMINAL = 3, ROLE_RECORDER = 4;
}
