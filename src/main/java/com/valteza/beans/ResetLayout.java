/*
 * Plain record of a room, a user and a screen layout string.
 */
package com.valteza.beans;

public class ResetLayout {
    public long roomId = 0;
    public long userId = 0;
    public String screenLayoutInfo = "";
}
