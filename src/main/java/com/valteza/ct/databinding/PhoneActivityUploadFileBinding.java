/*
 * Declares the view holder for the upload-file layout: two buttons, an UploadImageView, a text
 * view and a checkbox, plus the UploadFilePresenter variable that the concrete binding applies.
 * The static inflate and bind overloads all go through DataBindingUtil with
 * R.layout.phone_activity_upload_file, using the default component when none is given. Callers
 * therefore receive the concrete binding for that layout, already holding its views.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.UploadFilePresenter;
import com.valteza.ct.ui.widget.UploadImageView;

public abstract class PhoneActivityUploadFileBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCanel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final UploadImageView image;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final CheckBox userOld;

    /**
     * Written only through the abstract setUploadPresenter, whose implementation also schedules a
     * rebind; read through getUploadPresenter.
     */
    @Bindable
    protected UploadFilePresenter mUploadPresenter;

    protected PhoneActivityUploadFileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnCanel, Button btnOk, UploadImageView image,
      TextView textView3, CheckBox userOld) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCanel = btnCanel;
        this.btnOk = btnOk;
        this.image = image;
        this.textView3 = textView3;
        this.userOld = userOld;
    }

    public abstract void setUploadPresenter(@Nullable UploadFilePresenter uploadPresenter);

    @Nullable
    public UploadFilePresenter getUploadPresenter() {
        return mUploadPresenter;
    }

    @NonNull
    public static PhoneActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<PhoneActivityUploadFileBinding>inflate(inflater, R.layout.phone_activity_upload_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false inflates the layout detached.
        return DataBindingUtil.<PhoneActivityUploadFileBinding>inflate(inflater, R.layout.phone_activity_upload_file, null, false, bindingComponent);
    }
    public static PhoneActivityUploadFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneActivityUploadFileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view; the layout id tells the base method which binding to
        // build.
        return (PhoneActivityUploadFileBinding)bind(bindingComponent, view, R.layout.phone_activity_upload_file);
    }
}
