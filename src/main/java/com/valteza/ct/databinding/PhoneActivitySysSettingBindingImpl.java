/*
 * Binds the system-settings layout to its views and passes a SystemSettingPresneter handler into
 * the included toolbar binding. The constructor maps the view tree into a 15-slot array, hands the
 * typed views to the superclass constructor, and marks everything dirty. setHandler and toolbar
 * change callbacks set bits in mDirtyFlags, and executeBindings later takes and clears those bits
 * under the lock. The handler is the only bound value, and it goes only to includeHead; the other
 * views are just located and stored.
 */
package com.valteza.ct.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class PhoneActivitySysSettingBindingImpl extends PhoneActivitySysSettingBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots hold the root at 0, the included toolbar at 1 and the 13 id-bearing views
        // at 2 through 14; this count must match the 15 passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        // The root at index 0 holds one include of the toolbar layout, and its binding is placed
        // at bindings[1].
        sIncludes.setIncludes(0, 
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {1},
            new int[] {com.valteza.ct.R.layout.phone_include_toolbar_with_back});
        // Maps each view id to its slot in the bindings array; the private constructor reads the
        // views back from these same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valteza.ct.R.id.rg_defualt_quality, 2);
        sViewsWithIds.put(com.valteza.ct.R.id.default_watch_text, 3);
        sViewsWithIds.put(com.valteza.ct.R.id.rb_play_quality_standand, 4);
        sViewsWithIds.put(com.valteza.ct.R.id.rb_play_quality_high, 5);
        sViewsWithIds.put(com.valteza.ct.R.id.rb_play_quality_over_high, 6);
        sViewsWithIds.put(com.valteza.ct.R.id.ctv_setting_network, 7);
        sViewsWithIds.put(com.valteza.ct.R.id.ctv_screen_orentation, 8);
        sViewsWithIds.put(com.valteza.ct.R.id.ctv_setting_show_rate, 9);
        sViewsWithIds.put(com.valteza.ct.R.id.ct_setting_allow_receive_msg, 10);
        sViewsWithIds.put(com.valteza.ct.R.id.tv_video_setting, 11);
        sViewsWithIds.put(com.valteza.ct.R.id.tv_server_address, 12);
        sViewsWithIds.put(com.valteza.ct.R.id.tv_about_us, 13);
        sViewsWithIds.put(com.valteza.ct.R.id.tv_exit_account, 14);
    }
    /**
     * Pending-work bits: 0x1 toolbar changed, 0x2 handler changed, 0x4 full rebind. Starting at -1
     * sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PhoneActivitySysSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PhoneActivitySysSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the toolbar binding, local field 0, is observed,
        // which matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.CheckedTextView) bindings[10]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.widget.CheckedTextView) bindings[7]
            , (android.widget.CheckedTextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.valteza.ct.ui.widget.WithEndTextTextView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Makes sure the first executeBindings pass pushes the handler into the toolbar, even when
        // it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 on its own passes the 0x6 test in executeBindings,
                // so the handler is sent again.
                mDirtyFlags = 0x4L;
        }
        includeHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because executeBindings is what runs
        // the toolbar's bindings.
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "handler" variable
        if (3 == variableId) {
            setHandler((com.valteza.ct.presenter.SystemSettingPresneter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valteza.ct.presenter.SystemSettingPresneter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets only the handler bit. notifyPropertyChanged(3) informs observers of the handler
            // property, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeHead((com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeHead(com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding IncludeHead, int fieldId) {
        // Field id 0 means the toolbar binding changed as a whole. The 0x1 bit it sets is not
        // tested by executeBindings, so it only keeps hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock keeps a racing setHandler from being
            // lost, because its bit lands in the fresh mDirtyFlags and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valteza.ct.presenter.SystemSettingPresneter Handler = mHandler;
        // 0x6 covers the handler bit 0x2 and the full-rebind bit 0x4. For example, after
        // setHandler the flags are 0x2, 0x2 & 0x6 is nonzero, and the toolbar receives the new
        // handler.
        if ((dirtyFlags & 0x6L) != 0) {
            includeHead.setHandler(Handler);
        }
        // Runs the toolbar's pending bindings after its handler has been set above.
        executeBindingsOn(includeHead);
    }
    /* flag mapping
        flag 0 (0x1L): includeHead
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
