/*
 * Configures and starts in-app update checks through the updatepluginlib UpdateConfig and
 * UpdateBuilder pair. config fills the global UpdateConfig with four parts: the check URL, a
 * parser that turns the server's JSON into an Update, a checker that decides whether that Update
 * is offered, and a callback that records versions the user chose to ignore. checkUpdate then runs
 * a check against that configuration, so config has to be called first. The checker and the ignore
 * callback share one piece of state, the ignore list in the account preferences.
 */
package com.valteza.ct.managers;

import android.content.Context;

import com.valteza.beans.VersionInfo;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.beans.VersionResult;
import com.valteza.ct.utils.AppUtils;
import com.valteza.ct.utils.GsonHelper;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class AppUpdateManager {

    public static AppUpdateManager getInstance() {
        return AppUpdateManagerHolder.instance;
    }

    public void checkUpdate() {
        UpdateBuilder.create().check();
    }

    /**
     * The URL is built once here from the current web root, so a changed root only takes effect
     * after config runs again. The parser and checker keep context to read the installed version
     * name.
     */
    public void config(final Context context) {

        UpdateConfig.getConfig()
                .setUrl(GlobleContext.getContext().getWebRootUrl() + "checkAppVersion?AccessType=android")

                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String response) throws Exception {

                        VersionResult versionResult = GsonHelper.strToObject(response, VersionResult.class);
                        // A non-zero error code yields no Update, so nothing is offered.
                        if (versionResult.error != 0) {
                            return null;
                        }
                        VersionInfo versionInfo = versionResult.data;

                        String localVersion = AppUtils.getApkVersionName(context);

                        Update update = new Update();

                        // A negative compareVersion of the installed version against FMinVersion
                        // marks the update forced. The checker below then offers it even if that
                        // version was ignored.
                        update.setForced(AppUtils.compareVersion(localVersion, versionInfo.FMinVersion) < 0);

                        // 有更新时，显示提示信息
                        update.setUpdateContent(versionInfo.FUpdateLog);
                        update.setUpdateUrl(versionInfo.FUpdateAddress);
                        update.setVersionName(versionInfo.FNewVersion);
                        update.setVersionCode(versionInfo.FNewValue);
                        return update;
                    }
                })
                .setFileChecker(new FileChecker() {
                    @Override
                    protected void onCheckBeforeInstall() throws Exception {

                    }

                    @Override
                    protected boolean onCheckBeforeDownload() throws Exception {
                        return false;
                    }
                })
                .setUpdateStrategy(new UpdateStrategy() {
                    // The strategy asks for both the update dialog and the download dialog, and
                    // for automatic install after the download.
                    @Override
                    public boolean isShowUpdateDialog(Update update) {
                        return true;
                    }

                    @Override
                    public boolean isShowDownloadDialog() {
                        return true;
                    }

                    @Override
                    public boolean isAutoInstall() {
                        return true;
                    }
                })
                .setUpdateChecker(new UpdateChecker() {

                    @Override
                    public boolean check(Update update) {
                        try {
                            String localVersion = AppUtils.getApkVersionName(context);
                            if (AppUtils.compareVersion(localVersion, update.getVersionName()) < 0) {
                                if (update.isForced()) return true;
                                return !GlobleContext.getContext().getAccountSharePreference().ignoreVersion().contains(update.getVersionName());
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    }
                })
                .setCheckCallback(new CheckCallback() {
                    @Override
                    public void onCheckStart() {

                    }

                    @Override
                    public void hasUpdate(Update update) {

                    }

                    @Override
                    public void noUpdate() {

                    }

                    @Override
                    public void onCheckError(Throwable t) {

                    }

                    @Override
                    public void onUserCancel() {

                    }

                    @Override
                    public void onCheckIgnore(Update update) {
                        GlobleContext.getContext().getAccountSharePreference().ignoreVersion(update.getVersionName());
                    }
                });

    }

    /**
     * Holder whose static field creates the single instance when the holder class is first loaded,
     * that is, on the first getInstance call.
     */
    static class AppUpdateManagerHolder {
        static AppUpdateManager instance = new AppUpdateManager();
    }
}
