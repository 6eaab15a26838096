/*
 * Plain record pairing a room and a user with an ssid and a payload type.
 */
package com.valteza.beans;

public class RemoveSource {
    public long roomId = 0;
    public long userId = 0;
    public int ssid = 0;
    public int payloadType = 0;
}
