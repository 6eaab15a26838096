/*
 * Presenter for the about-us screen; it relies entirely on the toolbar click handling it inherits
 * and adds no behaviour of its own.
 */
package com.valteza.ct.presenter;

import com.valteza.ct.viewModel.AboutUsModel;
import com.valteza.ct.views.AboutUsView;

public class AboutUsPresenter extends CommonToolBarPresenter<AboutUsModel,AboutUsView>{



    public AboutUsPresenter(AboutUsModel aboutUsModel,AboutUsView aboutUsView) {
        super(aboutUsModel,aboutUsView);
    }

    @Override
    public void initView() {
    }
}
