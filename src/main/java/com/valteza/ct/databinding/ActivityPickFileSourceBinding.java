/*
 * Gives a data binding for the activity_pick_file_source layout, with no view fields and no
 * variables. The inflate overloads inflate that layout by its id, and the bind overloads wrap a
 * view that is already inflated. Overloads without a component use DataBindingUtil's default
 * component.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.R;

public abstract class ActivityPickFileSourceBinding extends ViewDataBinding {

    /**
     * Passes the binding component, the root view and the count of observable fields straight to
     * ViewDataBinding.
     */
    protected ActivityPickFileSourceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityPickFileSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPickFileSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Adds the view to root only when attachToRoot is true and root is not null.
        return (ActivityPickFileSourceBinding)DataBindingUtil.<ActivityPickFileSourceBinding>inflate(inflater, R.layout.activity_pick_file_source, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPickFileSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPickFileSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return (ActivityPickFileSourceBinding)DataBindingUtil.<ActivityPickFileSourceBinding>inflate(inflater, R.layout.activity_pick_file_source, null, false, bindingComponent);
    }
    public static ActivityPickFileSourceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPickFileSourceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Assumes the view was inflated from activity_pick_file_source, because the result is cast
        // to this type.
        return (ActivityPickFileSourceBinding)bind(bindingComponent, view, R.layout.activity_pick_file_source);
    }
}
