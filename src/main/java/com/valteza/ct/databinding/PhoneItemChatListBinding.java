/*
 * Declares the holder for a chat list row, exposing the content TextView and the
 * FocusScrollTextView for title and time, along with the ChatMsgBean being shown. Subclasses
 * implement setMsg to store the message and schedule a rebind. The static inflate overloads create
 * a row from R.layout.phone_item_chat_list, and bind wraps a view that is already inflated. Each
 * of them falls back to the default DataBindingComponent when none is given.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.beans.ChatMsgBean;
import com.valteza.ct.ui.widget.FocusScrollTextView;

public abstract class PhoneItemChatListBinding extends ViewDataBinding {
    @NonNull
    public final TextView chatContentTx;
    @NonNull
    public final FocusScrollTextView timeAndNameTx;
    /**
     * Written only through setMsg; it stays null until a message is set, and getMsg returns it as
     * stored.
     */
    @Bindable
    protected ChatMsgBean mMsg;

    protected PhoneItemChatListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView chatContentTx
        , FocusScrollTextView timeAndNameTx
    ) {
        // Both view fields are final and assigned only here, from views the subclass has already
        // looked up.
        super(bindingComponent, root, localFieldCount);
        this.chatContentTx = chatContentTx;
        this.timeAndNameTx = timeAndNameTx;
    }
    public abstract void setMsg(@Nullable ChatMsgBean Msg);

    @Nullable
    public ChatMsgBean getMsg() {
        return mMsg;
    }

    @NonNull
    public static PhoneItemChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneItemChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil picks the binding class registered for this layout id and returns it
        // typed as this class.
        return DataBindingUtil.<PhoneItemChatListBinding>inflate(inflater, R.layout.phone_item_chat_list, root, attachToRoot, component);
    }
    @NonNull
    public static PhoneItemChatListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneItemChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller decides where the row goes.
        return DataBindingUtil.<PhoneItemChatListBinding>inflate(inflater, R.layout.phone_item_chat_list, null, false, component);
    }
    public static PhoneItemChatListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneItemChatListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps an existing view instead of inflating a new one; the cast holds only when the view
        // came from phone_item_chat_list.
        return (PhoneItemChatListBinding)bind(component, view, R.layout.phone_item_chat_list);
    }
}
