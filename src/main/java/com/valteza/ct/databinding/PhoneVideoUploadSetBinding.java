/*
 * Typed binding for the phone_video_upload_set layout. It keeps a child binding for an included
 * toolbar, a WithEndTextTextView item, and a bindable SystemSettingPresneter handler. The
 * constructor registers the toolbar binding as contained, which ties it to this binding as its
 * parent. All inflate and bind overloads go through DataBindingUtil with
 * R.layout.phone_video_upload_set, using the default component when none is given. setHandler is
 * abstract and left to a subclass.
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

import com.valteza.ct.R;
import com.valteza.ct.presenter.SystemSettingPresneter;
import com.valteza.ct.ui.widget.WithEndTextTextView;

public abstract class PhoneVideoUploadSetBinding extends ViewDataBinding {
    /**
     * Handler object for the screen; it is null until setHandler runs and getHandler returns it
     * unchanged.
     */
    @Bindable
    protected SystemSettingPresneter mHandler;
    @NonNull
    public final PhoneIncludeToolbarWithBackBinding includeHead;
    @NonNull
    public final WithEndTextTextView itemConfigVideo;

    /**
     * The toolbar arrives as an already built child binding rather than a view, and
     * localFieldCount passes to ViewDataBinding unchanged.
     */
    protected PhoneVideoUploadSetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, PhoneIncludeToolbarWithBackBinding includeHead, WithEndTextTextView itemConfigVideo) {
        super(bindingComponent, root, localFieldCount);
        this.includeHead = includeHead;
        // Must follow the field assignment, because it receives the stored toolbar binding; called
        // earlier, it would receive null.
        setContainedBinding(this.includeHead);
        this.itemConfigVideo = itemConfigVideo;
    }

    public abstract void setHandler(@Nullable SystemSettingPresneter systemSettingPresneter);

    @Nullable
    public SystemSettingPresneter getHandler() {
        return this.mHandler;
    }

    @NonNull
    public static PhoneVideoUploadSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneVideoUploadSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the screen joins root. The cast relies on this layout id
        // producing a PhoneVideoUploadSetBinding.
        return (PhoneVideoUploadSetBinding) DataBindingUtil.inflate(inflater, R.layout.phone_video_upload_set, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PhoneVideoUploadSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneVideoUploadSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with no attaching returns the hierarchy detached.
        return (PhoneVideoUploadSetBinding) DataBindingUtil.inflate(inflater, R.layout.phone_video_upload_set, null, false, bindingComponent);
    }

    public static PhoneVideoUploadSetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneVideoUploadSetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a phone_video_upload_set hierarchy.
        return (PhoneVideoUploadSetBinding) bind(bindingComponent, view, R.layout.phone_video_upload_set);
    }
}
