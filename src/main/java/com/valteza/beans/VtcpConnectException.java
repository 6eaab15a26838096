/*
 * Empty marker type with no fields and no base class.
 */
package com.valteza.beans;

public class VtcpConnectException {
}
