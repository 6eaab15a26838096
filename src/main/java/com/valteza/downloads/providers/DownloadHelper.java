/*
 * Declares no fields or methods of its own.
 */
package com.valteza.downloads.providers;

public class DownloadHelper {
}
