/*
 * Plain record carrying a user role value; not a Throwable.
 */
package com.valteza.beans;

public class PermitException {
	public int userRole = 0;
}
