/*
 * Handshake response adding the other side's server ID, token and server type to the base fields.
 */
package com.valteza.beans;

public class VtcpHandshakeResult extends VtcpReponseBase{
	public long otherServerId = 0;
	public String otherToken = "";
	public String otherServerType = "";
}
