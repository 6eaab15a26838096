/*
 * Declares the typed handle for the phone login layout: final references to its two check boxes,
 * three XEditText fields, three guidelines, the login button and the top image, plus two bindable
 * variables, a LoginPresenter and a LoginModel. Callers get an instance from an inflate overload,
 * which inflates R.layout.phone_activity_phone_login, or from bind on a view already inflated from
 * that layout. Overloads that take no component use DataBindingUtil's default component. The
 * setters are abstract, so the subclass decides how a new presenter or model reaches the views,
 * while the getters only return the stored fields.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LoginPresenter;
import com.valteza.ct.ui.widget.XEditText;
import com.valteza.ct.viewModel.LoginModel;

public abstract class PhoneActivityPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbxAutoLogin;

  @NonNull
  public final CheckBox cbxRemember;

  @NonNull
  public final XEditText editAccount;

  @NonNull
  public final XEditText editAddress;

  @NonNull
  public final XEditText editPassword;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Button loginBt;

  @NonNull
  public final ImageView topBg;

  /**
   * Both bindable fields are written by the subclass setters and read by the getters; they stay
   * null until a setter runs, and null is accepted.
   */
  @Bindable
  protected LoginPresenter mPresenter;

  @Bindable
  protected LoginModel mLoginModel;

  /**
   * The subclass passes the views it found in the inflated hierarchy; _localFieldCount sizes the
   * base class table of observed objects.
   */
  protected PhoneActivityPhoneLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbxAutoLogin, CheckBox cbxRemember, XEditText editAccount,
      XEditText editAddress, XEditText editPassword, Guideline guidelineLeft,
      Guideline guidelineRight, Guideline guidelineTop, Button loginBt, ImageView topBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbxAutoLogin = cbxAutoLogin;
    this.cbxRemember = cbxRemember;
    this.editAccount = editAccount;
    this.editAddress = editAddress;
    this.editPassword = editPassword;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.loginBt = loginBt;
    this.topBg = topBg;
  }

  public abstract void setPresenter(@Nullable LoginPresenter presenter);

  @Nullable
  public LoginPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setLoginModel(@Nullable LoginModel loginModel);

  @Nullable
  public LoginModel getLoginModel() {
    return mLoginModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated views
   * are added to it.
   */
  @NonNull
  public static PhoneActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PhoneActivityPhoneLoginBinding>inflate(inflater, R.layout.phone_activity_phone_login, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static PhoneActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PhoneActivityPhoneLoginBinding>inflate(inflater, R.layout.phone_activity_phone_login, null, false, component);
  }

  public static PhoneActivityPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if view is the root of this layout, because the base bind looks up the
   * binding class for this layout id.
   */
  public static PhoneActivityPhoneLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PhoneActivityPhoneLoginBinding)bind(component, view, R.layout.phone_activity_phone_login);
  }
}
