/*
 * Holds the web login fields. Unlike VtcpLoginMcuParams, accessType is kept here as a String.
 */
package com.valteza.beans.params;

public class WebLoginParams
{
	public WebLoginParams(String uname, String password, String accessType, String userOs)
	{
		this.uname = uname;
		this.password = password;
		this.userOs = userOs;
		this.accessType = accessType;
	}
	public String accessType, uname, password;
	public String userOs;
}
