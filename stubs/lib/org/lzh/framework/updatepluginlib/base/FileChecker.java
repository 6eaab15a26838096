/*
 * Stand-in for org.lzh.framework.updatepluginlib (UpdatePlugin 2.x), which can't be had (not served by any reachable repository).
 * Checks the apk file of an update: before downloading (true = the file is already there and
 * good, skip the download) and before installing (throw to refuse the file). The app's checks
 * pass every file, and the builder always downloads and installs.
 */
package org.lzh.framework.updatepluginlib.base;

public abstract class FileChecker {
    protected abstract boolean onCheckBeforeDownload() throws Exception;

    protected abstract void onCheckBeforeInstall() throws Exception;
}
