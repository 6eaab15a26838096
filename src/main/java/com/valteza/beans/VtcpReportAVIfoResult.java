/*
 * Report response adding an ssid array to the base fields.
 */
package com.valteza.beans;

public class VtcpReportAVIfoResult extends VtcpReponseBase{
	public int[] ssids;
}
