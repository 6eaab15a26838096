/*
 * Declares the typed handle for the room list layout: a DrawerLayout with a NavigationView, a
 * FrameLayout and a LinearLayout container, a PullRefreshRecyclerView, an XEditText filter field
 * with an ImageView, and the nested binding of an included toolbar. One bindable variable, a
 * RoomListPresenter, is exposed through an abstract setter and a plain getter. The inflate and
 * bind overloads all target R.layout.phone_activity_phone_rooms and fall back to DataBindingUtil's
 * default component when none is given.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valteza.ct.R;
import com.valteza.ct.presenter.RoomListPresenter;
import com.valteza.ct.ui.widget.XEditText;
import com.valteza.ct.ui.widget.recycelview.PullRefreshRecyclerView;

public abstract class PhoneActivityPhoneRoomsBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawer;

  /**
   * includeHead is a child binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final PhoneIncludeToolbarWithBackBinding includeHead;

  @NonNull
  public final LinearLayout mainFragmentContainers;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final PullRefreshRecyclerView roomListView;

  @NonNull
  public final XEditText roomSearchFilterEdit;

  @NonNull
  public final FrameLayout sliderMenuFragmentContainer;

  @NonNull
  public final ImageView sousuoImage;

  /**
   * Stays null until the subclass setter stores a presenter; the getter may return null.
   */
  @Bindable
  protected RoomListPresenter mHandler;

  protected PhoneActivityPhoneRoomsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout drawer, PhoneIncludeToolbarWithBackBinding includeHead,
      LinearLayout mainFragmentContainers, NavigationView navView, PullRefreshRecyclerView roomListView,
      XEditText roomSearchFilterEdit, FrameLayout sliderMenuFragmentContainer,
      ImageView sousuoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawer = drawer;
    this.includeHead = includeHead;
    // Links the toolbar binding to this one, so its rebind requests are routed through this
    // binding and run together with it.
    setContainedBinding(this.includeHead);
    this.mainFragmentContainers = mainFragmentContainers;
    this.navView = navView;
    this.roomListView = roomListView;
    this.roomSearchFilterEdit = roomSearchFilterEdit;
    this.sliderMenuFragmentContainer = sliderMenuFragmentContainer;
    this.sousuoImage = sousuoImage;
  }

  public abstract void setHandler(@Nullable RoomListPresenter handler);

  @Nullable
  public RoomListPresenter getHandler() {
    return mHandler;
  }

  @NonNull
  public static PhoneActivityPhoneRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityPhoneRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated views
    // are added to it.
    return DataBindingUtil.<PhoneActivityPhoneRoomsBinding>inflate(inflater, R.layout.phone_activity_phone_rooms, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneActivityPhoneRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityPhoneRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and never attaches, so the caller must add the root view itself.
    return DataBindingUtil.<PhoneActivityPhoneRoomsBinding>inflate(inflater, R.layout.phone_activity_phone_rooms, null, false, component);
  }

  public static PhoneActivityPhoneRoomsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PhoneActivityPhoneRoomsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only if view is the root of this layout, because the base bind looks up the
    // binding class for this layout id.
    return (PhoneActivityPhoneRoomsBinding)bind(component, view, R.layout.phone_activity_phone_rooms);
  }
}
