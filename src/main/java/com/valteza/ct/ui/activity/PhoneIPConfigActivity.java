/*
 * IP configuration screen: it inflates its bound layout, turns the shared toolbar's right text
 * button into a visible Save button and hands the rest to an IpConfigPresenter over an
 * IpConfigModel; teardown only destroys the presenter.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityIpLayoutBindingImpl;
import com.valteza.ct.presenter.IpConfigPresenter;
import com.valteza.ct.viewModel.IpConfigModel;
import com.valteza.ct.views.IpConfigView;

public class PhoneIPConfigActivity extends PhoneBaseBackableActivity implements IpConfigView {

    private PhoneActivityIpLayoutBindingImpl bind;
    private IpConfigPresenter presenter;

    public static void show(Context context) {
        context.startActivity(new Intent(context, PhoneIPConfigActivity.class));
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        bind = DataBindingUtil.setContentView(this, R.layout.phone_activity_ip_layout);
        // The shared header's right text button is reused as Save, and it is made visible on the
        // next line so it shows.
        bind.includeHead.toobarTxtRightBtn.setText(R.string.label_btn_save);
        bind.includeHead.toobarTxtRightBtn.setVisibility(View.VISIBLE);
        bind.includeHead.toolbarTitle.setText(R.string.title_ipconfig);        
        presenter = new IpConfigPresenter(ViewModelProviders.of(this).get(IpConfigModel.class), this);
        // The handler is set before initView, so the layout's handler expressions already point at
        // the presenter when initView runs.
        bind.setHandler(presenter);
        presenter.initView();
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        presenter.destroy();
    }

}
