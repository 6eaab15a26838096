/*
 * Login screen that binds a LoginModel and a LoginPresenter to its layout and asks for external
 * storage read and write permission on API 23 and above. On success it configures the update
 * manager and opens the rooms screen with the entered credentials. Permission results are
 * forwarded to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied, and a
 * permanent denial brings up a dialog that leads to system settings. Teardown calls remember() on
 * the presenter before destroying it.
 */
package com.valteza.ct.ui.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;

import com.valteza.beans.UserInfo;
import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.bus.AccountLogoutEvent;
import com.valteza.ct.databinding.PhoneActivityPhoneLoginBinding;
import com.valteza.ct.managers.AppUpdateManager;
import com.valteza.ct.presenter.LoginPresenter;
import com.valteza.ct.viewModel.LoginModel;
import com.valteza.ct.views.ILoginView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PhoneLoginActivity extends BaseActivity implements ILoginView, EasyPermissions.PermissionCallbacks {

    private PhoneActivityPhoneLoginBinding loginBinding;

    /**
     * The same request code is used for the permission request and for the settings dialog, so
     * results from both carry it.
     */
    protected static final int PERMISSION_REQUEST_CODE = 1002;

    public static void show(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        loginBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_phone_login);
        loginBinding.setLifecycleOwner(this);
        LoginModel loginModel = ViewModelProviders.of(this).get(LoginModel.class);
        loginBinding.setLoginModel(loginModel);
        // The presenter is not kept in a field; releaseResourceAfterDestroy reads it back from the
        // binding.
        LoginPresenter loginPresenter = new LoginPresenter(loginModel, this);
        loginBinding.setPresenter(loginPresenter);
        loginPresenter.initView();
        checkCameraPermission();
    }

    /**
     * Runtime permissions exist only from API 23 (M), so on older versions nothing is requested.
     * It asks for external storage read and write, nothing else.
     */
    protected void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The check uses the application context, but the request passes the activity so the
            // result returns to onRequestPermissionsResult here.
            if (!EasyPermissions.hasPermissions(GlobleContext.getContext(), perms)) {
                // 未授权
                EasyPermissions.requestPermissions(this, "需要读写SD卡权限", PERMISSION_REQUEST_CODE, perms);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        LoginPresenter presenter = loginBinding.getPresenter();
        // The null check covers a binding whose presenter was never set or was already cleared.
        if (presenter != null) {
            // remember() runs while the presenter is still alive, and destroy() follows.
            presenter.remember();
            presenter.destroy();
        }
        loginBinding.setLifecycleOwner(null);
        loginBinding.setLoginModel(null);
        loginBinding.setPresenter(null);
        loginBinding = null;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        // The credentials are read from the model's LiveData at success time, and getValue() can
        // return null for a field that was never set.
        bundle.putString("userName", loginBinding.getLoginModel().userName.getValue());
        bundle.putString("password", loginBinding.getLoginModel().password.getValue());
        // 手机登陆版启动更新检测
        AppUpdateManager.getInstance().config(getApplicationContext());
        PhoneRoomsActivity.show(this, bundle);
    }

    @Override
    public void onAccountLogoutEvent(AccountLogoutEvent event) {

    }

    @Override
    public void setViewEnable(int viewId, boolean enable) {
        // viewId is ignored; only the login button is enabled or disabled.
        loginBinding.loginBt.setEnabled(enable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        String text = getString(R.string.meida_permission_warn);
        // The settings dialog appears only when some permission is permanently denied. A plain
        // denial does nothing here, and the request comes again only when initUIAfterCreateView
        // runs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRequestCode(requestCode)
                    .setRationale(text)
                    .setTitle(R.string.dialog_title_persmission)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
