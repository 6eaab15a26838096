/*
 * Plain record of an exception ID, flag, content size and name, not a Throwable; inside this
 * package the simple name Exception means this class, not java.lang.Exception.
 */
package com.valteza.beans;

public class Exception{
	public int exceptionID = 0;
	public int exceptionFlag = 0;
	public int exceptionContentSize = 0;
	public String exceptionName;
}
