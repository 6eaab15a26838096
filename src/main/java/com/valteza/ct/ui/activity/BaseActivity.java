/*
 * Base for the app's activities: onCreate hands layout setup to the subclass hook, then registers
 * with the default EventBus so an account-logout event finishes every live screen. onDestroy
 * dismisses the loading dialog, lets the subclass release its resources, then unregisters.
 * Subclasses also get the global preference stores and a lazily built loading dialog.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.bus.AccountLogoutEvent;
import com.valteza.ct.prefers.AccountSharePreference;
import com.valteza.ct.prefers.SystemSettingSharePreference;
import com.valteza.ct.ui.dialog.PhoneLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUIAfterCreateView(savedInstanceState);
        // Registration works for every subclass because this class itself declares a @Subscribe
        // method; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected abstract void releaseResourceAfterDestroy();

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        completeLoading();
        super.onDestroy();
        releaseResourceAfterDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 子类在此完成界面的初始化
    protected abstract void initUIAfterCreateView(Bundle savedInstanceState);

    public AccountSharePreference getAccountSharePreference(){
        return  GlobleContext.getContext().getAccountSharePreference();
    }
    public SystemSettingSharePreference getSystemSettingSharePreference(){
        return  GlobleContext.getContext().getSystemSettingSharePreference();
    }

    private PhoneLoadingDialog loadingDialog;

    /**
     * The dialog is built once and reused, so repeated calls just show the same instance again.
     */
    public void startLoading(){
        if(loadingDialog == null){
            loadingDialog = new PhoneLoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void completeLoading(){
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLogoutEvent(AccountLogoutEvent event){
       finish();
    }

    public LifecycleOwner getLifecycleOwner(){
        return  this;
    }
}
