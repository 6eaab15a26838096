/*
 * Validates feedback text as it changes and submits it: the content observer updates the character
 * counter and submitEnable, and the submitEnable observer switches the view's submit button.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.valteza.ct.viewModel.FeedBackModel;
import com.valteza.ct.views.FeedBackView;

public class FeedBackPresenter extends CommonToolBarPresenter<FeedBackModel,FeedBackView>{


    public FeedBackPresenter(FeedBackModel feedBackModel, FeedBackView feedBackView) {
        super(feedBackModel, feedBackView);
    }

    @Override
    public void initView() {


        viewModel.submitEnable.observe(view.getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                view.changeSubmitBtnEnable(aBoolean);
            }
        });

        viewModel.content.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // The counter is set before validation; e.g. 15 characters give "15/200" and
                // enable submit, while 5 or 201 characters disable it.
                viewModel.counts.setValue(s.length() + "/200");
                if (!TextUtils.isEmpty(s)) {
                    // Feedback content must be between 10 and 200 characters
                    if(s.length() >= 10 && s.length() <= 200) {
                        viewModel.submitEnable.setValue(true);
                    } else {
                        viewModel.submitEnable.setValue(false);
                    }
                } else {
                    viewModel.submitEnable.setValue(false);
                }
            }
        });
    }

    public void submit(View v) {
        // Each call observes a new LiveData from feedBack(); the adapter shows loading, and
        // success is passed to the view.
        viewModel.feedBack().observe(view.getLifecycleOwner(),
                new AbsResourceObserverAdapter<Void>(){
                    @Override
                    protected void onSuccess(Void aVoid) {
                        view.onFeedBackSuccess();
                    }
                });
    }

    @Override
    public void destroy() {
        // Removed before super.destroy, which nulls the view whose lifecycle owner is needed here.
        viewModel.submitEnable.removeObservers(view.getLifecycleOwner());
        viewModel.content.removeObservers(view.getLifecycleOwner());
        super.destroy();
    }
}
