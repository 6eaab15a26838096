/*
 * Concrete binding for the live screen; beyond passing the LivePresenter to the included toolbar
 * and chat input bindings, it binds nothing itself. setHandler and the change callbacks set bits
 * in mDirtyFlags. executeBindings clears those bits under the lock, forwards the presenter when
 * flag 2 or 3 is set, and then runs both included bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each cascade to the two included bindings so they stay in step with this one.
 */
package com.valteza.ct.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityLiveBindingImpl extends PhoneActivityLiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the drawer root, 1 is the ConstraintLayout holding the toolbar
        // include at slot 2 and the chat input include at slot 3, and slots 4 to 10 are the views
        // found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"phone_include_toolbar_with_back", "phone_view_chat_input_text"},
            new int[] {2, 3},
            new int[] {R.layout.phone_include_toolbar_with_back, R.layout.phone_view_chat_input_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_holder, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.pageStrip, 6);
        sViewsWithIds.put(R.id.player, 7);
        sViewsWithIds.put(R.id.gifImageView, 8);
        sViewsWithIds.put(R.id.sliderMenuFragmentContainer, 9);
        sViewsWithIds.put(R.id.liveNav, 10);
    }

    public PhoneActivityLiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PhoneActivityLiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, here the two included bindings, matching
        // the two cases of onFieldChange.
        super(bindingComponent, root, 2
            , (com.valteza.ct.databinding.PhoneViewChatInputTextBinding) bindings[3]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[2]
            , (android.support.design.widget.NavigationView) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (com.valteza.ct.ui.widget.ViewPagerTabTrip) bindings[6]
            , (com.valteza.media.player.widgets.MediaView) bindings[7]
            , (android.widget.Space) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (com.valteza.ct.ui.widget.FixViewPager) bindings[5]
            );
        // Only the drawer and the ConstraintLayout were located by binding tag; the other views
        // were found by id, so nothing is cleared for them.
        this.drawer.setTag(null);
        this.mainFragmentContainers.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 has no expression of its own; it is set so that 0xc matches on the first
                // pass and after any full invalidation, forwarding the presenter to both includes.
                mDirtyFlags = 0x8L;
        }
        includeHead.invalidateAll();
        bottomInputView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, since executeBindings runs both.
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        if (bottomInputView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the same id setHandler passes to notifyPropertyChanged; other ids return false.
        if (3 == variableId) {
            setHandler((com.valteza.ct.presenter.LivePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valteza.ct.presenter.LivePresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeHead.setLifecycleOwner(lifecycleOwner);
        bottomInputView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeHead((com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) object, fieldId);
            case 1 :
                // Flags 0 and 1 record changes reported by the included bindings; executeBindings
                // tests neither, because the includes' own passes handle them.
                return onChangeBottomInputView((com.valteza.ct.databinding.PhoneViewChatInputTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeHead(com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding IncludeHead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomInputView(com.valteza.ct.databinding.PhoneViewChatInputTextBinding BottomInputView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valteza.ct.presenter.LivePresenter handler = mHandler;
        if ((dirtyFlags & 0xcL) != 0) {

            // The same presenter goes to the chat input as its live handler and to the toolbar as
            // its handler.
            this.bottomInputView.setLiveHandler(handler);
            this.includeHead.setHandler(handler);
        }
        // These run on every pass, whatever the flags, after the presenter has been handed to the
        // includes.
        executeBindingsOn(includeHead);
        executeBindingsOn(bottomInputView);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeHead
        flag 1 (0x2L): bottomInputView
        flag 2 (0x4L): Handler
        flag 3 (0x8L): null
    flag mapping end*/
}
