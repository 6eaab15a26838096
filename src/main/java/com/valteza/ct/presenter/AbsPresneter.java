/*
 * Base presenter that holds the view model and the view, releases both in destroy, and offers an
 * observer adapter that drives the view's loading indicator for resource LiveData.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.valteza.ct.resource.ResourceObserver;
import com.valteza.ct.views.IBaseView;

public abstract class AbsPresneter<M extends ViewModel, V extends IBaseView> implements IBasePresenter {
    public M viewModel;
    public V view;

    public AbsPresneter(M model, V view) {
        this.viewModel = model;
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
        this.viewModel = null;

        Log.e(getClass().getSimpleName(), "release");
    }

    /**
     * Inner rather than static so it can reach the outer view; subclasses supply only onSuccess.
     */
    public abstract class AbsResourceObserverAdapter<T> extends ResourceObserver<T>{
        @Override
        public void onLoading() {
            view.startLoading();
        }

        @Override
        public void onComplete() {
            view.completeLoading();
        }
    }
}
