/*
 * Generic reply envelope with an error code, a message and a typed data payload. errcode starts at
 * -1 rather than the 0 documented for success, so an entity whose code was never filled in does
 * not read as successful.
 */
package com.valteza.beans;

import java.io.Serializable;

public class ResponseEntity<T> implements Serializable {
    /**
     * errcode : 0
     * message : success
     * data ："xxxx,xxx"
     */
    public int errcode = -1;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "ResponseEntity{" +
                "errcode=" + errcode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
