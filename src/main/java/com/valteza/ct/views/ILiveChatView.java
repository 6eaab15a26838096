/*
 * View contract whose only addition is a callback for when sending a message completes.
 */
package com.valteza.ct.views;

public interface ILiveChatView extends IBaseView {
    void onCompleteSendMsg();
}
