/*
 * The download worker SimpleDownloadManager runs: SimpleDownloader fetches the url into the cache
 * file, its progress goes on to the worker's callback, and its error ends the worker with that error.
 */
package com.valteza.downloads.providers;

import java.io.File;

public class DefaultDownloadWorker extends DownloadWorker {

    @Override
    protected void download(String url, File cacheFile) throws Exception {
        final Exception[] failure = new Exception[1];
        new SimpleDownloader().download(url, cacheFile.getParent(), cacheFile.getName(), new DownloadLisenter() {
            @Override
            public void onStart(int max) {
            }

            @Override
            public void onProgressChange(int progress, int max) {
                sendUpdateProgress(progress, max);
            }

            @Override
            public void onComplete(File file) {
            }

            @Override
            public void onError(Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
