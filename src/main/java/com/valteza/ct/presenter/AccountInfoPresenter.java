/*
 * Presenter for the account screen that uploads a user avatar through the view model and tells the
 * view when the upload succeeds.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;

import com.valteza.ct.resource.Resource;
import com.valteza.ct.viewModel.AccoutInfoModel;
import com.valteza.ct.views.AccountInfoView;

public class AccountInfoPresenter extends CommonToolBarPresenter<AccoutInfoModel, AccountInfoView> {

    /**
     * One shared observer is reused by every upload; the inherited adapter also shows and hides
     * loading.
     */
    Observer<Resource<Void>> resourceObserver = new AbsResourceObserverAdapter<Void>() {
        @Override
        protected void onSuccess(Void aVoid) {
            view.onUploadUserHeadSuccess();
        }
    };

    public AccountInfoPresenter(AccoutInfoModel model, AccountInfoView view) {
        super(model, view);
    }

    @Override
    public void initView() {
    }
    public void uploadImage(String filePath, String token) {
        // Observing with the view's lifecycle owner detaches the observer when that owner is
        // destroyed.
        viewModel.uploadUserIcon(filePath, token)
                .observe(view.getLifecycleOwner(), resourceObserver);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
