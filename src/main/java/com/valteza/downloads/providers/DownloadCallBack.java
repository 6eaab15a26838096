/*
 * Events from DownloadWorker: start, progress, completion and error arrive on the main thread,
 * while parsed extra info arrives on the worker thread.
 */
package com.valteza.downloads.providers;

import java.io.File;

public interface DownloadCallBack {
   void onUpdateStart();

   void onUpdateComplete(File cacheFile, String url);

   void onUpdateProgress(String url, long progress, long max);

   void onParsedExtrInfo(String url, Object extInfo);

   void onUpdateError(Throwable e);
}
