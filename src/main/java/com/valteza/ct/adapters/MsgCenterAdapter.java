/*
 * Shows system messages in the message center by setting each SysMsgBean as the itemData variable
 * on a data-bound row inflated from phone_item_msg_center.
 */
package com.valteza.ct.adapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.beans.SysMsgBean;
import com.valteza.ct.databinding.PhoneItemMsgCenterBinding;

/**
 * 消息中心页面适配器
 */

public class MsgCenterAdapter extends ViewBindingBaseAdapater<SysMsgBean, PhoneItemMsgCenterBinding> {

    @Override
    protected void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<PhoneItemMsgCenterBinding> holder, SysMsgBean info, int position) {
        holder.viewBinding.setVariable(BR.itemData, info);
        // Applies the binding immediately, so a recycled row never shows the previous message.
        holder.viewBinding.executePendingBindings();
    }

    @NonNull
    @Override
    public ViewBindingBaseViewHolder<PhoneItemMsgCenterBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhoneItemMsgCenterBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.phone_item_msg_center, parent, false);
        return new ViewBindingBaseViewHolder<>(viewBinding);
    }
}
