/*
 * Host and port pair; its shallow clone is independent because both fields are immutable values.
 */
package com.valteza.beans;

import java.io.Serializable;

public class IPAddress implements Serializable,Cloneable{
	public String ip = "";
	public int port = 0;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
