/*
 * Unchecked exception whose message is the caller's detail string, unchanged.
 */
package com.valteza.exceptions;

public class VtcpDocNotExistException extends RuntimeException {
    public VtcpDocNotExistException(String detail){
        super(detail);
    }
}
