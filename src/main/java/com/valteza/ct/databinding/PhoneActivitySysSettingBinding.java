/*
 * Holds typed references to the views of the phone_activity_sys_setting layout, the binding of its
 * included toolbar and a bindable SystemSettingPresneter handler. The constructor stores the views
 * and registers the toolbar binding as contained in this one. A subclass provides setHandler, and
 * getHandler reads the protected mHandler field. The inflate and bind overloads create or attach
 * the binding, and they fall back to the default DataBindingComponent when none is given.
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
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.SystemSettingPresneter;
import com.valteza.ct.ui.widget.WithEndTextTextView;

public abstract class PhoneActivitySysSettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView ctSettingAllowReceiveMsg;

  @NonNull
  public final CheckedTextView ctvScreenOrentation;

  @NonNull
  public final CheckedTextView ctvSettingNetwork;

  @NonNull
  public final CheckedTextView ctvSettingShowRate;

  @NonNull
  public final TextView defaultWatchText;

  /**
   * A binding object for the included toolbar, not a plain view; it has its own variables and
   * pending work.
   */
  @NonNull
  public final PhoneIncludeToolbarWithBackBinding includeHead;

  @NonNull
  public final RadioButton rbPlayQualityHigh;

  @NonNull
  public final RadioButton rbPlayQualityOverHigh;

  @NonNull
  public final RadioButton rbPlayQualityStandand;

  @NonNull
  public final RadioGroup rgDefualtQuality;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final Button tvExitAccount;

  @NonNull
  public final TextView tvServerAddress;

  @NonNull
  public final WithEndTextTextView tvVideoSetting;

  @Bindable
  protected SystemSettingPresneter mHandler;

  protected PhoneActivitySysSettingBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CheckedTextView ctSettingAllowReceiveMsg,
      CheckedTextView ctvScreenOrentation, CheckedTextView ctvSettingNetwork,
      CheckedTextView ctvSettingShowRate, TextView defaultWatchText,
      PhoneIncludeToolbarWithBackBinding includeHead, RadioButton rbPlayQualityHigh,
      RadioButton rbPlayQualityOverHigh, RadioButton rbPlayQualityStandand,
      RadioGroup rgDefualtQuality, TextView tvAboutUs, Button tvExitAccount,
      TextView tvServerAddress, WithEndTextTextView tvVideoSetting) {
    super(bindingComponent, root, localFieldCount);
    this.ctSettingAllowReceiveMsg = ctSettingAllowReceiveMsg;
    this.ctvScreenOrentation = ctvScreenOrentation;
    this.ctvSettingNetwork = ctvSettingNetwork;
    this.ctvSettingShowRate = ctvSettingShowRate;
    this.defaultWatchText = defaultWatchText;
    this.includeHead = includeHead;
    // Registering the toolbar binding as contained makes its rebind requests go through this
    // binding.
    setContainedBinding(this.includeHead);
    this.rbPlayQualityHigh = rbPlayQualityHigh;
    this.rbPlayQualityOverHigh = rbPlayQualityOverHigh;
    this.rbPlayQualityStandand = rbPlayQualityStandand;
    this.rgDefualtQuality = rgDefualtQuality;
    this.tvAboutUs = tvAboutUs;
    this.tvExitAccount = tvExitAccount;
    this.tvServerAddress = tvServerAddress;
    this.tvVideoSetting = tvVideoSetting;
  }

  public abstract void setHandler(@Nullable SystemSettingPresneter handler);

  /**
   * Returns the field directly, so the result is null before any handler has been set.
   */
  @Nullable
  public SystemSettingPresneter getHandler() {
    return mHandler;
  }

  @NonNull
  public static PhoneActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id with the given parent and attach flag, then casts the result to this
   * type.
   */
  @NonNull
  public static PhoneActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PhoneActivitySysSettingBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_sys_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates the binding without a parent and leaves the root detached, so the caller must add it.
   */
  @NonNull
  public static PhoneActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PhoneActivitySysSettingBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_sys_setting, null, false, component);
  }

  public static PhoneActivitySysSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from this layout and casts the binding found for it.
   */
  public static PhoneActivitySysSettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PhoneActivitySysSettingBinding)bind(component, view, R.layout.phone_activity_sys_setting);
  }
}
