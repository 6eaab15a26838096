/*
 * Declares the holder for a message center row, exposing a content TextView and a typeTime
 * TextView, along with the SysMsgBean being shown. Subclasses implement setItemData to store the
 * bean and schedule a rebind. The static inflate overloads create a row from
 * R.layout.phone_item_msg_center, and bind wraps a view that is already inflated. Each of them
 * falls back to the default DataBindingComponent when none is given.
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
import com.valteza.ct.beans.SysMsgBean;

public abstract class PhoneItemMsgCenterBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView typeTime;
    /**
     * Null until setItemData is called; getItemData returns it as stored.
     */
    @Bindable
    protected SysMsgBean mItemData;

    protected PhoneItemMsgCenterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView content
        , TextView typeTime
    ) {
        // Both view fields are final and assigned only here.
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.typeTime = typeTime;
    }
    public abstract void setItemData(@Nullable SysMsgBean ItemData);

    @Nullable
    public SysMsgBean getItemData() {
        return mItemData;
    }

    @NonNull
    public static PhoneItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot follows LayoutInflater and adds the
        // row to root when true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<PhoneItemMsgCenterBinding>inflate(inflater, R.layout.phone_item_msg_center, root, attachToRoot, component);
    }
    @NonNull
    public static PhoneItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller places the row.
        return DataBindingUtil.<PhoneItemMsgCenterBinding>inflate(inflater, R.layout.phone_item_msg_center, null, false, component);
    }
    public static PhoneItemMsgCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneItemMsgCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Reuses an existing view; the cast holds only when the view came from
        // phone_item_msg_center.
        return (PhoneItemMsgCenterBinding)bind(component, view, R.layout.phone_item_msg_center);
    }
}
