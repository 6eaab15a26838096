/*
 * Declares the view holder for the toolbar include with a back button: a left image button, a
 * right text button, the Toolbar and its title, plus an ICommonToobar handler variable.
 * PhoneActivityUpdatePwdBindingImpl holds an instance of it as includeHead and passes its own
 * handler down through setHandler. The static inflate and bind overloads build it through
 * DataBindingUtil from R.layout.phone_include_toolbar_with_back, using the default component when
 * none is given.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.ICommonToobar;

public abstract class PhoneIncludeToolbarWithBackBinding extends ViewDataBinding {

    @NonNull
    public final ImageView toobarImgBtnLeft;

    @NonNull
    public final TextView toobarTxtRightBtn;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Written only through the abstract setHandler and read by getHandler.
     */
    @Bindable
    protected ICommonToobar mHandler;

    protected PhoneIncludeToolbarWithBackBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView toobarImgBtnLeft, TextView toobarTxtRightBtn, Toolbar toolbar,
      TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toobarImgBtnLeft = toobarImgBtnLeft;
        this.toobarTxtRightBtn = toobarTxtRightBtn;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * A null handler is allowed.
     */
    public abstract void setHandler(@Nullable ICommonToobar handler);

    @Nullable
    public ICommonToobar getHandler() {
        return mHandler;
    }

    @NonNull
    public static PhoneIncludeToolbarWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneIncludeToolbarWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the toolbar is added to root; with false, root only supplies
        // layout parameters.
        return DataBindingUtil.<PhoneIncludeToolbarWithBackBinding>inflate(inflater, R.layout.phone_include_toolbar_with_back, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneIncludeToolbarWithBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneIncludeToolbarWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false inflates the toolbar detached.
        return DataBindingUtil.<PhoneIncludeToolbarWithBackBinding>inflate(inflater, R.layout.phone_include_toolbar_with_back, null, false, bindingComponent);
    }
    public static PhoneIncludeToolbarWithBackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneIncludeToolbarWithBackBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view inflated from this layout; the layout id tells the base method
        // which binding to build.
        return (PhoneIncludeToolbarWithBackBinding)bind(bindingComponent, view, R.layout.phone_include_toolbar_with_back);
    }
}
