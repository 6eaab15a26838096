/*
 * Plain record of an error code and message; not a Throwable.
 */
package com.valteza.beans;

public class LoginException {
    public int errorCode = 0;
    public String errorMessage = "";
}
