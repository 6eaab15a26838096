/*
 * Shows the about page: it binds the layout, fills the toolbar title and the installed version
 * name, then builds a presenter over a ViewModel and lets it set up the rest of the view.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityAboutUsBinding;
import com.valteza.ct.presenter.AboutUsPresenter;
import com.valteza.ct.utils.AppUtils;
import com.valteza.ct.viewModel.AboutUsModel;
import com.valteza.ct.views.AboutUsView;

public class PhoneAboutUsActivity extends PhoneBaseBackableActivity implements AboutUsView {


    PhoneActivityAboutUsBinding phoneActivityAboutUsBinding;

    private AboutUsPresenter presenter;

    public static void show(Context context){
        Intent intent = new Intent(context,PhoneAboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        phoneActivityAboutUsBinding = DataBindingUtil.setContentView(this,R.layout.phone_activity_about_us);
        phoneActivityAboutUsBinding.includeHead.toolbarTitle.setText(R.string.setting_about_us);
        phoneActivityAboutUsBinding.banbenhao.setText(AppUtils.getApkVersionName(this));

        // Taken from ViewModelProviders so the model is kept across configuration changes while
        // the presenter is rebuilt on each creation.
        AboutUsModel model = ViewModelProviders.of(this).get(AboutUsModel.class);
        presenter = new AboutUsPresenter(model,this);
        phoneActivityAboutUsBinding.setHandler(presenter);
        // Called after setHandler so the binding already holds the presenter when setup starts.
        presenter.initView();
    }

    @Override
    protected void releaseResourceAfterDestroy() {
         phoneActivityAboutUsBinding= null;
    }
}
