/*
 * Toolbar view contract for a message center that receives the SysMsgBean list to show and a total
 * count to bind.
 */
package com.valteza.ct.views;

import com.valteza.ct.beans.SysMsgBean;

import java.util.List;

public interface MsgCenterView extends CommonToolBarView {

    void notifyDataSetChanged(List<SysMsgBean> bindings);

    void refreshBindValues(int totalCount);

}
