/*
 * Adds click handlers for the toolbar's left and end buttons to the base view contract; each
 * receives the clicked View.
 */
package com.valteza.ct.views;

import android.view.View;

public interface CommonToolBarView extends IBaseView {
    void onLeftBtnClicked(View v);
    void onToolBarEndBtnClicked(View v);
}
