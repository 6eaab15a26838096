/*
 * Gives typed access to the views of the activity_phone_vlive_land_scape layout and to one
 * bindable LivePresenter, using Android data binding. The static inflate overloads create a
 * binding by inflating that layout, and the bind overloads create one for a view that is already
 * inflated. Overloads without a DataBindingComponent pass DataBindingUtil's default component to
 * the full version. ActivityPhoneVliveLandScapeBindingImpl fills every view field through the
 * protected constructor and implements setLivePresenter, which stores the presenter that
 * getLivePresenter returns.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LivePresenter;
import com.valteza.ct.ui.widget.FixViewPager;
import com.valteza.ct.ui.widget.ViewPagerTabTrip;
import com.valteza.ct.ui.widget.live.BottomMenuContainerView;
import com.valteza.ct.ui.widget.live.BullinMessageRaidoButton;
import com.valteza.ct.ui.widget.live.ChatMessageRaidoButton;
import com.valteza.ct.ui.widget.live.LiveControlMaskView;
import com.valteza.ct.ui.widget.live.LockRoomRadioButton;
import com.valteza.ct.ui.widget.live.MyRadioButton;
import com.valteza.ct.ui.widget.live.RecordRadioButton;
import com.valteza.ct.ui.widget.live.RequestSpeakRadioButton;
import com.valteza.ct.ui.widget.live.RequestUserControlRadioButton;
import com.valteza.ct.ui.widget.live.RoomModeRadioButton;
import com.valteza.ct.ui.widget.live.UserListRaidoButton;
import com.valteza.ct.ui.widget.live.colorpick.NestedGridView;
import com.valteza.media.player.widgets.MediaView;

public abstract class ActivityPhoneVliveLandScapeBinding extends ViewDataBinding {

    @Bindable
    protected LivePresenter mLivePresenter;
    @NonNull
    public final BottomMenuContainerView bottomMenuContainer;
    @NonNull
    public final BullinMessageRaidoButton btnBullon;
    @NonNull
    public final RequestUserControlRadioButton btnChangeControlStatus;
    /**
     * The subclass sends clicks on this button to LivePresenter.toggleRoomMode. The buttons at the
     * three fields that follow send theirs to toggleRoomLock, toggleSpeakState and
     * toggleControlState (the one above).
     */
    @NonNull
    public final RoomModeRadioButton btnChangeRoomMode;
    @NonNull
    public final LockRoomRadioButton btnChangeRoomStatus;
    @NonNull
    public final RequestSpeakRadioButton btnChangeSpeaksStatus;
    @NonNull
    public final ChatMessageRaidoButton btnChat;
    @NonNull
    public final MyRadioButton btnPdfManager;
    @NonNull
    public final RecordRadioButton btnRecord;
    @NonNull
    public final MyRadioButton btnRoomList;
    @NonNull
    public final UserListRaidoButton btnUserList;
    @NonNull
    public final TextureView cameraView;
    /**
     * Inner content container, separate from rootView. The subclass takes it from slot 8, while
     * rootView comes from slot 0, the layout root.
     */
    @NonNull
    public final ConstraintLayout contentRoot;
    @NonNull
    public final TextView currentVideoTypeName;
    @NonNull
    public final RadioGroup fencyChoosePan;
    @NonNull
    public final LiveControlMaskView fitWindowMask;
    @NonNull
    public final RelativeLayout floatActionBtnsContainer;
    @NonNull
    public final ImageView idLayoutManager;
    @NonNull
    public final TextView liveRoomTitle;
    @NonNull
    public final TextView liveVideoRate;
    @NonNull
    public final ImageView openShared;
    @NonNull
    public final NestedGridView painterChooser;
    @NonNull
    public final FrameLayout pdfView;
    @NonNull
    public final MediaView remoteVideo;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView share;
    /**
     * The subclass binds clicks on this image to LivePresenter.toggleVideoMode. It is the only
     * bound view that is not a radio button.
     */
    @NonNull
    public final ImageView switchMode;
    @NonNull
    public final FrameLayout topStatus;
    /**
     * type1, type2 and type3 come from slots 25, 24 and 23, so their slot order runs the reverse
     * of their names.
     */
    @NonNull
    public final RadioButton type1;
    @NonNull
    public final RadioButton type2;
    @NonNull
    public final RadioButton type3;
    @NonNull
    public final ViewPagerTabTrip verticalPageViewTab;
    @NonNull
    public final FixViewPager verticalPageViewr;

    /**
     * The parameters after _localFieldCount must stay in the same order as the cast arguments in
     * the subclass's super call. A reordering would either fail with a ClassCastException or
     * quietly give two same-typed fields each other's view, for example the two MyRadioButton or
     * the ImageView fields.
     */
    protected ActivityPhoneVliveLandScapeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        BottomMenuContainerView bottomMenuContainer, BullinMessageRaidoButton btnBullon,
        RequestUserControlRadioButton btnChangeControlStatus, RoomModeRadioButton btnChangeRoomMode,
        LockRoomRadioButton btnChangeRoomStatus, RequestSpeakRadioButton btnChangeSpeaksStatus,
        ChatMessageRaidoButton btnChat, MyRadioButton btnPdfManager, RecordRadioButton btnRecord,
        MyRadioButton btnRoomList, UserListRaidoButton btnUserList, TextureView cameraView,
        ConstraintLayout contentRoot, TextView currentVideoTypeName, RadioGroup fencyChoosePan,
        LiveControlMaskView fitWindowMask, RelativeLayout floatActionBtnsContainer, ImageView idLayoutManager,
        TextView liveRoomTitle, TextView liveVideoRate, ImageView openShared, NestedGridView painterChooser,
        FrameLayout pdfView, MediaView remoteVideo, ConstraintLayout rootView, ImageView share,
        ImageView switchMode, FrameLayout topStatus, RadioButton type1, RadioButton type2, RadioButton type3,
        ViewPagerTabTrip verticalPageViewTab, FixViewPager verticalPageViewr) {
        // Java requires the base constructor to run first. ViewDataBinding keeps the component,
        // the root view and the number of observable fields it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMenuContainer = bottomMenuContainer;
        this.btnBullon = btnBullon;
        this.btnChangeControlStatus = btnChangeControlStatus;
        this.btnChangeRoomMode = btnChangeRoomMode;
        this.btnChangeRoomStatus = btnChangeRoomStatus;
        this.btnChangeSpeaksStatus = btnChangeSpeaksStatus;
        this.btnChat = btnChat;
        this.btnPdfManager = btnPdfManager;
        this.btnRecord = btnRecord;
        this.btnRoomList = btnRoomList;
        this.btnUserList = btnUserList;
        this.cameraView = cameraView;
        this.contentRoot = contentRoot;
        this.currentVideoTypeName = currentVideoTypeName;
        this.fencyChoosePan = fencyChoosePan;
        this.fitWindowMask = fitWindowMask;
        this.floatActionBtnsContainer = floatActionBtnsContainer;
        this.idLayoutManager = idLayoutManager;
        this.liveRoomTitle = liveRoomTitle;
        this.liveVideoRate = liveVideoRate;
        this.openShared = openShared;
        this.painterChooser = painterChooser;
        this.pdfView = pdfView;
        this.remoteVideo = remoteVideo;
        this.rootView = rootView;
        this.share = share;
        this.switchMode = switchMode;
        this.topStatus = topStatus;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.verticalPageViewTab = verticalPageViewTab;
        this.verticalPageViewr = verticalPageViewr;
    }

    /**
     * The implementation stores the value, sets a dirty bit and requests a rebind, so the click
     * listeners update on the next executeBindings pass and not at once.
     */
    public abstract void setLivePresenter(@Nullable LivePresenter livePresenter);
    /**
     * Returns the presenter most recently given to setLivePresenter, or null if none has been set.
     */
    @Nullable
    public LivePresenter getLivePresenter() {
        return mLivePresenter;
    }

    @NonNull
    public static ActivityPhoneVliveLandScapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so any binding adapters go through whatever DataBindingUtil
        // has registered globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhoneVliveLandScapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and, when attachToRoot is true and root is
        // not null, adds the new view to root. The cast narrows the generic result to this binding
        // type.
        return (ActivityPhoneVliveLandScapeBinding)DataBindingUtil.<ActivityPhoneVliveLandScapeBinding>inflate(inflater, R.layout.activity_phone_vlive_land_scape, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPhoneVliveLandScapeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: the view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhoneVliveLandScapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent and false means the caller must add the returned root view to a
        // hierarchy, and no layout parameters from a parent are applied.
        return (ActivityPhoneVliveLandScapeBinding)DataBindingUtil.<ActivityPhoneVliveLandScapeBinding>inflate(inflater, R.layout.activity_phone_vlive_land_scape, null, false, bindingComponent);
    }
    public static ActivityPhoneVliveLandScapeBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPhoneVliveLandScapeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind looks up or creates the binding for this view under the given
        // layout id. The cast assumes the view came from activity_phone_vlive_land_scape.
        return (ActivityPhoneVliveLandScapeBinding)bind(bindingComponent, view, R.layout.activity_phone_vlive_land_scape);
    }
}
