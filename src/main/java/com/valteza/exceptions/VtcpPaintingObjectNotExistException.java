/*
 * Extends Throwable directly: checked, and not caught by catch (Exception).
 */
package com.valteza.exceptions;

/** 指定画笔ID不存在 **/
public class VtcpPaintingObjectNotExistException extends Throwable {

    public VtcpPaintingObjectNotExistException(String detail) {
        super(detail);
    }
}
