/*
 * Unchecked exception carrying the caller's detail string as its message.
 */
package com.valteza.exceptions;

/** 课程解析时出现异常时抛出的exception **/
public class VtcpVtocParseExcption extends RuntimeException{

    public VtcpVtocParseExcption(String detail){
        super(detail);
    }
}
