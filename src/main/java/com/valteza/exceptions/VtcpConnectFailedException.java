/*
 * Unchecked exception with a fixed message, so callers pass no detail.
 */
package com.valteza.exceptions;

/** vtcp连接失败异常 **/
public class VtcpConnectFailedException extends RuntimeException{
    public VtcpConnectFailedException(){
        super("Vtcp连接失败");
    }
}
