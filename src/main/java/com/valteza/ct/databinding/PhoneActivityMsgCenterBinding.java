/*
 * Declares the binding for the message-center layout. It holds handles to an empty-state text
 * view, a pull-to-refresh list and a nested binding for the included toolbar, plus a bindable
 * MsgCenterPresenter exposed as the handler. A concrete subclass supplies the views and implements
 * setHandler. The static inflate and bind overloads go through DataBindingUtil with
 * phone_activity_msg_center, using its default component when none is given.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.R;
import com.valteza.ct.presenter.MsgCenterPresenter;

public abstract class PhoneActivityMsgCenterBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.valteza.ct.ui.widget.ImageSizableTextView emptyMsgView;
    /**
     * This is a nested binding for the included toolbar layout, not a plain view, so the toolbar's
     * own views and variables are reached through it.
     */
    @NonNull
    public final com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding includeHead;
    @NonNull
    public final com.valteza.ct.ui.widget.recycelview.PullRefreshRecyclerView msgList;
    // variables
    @Bindable
    protected MsgCenterPresenter mHandler;


    protected PhoneActivityMsgCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.valteza.ct.ui.widget.ImageSizableTextView emptyMsgView
        , com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding includeHead
        , com.valteza.ct.ui.widget.recycelview.PullRefreshRecyclerView msgList) {
        super(bindingComponent, root, localFieldCount);
        this.emptyMsgView = emptyMsgView;
        this.includeHead = includeHead;
        // Marks this binding as the container of the toolbar binding, so a rebind the toolbar
        // requests is routed through this binding.
        setContainedBinding(this.includeHead);
        this.msgList = msgList;
    }
    /**
     * getHandler returns mHandler as stored, so it reflects whatever an implementation of this
     * setter keeps there.
     */
    public abstract void setHandler(@Nullable MsgCenterPresenter handler);
    @Nullable
    public MsgCenterPresenter getHandler() {
        return mHandler;
    }


    @NonNull
    public static PhoneActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PhoneActivityMsgCenterBinding)DataBindingUtil.<PhoneActivityMsgCenterBinding>inflate(inflater, R.layout.phone_activity_msg_center, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root.
        return (PhoneActivityMsgCenterBinding)DataBindingUtil.<PhoneActivityMsgCenterBinding>inflate(inflater, R.layout.phone_activity_msg_center, null, false, bindingComponent);
    }
    public static PhoneActivityMsgCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneActivityMsgCenterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps an already inflated view. The cast relies on the view coming from
        // phone_activity_msg_center.
        return (PhoneActivityMsgCenterBinding)bind(bindingComponent, view, R.layout.phone_activity_msg_center);
    }
}
