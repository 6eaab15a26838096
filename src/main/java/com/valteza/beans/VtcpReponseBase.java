/*
 * Common response fields: user ID, state, error code, error message and exception name. Its
 * shallow clone is the starting point VtcpLoginResult builds its deep copy on.
 */
package com.valteza.beans;

public class VtcpReponseBase implements Cloneable {
	public int userId = 0;
	public int State = 0;
	public int errorCode = 0;
	public String errorMessage;
	public String exceptionName;
	@Override
	public Object clone() throws CloneNotSupportedException {
		VtcpReponseBase obj = null;
		obj = (VtcpReponseBase) super.clone();
		return obj;
	}
}
