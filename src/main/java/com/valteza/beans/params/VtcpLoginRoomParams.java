/*
 * Pairs a room id with the token used to enter that room.
 */
package com.valteza.beans.params;

public class VtcpLoginRoomParams
{
	public int roomid = 0;
	public String token;

	public VtcpLoginRoomParams(int roomid, String tk)
	{
		this.roomid = roomid;
		this.token = tk;
	}
}
