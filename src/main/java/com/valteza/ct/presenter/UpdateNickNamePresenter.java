/*
 * Mirrors the view model's nickName LiveData into the view and saves the nickname when the
 * toolbar's right button is pressed, reporting a successful save back to the view.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.ct.resource.Resource;
import com.valteza.ct.viewModel.UpdateNickNameModel;
import com.valteza.ct.views.UpdateNickNameView;

public class UpdateNickNamePresenter extends CommonToolBarPresenter<UpdateNickNameModel, UpdateNickNameView> {
    public UpdateNickNamePresenter(UpdateNickNameModel viewModel, UpdateNickNameView view) {
        super(viewModel, view);
    }

    @Override
    public void initView() {
        viewModel.nickName.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                view.onNickNameChanged(s);
            }
        });
    }

    @Override
    public void onRightBtnClicked(View v) {
        // The base toolbar handling runs before the save request is made.
        super.onRightBtnClicked(v);
        // Each click observes the LiveData returned by setNickName with the same shared callBack,
        // tied to the view's lifecycle owner.
        viewModel.setNickName().observe(view.getLifecycleOwner(), callBack);
    }

    /**
     * Only success reaches the view; other resource states are left to AbsResourceObserverAdapter.
     */
    Observer<Resource<Void>> callBack = new AbsResourceObserverAdapter<Void>() {

        @Override
        protected void onSuccess(Void data) {
            view.onUpdateNickNameSuccess();
        }
    };
}
