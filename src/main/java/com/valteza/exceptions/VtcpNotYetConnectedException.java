/*
 * Unchecked exception carrying the caller's detail string as its message.
 */
package com.valteza.exceptions;

/** 表示Vtcp执行操作前未登录成功 **/
public class VtcpNotYetConnectedException extends RuntimeException {

    public VtcpNotYetConnectedException(String detail) {
        super(detail);
    }
}
