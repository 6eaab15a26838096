/*
 * Edits the stored service address: initView loads it into the view model's ip, and the toolbar
 * right button saves ip back and closes the screen.
 */
package com.valteza.ct.presenter;

import android.view.View;

import com.valteza.ct.viewModel.IpConfigModel;
import com.valteza.ct.views.IpConfigView;

public class IpConfigPresenter extends CommonToolBarPresenter<IpConfigModel, IpConfigView> {

    public IpConfigPresenter(IpConfigModel ipConfigModel, IpConfigView ipConfigView) {
        super(ipConfigModel, ipConfigView);
    }

    @Override
    public void initView() {
        viewModel.ip.setValue(view.getSystemSettingSharePreference().serviceAddress());
    }

    public void updateIpConfig() {
        // Whatever ip holds at that moment is written, then the view is finished.
        view.getSystemSettingSharePreference().serviceAddress(viewModel.ip.getValue());
        view.finish();
    }

    @Override
    public void onRightBtnClicked(View v) {
        // The view hears about the click first, then the address is saved.
        super.onRightBtnClicked(v);
        updateIpConfig();
    }
}
