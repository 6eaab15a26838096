/*
 * Groups the credentials, access type, OS name and software version used to log in to the server.
 */
package com.valteza.beans.params;

/**
 * 登录mcu所需要的参数类
 */
public class VtcpLoginMcuParams
{
	public int accessType;
	public String name, password;
	public String osName;
	public String sofVer;

	public VtcpLoginMcuParams(String name, String password, int userType, String osName, String sofVer)
	{
		this.name = name;
		this.password = password;
		// The constructor's userType argument is stored as accessType.
		this.accessType = userType;
		this.osName = osName;
		this.sofVer = sofVer;
	}
}
