/*
 * Plain record of an error code, a message and a wait in seconds; not a Throwable.
 */
package com.valteza.beans;

public class KickedUserReLoginException {
    public int errorCode = 0;
    public String errorMessage = "";
    public int waitTime = 0; // 剩余多少秒后可重新登录
}
