/*
 * Unchecked exception carrying the caller's detail string as its message.
 */
package com.valteza.exceptions;

/** vtcp View不存在异常 **/
public class VtcpViewNotExistException extends RuntimeException{


    public VtcpViewNotExistException(String detal){
        super(detal);
    }
}
