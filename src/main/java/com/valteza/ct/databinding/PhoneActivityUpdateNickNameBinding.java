/*
 * Declares the typed view holder for the nickname-update layout: the toolbar include binding, the
 * XEditText for the name, and the bindable UpdateNickNamePresenter handler, whose setter
 * subclasses must implement. The static inflate and bind overloads all resolve to
 * phone_activity_update_nick_name. The overloads without a component fall back to
 * DataBindingUtil's default component.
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

import com.valteza.ct.R;
import com.valteza.ct.ui.widget.XEditText;

public abstract class PhoneActivityUpdateNickNameBinding extends android.databinding.ViewDataBinding {
  /**
   * Subclasses store the handler here in setHandler and read it in executeBindings. getHandler
   * returns null until a handler is set.
   */
  @Bindable
  protected com.valteza.ct.presenter.UpdateNickNamePresenter mHandler;
  @NonNull
  public final PhoneIncludeToolbarWithBackBinding includeHead;
  @NonNull
  public final XEditText userName;
  protected PhoneActivityUpdateNickNameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , PhoneIncludeToolbarWithBackBinding includeHead, XEditText userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeHead = includeHead;
    // Links the include's binding to this one as its container so the two are handled as one
    // hierarchy.
    setContainedBinding(this.includeHead);
    this.userName = userName;
  }
  public abstract void setHandler(@Nullable com.valteza.ct.presenter.UpdateNickNamePresenter handler);
  @Nullable
  public com.valteza.ct.presenter.UpdateNickNamePresenter getHandler() {
    return mHandler;
  }
  @NonNull
  public static PhoneActivityUpdateNickNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PhoneActivityUpdateNickNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (PhoneActivityUpdateNickNameBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_update_nick_name, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PhoneActivityUpdateNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static PhoneActivityUpdateNickNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout params.
    return (PhoneActivityUpdateNickNameBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_update_nick_name, null, false, bindingComponent);
  }
  public static PhoneActivityUpdateNickNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static PhoneActivityUpdateNickNameBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one. The cast
    // assumes the view came from phone_activity_update_nick_name.
    return (PhoneActivityUpdateNickNameBinding)bind(bindingComponent, view, R.layout.phone_activity_update_nick_name);
  }
}
