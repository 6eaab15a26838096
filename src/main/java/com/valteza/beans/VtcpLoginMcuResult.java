/*
 * Login response adding a token and its tokenBase64 string to the base fields.
 */
package com.valteza.beans;

public class VtcpLoginMcuResult extends VtcpReponseBase{
	public String tokenBase64;
	public String token;
}
