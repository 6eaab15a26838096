/*
 * Typed view binding for the phone_activity_live_bullin layout. It exposes the send button, the
 * XEditText input, the send container and the title as final fields, plus a LiveBullinPresenter
 * variable whose setter is abstract. It contains no included bindings, so its constructor only
 * stores views. The static inflate overloads create the layout through DataBindingUtil, and bind
 * wraps views already inflated from it; both use the default component when none is passed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LiveBullinPresenter;
import com.valteza.ct.ui.widget.XEditText;

public abstract class PhoneActivityLiveBullinBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final XEditText editInput;

  @NonNull
  public final LinearLayout sendContainer;

  @NonNull
  public final TextView title;

  /**
   * Read by getLiveBullinPresenter; only subclass code assigns it, since its setter is abstract.
   */
  @Bindable
  protected LiveBullinPresenter mLiveBullinPresenter;

  protected PhoneActivityLiveBullinBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSend, XEditText editInput, LinearLayout sendContainer,
      TextView title) {
    // No setContainedBinding calls are needed, because none of the four fields is an included
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.editInput = editInput;
    this.sendContainer = sendContainer;
    this.title = title;
  }

  public abstract void setLiveBullinPresenter(@Nullable LiveBullinPresenter liveBullinPresenter);

  @Nullable
  public LiveBullinPresenter getLiveBullinPresenter() {
    return mLiveBullinPresenter;
  }

  @NonNull
  public static PhoneActivityLiveBullinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityLiveBullinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PhoneActivityLiveBullinBinding)DataBindingUtil.<PhoneActivityLiveBullinBinding>inflate(inflater, R.layout.phone_activity_live_bullin, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneActivityLiveBullinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityLiveBullinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller adds the root view
    // itself.
    return (PhoneActivityLiveBullinBinding)DataBindingUtil.<PhoneActivityLiveBullinBinding>inflate(inflater, R.layout.phone_activity_live_bullin, null, false, component);
  }

  public static PhoneActivityLiveBullinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view tree from this layout instead of inflating a new one.
   */
  public static PhoneActivityLiveBullinBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PhoneActivityLiveBullinBinding)bind(component, view, R.layout.phone_activity_live_bullin);
  }
}
