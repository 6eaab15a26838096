/*
 * Stand-in for org.lzh.framework.updatepluginlib (UpdatePlugin 2.x), which can't be had (not
 * served by any reachable repository).
 * check(): GETs the configured URL on a background thread, hands the body to the UpdateParser and
 * the Update to the UpdateChecker, and reports through the CheckCallback on the main thread. For
 * an update it asks the user to update now, later (onUserCancel) or to ignore this version
 * (onCheckIgnore), downloads the apk with a progress dialog and hands it to the package installer,
 * as the app's UpdateStrategy asks (its FileChecker checks nothing). Dialogs go on the app's current
 * activity, which is tracked from the first UpdateConfig.getConfig() on.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateBuilder {
    private static Application sApplication;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private final UpdateConfig mConfig = UpdateConfig.getConfig();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public void check() {
        mConfig.checkCallback.onCheckStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Update update = mConfig.updateParser.parse(new String(get(mConfig.url), "UTF-8"));
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onParsed(update);
                        }
                    });
                } catch (final Exception e) {
                    postError(e);
                }
            }
        }, "UpdateCheck").start();
    }

    private void postError(final Throwable t) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mConfig.checkCallback.onCheckError(t);
            }
        });
    }

    private void onParsed(final Update update) {
        CheckCallback callback = mConfig.checkCallback;
        boolean newer;
        try {
            newer = update != null && mConfig.updateChecker.check(update);
        } catch (Exception e) {
            callback.onCheckError(e);
            return;
        }
        if (!newer) {
            callback.noUpdate();
            return;
        }
        callback.hasUpdate(update);
        showUpdateDialog(update);
    }

    private void showUpdateDialog(final Update update) {
        final Activity activity = sTopActivity.get();
        if (activity == null || activity.isFinishing()) return;
        final CheckCallback callback = mConfig.checkCallback;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(update, activity);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onUserCancel();
                    }
                })
                .setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCheckIgnore(update);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onUserCancel();
                    }
                })
                .show();
    }

    private File apkFile(Update update) {
        File dir = sApplication.getExternalCacheDir() != null ? sApplication.getExternalCacheDir() : sApplication.getCacheDir();
        dir = new File(dir, "update");
        dir.mkdirs();
        return new File(dir, "update_" + update.getVersionName() + ".apk");
    }

    private void download(final Update update, Activity activity) {
        final File file = apkFile(update);
        final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        final AlertDialog progressDialog = new AlertDialog.Builder(activity)
                .setTitle("正在下载 " + update.getVersionName())
                .setView(progressBar)
                .setCancelable(false)
                .show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadTo(update.getUpdateUrl(), file, progressBar);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            startInstaller(file);
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    postError(e);
                }
            }
        }, "UpdateDownload").start();
    }

    private void startInstaller(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            sApplication.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mConfig.checkCallback.onCheckError(e);
        }
    }

    /**
     * From Android N on, the file goes through the app's FileProvider (found in the manifest), if
     * its paths cover the file.
     */
    private Uri apkUri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                PackageInfo info = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), PackageManager.GET_PROVIDERS);
                if (info.providers != null) {
                    for (ProviderInfo provider : info.providers) {
                        if (provider.name.endsWith("FileProvider")) {
                            return FileProvider.getUriForFile(sApplication, provider.authority.split(";")[0], file);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
                // no provider for this file: fall back to a file uri
            }
        }
        return Uri.fromFile(file);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(connection.getInputStream(), out, -1, null);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private void downloadTo(String url, File file, ProgressBar progressBar) throws IOException {
        HttpURLConnection connection = open(url);
        File part = new File(file.getPath() + ".part");
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                copy(connection.getInputStream(), out, connection.getContentLength(), progressBar);
            } finally {
                out.close();
            }
        } finally {
            connection.disconnect();
        }
        if ((file.exists() && !file.delete()) || !part.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    private static void copy(InputStream in, OutputStream out, long total, final ProgressBar progressBar) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progressBar != null && total > 0) {
                    final int percent = (int) (done * 100 / total);
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(percent);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Starts following the app's activities, to have one to put the dialogs on (again when the
     * app was started anew).
     */
    static synchronized void trackActivities() {
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return;
        }
        if (application == null || application == sApplication) return;
        sApplication = application;
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sTopActivity.get() == activity) {
                    sTopActivity.clear();
                }
            }
        });
    }
}
