/*
 * Receives a pushed notification as an untyped entity object.
 */
package com.valteza.vtcp;

public interface VtcpNotifyListener {

    void vtcpNotify(Object entity);
}
