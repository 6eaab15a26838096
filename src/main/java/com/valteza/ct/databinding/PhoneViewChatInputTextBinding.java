/*
 * Declares the view fields and the bindable LivePresenter for the phone_view_chat_input_text
 * layout, and leaves setLiveHandler to a subclass. Each inflate and bind overload fills in
 * DataBindingUtil's default component when none is passed. It then delegates to DataBindingUtil or
 * ViewDataBinding.bind with that layout id and casts the result to this type.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.valteza.ct.presenter.LivePresenter;
import com.valteza.ct.ui.widget.XEditText;

public abstract class PhoneViewChatInputTextBinding extends ViewDataBinding {
    @NonNull
    public final XEditText edtInput;
    @NonNull
    public final View inputVerticalLine;
    @NonNull
    public final ImageView ivType;
    @NonNull
    public final ImageView ivVoicePin;
    @NonNull
    public final android.widget.RelativeLayout rootBottom;
    @Bindable
    protected LivePresenter mLiveHandler;

    /**
     * localFieldCount is how many observable values the subclass tracks; the views arrive already
     * located by the subclass from its mapped bindings array.
     */
    protected PhoneViewChatInputTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , XEditText edtInput, View inputVerticalLine, ImageView ivType, ImageView ivVoicePin, android.widget.RelativeLayout rootBottom) {
        super(bindingComponent, root, localFieldCount);
        this.edtInput = edtInput;
        this.inputVerticalLine = inputVerticalLine;
        this.ivType = ivType;
        this.ivVoicePin = ivVoicePin;
        this.rootBottom = rootBottom;
    }
    public abstract void setLiveHandler(@Nullable LivePresenter liveHandler);
    @Nullable
    public LivePresenter getLiveHandler() {
        return mLiveHandler;
    }

    @NonNull
    public static PhoneViewChatInputTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so binding adapters from a custom component
        // apply only through the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneViewChatInputTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot follows LayoutInflater: when true, the inflated layout is added to root;
        // otherwise root only supplies layout params.
        return (PhoneViewChatInputTextBinding)android.databinding.DataBindingUtil.<com.valteza.ct.databinding.PhoneViewChatInputTextBinding>inflate(inflater, com.valteza.ct.R.layout.phone_view_chat_input_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneViewChatInputTextBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneViewChatInputTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (PhoneViewChatInputTextBinding)android.databinding.DataBindingUtil.<com.valteza.ct.databinding.PhoneViewChatInputTextBinding>inflate(inflater, com.valteza.ct.R.layout.phone_view_chat_input_text, null, false, bindingComponent);
    }
    public static PhoneViewChatInputTextBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PhoneViewChatInputTextBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (PhoneViewChatInputTextBinding)bind(bindingComponent, view, com.valteza.ct.R.layout.phone_view_chat_input_text);
    }
}
