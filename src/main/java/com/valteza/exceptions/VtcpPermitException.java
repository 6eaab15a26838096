/*
 * Unchecked exception; a null detail is replaced with a fixed default message.
 */
package com.valteza.exceptions;

/** 权限不足异常 **/
public class VtcpPermitException extends RuntimeException{

    public VtcpPermitException(String detail){
        super(detail==null?"vtcp无权限":detail);
    }
}
