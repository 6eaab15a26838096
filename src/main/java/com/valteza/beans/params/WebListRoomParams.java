/*
 * Wraps the single HTTP token for a room-list web request.
 */
package com.valteza.beans.params;

public class WebListRoomParams
{
	public String httpToken;

	public WebListRoomParams(String httpToken)
	{
		this.httpToken = httpToken;
	}
}
