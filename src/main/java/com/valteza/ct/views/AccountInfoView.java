/*
 * Toolbar view contract with one extra callback, for when the head image upload succeeds.
 */
package com.valteza.ct.views;

public interface AccountInfoView extends CommonToolBarView {
    void onUploadUserHeadSuccess();
}
