/*
 * Login response carrying room settings and the online user list; clone deep-copies both on top of
 * the base fields.
 */
package com.valteza.beans;

import java.util.ArrayList;

public class VtcpLoginResult extends VtcpReponseBase implements Cloneable {
	public RoomSetting roomInfo = new RoomSetting();
	public ArrayList<OnlineUser> userArray = new ArrayList<OnlineUser>();

	@Override
	public Object clone() throws CloneNotSupportedException {
		VtcpLoginResult clone = (VtcpLoginResult) super.clone();
		clone.roomInfo = (RoomSetting) roomInfo.clone();
	
		// Each user is cloned individually, so the copy shares neither the list nor any OnlineUser
		// with the original.
		clone.userArray = new ArrayList<>();
		for (OnlineUser i :
				userArray) {
			clone.userArray.add((OnlineUser) i.clone());
		}
		return clone;
	}
}
