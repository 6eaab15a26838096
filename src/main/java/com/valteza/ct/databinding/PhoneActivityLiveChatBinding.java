/*
 * Declares the binding for the live-chat layout. It holds public final handles to the send button,
 * input field, send container and title, plus the bindable LiveChatPresenter, which a concrete
 * subclass stores and applies. The static inflate and bind methods resolve
 * R.layout.phone_activity_live_chat through DataBindingUtil and cast the result to this type. When
 * no component is passed, they fall back to DataBindingUtil's default component.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LiveChatPresenter;

public abstract class PhoneActivityLiveChatBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Button btnSend;
    @NonNull
    public final com.valteza.ct.ui.widget.XEditText editInput;
    @NonNull
    public final android.widget.LinearLayout sendContainer;
    @NonNull
    public final TextView title;
    // variables
    @Bindable
    protected LiveChatPresenter mLiveChatPresenter;


    /**
     * localFieldCount is the number of observable slots the subclass will register. The views are
     * unpacked by the subclass from its mapped bindings array.
     */
    protected PhoneActivityLiveChatBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnSend
        , com.valteza.ct.ui.widget.XEditText editInput
        , android.widget.LinearLayout sendContainer, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.btnSend = btnSend;
        this.editInput = editInput;
        this.sendContainer = sendContainer;
        this.title = title;
    }
    /**
     * getLiveChatPresenter returns mLiveChatPresenter as it stands, so it reflects whatever an
     * implementation of this setter stores there.
     */
    public abstract void setLiveChatPresenter(@Nullable LiveChatPresenter liveChatPresenter);
    @Nullable
    public LiveChatPresenter getLiveChatPresenter() {
        return mLiveChatPresenter;
    }


    @NonNull
    public static PhoneActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is whatever was last set there,
        // possibly null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PhoneActivityLiveChatBinding)DataBindingUtil.<PhoneActivityLiveChatBinding>inflate(inflater, R.layout.phone_activity_live_chat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so no parent layout params are applied to
        // the root.
        return (PhoneActivityLiveChatBinding)DataBindingUtil.<PhoneActivityLiveChatBinding>inflate(inflater, R.layout.phone_activity_live_chat, null, false, bindingComponent);
    }
    public static PhoneActivityLiveChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneActivityLiveChatBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from phone_activity_live_chat. The cast relies on the view
        // coming from that layout.
        return (PhoneActivityLiveChatBinding)bind(bindingComponent, view, R.layout.phone_activity_live_chat);
    }
}
