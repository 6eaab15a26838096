/*
 * Stand-in for org.lzh.framework.updatepluginlib (UpdatePlugin 2.x), which can't be had (not served by any reachable repository).
 * Whether to ask before downloading, to show download progress, and to start the installer as
 * soon as the file is there.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {
    public abstract boolean isShowUpdateDialog(Update update);

    public abstract boolean isShowDownloadDialog();

    public abstract boolean isAutoInstall();
}
