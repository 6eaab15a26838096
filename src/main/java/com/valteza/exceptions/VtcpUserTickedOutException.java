/*
 * Unchecked exception carrying the caller's detail string as its message.
 */
package com.valteza.exceptions;

/** vtcp用户被踢异常 **/
public class VtcpUserTickedOutException extends RuntimeException{


    public VtcpUserTickedOutException(String detail){
        super(detail);
    }
}
