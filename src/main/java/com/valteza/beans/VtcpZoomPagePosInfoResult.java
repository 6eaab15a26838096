/*
 * Result type that declares no fields beyond those inherited from VtcpReponseBase.
 */
package com.valteza.beans;

public class VtcpZoomPagePosInfoResult extends VtcpReponseBase{
}
