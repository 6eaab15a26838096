/*
 * The states a Resource can carry, which ResourceObserver maps to its callbacks.
 */
package com.valteza.ct.resource;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING,
    COMPLETE
}
