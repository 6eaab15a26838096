/*
 * Extends Throwable directly: checked, and not caught by catch (Exception).
 */
package com.valteza.exceptions;

/** 在一块渲染区域,如果同时请求渲染多个视频到同一块渲染区域时,抛出此异常 **/
public class VtcpViewExistException extends Throwable {

    public VtcpViewExistException(String detail) {
        super(detail);
    }
}
