/*
 * Plain record with an ssid, a type, a name and a broadcast flag; clone returns a shallow
 * field-by-field copy.
 */
package com.valteza.beans;

public class AVInfo implements Cloneable{
	public int ssid = 0;
	public int avType = 0;
	public String name = "";
	public int broadcast = 0; // 广播状态 0-停止广播 1-广播中
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
