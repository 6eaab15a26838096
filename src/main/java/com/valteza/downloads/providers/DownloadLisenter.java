/*
 * Receives SimpleDownloader's events: the expected length, the running byte count, the final file,
 * or a failure.
 */
package com.valteza.downloads.providers;

import java.io.File;

public interface DownloadLisenter{
    void onStart(int max);

    void onProgressChange(int progress,int max);

    void onComplete(File cacheFile);

    void onError(Exception e);
}
