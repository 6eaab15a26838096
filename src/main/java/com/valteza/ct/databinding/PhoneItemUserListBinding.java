/*
 * Typed binding for the phone_item_user_list layout. It holds final references to six status
 * images of a user row (audio, control, device type, message target, role, video) and a bindable
 * OnlineUser. The inflate and bind overloads all end in DataBindingUtil with
 * R.layout.phone_item_user_list, taking the default component when none is passed. setUser is
 * abstract, so a subclass maps the user's fields onto the images, and getUser returns the stored
 * user.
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

import com.valteza.beans.OnlineUser;
import com.valteza.ct.R;

public abstract class PhoneItemUserListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAudio;
    @NonNull
    public final ImageView ivControl;
    @NonNull
    public final ImageView ivDeviceType;
    @NonNull
    public final ImageView ivMsgTarget;
    @NonNull
    public final ImageView ivRole;
    @NonNull
    public final ImageView ivVideo;
    @Bindable
    protected OnlineUser mUser;

    /**
     * Each view is stored in the field of the same name. All six share the ImageView type, so a
     * caller that passes them out of order would not be caught by the compiler.
     */
    protected PhoneItemUserListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivAudio, ImageView ivControl, ImageView ivDeviceType, ImageView ivMsgTarget, ImageView ivRole, ImageView ivVideo) {
        super(bindingComponent, root, localFieldCount);
        this.ivAudio = ivAudio;
        this.ivControl = ivControl;
        this.ivDeviceType = ivDeviceType;
        this.ivMsgTarget = ivMsgTarget;
        this.ivRole = ivRole;
        this.ivVideo = ivVideo;
    }

    public abstract void setUser(@Nullable OnlineUser onlineUser);

    @Nullable
    public OnlineUser getUser() {
        return this.mUser;
    }

    @NonNull
    public static PhoneItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the row joins root. The cast relies on this layout id producing a
        // PhoneItemUserListBinding.
        return (PhoneItemUserListBinding) DataBindingUtil.inflate(inflater, R.layout.phone_item_user_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PhoneItemUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with no attaching returns the row detached.
        return (PhoneItemUserListBinding) DataBindingUtil.inflate(inflater, R.layout.phone_item_user_list, null, false, bindingComponent);
    }

    public static PhoneItemUserListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneItemUserListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a phone_item_user_list hierarchy.
        return (PhoneItemUserListBinding) bind(bindingComponent, view, R.layout.phone_item_user_list);
    }
}
