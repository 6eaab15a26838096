/*
 * Toolbar view contract notified when the nickname text changes and when the update succeeds.
 */
package com.valteza.ct.views;

public interface UpdateNickNameView extends CommonToolBarView {
    void onNickNameChanged(String nickName);

    void onUpdateNickNameSuccess();
}
