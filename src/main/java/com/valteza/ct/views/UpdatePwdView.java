/*
 * Toolbar view contract that toggles the confirm button and is told when the password update
 * succeeds.
 */
package com.valteza.ct.views;

public interface UpdatePwdView extends CommonToolBarView {
    void changeConfirmBtnState(boolean enabled);

    void onUpdatePwdSuccess();
}
