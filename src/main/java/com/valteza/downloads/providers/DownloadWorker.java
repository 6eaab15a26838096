/*
 * Performs one download on whatever thread runs it. It creates the cache directory, lets a
 * subclass fetch the url into the cache file, and unwraps a vtdoc file into its content file. The
 * outcome then goes to a DownloadCallBack. Start, progress, completion and error are posted
 * through one main-looper Handler shared by all workers. After completion or error the callback is
 * dropped, so nothing more is delivered. The url and cache file must be set before run; a missing
 * cache file ends in the error callback.
 */
package com.valteza.downloads.providers;

import android.os.Handler;
import android.os.Looper;

import com.valteza.beans.McuPaintData;
import com.valteza.pdf.vtdoc.VtDocContentParser;

import java.io.File;
import java.util.ArrayList;

public abstract class DownloadWorker implements Runnable {

    private static Handler handler;

    protected File cacheFileName;
    protected String url;

    /**
     * The Handler is created on first use and reused. Because it is bound to the main looper,
     * posted runnables run on the UI thread whichever thread posts them.
     */
    public static Handler getMainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Subclasses write the remote content to cacheFile and may call sendUpdateProgress. They
     * signal failure by throwing.
     */
    protected abstract void download(String url, File cacheFile) throws Exception;

    public void setDownloadUrl(String url) {
        this.url = url;
    }

    public void setCacheFileName(File file) {
        cacheFileName = file;
    }

    protected DownloadCallBack downloadCB;

    public void setDownloadCB(DownloadCallBack downloadCB) {
        this.downloadCB = downloadCB;
    }

    @Override
    public void run() {
        try {
            // 创建缓存目录
            cacheFileName.getParentFile().mkdirs();
            sendUpdateStart();
            // 获取远程文件
            download(url, cacheFileName);

            // For vtdoc files the reported file becomes the parsed content file. The extra flags
            // go to onParsedExtrInfo directly on this worker thread, not through the Handler.
            if (cacheFileName.getName().endsWith("vtdoc")) {
                VtDocContentParser parser = new VtDocContentParser(cacheFileName.getAbsolutePath());
                parser.doParser();
                cacheFileName = new File(parser.getContentFileName());
                ArrayList<McuPaintData> extFlgs = parser.getExtFlags();
                if (extFlgs != null && downloadCB != null) {
                    downloadCB.onParsedExtrInfo(url, extFlgs);
                }
            }
            sendUpdateComplete(cacheFileName);
        } catch (final Throwable e) {
            e.printStackTrace();
            sendUpdateError(e);
        }
    }

    private void sendUpdateStart() {
        // The callback is checked before posting, to skip needless work. It is checked again
        // inside the runnable because release may clear it before the runnable runs.
        if (downloadCB == null) {
            return;
        }
        DownloadWorker.getMainHandler().post(new Runnable() {
            public void run() {
                if (downloadCB == null) {
                    return;
                }
                downloadCB.onUpdateStart();
            }
        });
    }

    /**
     * countsize is passed on as max, and SimpleDownloadManager divides by it to get a percentage.
     */
    protected void sendUpdateProgress(final long currentsize, final long countsize) {
        if (downloadCB == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            public void run() {
                if (downloadCB == null) {
                    return;
                }
                downloadCB.onUpdateProgress(url, currentsize, countsize);
            }
        });
    }

    private void sendUpdateComplete(final File file) {
        if (downloadCB == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            public void run() {
                if (downloadCB == null) {
                    return;
                }
                downloadCB.onUpdateComplete(file, url);
                // Releasing after delivery means any runnables still queued find no callback and
                // do nothing. The worker therefore reports at most one final outcome.
                release();
            }
        });
    }

    private void sendUpdateError(final Throwable t) {
        if (downloadCB == null) {
            return;
        }
        getMainHandler().post(new Runnable() {
            public void run() {
                if (downloadCB == null) {
                    return;
                }
                downloadCB.onUpdateError(t);
                release();
            }
        });
    }

    public void release() {
        downloadCB = null;
    }
}
