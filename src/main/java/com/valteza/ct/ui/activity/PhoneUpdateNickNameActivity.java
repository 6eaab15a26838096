/*
 * Lets the user edit their nickname and shows the toolbar's save button only while the typed name
 * differs from the stored one. An UpdateNickNamePresenter built on UpdateNickNameModel sends the
 * request. It calls back onNickNameChanged on each edit and onUpdateNickNameSuccess when the
 * update succeeds. On success the name is stored locally and the screen closes.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityUpdateNickNameBinding;
import com.valteza.ct.presenter.UpdateNickNamePresenter;
import com.valteza.ct.utils.SoftKeyboadHelper;
import com.valteza.ct.viewModel.UpdateNickNameModel;
import com.valteza.ct.views.UpdateNickNameView;

public class PhoneUpdateNickNameActivity extends PhoneBaseBackableActivity implements UpdateNickNameView {


    private PhoneActivityUpdateNickNameBinding activityUpdateNickNameBinding;
    private UpdateNickNamePresenter updateNickNamePresenter;

    public static void show(Context context) {
        Intent intent = new Intent(context, PhoneUpdateNickNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        activityUpdateNickNameBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_update_nick_name);
        activityUpdateNickNameBinding.setLifecycleOwner(this);
        UpdateNickNameModel model = ViewModelProviders.of(this).get(UpdateNickNameModel.class);
        updateNickNamePresenter = new UpdateNickNamePresenter(model, this);
        // bind the presenter as a layout variable
        activityUpdateNickNameBinding.setVariable(BR.handler, updateNickNamePresenter);
        // The presenter is initialised before the model receives the stored nickname and token, so
        // those values arrive after initView has run.
        updateNickNamePresenter.initView();

        String oldName = getAccountSharePreference().nickName();
        model.nickName.setValue(oldName);
        model.setToken(getAccountSharePreference().token());
        activityUpdateNickNameBinding.includeHead.toolbarTitle.setText(R.string.title_update_nick_name);

        // Labels the right toolbar button as save; onNickNameChanged decides whether it is
        // visible.
        activityUpdateNickNameBinding.includeHead.toobarTxtRightBtn.setText(R.string.label_btn_save);
    }


    @Override
    protected void releaseResourceAfterDestroy() {
        activityUpdateNickNameBinding.setLifecycleOwner(null);
        activityUpdateNickNameBinding = null;
        updateNickNamePresenter.destroy();
        updateNickNamePresenter = null;
    }

    @Override
    public void onToolBarEndBtnClicked(View view) {
        super.onToolBarEndBtnClicked(view);
    }


    @Override
    public void onNickNameChanged(String value) {
        // Compares with the stored nickname ignoring case: with "Alice" stored, typing "alice"
        // hides the save button and typing "Alicia" shows it.
        if (getAccountSharePreference().nickName().equalsIgnoreCase(value.toString())) {
            activityUpdateNickNameBinding.includeHead.toobarTxtRightBtn.setVisibility(View.GONE);
        } else {
            activityUpdateNickNameBinding.includeHead.toobarTxtRightBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdateNickNameSuccess() {
        // The saved value is read from the edit field, not from the model; then the button is
        // hidden, the keyboard closed and focus cleared before finishing.
        getAccountSharePreference().nickName(activityUpdateNickNameBinding.userName.getText().toString());
        activityUpdateNickNameBinding.includeHead.toobarTxtRightBtn.setVisibility(View.GONE);
        SoftKeyboadHelper.hideInput(this, activityUpdateNickNameBinding.userName);
        activityUpdateNickNameBinding.userName.clearFocus();
        finish();
    }
}
