/*
 * Runs the password change screen. Each of the three password fields is observed, and any change
 * re-checks whether all three are non-empty, then enables or disables the confirm button.
 * saveUserNewPwd sends the update only when the new password matches its confirmation, and shows a
 * toast otherwise; a successful update is passed to the view.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.R;
import com.valteza.ct.resource.Resource;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.UpdatePwdModel;
import com.valteza.ct.views.UpdatePwdView;

public class UpdatePwdPresenter extends CommonToolBarPresenter<UpdatePwdModel, UpdatePwdView> {
    public UpdatePwdPresenter(UpdatePwdModel viewModel, UpdatePwdView view) {
        super(viewModel, view);
    }

    @Override
    public void initView() {
        // All three observers call the same check, so the button state always reflects the current
        // values of every field, not only the one that changed.
        viewModel.newPwd.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                checkIfInput();
            }
        });
        viewModel.oldPwd.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                checkIfInput();
            }
        });
        viewModel.confrimPwd.observe(view.getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                checkIfInput();
            }
        });
    }

    /**
     * Example: old "a", new "b", confirm "" disables the button; once confirm becomes "b", all
     * three are non-empty and it is enabled.
     */
    private void checkIfInput() {
        if (!TextUtils.isEmpty(viewModel.confrimPwd.getValue())
                && !TextUtils.isEmpty(viewModel.newPwd.getValue())
                && !TextUtils.isEmpty(viewModel.oldPwd.getValue())) {
            view.changeConfirmBtnState(true);
        } else {
            view.changeConfirmBtnState(false);
        }
    }

    public void saveUserNewPwd(View v) {
        // Precondition: newPwd must hold a non-null value, because equals is called on it. The
        // match is exact, so "abc" and "abc " differ and lead to the toast, and the old password
        // is not compared here.
        if (viewModel.newPwd.getValue().equals(viewModel.confrimPwd.getValue())) {
            viewModel.updatePwd().observe(view.getLifecycleOwner(), callBack);
        } else {
            ToastUtils.showToast(GlobleContext.getContext(), R.string.tips_input_pwd_not_same);
        }
    }

    /**
     * Only success reaches the view; other resource states are left to AbsResourceObserverAdapter.
     */
    Observer<Resource<Void>> callBack = new AbsResourceObserverAdapter<Void>() {

        @Override
        protected void onSuccess(Void data) {
            view.onUpdatePwdSuccess();
        }
    };
}
