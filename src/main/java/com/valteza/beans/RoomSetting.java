/*
 * Room configuration holding four server addresses. clone gives each address its own copy, so a
 * cloned setting can be edited without changing the original.
 */
package com.valteza.beans;

import java.io.Serializable;

public class RoomSetting implements Serializable,Cloneable{
	public long roomId = 0;
	public String roomName = "";
	public int controlMode = 0;
	public IPAddress liveAddress = new IPAddress();
	public IPAddress ftpServerAddress = new IPAddress();
	public IPAddress audioServerAddress = new IPAddress();
	public IPAddress videoServerAddress = new IPAddress();
	public int locked = 0;
	public int allowSendFileToAnyone;//是否允许发送文件给其他人
	/**
	 * Declared without a throws clause, so callers need no try block; the clone failure is handled
	 * inside.
	 */
	@Override
	public Object clone(){
		RoomSetting setting = null;
		try {
			// super.clone shares the IPAddress objects, so each one is replaced by its own clone
			// below.
			setting = (RoomSetting) super.clone();
			setting.audioServerAddress = (IPAddress) audioServerAddress.clone();
			setting.ftpServerAddress = (IPAddress) ftpServerAddress.clone();
			setting.liveAddress = (IPAddress) liveAddress.clone();
			setting.videoServerAddress = (IPAddress) videoServerAddress.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// Not reached in practice, since both classes implement Cloneable; the fallback
			// returns this same instance.
			return this;
		}
		return setting;
	}
}
