/*
 * View contract that redraws itself through updateUI for the given current VtcpWindowInfo.
 */
package com.valteza.ct.views;

import com.valteza.beans.VtcpWindowInfo;

public interface LayoutManagerView extends IBaseView {
    void updateUI(VtcpWindowInfo curWindow);
}
