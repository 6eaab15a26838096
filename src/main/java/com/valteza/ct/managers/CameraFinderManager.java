/*
 * Declares an empty class with no members.
 */
package com.valteza.ct.managers;

public class CameraFinderManager {
}
