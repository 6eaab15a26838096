/*
 * Shows RoomInfo items by copying each one into a MyRoomInfo wrapper, which is then set as the
 * roomInfo binding variable.
 */
package com.valteza.ct.adapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valteza.beans.RoomInfo;
import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.beans.MyRoomInfo;
import com.valteza.ct.databinding.PhoneItemRoomListBinding;

public class RoomListAdapter extends ViewBindingBaseAdapater<RoomInfo, PhoneItemRoomListBinding> {
    /**
     * A single wrapper is shared by all rows and refilled on every bind. The
     * executePendingBindings call below makes each row read its values before the next bind
     * overwrites them.
     */
    private MyRoomInfo myRoomInfo=new MyRoomInfo();
    @Override
    protected void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<PhoneItemRoomListBinding> holder, RoomInfo info, int position) {
        myRoomInfo.setMyRoomInfo(info);
        holder.viewBinding.setVariable(BR.roomInfo, myRoomInfo);
        holder.viewBinding.executePendingBindings();
    }

    @Override
    public ViewBindingBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhoneItemRoomListBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.phone_item_room_list, parent, false);
        return new ViewBindingBaseViewHolder<>(viewBinding);
    }
}
