/*
 * Carries the server address, port and trust manager needed to open a connection.
 */
package com.valteza.beans.params;

import com.valteza.connect.MyTrustManger;

/**
 * 连接mcu所需要的基本参数类
 */
public class VtcpConnectMcuParams
{

	public String ip;
	public int port;
	public MyTrustManger trustManger;

	public VtcpConnectMcuParams(String ip, int port, MyTrustManger trustManger)
	{
		this.ip = ip;
		this.port = port;
		this.trustManger = trustManger;
	}

	/**
	 * Leaves trustManger null; ConnectManager.connect opens a plain, non-TLS socket when its trust
	 * manager argument is null.
	 */
	public VtcpConnectMcuParams(String ip, int port)
	{
		this.ip = ip;
		this.port = port;
	}
}
