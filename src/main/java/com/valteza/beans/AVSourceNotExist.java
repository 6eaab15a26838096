/*
 * Plain record naming a user, an ssid and a source type.
 */
package com.valteza.beans;

public class AVSourceNotExist{
    public long userId = 0;
    public int ssid = 0;
    public int srcType = 0;
}
