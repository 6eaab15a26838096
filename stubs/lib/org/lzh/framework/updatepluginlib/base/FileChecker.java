/*
 * Stand-in for org.lzh.framework.updatepluginlib (UpdatePlugin 2.x), which can't be had (not served by any reachable repository).
 * Checks the apk file of an update: before downloading (true = the file is already there and
 * good, skip the download) and before installing (throw to refuse the file). The update and the
 * file are in the fields while the subclass's methods run.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class FileChecker {
    protected Update update;
    protected File file;

    protected abstract boolean onCheckBeforeDownload() throws Exception;

    protected abstract void onCheckBeforeInstall() throws Exception;

    public final boolean checkBeforeDownload(Update update, File file) throws Exception {
        this.update = update;
        this.file = file;
        return onCheckBeforeDownload();
    }

    public final void checkBeforeInstall(Update update, File file) throws Exception {
        this.update = update;
        this.file = file;
        onCheckBeforeInstall();
    }
}
