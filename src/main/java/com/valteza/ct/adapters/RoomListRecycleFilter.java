/*
 * Filters a list by each item's toString text and hands the matches to an OnFilterRoom callback.
 * An item matches when any of three tests passes. The first is that its lowercased name contains
 * the constraint. The second is that the name's getSelling result contains the constraint's. The
 * third is that the name's lowercased getSpells result contains the lowercased constraint.
 * Android's Filter runs performFiltering on a worker thread and publishResults on the UI thread.
 */
package com.valteza.ct.adapters;

import android.widget.Filter;

import com.valteza.ct.utils.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表过滤器
 */

public class RoomListRecycleFilter<T> extends Filter {

    public interface OnFilterRoom<T> {
        void onFilter(List<T> filteData);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Clears the previous results first; otherwise matches would pile up across successive
        // queries.
        filterDatas.clear();
        return doFilter(constraint);
    }

    private List<T> datas = null;
    private List<T> filterDatas = null;
    private OnFilterRoom onFilterRoom;
    private CharacterParser characterParser;

    public RoomListRecycleFilter(List<T> datas, OnFilterRoom onFilterRoom) {
        this.datas = datas;
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.onFilterRoom = onFilterRoom;
        filterDatas = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
    }

    /**
     * For example, item "Room A" with constraint "room" becomes "room a", which contains "room",
     * so the item is added.
     */
    private FilterResults doFilter(CharSequence constraint){
        FilterResults filterResults = new FilterResults();
        int count = 0;
        String symbol = characterParser.getSelling(constraint.toString());
        String filterStrings = constraint.toString().toLowerCase();
        for (T room :
                datas) {
            // Matching uses toString, so the item type's toString decides what text is searched.
            String roomName = room.toString().toLowerCase();
            String itemSelling = characterParser.getSelling(roomName);
            String itemSpell = CharacterParser.getSpells(roomName).toLowerCase();
            //条件 是否含有输入字符串 | 是否含有拼音首字母 | 是否包含汉字全拼音
            if ((roomName != null && (roomName.contains(constraint) || itemSelling.contains(symbol))) || itemSpell.contains(filterStrings)) {
                filterDatas.add(room);
                count++;
            }
        }
        filterResults.count = count;
        filterResults.values = filterDatas;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (onFilterRoom == null) {
            return;
        }
        //为空  返回设置的list  ,否则
        if (constraint == null || constraint.toString().equals("")) {
            // An empty or null constraint hands back the full source list instead of the filtered
            // one.
            onFilterRoom.onFilter(datas);
        } else {
            // 返回过滤的数据
            onFilterRoom.onFilter(filterDatas);
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Drops the callback and both lists. publishResults then returns early, and the filter
        // should not be run again.
        onFilterRoom = null;
        datas = null;
        filterDatas.clear();
        filterDatas = null;
    }
}
