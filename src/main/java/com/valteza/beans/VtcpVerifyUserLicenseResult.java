/*
 * Result type that adds an RTPAddress to VtcpReponseBase; the address is created up front, so it
 * is non-null until reassigned.
 */
package com.valteza.beans;

public class VtcpVerifyUserLicenseResult extends VtcpReponseBase {

    public RTPAddress rtpSrcAddress = new RTPAddress();
}
