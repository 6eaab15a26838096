/*
 * Concrete binding for the about-us layout. setHandler, whole-object changes of the included
 * toolbar and invalidateAll each set a bit in mDirtyFlags under the lock and request a rebind.
 * executeBindings takes and clears the mask, gives the handler to the toolbar when the handler bit
 * or the invalidate bit is set, and always runs the toolbar's own pending bindings.
 */
package com.valteza.ct.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityAboutUsBindingImpl extends PhoneActivityAboutUsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root LinearLayout, 1 is the toolbar included inside view 0, and 2
        // is the TextView found by R.id.banbenhao.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {1},
            new int[] {R.layout.phone_include_toolbar_with_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banbenhao, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PhoneActivityAboutUsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhoneActivityAboutUsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1: includeHead is observed as local field 0, which is how its
        // changes reach onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends by invalidating, so the first pass sees bit 0x4 and hands the handler, still null
        // at this point, to the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the variable doesn't belong to this
        // layout; a value of another type fails the cast.
        if (3 == variableId) {
            setHandler((com.valteza.ct.presenter.AboutUsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valteza.ct.presenter.AboutUsPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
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
        // Only field id 0 marks the include dirty and returns true, which lets the base class
        // schedule a rebind; other ids are ignored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valteza.ct.presenter.AboutUsPresenter handler = mHandler;

        // Example: after setHandler alone the mask is 0x2, and 0x2 & 0x6 is nonzero, so the
        // toolbar gets the handler. An include-only change gives 0x1 & 0x6 = 0 and skips this
        // step.
        if ((dirtyFlags & 0x6L) != 0) {

            this.includeHead.setHandler(handler);
        }
        executeBindingsOn(includeHead);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeHead
        flag 1 (0x2L): Handler
        flag 2 (0x4L): null
    flag mapping end*/
}
