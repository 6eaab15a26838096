/*
 * Declares the typed view fields and handler variable for the feedback screen's layout, and the
 * static entry points that inflate or bind it. The inflate and bind overloads that take no
 * component fall back to the library's default DataBindingComponent. A concrete subclass fills the
 * fields through the protected constructor and implements setHandler. getHandler just returns the
 * last handler stored.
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
import android.widget.EditText;
import android.widget.TextView;

import com.valteza.ct.presenter.FeedBackPresenter;
import com.valteza.ct.ui.widget.XEditText;

public abstract class PhoneActivityPhoneFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final TextView chooseTitle;
    @NonNull
    public final EditText etFeedback;
    @NonNull
    public final XEditText etProblemContact;
    @NonNull
    public final PhoneIncludeToolbarWithBackBinding includeHead;
    @NonNull
    public final TextView inputCounts;
    @NonNull
    public final Button subProblem;
    @NonNull
    public final TextView textView2;
    @Bindable
    protected FeedBackPresenter mHandler;

    protected PhoneActivityPhoneFeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView chooseTitle
        , EditText etFeedback
        , XEditText etProblemContact
        , PhoneIncludeToolbarWithBackBinding includeHead
        , TextView inputCounts
        , Button subProblem
        , TextView textView2
    ) {
        // _localFieldCount sets how many observed fields the base class tracks; the subclass
        // passes 4.
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseTitle = chooseTitle;
        this.etFeedback = etFeedback;
        this.etProblemContact = etProblemContact;
        this.includeHead = includeHead;
        // Marks this binding as the container of the included toolbar binding.
        setContainedBinding(this.includeHead);
        this.inputCounts = inputCounts;
        this.subProblem = subProblem;
        this.textView2 = textView2;
    }
    public abstract void setHandler(@Nullable FeedBackPresenter Handler);
    @Nullable
    public FeedBackPresenter getHandler() {
        return mHandler;
    }
    @NonNull
    public static PhoneActivityPhoneFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, the library's default one is used, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityPhoneFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if phone_activity_phone_feedback yields this binding class; with
        // attachToRoot false, the parent only supplies layout params.
        return (PhoneActivityPhoneFeedbackBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.valteza.ct.R.layout.phone_activity_phone_feedback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneActivityPhoneFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneActivityPhoneFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root view comes back detached and without parent layout
        // params.
        return (PhoneActivityPhoneFeedbackBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.valteza.ct.R.layout.phone_activity_phone_feedback, null, false, bindingComponent);
    }
    public static PhoneActivityPhoneFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneActivityPhoneFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (PhoneActivityPhoneFeedbackBinding)bind(bindingComponent, view, com.valteza.ct.R.layout.phone_activity_phone_feedback);
    }

}
