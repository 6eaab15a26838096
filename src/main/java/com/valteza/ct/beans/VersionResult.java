/*
 * Response holder pairing version data with an error code and message.
 */
package com.valteza.ct.beans;

import com.valteza.beans.VersionInfo;

public class VersionResult {

	public VersionInfo data;
	public int error;
	public String message;
}
