/*
 * Fills the navigation drawer header and menu. initView reads the nickname and version from stored
 * values and registers observers on four view-model LiveData fields, and refreshMenuInfo asks the
 * model to reload them. Results reach the view only through those observers, so initView must run
 * before refreshMenuInfo. destroy removes the observers before the base class clears view and
 * viewModel.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.beans.VersionInfo;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.managers.ImageManager;
import com.valteza.ct.ui.activity.PhoneAccountInfoActivity;
import com.valteza.ct.utils.AppUtils;
import com.valteza.ct.viewModel.DrawerMenuModel;
import com.valteza.ct.views.IDrawMenuView;

public class DrawerMenuPresenter extends AbsPresneter<DrawerMenuModel, IDrawMenuView> {
    public DrawerMenuPresenter(DrawerMenuModel model, IDrawMenuView view) {
        super(model, view);
    }

    @Override
    public void initView() {
        // Header views are looked up once here and captured by the observers below.
        View headerView = view.getNavigationView().getHeaderView(0);
        ImageView avatar = headerView.findViewById(R.id.iv_user_avatar);
        TextView name = headerView.findViewById(R.id.tv_nick_name);

        view.updateVersionTxt(AppUtils.getApkVersionName(GlobleContext.getContext()));
        view.updateUserNickName(view.getAccountSharePreference().nickName());

        viewModel.userPicUrl.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String avatarUrl) {
                // The new avatar URL is stored in the account preferences before the image is
                // loaded, with a placeholder drawable.
                view.getAccountSharePreference().iconUrl(avatarUrl);
                ImageManager.loadCircleImage(view.getContext(), avatarUrl, R.drawable.phone_img_avetar, avatar);
            }
        });
        viewModel.userName.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                name.setText(s);
            }
        });
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneAccountInfoActivity.show(v.getContext());
            }
        });
        viewModel.cacheSize.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String cahceSize) {
                view.updateCacheSize(cahceSize);
            }
        });
        viewModel.versionInfo.observe(view.getLifecycleOwner(),new Observer<VersionInfo>(){
            @Override
            public void onChanged(@Nullable VersionInfo versionInfo) {
                // The update flag shows only when the installed version compares lower than
                // FNewVersion and FMinVersion differs, ignoring case, from the stored
                // ignoreVersion value; e.g. a negative compareVersion result with a different
                // stored value sets the flag true, and otherwise it is cleared.
                if(AppUtils.compareVersion(AppUtils.getApkVersionName(GlobleContext.getContext()), versionInfo.FNewVersion) < 0
                        && !versionInfo.FMinVersion.equalsIgnoreCase(GlobleContext.getContext().getAccountSharePreference().ignoreVersion())) {
                    view.updateMenuNotifyFlag(R.id.nav_version_update,true);
                }else {
                    view.updateMenuNotifyFlag(R.id.nav_version_update,false);
                }
            }
        });
    }

    public void refreshMenuInfo() {
        view.updateUserNickName(view.getAccountSharePreference().nickName());

        // The token comes from the global context's preferences; each of the three requests
        // reports back through an observer registered in initView.
        String token = GlobleContext.getContext().getAccountSharePreference().token();

        viewModel.checkVersion(token);
        viewModel.updateUserAvator(token);
        viewModel.checkCacheSpace();
    }

    public void clearCahce() {
        viewModel.clearCahce();
    }

    @Override
    public void destroy() {
        // These calls need the view's lifecycle owner, so they must come before super.destroy,
        // which sets view to null.
        viewModel.userPicUrl.removeObservers(view.getLifecycleOwner());
        viewModel.userName.removeObservers(view.getLifecycleOwner());
        viewModel.cacheSize.removeObservers(view.getLifecycleOwner());
        viewModel.versionInfo.removeObservers(view.getLifecycleOwner());
        super.destroy();
    }

}
