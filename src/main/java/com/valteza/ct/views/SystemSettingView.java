/*
 * Toolbar view contract that can close itself and ask for confirmation to exit the room before
 * logging out.
 */
package com.valteza.ct.views;

public interface SystemSettingView extends CommonToolBarView {
    void finish();

    void showComfirmExitRoomDialogBeforeLogOut();
}
