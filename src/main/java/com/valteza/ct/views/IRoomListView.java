/*
 * Toolbar view contract for a room list that receives the fetched RoomInfo list, exposes its
 * RoomListAdapter, refreshes when told the data changed, and can switch to the live UI.
 */
package com.valteza.ct.views;

import com.valteza.beans.RoomInfo;
import com.valteza.ct.adapters.RoomListAdapter;

import java.util.List;

public interface IRoomListView extends CommonToolBarView {
    void onRequestListSuccess(List<RoomInfo> roomInfos);
    RoomListAdapter getAdapter();
    void notifyDataChanged();
    public void showLiveUI();

}
