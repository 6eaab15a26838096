/*
 * Typed binding for the phone_item_room_list layout. It keeps final references to a count label, a
 * role image and a FocusScrollTextView, plus a bindable MyRoomInfo. All static inflate and bind
 * overloads resolve to DataBindingUtil with R.layout.phone_item_room_list, using the default
 * component when none is given. The room setter is abstract, so a subclass carries each new room
 * into the views.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.beans.MyRoomInfo;
import com.valteza.ct.ui.widget.FocusScrollTextView;

public abstract class PhoneItemRoomListBinding extends ViewDataBinding {
    @NonNull
    public final TextView curPMaxCount;
    @NonNull
    public final ImageView role;
    @NonNull
    public final FocusScrollTextView textView;
    /**
     * Room shown by the row; it is null until setRoomInfo runs and getRoomInfo returns it as is.
     */
    @Bindable
    protected MyRoomInfo mRoomInfo;

    /**
     * The views arrive already found, and localFieldCount goes to ViewDataBinding unchanged.
     */
    protected PhoneItemRoomListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView curPMaxCount, ImageView role, FocusScrollTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.curPMaxCount = curPMaxCount;
        this.role = role;
        this.textView = textView;
    }

    public abstract void setRoomInfo(@Nullable MyRoomInfo myRoomInfo);

    @Nullable
    public MyRoomInfo getRoomInfo() {
        return this.mRoomInfo;
    }

    @NonNull
    public static PhoneItemRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneItemRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the row is added to root. The cast relies on the binding
        // built for this layout id being of this type.
        return (PhoneItemRoomListBinding) DataBindingUtil.inflate(inflater, R.layout.phone_item_room_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PhoneItemRoomListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneItemRoomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with no attaching returns the row detached.
        return (PhoneItemRoomListBinding) DataBindingUtil.inflate(inflater, R.layout.phone_item_room_list, null, false, bindingComponent);
    }

    public static PhoneItemRoomListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneItemRoomListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a phone_item_room_list hierarchy.
        return (PhoneItemRoomListBinding) bind(bindingComponent, view, R.layout.phone_item_room_list);
    }
}
