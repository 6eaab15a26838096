/*
 * A RuntimeException rather than an Error, carrying the caller's detail message.
 */
package com.valteza.exceptions;

/** vtcp服务器端运行时异常 **/
public class VtcpServerRuntimeError extends RuntimeException{


    public VtcpServerRuntimeError(String detail){
        super(detail);
    }
}
