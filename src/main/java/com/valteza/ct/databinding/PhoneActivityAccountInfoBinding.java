/*
 * Typed base binding for the account-info layout. It exposes the included back toolbar, the
 * nickname row and the avatar TextView, plus a bindable handler presenter that the concrete
 * subclass stores. Its static inflate and bind overloads hand the layout id to DataBindingUtil,
 * which creates the concrete class; the overloads without a component use the default component.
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
import com.valteza.ct.presenter.AccountInfoPresenter;
import com.valteza.ct.ui.widget.WithEndTextTextView;

public abstract class PhoneActivityAccountInfoBinding extends ViewDataBinding {
    @NonNull
    public final PhoneIncludeToolbarWithBackBinding includeHead;
    @NonNull
    public final WithEndTextTextView udpateNickName;
    @NonNull
    public final TextView updateAvatorPic;

    @Bindable
    protected AccountInfoPresenter mHandler;

    protected PhoneActivityAccountInfoBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, PhoneIncludeToolbarWithBackBinding includeHead,
            WithEndTextTextView udpateNickName, TextView updateAvatorPic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeHead = includeHead;
        // Registering the include as contained routes its rebind requests through this binding, so
        // both are executed in one pass; the call reads the field, so it comes after the
        // assignment.
        setContainedBinding(this.includeHead);
        this.udpateNickName = udpateNickName;
        this.updateAvatorPic = updateAvatorPic;
    }

    /**
     * The concrete subclass stores the value in mHandler, marks it dirty and requests a rebind,
     * and that rebind passes the handler on to the toolbar.
     */
    public abstract void setHandler(@Nullable AccountInfoPresenter handler);

    @Nullable
    public AccountInfoPresenter getHandler() {
        return mHandler;
    }

    @NonNull
    public static PhoneActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to root; with false, root only
        // supplies the layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<PhoneActivityAccountInfoBinding>inflate(inflater, R.layout.phone_activity_account_info, root, attachToRoot, component);
    }

    @NonNull
    public static PhoneActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates detached, with no parent to supply layout params.
        return DataBindingUtil.<PhoneActivityAccountInfoBinding>inflate(inflater, R.layout.phone_activity_account_info, null, false, component);
    }

    public static PhoneActivityAccountInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneActivityAccountInfoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The view must come from phone_activity_account_info, since the binding is resolved by
        // that layout id and the result is cast to this type.
        return (PhoneActivityAccountInfoBinding) bind(component, view, R.layout.phone_activity_account_info);
    }
}
