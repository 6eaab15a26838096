/*
 * Empty marker type with no fields; not a Throwable.
 */
package com.valteza.beans;

public class ViewExistException {
}
