/*
 * View contract whose only addition is a callback for when sending completes.
 */
package com.valteza.ct.views;

public interface ILiveBullinView extends IBaseView {
    void onCompleteSendBullin() ;
}
