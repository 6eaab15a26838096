/*
 * Toolbar view contract for a feedback form, covering content count validation, enabling the
 * submit button, and success.
 */
package com.valteza.ct.views;

public interface FeedBackView extends CommonToolBarView {
    void notifyUserFeedBackContentCountsInValidate();

    void changeSubmitBtnEnable(Boolean aBoolean);

    void onFeedBackSuccess();
}
