/*
 * Base presenter for toolbar screens that forwards the back and right-button clicks to the view.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.ViewModel;
import android.view.View;

import com.valteza.ct.views.CommonToolBarView;

public  abstract class CommonToolBarPresenter<M extends ViewModel, V extends CommonToolBarView> extends AbsPresneter<M, V> implements ICommonToobar {

    public CommonToolBarPresenter(M model, V view) {
        super(model,view);
    }

    @Override
    public void onBack(View view) {
        // The parameter shadows the field, so this.view is needed to reach the presenter's view.
        this.view.onLeftBtnClicked(view);
    }

    @Override
    public void onRightBtnClicked(View view) {
        this.view.onToolBarEndBtnClicked(view);
    }
}
