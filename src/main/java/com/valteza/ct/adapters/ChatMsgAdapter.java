/*
 * Binds chat messages into list rows. A type 1 message is a user message, shown with a grey name
 * line. Any other type is shown as a red announcement. The title is written back into the bean
 * itself, so the change stays in the adapter's data.
 */
package com.valteza.ct.adapters;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.beans.ChatMsgBean;
import com.valteza.ct.databinding.PhoneItemChatListBinding;
import com.valteza.ct.managers.LiveRoomUserManager;

/**
 * 聊天信息
 */

public class ChatMsgAdapter extends ViewBindingBaseAdapater<ChatMsgBean, PhoneItemChatListBinding> {

    @Override
    protected void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<PhoneItemChatListBinding> holder, ChatMsgBean chatMsgBean, int position) {
        if (chatMsgBean.type == 1) {
            //更改文本颜色为灰色 #B3B3B3
            holder.viewBinding.timeAndNameTx.setTextColor(Color.parseColor("#B3B3B3"));
            // Only the current user's own messages get the "我" title; other senders keep the title
            // they arrived with.
            if (chatMsgBean.id == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                chatMsgBean.title = "我";
            }
        } else {
            //更改文本颜色为红色#ff0000
            holder.viewBinding.timeAndNameTx.setTextColor(Color.RED);
            // Every non-1 type has its title overwritten, whatever the server sent.
            chatMsgBean.title = "【公告】";
        }
        holder.viewBinding.setVariable(BR.msg, chatMsgBean);
        // Forces the binding to apply now, so a recycled row shows this message at once and not
        // the previous item's.
        holder.viewBinding.executePendingBindings();
    }

    @NonNull
    @Override
    public ViewBindingBaseViewHolder<PhoneItemChatListBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhoneItemChatListBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.phone_item_chat_list, parent, false);
        return new ViewBindingBaseViewHolder<>(viewBinding);
    }
}
