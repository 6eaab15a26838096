/*
 * Data binding base for the activity_file_intent_choose layout, holding a
 * FileIntentChoosePresenter variable. The static inflate and bind factories create instances
 * through DataBindingUtil, and the implementing subclass stores the presenter in setPresenter and
 * schedules a rebind.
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
import com.valteza.ct.presenter.FileIntentChoosePresenter;

public abstract class ActivityFileIntentChooseBinding extends ViewDataBinding {
    /**
     * Read by getPresenter and by the subclass when it wires click listeners; null until
     * setPresenter is called.
     */
    @Bindable
    protected FileIntentChoosePresenter mPresenter;

    protected ActivityFileIntentChooseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPresenter(@Nullable FileIntentChoosePresenter mPresenter);

    @Nullable
    public FileIntentChoosePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityFileIntentChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a binding component pass DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFileIntentChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout into root, attaching it only when attachToRoot is true, and casts
        // the result to this binding type.
        return (ActivityFileIntentChooseBinding) DataBindingUtil.<ActivityFileIntentChooseBinding>inflate(inflater, R.layout.activity_file_intent_choose, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFileIntentChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFileIntentChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (ActivityFileIntentChooseBinding) DataBindingUtil.<ActivityFileIntentChooseBinding>inflate(inflater, R.layout.activity_file_intent_choose, null, false, bindingComponent);
    }

    public static ActivityFileIntentChooseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFileIntentChooseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view of this layout rather than inflating a new one.
        return (ActivityFileIntentChooseBinding) bind(bindingComponent, view, R.layout.activity_file_intent_choose);
    }
}
