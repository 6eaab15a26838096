/*
 * Extends IllegalStateException, so catch blocks for that type catch it.
 */
package com.valteza.exceptions;

/** vtcp登录异常 **/
public class VtcpLoginException extends IllegalStateException {

    public VtcpLoginException(String detail){
        super(detail);
    }
}
