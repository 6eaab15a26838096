/*
 * A password-change screen: an UpdatePwdPresenter on UpdatePwdModel, given the stored token,
 * becomes the layout handler and enables the confirm button through changeConfirmBtnState. On
 * success the new password is written to the account preferences, a toast is shown and the screen
 * closes.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityUpdatePwdBinding;
import com.valteza.ct.presenter.UpdatePwdPresenter;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.UpdatePwdModel;
import com.valteza.ct.views.UpdatePwdView;

public class PhoneUpdatePwdActivity extends PhoneBaseBackableActivity implements UpdatePwdView {

    PhoneActivityUpdatePwdBinding updatePwdBinding = null;


    public static void show(Context context) {
        Intent intent = new Intent(context, PhoneUpdatePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        updatePwdBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_update_pwd);
        updatePwdBinding.setLifecycleOwner(this);
        UpdatePwdModel model = ViewModelProviders.of(this).get(UpdatePwdModel.class);
        model.setToken(getAccountSharePreference().token());
        // The presenter is held only as the binding's handler; teardown reaches it again through
        // getHandler.
        UpdatePwdPresenter presenter = new UpdatePwdPresenter(model, this);
        updatePwdBinding.setHandler(presenter);
        updatePwdBinding.includeHead.toolbarTitle.setText(R.string.title_update_pwd);
        presenter.initView();
    }


    @Override
    protected void releaseResourceAfterDestroy() {
        // Destroys the presenter before clearing the handler, since after setHandler(null) it can
        // no longer be reached.
        updatePwdBinding.getHandler().destroy();
        updatePwdBinding.setHandler(null);
        updatePwdBinding = null;
    }

    @Override
    public void changeConfirmBtnState(boolean canModify) {
        updatePwdBinding.btnConfirmUpdate.setEnabled(canModify);
    }


    @Override
    public void onUpdatePwdSuccess() {
        // On success, the stored password is taken from the confirmation field, editPwdAgain.
        getAccountSharePreference().password(updatePwdBinding.editPwdAgain.getText().toString());
        ToastUtils.showToast(PhoneUpdatePwdActivity.this, R.string.tips_update_pwd_success);
        finish();
    }
}
