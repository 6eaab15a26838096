/*
 * Base for screens with a navigation drawer: it fills the drawer's menu items and header from
 * presenter callbacks, and routes menu taps to other screens, the update check or cache clearing.
 * The presenter is refreshed on every resume so cache size, version text and notification marks
 * stay current; a subclass builds it with initDrawMenuPresenter, stores it in drawerMenuPresenter
 * and supplies the NavigationView.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.managers.AppUpdateManager;
import com.valteza.ct.presenter.DrawerMenuPresenter;
import com.valteza.ct.viewModel.DrawerMenuModel;
import com.valteza.ct.views.IDrawMenuView;

public abstract class PhoneDrawerActivity extends PhoneBaseBackableActivity implements IDrawMenuView, NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onResume() {
        super.onResume();
        drawerMenuPresenter.refreshMenuInfo();
    }



    @Override
    protected void releaseResourceAfterDestroy() {
        drawerMenuPresenter.destroy();
        drawerMenuPresenter = null;
    }



    @Override
    public void updateCacheSize(String cacheStr) {
        // Each menu item's action view holds the text slots; msg1 carries the value text, while
        // msg is the notification mark toggled in updateMenuNotifyFlag.
        View actionView = getNavigationView().getMenu().findItem(R.id.nav_cache_clear).getActionView();
        TextView msg = actionView.findViewById(R.id.msg1);
        msg.setText(cacheStr);
    }

    @Override
    public void updateMenuNotifyFlag(int itemId, boolean showed) {
        View actionView = getNavigationView().getMenu().findItem(itemId).getActionView();
        TextView msg = actionView.findViewById(R.id.msg);
        // INVISIBLE keeps the mark's space in the row, so the layout does not shift when it
        // toggles.
        msg.setVisibility(showed ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateVersionTxt(String upgradeTxt) {
        View actionView = getNavigationView().getMenu().findItem(R.id.nav_version_update).getActionView();
        TextView msg2 = actionView.findViewById(R.id.msg1);
        msg2.setText(upgradeTxt);
    }

    @Override
    public void updateUserNickName(String userName) {
        View headerView = getNavigationView().getHeaderView(0);
        TextView tvNickName = headerView.findViewById(R.id.tv_nick_name);
        tvNickName.setText(userName);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_msg_center:
                // 跳转到消息中心页面
                PhoneMessageCenterActivity.show(getContext());

                break;
            case R.id.nav_sys_setting:
                // 跳转到系统设置页面
                PhoneSystemSettingActivity.show(getContext());
                break;
            case R.id.nav_feed_back:
                // 跳转到意见反馈页面
                PhoneFeedBackActivity.show(getContext());
                break;
            case R.id.nav_version_update:
                // 立即进行版本更新操作.
                AppUpdateManager.getInstance().checkUpdate();
                break;
            case R.id.nav_cache_clear:
                // 清除缓存
                drawerMenuPresenter.clearCahce();
                break;
        }
        // Returns true for every item, unknown ids included, so NavigationView shows the tapped
        // item as selected.
        return true;
    }



    /**
     * only to init;
     * @return
     */
    protected DrawerMenuPresenter initDrawMenuPresenter(){
        // The model comes from ViewModelProviders, so it survives configuration changes; only the
        // presenter is new on each call.
        DrawerMenuModel drawerMenuModel = ViewModelProviders.of(this).get(DrawerMenuModel.class);
        DrawerMenuPresenter mPresenter = new DrawerMenuPresenter(drawerMenuModel, this);
        return mPresenter;
    }

    /**
     * Not assigned in this class; onResume and releaseResourceAfterDestroy dereference it, so a
     * subclass must set it before the first onResume.
     */
    protected   DrawerMenuPresenter drawerMenuPresenter;

    @Override
    public NavigationView getNavigationView() {
        // Null at this level while every update method above reads menu items through this view,
        // so they work only once a subclass overrides it.
        return null;
    }

    @Override
    public Context getContext(){
        return this;
    }
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
