/*
 * Holds typed references to the views of the phone_activity_room_layout_change layout: two
 * CheckedTextViewGroup views, one for window layout and one for screen layout, and eleven
 * MyCheckedTextView views. The static inflate overloads build a binding from a LayoutInflater, and
 * the bind overloads attach one to a view that already exists. Each overload returns the binding
 * cast to this abstract type. The overloads that take no DataBindingComponent use the default one.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.ct.R;
import com.valteza.ct.ui.widget.CheckedTextViewGroup;
import com.valteza.ct.ui.widget.MyCheckedTextView;

public abstract class PhoneActivityRoomLayoutChangeBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once in the constructor.
   */
  @NonNull
  public final MyCheckedTextView idScreen1;

  @NonNull
  public final MyCheckedTextView idScreenFour;

  @NonNull
  public final MyCheckedTextView idScreenFull;

  @NonNull
  public final CheckedTextViewGroup idScreenLayout;

  @NonNull
  public final MyCheckedTextView idScreenNine;

  @NonNull
  public final MyCheckedTextView idScreenSix;

  @NonNull
  public final MyCheckedTextView idScreenSixty;

  @NonNull
  public final MyCheckedTextView idScreenTwel;

  @NonNull
  public final MyCheckedTextView idScreenTwo;

  @NonNull
  public final CheckedTextViewGroup idWindowLayout;

  @NonNull
  public final MyCheckedTextView idWindowLayoutDoc;

  @NonNull
  public final MyCheckedTextView idWindowLayoutVideo;

  @NonNull
  public final MyCheckedTextView idWindowLayoutVideoDoc;

  /**
   * The subclass passes the views already cast, in this parameter order, and localFieldCount tells
   * the base class how many observed fields to track.
   */
  protected PhoneActivityRoomLayoutChangeBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, MyCheckedTextView idScreen1,
      MyCheckedTextView idScreenFour, MyCheckedTextView idScreenFull,
      CheckedTextViewGroup idScreenLayout, MyCheckedTextView idScreenNine,
      MyCheckedTextView idScreenSix, MyCheckedTextView idScreenSixty,
      MyCheckedTextView idScreenTwel, MyCheckedTextView idScreenTwo,
      CheckedTextViewGroup idWindowLayout, MyCheckedTextView idWindowLayoutDoc,
      MyCheckedTextView idWindowLayoutVideo, MyCheckedTextView idWindowLayoutVideoDoc) {
    super(bindingComponent, root, localFieldCount);
    this.idScreen1 = idScreen1;
    this.idScreenFour = idScreenFour;
    this.idScreenFull = idScreenFull;
    this.idScreenLayout = idScreenLayout;
    this.idScreenNine = idScreenNine;
    this.idScreenSix = idScreenSix;
    this.idScreenSixty = idScreenSixty;
    this.idScreenTwel = idScreenTwel;
    this.idScreenTwo = idScreenTwo;
    this.idWindowLayout = idWindowLayout;
    this.idWindowLayoutDoc = idWindowLayoutDoc;
    this.idWindowLayoutVideo = idWindowLayoutVideo;
    this.idWindowLayoutVideoDoc = idWindowLayoutVideoDoc;
  }

  /**
   * With attachToRoot false, the root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static PhoneActivityRoomLayoutChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityRoomLayoutChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PhoneActivityRoomLayoutChangeBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_room_layout_change, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static PhoneActivityRoomLayoutChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneActivityRoomLayoutChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PhoneActivityRoomLayoutChangeBinding)DataBindingUtil.inflate(inflater, R.layout.phone_activity_room_layout_change, null, false, component);
  }

  /**
   * The binding found for the view is cast to this type, so the view must have been inflated from
   * this layout.
   */
  public static PhoneActivityRoomLayoutChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PhoneActivityRoomLayoutChangeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PhoneActivityRoomLayoutChangeBinding)bind(component, view, R.layout.phone_activity_room_layout_change);
  }
}
