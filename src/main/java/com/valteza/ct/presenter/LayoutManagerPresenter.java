/*
 * Sends a window layout change through the view model and updates the view only when the model
 * reports success.
 */
package com.valteza.ct.presenter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.valteza.beans.VtcpWindowInfo;
import com.valteza.ct.viewModel.LayoutManagerModel;
import com.valteza.ct.views.LayoutManagerView;

public class LayoutManagerPresenter extends AbsPresneter<LayoutManagerModel, LayoutManagerView> {

    public LayoutManagerPresenter(LayoutManagerModel layoutManagerModel, LayoutManagerView layoutManagerView) {
        super(layoutManagerModel, layoutManagerView);
    }

    public void SendWndChangeInfowithwndInfo(VtcpWindowInfo vtcpWindowInfo) {

        // A null window info sends nothing.
        if(vtcpWindowInfo == null) return;

        // Each call registers a fresh observer on the LiveData the model returns for this request.
        viewModel.SendWndChangeInfowithwndInfo(vtcpWindowInfo).observe(view.getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A false result leaves the UI unchanged.
                if(aBoolean) {
                    view.updateUI(vtcpWindowInfo);
                }
            }
        });
    }

    @Override
    public void initView() {

    }
}
