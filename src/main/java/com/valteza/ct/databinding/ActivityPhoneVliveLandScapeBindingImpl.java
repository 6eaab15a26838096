/*
 * Binds the landscape live layout to a LivePresenter by wiring five click listeners. The public
 * constructor uses mapBindings to collect the layout's views into a 33-slot array and passes each
 * slot to the base class. A 64-bit dirty mask records what has changed: invalidateAll and
 * setLivePresenter set bits and request a rebind. executeBindings then copies and clears the mask,
 * reuses or creates one listener object per presenter action, and sets them on four radio buttons
 * and the switchMode image. Every read and write of mDirtyFlags happens inside synchronized(this).
 */
package com.valteza.ct.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LivePresenter;

public class ActivityPhoneVliveLandScapeBindingImpl extends ActivityPhoneVliveLandScapeBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to bind.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the bindings array. Slots 0 to 5 are not listed: they
     * hold the root and the five views with click bindings, which the constructor untags after
     * mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.verticalPageViewr, 6);
        sViewsWithIds.put(R.id.verticalPageViewTab, 7);
        sViewsWithIds.put(R.id.contentRoot, 8);
        sViewsWithIds.put(R.id.pdfView, 9);
        sViewsWithIds.put(R.id.remoteVideo, 10);
        sViewsWithIds.put(R.id.fitWindowMask, 11);
        sViewsWithIds.put(R.id.top_status, 12);
        sViewsWithIds.put(R.id.live_room_title, 13);
        sViewsWithIds.put(R.id.live_video_rate, 14);
        sViewsWithIds.put(R.id.bottomMenuContainer, 15);
        sViewsWithIds.put(R.id.btnRecord, 16);
        sViewsWithIds.put(R.id.btnUserList, 17);
        sViewsWithIds.put(R.id.btnBullon, 18);
        sViewsWithIds.put(R.id.btnChat, 19);
        sViewsWithIds.put(R.id.btnRoomList, 20);
        sViewsWithIds.put(R.id.btnPdfManager, 21);
        sViewsWithIds.put(R.id.fency_choose_pan, 22);
        sViewsWithIds.put(R.id.type_3, 23);
        sViewsWithIds.put(R.id.type_2, 24);
        sViewsWithIds.put(R.id.type_1, 25);
        sViewsWithIds.put(R.id.float_action_btns_container, 26);
        sViewsWithIds.put(R.id.current_video_type_name, 27);
        sViewsWithIds.put(R.id.share, 28);
        sViewsWithIds.put(R.id.openShared, 29);
        sViewsWithIds.put(R.id.id_layoutManager, 30);
        sViewsWithIds.put(R.id.painterChooser, 31);
        sViewsWithIds.put(R.id.cameraView, 32);
    }
    /**
     * These listener objects are created on the first bind that has a non-null presenter and are
     * reused afterwards. A later presenter only replaces the value inside them, so views already
     * holding them start calling the new presenter.
     */
    private OnClickListenerImpl mLivePresenterToggleControlStateAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mLivePresenterToggleRoomLockAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mLivePresenterToggleRoomModeAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mLivePresenterToggleVideoModeAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mLivePresenterToggleSpeakStateAndroidViewViewOnClickListener;

    public ActivityPhoneVliveLandScapeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the size of the array, one slot for each index from 0 to 32, which covers all the
        // slots used in sViewsWithIds and in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneVliveLandScapeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which matches onFieldChange never asking for a
        // rebind. Each cast must match the view type at that slot in the layout.
        super(bindingComponent, root, 0
            , (com.valteza.ct.ui.widget.live.BottomMenuContainerView) bindings[15]
            , (com.valteza.ct.ui.widget.live.BullinMessageRaidoButton) bindings[18]
            , (com.valteza.ct.ui.widget.live.RequestUserControlRadioButton) bindings[1]
            , (com.valteza.ct.ui.widget.live.RoomModeRadioButton) bindings[3]
            , (com.valteza.ct.ui.widget.live.LockRoomRadioButton) bindings[4]
            , (com.valteza.ct.ui.widget.live.RequestSpeakRadioButton) bindings[2]
            , (com.valteza.ct.ui.widget.live.ChatMessageRaidoButton) bindings[19]
            , (com.valteza.ct.ui.widget.live.MyRadioButton) bindings[21]
            , (com.valteza.ct.ui.widget.live.RecordRadioButton) bindings[16]
            , (com.valteza.ct.ui.widget.live.MyRadioButton) bindings[20]
            , (com.valteza.ct.ui.widget.live.UserListRaidoButton) bindings[17]
            , (android.view.TextureView) bindings[32]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RadioGroup) bindings[22]
            , (com.valteza.ct.ui.widget.live.LiveControlMaskView) bindings[11]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[29]
            , (com.valteza.ct.ui.widget.live.colorpick.NestedGridView) bindings[31]
            , (android.widget.FrameLayout) bindings[9]
            , (com.valteza.media.player.widgets.MediaView) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[23]
            , (com.valteza.ct.ui.widget.ViewPagerTabTrip) bindings[7]
            , (com.valteza.ct.ui.widget.FixViewPager) bindings[6]
            );
        // Clears the tags on the six views found through slots 0 to 5, which are absent from
        // sViewsWithIds, so those views hold no binding tag once mapping is done.
        this.btnChangeControlStatus.setTag(null);
        this.btnChangeRoomMode.setTag(null);
        this.btnChangeRoomStatus.setTag(null);
        this.btnChangeSpeaksStatus.setTag(null);
        this.rootView.setTag(null);
        this.switchMode.setTag(null);
        // Stores this binding on the root view so that a later bind(view) call for the same view
        // can find it.
        setRootTag(root);
        // Sets the initial dirty bit so the first executeBindings runs the listener pass even if
        // no presenter is ever set. In that case every listener is set to null.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of ORing it in. That can drop the 0x1 bit, but both bits fall under the
     * 0x3 mask that executeBindings checks, so the effect is the same full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set. executeBindings clears the mask, and there
     * are no child bindings to check as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 11 is handled here; it is the same id that setLivePresenter reports. Any
     * other id returns false and leaves state unchanged. With id 11, a non-null object that is not
     * a LivePresenter makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setLivePresenter((LivePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before the dirty bit is set, so a rebind that copies the mask afterwards
     * reads the new presenter. Example: the mask goes from 0 to 0x1, and 0x1 & 0x3 is not zero, so
     * the listeners are reattached.
     */
    @Override
    public void setLivePresenter(@Nullable LivePresenter LivePresenter) {
        this.mLivePresenter = LivePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * There are no observable fields, so field changes never mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and then clears the mask under the lock. A setter that runs during this pass sets
        // a new bit, which requests another rebind and does not get lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the presenter once, so every listener in this pass wraps the same instance even if
        // the field changes meanwhile.
        LivePresenter livePresenter = mLivePresenter;
        // The locals start as null, so a null presenter detaches all five click listeners.
        OnClickListenerImpl livePresenterToggleControlStateAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 livePresenterToggleRoomLockAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 livePresenterToggleVideoModeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 livePresenterToggleSpeakStateAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 livePresenterToggleRoomModeAndroidViewViewOnClickListener = null;

        // 0x3 covers bit 0x1 (presenter changed) and bit 0x2 (set by invalidateAll).
        if ((dirtyFlags & 0x3L) != 0) {



                if (livePresenter != null) {
                    // read livePresenter::toggleControlState
                    if (mLivePresenterToggleControlStateAndroidViewViewOnClickListener == null) {
                        mLivePresenterToggleControlStateAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null only for a null argument, and this branch runs only
                    // when the presenter is not null, so the local always receives the cached
                    // listener here.
                    livePresenterToggleControlStateAndroidViewViewOnClickListener = mLivePresenterToggleControlStateAndroidViewViewOnClickListener.setValue(livePresenter);
                    // read livePresenter::toggleRoomLock
                    if (mLivePresenterToggleRoomLockAndroidViewViewOnClickListener == null) {
                        mLivePresenterToggleRoomLockAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    livePresenterToggleRoomLockAndroidViewViewOnClickListener = mLivePresenterToggleRoomLockAndroidViewViewOnClickListener.setValue(livePresenter);
                    // read livePresenter::toggleRoomMode
                    if (mLivePresenterToggleRoomModeAndroidViewViewOnClickListener == null) {
                        mLivePresenterToggleRoomModeAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    livePresenterToggleRoomModeAndroidViewViewOnClickListener = mLivePresenterToggleRoomModeAndroidViewViewOnClickListener.setValue(livePresenter);
                    // read livePresenter::toggleVideoMode
                    if (mLivePresenterToggleVideoModeAndroidViewViewOnClickListener == null) {
                        mLivePresenterToggleVideoModeAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    }
                    livePresenterToggleVideoModeAndroidViewViewOnClickListener = mLivePresenterToggleVideoModeAndroidViewViewOnClickListener.setValue(livePresenter);
                    // read livePresenter::toggleSpeakState
                    if (mLivePresenterToggleSpeakStateAndroidViewViewOnClickListener == null) {
                        mLivePresenterToggleSpeakStateAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                    }
                    livePresenterToggleSpeakStateAndroidViewViewOnClickListener = mLivePresenterToggleSpeakStateAndroidViewViewOnClickListener.setValue(livePresenter);
                }
        }
        // Uses the same mask as the block above, so listeners are set only on a pass that also
        // rebuilt them.
        if ((dirtyFlags & 0x3L) != 0) {

            // Mapping: the control status button goes to toggleControlState, room mode to
            // toggleRoomMode, room status to toggleRoomLock, speaks status to toggleSpeakState,
            // and switchMode to toggleVideoMode.
            this.btnChangeControlStatus.setOnClickListener(livePresenterToggleControlStateAndroidViewViewOnClickListener);
            this.btnChangeRoomMode.setOnClickListener(livePresenterToggleRoomModeAndroidViewViewOnClickListener);
            this.btnChangeRoomStatus.setOnClickListener(livePresenterToggleRoomLockAndroidViewViewOnClickListener);
            this.btnChangeSpeaksStatus.setOnClickListener(livePresenterToggleSpeakStateAndroidViewViewOnClickListener);
            this.switchMode.setOnClickListener(livePresenterToggleVideoModeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that onClick forwards to. It is replaced by each setValue call.
         */
        private LivePresenter value;
        /**
         * Returns null for a null presenter, so the caller sets no listener instead of one that
         * forwards to nothing.
         */
        public OnClickListenerImpl setValue(LivePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the presenter unchanged.
            this.value.toggleControlState(arg0); 
        }
    }
    /**
     * Same pattern as the first listener, forwarding to toggleRoomLock.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private LivePresenter value;
        public OnClickListenerImpl1 setValue(LivePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleRoomLock(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to toggleRoomMode.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private LivePresenter value;
        public OnClickListenerImpl2 setValue(LivePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleRoomMode(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to toggleVideoMode; it is attached to the switchMode image.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private LivePresenter value;
        public OnClickListenerImpl3 setValue(LivePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleVideoMode(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to toggleSpeakState.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private LivePresenter value;
        public OnClickListenerImpl4 setValue(LivePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleSpeakState(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): livePresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
