/*
 * Typed view binding for the phone_activity_live layout. It holds the drawer root, the player
 * area, the view pager with its tab strip, the fragment containers, the navigation view, and two
 * included bindings: the toolbar and the chat text input. Its only variable is a LivePresenter
 * whose setter is abstract, so applying it to the views is left to a subclass. Static inflate
 * overloads create views and binding together through DataBindingUtil, and bind wraps views
 * already inflated from this layout; both use DataBindingUtil's default component when none is
 * given.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LivePresenter;
import com.valteza.ct.ui.widget.FixViewPager;
import com.valteza.ct.ui.widget.ViewPagerTabTrip;
import com.valteza.media.player.widgets.MediaView;

public abstract class PhoneActivityLiveBinding extends ViewDataBinding {
  @NonNull
  public final PhoneViewChatInputTextBinding bottomInputView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ImageView gifImageView;

  @NonNull
  public final PhoneIncludeToolbarWithBackBinding includeHead;

  @NonNull
  public final NavigationView liveNav;

  @NonNull
  public final ConstraintLayout mainFragmentContainers;

  @NonNull
  public final ViewPagerTabTrip pageStrip;

  @NonNull
  public final MediaView player;

  @NonNull
  public final Space playerHolder;

  @NonNull
  public final FrameLayout sliderMenuFragmentContainer;

  @NonNull
  public final FixViewPager viewpager;

  /**
   * Returned by getHandler; written only by subclass code, since setHandler is abstract.
   */
  @Bindable
  protected LivePresenter mHandler;

  /**
   * Each final field is set once here from the views the subclass passes in, and _localFieldCount
   * goes to ViewDataBinding as the number of fields it observes.
   */
  protected PhoneActivityLiveBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, PhoneViewChatInputTextBinding bottomInputView, DrawerLayout drawer,
      ImageView gifImageView, PhoneIncludeToolbarWithBackBinding includeHead,
      NavigationView liveNav, ConstraintLayout mainFragmentContainers,
      ViewPagerTabTrip pageStrip, MediaView player, Space playerHolder,
      FrameLayout sliderMenuFragmentContainer, FixViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomInputView = bottomInputView;
    // Both included bindings are registered as contained by this one, so their rebind requests go
    // through it; plain views need no such call.
    setContainedBinding(this.bottomInputView);
    this.drawer = drawer;
    this.gifImageView = gifImageView;
    this.includeHead = includeHead;
    setContainedBinding(this.includeHead);
    this.liveNav = liveNav;
    this.mainFragmentContainers = mainFragmentContainers;
    this.pageStrip = pageStrip;
    this.player = player;
    this.playerHolder = playerHolder;
    this.sliderMenuFragmentContainer = sliderMenuFragmentContainer;
    this.viewpager = viewpager;
  }

  public abstract void setHandler(@Nullable LivePresenter handler);

  @Nullable
  public LivePresenter getHandler() {
    return mHandler;
  }

  @NonNull
  public static PhoneActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every overload ends in the four-argument form or
    // its detached variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PhoneActivityLiveBinding)DataBindingUtil.<PhoneActivityLiveBinding>inflate(inflater, R.layout.phone_activity_live, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent: root is null and attachToRoot is false.
    return (PhoneActivityLiveBinding)DataBindingUtil.<PhoneActivityLiveBinding>inflate(inflater, R.layout.phone_activity_live, null, false, component);
  }

  /**
   * Attaches to an existing view tree instead of inflating one, using the default component.
   */
  public static PhoneActivityLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PhoneActivityLiveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PhoneActivityLiveBinding)bind(component, view, R.layout.phone_activity_live);
  }
}
