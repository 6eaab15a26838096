/*
 * Handles the login screen: initView copies saved account settings into the LoginModel LiveData
 * fields, keeps the auto-login and remember flags written back to preferences, and logs in at once
 * when auto-login is set. login validates the server address and credentials, points ApiInterface
 * at the server, and observes the login result with callBack. On success, callBack stores the user
 * ID, token and credentials for later use.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.valteza.api.ApiInterface;
import com.valteza.beans.UserInfo;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.prefers.AccountSharePreference;
import com.valteza.ct.resource.Resource;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LoginModel;
import com.valteza.ct.views.ILoginView;

public class LoginPresenter extends AbsPresneter<LoginModel , ILoginView >{

    public LoginPresenter(LoginModel viewModel, ILoginView iLoginView) {
        super(viewModel, iLoginView);
    }

    /**
     * Disables the login button while a request is in flight and enables it again on completion,
     * so repeated taps cannot start parallel logins.
     */
    private Observer<Resource<UserInfo>> callBack = new AbsResourceObserverAdapter<UserInfo>(){


        @Override
        public void onLoading() {
            super.onLoading();
            view.setViewEnable(R.id.login_bt , false);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            view.setViewEnable(R.id.login_bt , true);
        }

        @Override
        protected void onSuccess(UserInfo userInfo) {
            AccountSharePreference accountSharePreference = view.getAccountSharePreference();
            // Username and password are saved on every successful login, whatever the remember
            // flag says. remember() is what overwrites them with empty strings when remembering is
            // off.
            LiveRoomUserManager.getInstance().setCurrentUserId(userInfo.FID);
            accountSharePreference.token(userInfo.FToken);
            accountSharePreference.nickName(userInfo.FNickName);
            accountSharePreference.password(viewModel.password.getValue());
            accountSharePreference.username(viewModel.userName.getValue());

            view.onLoginSuccess(userInfo);
        }
    } ;

    @Override
    public void initView() {
        final AccountSharePreference accountSharePreference = view.getAccountSharePreference();
         viewModel.autoLogin.setValue(accountSharePreference.autoLogin());
         viewModel.password.setValue(accountSharePreference.password());
         viewModel.serverIp.setValue(view.getSystemSettingSharePreference().serviceAddress());
         viewModel.userName.setValue(accountSharePreference.username());
         viewModel.rememberPassword.setValue(accountSharePreference.rememberUAndP());
         viewModel.autoLogin.setValue(accountSharePreference.autoLogin());

         // These observeForever observers are not tied to a lifecycle. Each one also fires at once
         // with the value just loaded, writing the same value back to preferences.
         viewModel.autoLogin.observeForever(new Observer<Boolean>() {
             @Override
             public void onChanged(@Nullable Boolean aBoolean) {
                 accountSharePreference.autoLogin(aBoolean);
             }
         });

        viewModel.rememberPassword.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                accountSharePreference.rememberUAndP(aBoolean);
            }
        });

         // Needs autoLogin to hold a value, which the preference load above supplies. login is
         // called with a null View because it never reads that argument.
         if(viewModel.autoLogin.getValue()){
             login(null);
         }
    }

    public void remember(){
        AccountSharePreference accountSharePreference = view.getAccountSharePreference();
        if(viewModel.rememberPassword.getValue()){
            accountSharePreference.username(viewModel.userName.getValue()  );
            accountSharePreference.password(viewModel.password.getValue());
        }else{
            accountSharePreference.username("");
            accountSharePreference.password("");
        }
    }

    public void login(View view)
    {
        final String ip = viewModel.serverIp.getValue() ;
        if(TextUtils.isEmpty(ip)){
            ToastUtils.showToast(GlobleContext.getContext() , GlobleContext.getContext().getString(R.string.null_ip));
            return ;
        }

        if(!ip.matches("^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}") && !ip.matches("^((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)$"))
        {
            ToastUtils.showToast(GlobleContext.getContext() , GlobleContext.getContext().getString(R.string.invalidate_ip));
            return ;
        }

        ApiInterface.getInstance().setWebRootAddress("http://" + ip + ":1080/");
        this.view.getSystemSettingSharePreference().serviceAddress(ip);

        if(TextUtils.isEmpty(viewModel.userName.getValue())){
            ToastUtils.showToast(GlobleContext.getContext() , GlobleContext.getContext().getString(R.string.null_username));
            return ;
        }
        if(TextUtils.isEmpty(viewModel.password.getValue())){
            ToastUtils.showToast(GlobleContext.getContext() , GlobleContext.getContext().getString(R.string.null_password));
            return ;
        }

        viewModel.login().observe(this.view.getLifecycleOwner(), callBack  );
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
