/*
 * A singleton background thread that queues download tasks by URL and runs them one at a time. A
 * looper message repeats every second. On each tick, if no task is running, the oldest queued URL
 * goes to a new DefaultDownloadWorker on a daemon thread, with this manager as its callback.
 * Worker events become local notifications carrying the task's view id. Completion or error clears
 * the current task so a later tick can start the next one. The map and the key list are guarded by
 * lock, and the key list gives first-in, first-out order.
 */
package com.valteza.downloads.providers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.valteza.Configs;
import com.valteza.beans.McuPaintData;
import com.valteza.beans.PaintObject;
import com.valteza.beans.download_notify.NotifyDownloadComplete;
import com.valteza.beans.download_notify.NotifyDownloadException;
import com.valteza.beans.download_notify.NotifyStartDown;
import com.valteza.beans.download_notify.NotifyUpdateDownloadProgress;
import com.valteza.beans.notifys.SrvReqAddPaintingObject;
import com.valteza.vtcp.VtcpServerNotiyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleDownloadManager extends HandlerThread implements DownloadCallBack, Handler.Callback {

    private static SimpleDownloadManager simpleDownloadManager;

    /**
     * Maps a URL to its task. keys holds the same URLs in enqueue order, and both are changed
     * together under lock.
     */
    private HashMap<String, Tasks> downloads = null;
    private List<String> keys = null;
    /**
     * Set on this manager's looper thread and cleared from main-thread callbacks, hence volatile.
     */
    private volatile Tasks currenDownTask;
    private Object lock = new Object();
    private Handler mHandler = null;
    private Thread downThread;

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on this HandlerThread's looper. It starts the next task only when no task is marked
        // as downloading.
        if (currenDownTask == null || !currenDownTask.isDowning)
            startDownloadNext();

        // Rescheduling on every tick keeps the polling going. Returning false lets the Handler's
        // own handleMessage run too, and for a plain Handler that does nothing.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        return false;
    }

    /**
     * Equality and hash depend only on url, so tasks for the same URL with different names or view
     * ids compare equal.
     */
    public static class Tasks{
        String url;
        boolean cancel;
        public String name;
        public String viewid;
        boolean isDowning;

        public Tasks(String viewid,String url,String name){
            this.url = url;
            this.name = name;
            this.viewid = viewid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Tasks tasks = (Tasks) o;

            return url != null ? url.equals(tasks.url) : tasks.url == null;

        }

        @Override
        public int hashCode() {
            return url != null ? url.hashCode() : 0;
        }
    }

    private SimpleDownloadManager(){
        super("SimpleDownloadManager");
        // start must come before getLooper, which blocks until the thread's looper exists. The
        // handler is then bound to it, so handleMessage runs on this thread.
        start();
        mHandler = new Handler(getLooper(),this);
        downloads = new HashMap<String, Tasks>();
        keys = new ArrayList<String>();

        mHandler.sendEmptyMessageDelayed(0,1000);
    }

    /**
     * Locking on the class makes concurrent first calls create only one instance.
     */
    public static SimpleDownloadManager getInstance(){
        synchronized (SimpleDownloadManager.class) {
            if (simpleDownloadManager == null){
                simpleDownloadManager = new SimpleDownloadManager();
            }
        }
        return simpleDownloadManager;
    }

    public void enqueceDownload(String viewId,String url,String name) {
        synchronized (lock) {
            Tasks t = new Tasks(viewId,url, name);
            // A URL that is already queued is ignored, and the first task's name and view id are
            // kept. The running URL has already been removed from the map, so it can be queued
            // again.
            if (!downloads.containsKey(url)) {
                downloads.put(t.url, t);
                keys.add(t.url);
            }
        }
    }

    private void startDownloadNext() {
        Tasks t = null;
        synchronized (lock) {
            if (keys.isEmpty())
                return;
            // Removes the oldest entry. For example, after enqueueing A then B, a tick takes A,
            // and B waits until A completes or fails.
            String key = keys.remove(0);
            t = downloads.remove(key);
        }
        currenDownTask = t;
        currenDownTask.isDowning = true;
        DownloadWorker downloadWorker = new DefaultDownloadWorker();
        // The cache file sits in Configs.cacheDir and is named after the task's name.
        downloadWorker.setCacheFileName(new File(Configs.cacheDir,t.name));
        downloadWorker.setDownloadCB(this);
        downloadWorker.setDownloadUrl(t.url);
        downThread = new Thread(downloadWorker);
        // As a daemon thread, the download does not keep the process alive.
        downThread.setDaemon(true);
        downThread.start();
    }

    /**
     * A queued task is removed from both the map and the list. For the running task, only its
     * cancel flag is set: it downloads on, but its marks and completion are not reported.
     */
    public void cancelDownload(String url) {
        synchronized (lock) {
            Tasks t = downloads.get(url);
            if (t != null) {
                t.cancel = true;
                downloads.remove(url);
                keys.remove(url);
            } else {
                if (currenDownTask != null && currenDownTask.url.equals(url))
                    currenDownTask.cancel = true;
            }
        }
    }

    @Override
    public void onUpdateStart() {
        // The callbacks read currenDownTask, which stays set until completion or error clears it.
        VtcpServerNotiyManager.getInstance().localNotify(new NotifyStartDown(currenDownTask.viewid,currenDownTask.url));
    }

    @Override
    public void onUpdateComplete(File file, String url) {
        // For vtdoc downloads the path is that of the parsed content file. Clearing the current
        // task under lock lets the next tick start the next download.
        if (!currenDownTask.cancel)
            VtcpServerNotiyManager.getInstance().localNotify(new NotifyDownloadComplete(currenDownTask.viewid,currenDownTask.url,file.getPath()));
        synchronized (lock){
            currenDownTask.isDowning = false;
            currenDownTask = null;
        }
    }

    @Override
    public void onUpdateProgress(String url, long progress, long max) {
        // For example, 350 of 1000 gives 35 and is skipped, while 500 of 1000 gives 50 and is
        // sent. Only multiples of ten are reported, and the same percentage may be sent for
        // several chunks.
        int n = (int) (progress / (float) max * 100);
        if(n % 10 != 0)
            return;
        VtcpServerNotiyManager.getInstance().localNotify(new NotifyUpdateDownloadProgress(currenDownTask.viewid,currenDownTask.url,n));
    }

    @Override
    public void onParsedExtrInfo(String url, Object extInfo) {
        // The worker passes the parser's McuPaintData list. This call runs on the worker thread.
        // Each item is wrapped in a PaintObject with the same id and sent as an add-painting
        // request for the task's view.
        if (currenDownTask.cancel)
            return;
        ArrayList<McuPaintData> objs = (ArrayList<McuPaintData>)extInfo;
        ArrayList<PaintObject> pos = new ArrayList<PaintObject>();

        for(McuPaintData od:objs){
            PaintObject po = new PaintObject();
            po.id = od.id;
            po.po = od;
            pos.add(po);
        }
        SrvReqAddPaintingObject srvReqAddPaintingObject = new SrvReqAddPaintingObject();
        srvReqAddPaintingObject.viewId = currenDownTask.viewid;
        srvReqAddPaintingObject.objs = pos;
        VtcpServerNotiyManager.getInstance().localNotify(srvReqAddPaintingObject);
    }

    @Override
    public void onUpdateError(Throwable e) {
        // The error notification carries the view id and the throwable but not the url.
        VtcpServerNotiyManager.getInstance().localNotify(new NotifyDownloadException(currenDownTask.viewid,e));
        synchronized (lock) {
            currenDownTask.isDowning = false;
            currenDownTask = null;
        }
    }
}
