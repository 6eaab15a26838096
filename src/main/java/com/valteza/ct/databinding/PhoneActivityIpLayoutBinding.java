/*
 * Typed view binding for the phone_activity_ip_layout layout. It exposes the included toolbar
 * binding and the XEditText input as final fields, plus an IpConfigPresenter variable whose setter
 * is abstract, so a subclass decides how a new value reaches the views. The static inflate
 * overloads create the views and the binding together through DataBindingUtil, while bind attaches
 * to views already inflated from this layout; overloads without a component use DataBindingUtil's
 * default one.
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
import com.valteza.ct.presenter.IpConfigPresenter;
import com.valteza.ct.ui.widget.XEditText;

public abstract class PhoneActivityIpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PhoneIncludeToolbarWithBackBinding includeHead;

  @NonNull
  public final XEditText ipTxt;

  /**
   * Read back by getHandler; only subclass code assigns it, since setHandler is abstract here.
   */
  @Bindable
  protected IpConfigPresenter mHandler;

  protected PhoneActivityIpLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, PhoneIncludeToolbarWithBackBinding includeHead, XEditText ipTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeHead = includeHead;
    // Registers this binding as the container of the toolbar binding, so rebind requests raised by
    // the toolbar go through this binding.
    setContainedBinding(this.includeHead);
    this.ipTxt = ipTxt;
  }

  public abstract void setHandler(@Nullable IpConfigPresenter handler);

  @Nullable
  public IpConfigPresenter getHandler() {
    return mHandler;
  }

  @NonNull
  public static PhoneActivityIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PhoneActivityIpLayoutBinding)DataBindingUtil.<PhoneActivityIpLayoutBinding>inflate(inflater, R.layout.phone_activity_ip_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneActivityIpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing null as root and false as attachToRoot leaves the returned root view without a
    // parent; the caller must add it.
    return (PhoneActivityIpLayoutBinding)DataBindingUtil.<PhoneActivityIpLayoutBinding>inflate(inflater, R.layout.phone_activity_ip_layout, null, false, component);
  }

  public static PhoneActivityIpLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PhoneActivityIpLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PhoneActivityIpLayoutBinding)bind(component, view, R.layout.phone_activity_ip_layout);
  }
}
