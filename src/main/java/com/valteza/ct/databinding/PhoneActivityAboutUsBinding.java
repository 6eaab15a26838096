/*
 * Typed base binding for the about-us layout. It exposes the version TextView and the included
 * back-toolbar binding, and keeps the handler presenter in a bindable field that the concrete
 * subclass fills in setHandler. The static inflate and bind overloads pass the layout id to
 * DataBindingUtil, which builds the concrete subclass; the overloads without a component use the
 * default one.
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
import com.valteza.ct.presenter.AboutUsPresenter;

public abstract class PhoneActivityAboutUsBinding extends ViewDataBinding {
    @NonNull
    public final TextView banbenhao;
    @NonNull
    public final PhoneIncludeToolbarWithBackBinding includeHead;

    @Bindable
    protected AboutUsPresenter mHandler;

    protected PhoneActivityAboutUsBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, TextView banbenhao, PhoneIncludeToolbarWithBackBinding includeHead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banbenhao = banbenhao;
        this.includeHead = includeHead;
        // Makes this binding the container of the include, so the include's rebind requests are
        // forwarded here and it is executed within this binding's pass.
        setContainedBinding(this.includeHead);
    }

    public abstract void setHandler(@Nullable AboutUsPresenter handler);

    @Nullable
    public AboutUsPresenter getHandler() {
        // Null until a handler has been set.
        return mHandler;
    }

    @NonNull
    public static PhoneActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<PhoneActivityAboutUsBinding>inflate(inflater, R.layout.phone_activity_about_us, root, attachToRoot, component);
    }

    @NonNull
    public static PhoneActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // With no parent, the root view is not attached and the layout params written on it in XML
        // are ignored.
        return DataBindingUtil.<PhoneActivityAboutUsBinding>inflate(inflater, R.layout.phone_activity_about_us, null, false, component);
    }

    public static PhoneActivityAboutUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneActivityAboutUsBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The cast holds only for a view inflated from phone_activity_about_us, since the view is
        // bound by that layout id.
        return (PhoneActivityAboutUsBinding) bind(component, view, R.layout.phone_activity_about_us);
    }
}
