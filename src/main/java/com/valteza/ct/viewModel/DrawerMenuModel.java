/*
 * Holds the LiveData the drawer menu shows. The avatar url and version info are filled from API
 * callbacks. The cache size text is computed from the app's internal and external cache
 * directories. clearCahce deletes what those directories contain and then recomputes the size, so
 * observers get the new value. Because setValue is used, checkCacheSpace and clearCahce must be
 * called on the main thread.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.valteza.api.ApiInterface;
import com.valteza.api.SubscriberResultAdapter;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.UserPicInfo;
import com.valteza.beans.VersionInfo;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.utils.FileUtils;

import java.io.File;

/**
 * 侧滑菜单：头像、昵称、缓存大小和版本信息
 */
public class DrawerMenuModel extends BaseViewModel {

    public final MutableLiveData<String> userPicUrl = new MutableLiveData<>();
    public final MutableLiveData<String> userName = new MutableLiveData<>();
    public final MutableLiveData<String> cacheSize = new MutableLiveData<>();
    public final MutableLiveData<VersionInfo> versionInfo = new MutableLiveData<>();

    public void checkVersion(String token) {
        ApiInterface.getInstance().httpVersionCheck(token, new SubscriberResultAdapter<ResponseEntity<VersionInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<VersionInfo> entity) {
                // Only a response with errcode 0 and data sets the value; any other response
                // leaves the previous version info in place.
                if (entity.errcode == 0 && entity.data != null) {
                    versionInfo.setValue(entity.data);
                }
            }
        });
    }

    public void updateUserAvator(String token) {
        ApiInterface.getInstance().httpGetUserAvatorUrl(token, new SubscriberResultAdapter<ResponseEntity<UserPicInfo[]>>() {
            @Override
            public void onSuccess(ResponseEntity<UserPicInfo[]> entity) {
                // Only the first entry's FPicUrl is used, and an empty array leaves the current
                // url unchanged.
                if (entity.errcode == 0 && entity.data != null && entity.data.length > 0) {
                    userPicUrl.setValue(entity.data[0].FPicUrl);
                }
            }
        });
    }

    public void checkCacheSpace() {
        long size = 0;
        // getFileSize returns 0 for null, so an unavailable external cache directory adds nothing.
        for (File dir : cacheDirs()) {
            size += FileUtils.getFileSize(dir);
        }
        cacheSize.setValue(FileUtils.formatFileSize(size));
    }

    public void clearCahce() {
        for (File dir : cacheDirs()) {
            // Only the contents are deleted; the cache directories themselves stay.
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    FileUtils.deleteFile(file);
                }
            }
        }
        checkCacheSpace();
    }

    private static File[] cacheDirs() {
        // getExternalCacheDir can return null when external storage is unavailable, which both
        // callers allow for.
        return new File[]{GlobleContext.getContext().getCacheDir(), GlobleContext.getContext().getExternalCacheDir()};
    }
}
