/*
 * Typed base binding for the FTP list layout. It exposes the included back toolbar and the
 * FrameLayout nodeRoot, and holds the handler presenter in a bindable field that the concrete
 * subclass sets. Static inflate and bind overloads pass the layout id to DataBindingUtil, which
 * constructs the concrete subclass; the overloads without a component fall back to the default
 * component.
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
import android.widget.FrameLayout;

import com.valteza.ct.R;
import com.valteza.ct.presenter.FTPFileListPresenter;

public abstract class PhoneActivityFtpListBinding extends ViewDataBinding {
    @NonNull
    public final PhoneIncludeToolbarWithBackBinding includeHead;
    @NonNull
    public final FrameLayout nodeRoot;

    @Bindable
    protected FTPFileListPresenter mHandler;

    protected PhoneActivityFtpListBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, PhoneIncludeToolbarWithBackBinding includeHead, FrameLayout nodeRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeHead = includeHead;
        // Marks this binding as the include's container, so a rebind the toolbar requests is
        // carried out in this binding's pass.
        setContainedBinding(this.includeHead);
        this.nodeRoot = nodeRoot;
    }

    public abstract void setHandler(@Nullable FTPFileListPresenter handler);

    @Nullable
    public FTPFileListPresenter getHandler() {
        // Returns whatever setHandler last stored, or null before the first call.
        return mHandler;
    }

    @NonNull
    public static PhoneActivityFtpListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout params and the view is not added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneActivityFtpListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<PhoneActivityFtpListBinding>inflate(inflater, R.layout.phone_activity_ftp_list, root, attachToRoot, component);
    }

    @NonNull
    public static PhoneActivityFtpListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneActivityFtpListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<PhoneActivityFtpListBinding>inflate(inflater, R.layout.phone_activity_ftp_list, null, false, component);
    }

    public static PhoneActivityFtpListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneActivityFtpListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // bind looks the binding up by phone_activity_ftp_list, so the view must come from that
        // layout for the cast to hold.
        return (PhoneActivityFtpListBinding) bind(component, view, R.layout.phone_activity_ftp_list);
    }
}
