/*
 * Declares the typed view holder for the password-change layout. It holds the confirm button,
 * three XEditText fields for the old, new and repeated password, their three labels, the toolbar
 * include binding, and the bindable UpdatePwdPresenter handler, whose setter subclasses supply.
 * The static inflate and bind overloads resolve to phone_activity_update_pwd, and the overloads
 * without a component use DataBindingUtil's default.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.ui.widget.XEditText;

public abstract class PhoneActivityUpdatePwdBinding extends android.databinding.ViewDataBinding {
  /**
   * Subclasses store the handler here in setHandler. getHandler returns it, or null until one is
   * set.
   */
  @Bindable
  protected com.valteza.ct.presenter.UpdatePwdPresenter mHandler;
  @NonNull
  public final Button btnConfirmUpdate;
  @NonNull
  public final XEditText editNewPwd;
  @NonNull
  public final XEditText editOldPwd;
  @NonNull
  public final XEditText editPwdAgain;
  @NonNull
  public final PhoneIncludeToolbarWithBackBinding includeHead;
  @NonNull
  public final TextView txtLabelNewPwd;
  @NonNull
  public final TextView txtLabelOldPwd;
  @NonNull
  public final TextView txtLabelPwdConfirm;
  protected PhoneActivityUpdatePwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , Button btnConfirmUpdate, XEditText editNewPwd, XEditText editOldPwd, XEditText editPwdAgain,
      PhoneIncludeToolbarWithBackBinding includeHead, TextView txtLabelNewPwd, TextView txtLabelOldPwd,
      TextView txtLabelPwdConfirm) {
    // This constructor only stores views that the subclass has already located, so callers must
    // keep the argument order. The three XEditText parameters share a type, so swapping, for
    // example, editNewPwd and editOldPwd would still compile and silently mix up the fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmUpdate = btnConfirmUpdate;
    this.editNewPwd = editNewPwd;
    this.editOldPwd = editOldPwd;
    this.editPwdAgain = editPwdAgain;
    this.includeHead = includeHead;
    // Only the include is registered as a contained binding, since the plain views carry no
    // binding of their own.
    setContainedBinding(this.includeHead);
    this.txtLabelNewPwd = txtLabelNewPwd;
    this.txtLabelOldPwd = txtLabelOldPwd;
    this.txtLabelPwdConfirm = txtLabelPwdConfirm;
  }
  public abstract void setHandler(@Nullable com.valteza.ct.presenter.UpdatePwdPresenter handler);
  @Nullable
  public com.valteza.ct.presenter.UpdatePwdPresenter getHandler() {
    return mHandler;
  }
  @NonNull
  public static PhoneActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PhoneActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When root is given, its layout params are applied to the inflated root, and attachToRoot
    // decides whether the tree is also added to root.
    return (PhoneActivityUpdatePwdBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_update_pwd, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PhoneActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PhoneActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and false, so the returned tree is detached.
    return (PhoneActivityUpdatePwdBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_update_pwd, null, false, bindingComponent);
  }
  public static PhoneActivityUpdatePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static PhoneActivityUpdatePwdBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from phone_activity_update_pwd instead of inflating a new one,
    // and casts the result to this type.
    return (PhoneActivityUpdatePwdBinding)bind(bindingComponent, view, R.layout.phone_activity_update_pwd);
  }
}
