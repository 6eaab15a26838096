/*
 * Feedback screen whose bound layout is driven by a FeedBackPresenter built over a FeedBackModel
 * from the activity's ViewModel store. The presenter calls back through the FeedBackView methods
 * here to show toasts, close the screen after a successful submit and toggle the submit button.
 * Set-up happens in initUIAfterCreateView, and releaseResourceAfterDestroy undoes it.
 */
package com.valteza.ct.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.databinding.PhoneActivityPhoneFeedbackBinding;
import com.valteza.ct.presenter.FeedBackPresenter;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.FeedBackModel;
import com.valteza.ct.views.FeedBackView;

/**
 * 反馈日志
 */

public class PhoneFeedBackActivity extends PhoneBaseBackableActivity implements FeedBackView {
    private PhoneActivityPhoneFeedbackBinding activityPhoneFeedbackBinding;
    private FeedBackPresenter presenter;

    public static void show(Context context) {
        context.startActivity(new Intent(context, PhoneFeedBackActivity.class));
    }

    @Override
    protected void initUIAfterCreateView(Bundle savedInstanceState) {
        activityPhoneFeedbackBinding = DataBindingUtil.setContentView(this, R.layout.phone_activity_phone_feedback);
        // The lifecycle owner lets LiveData-backed expressions in the layout update while the
        // activity is active.
        activityPhoneFeedbackBinding.setLifecycleOwner(this);

        FeedBackModel model = ViewModelProviders.of(this).get(FeedBackModel.class);
        presenter = new FeedBackPresenter(model, this);
        // binding variable id 3 holds the presenter
        activityPhoneFeedbackBinding.setVariable(BR.handler, presenter);

        activityPhoneFeedbackBinding.includeHead.toolbarTitle.setText(R.string.title_feed_back);
        presenter.initView();
        // This write comes after presenter.initView(), so the submit flag starts false even if
        // initView changed it.
        model.submitEnable.setValue(false);
    }

    @Override
    protected void releaseResourceAfterDestroy() {
        // The presenter is destroyed first, then the binding's handler and owner are cleared so
        // the layout keeps no reference to the presenter or the activity.
        presenter.destroy();
        activityPhoneFeedbackBinding.setVariable(BR.handler, null);
        activityPhoneFeedbackBinding.setLifecycleOwner(null);
        activityPhoneFeedbackBinding = null;
        presenter = null;
    }

    @Override
    public void onFeedBackSuccess() {
        ToastUtils.showToast(this,R.string.tips_feedback_success );
        // Closes the screen right after the success toast.
        finish();
    }

    @Override
    public void notifyUserFeedBackContentCountsInValidate() {
        ToastUtils.showToast(this, R.string. tips_feedback_content_unbounded);
    }

    @Override
    public void changeSubmitBtnEnable(Boolean enable) {
        // The presenter passes a boxed Boolean, and a null value would throw when it is unboxed
        // here.
        activityPhoneFeedbackBinding.subProblem.setEnabled(enable);
    }
}
