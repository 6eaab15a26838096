/*
 * Binds the message-center layout to a MsgCenterPresenter. The root LinearLayout holds an included
 * back-button toolbar binding, an empty-message view and a pull-refresh list. Setting the handler,
 * a change to its view model's emptyViewVisible LiveData, or a full invalidation each sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object lock and applies only the updates whose bits are set, ending with the toolbar's own
 * pending work.
 */
package com.valteza.ct.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityMsgCenterBindingImpl extends PhoneActivityMsgCenterBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 the root layout, 1 the empty-message view, 2 the included toolbar
        // binding and 3 the list found by id; the include is declared inside slot 0.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {2},
            new int[] { R.layout.phone_include_toolbar_with_back});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.msgList, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PhoneActivityMsgCenterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 4 entries by tag or id,
        // which the private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PhoneActivityMsgCenterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is emptyViewVisible and 1 is
        // includeHead, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.valteza.ct.ui.widget.ImageSizableTextView) bindings[1]
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[2]
            , (com.valteza.ct.ui.widget.recycelview.PullRefreshRecyclerView) bindings[3]
            );
        this.emptyMsgView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the all-ones start value, with flag 3 alone; flag
                // 3 is in both masks in executeBindings, so the next pass recomputes the
                // visibility and passes the handler on again.
                mDirtyFlags = 0x8L;
        }
        includeHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local bit is set, or if the included toolbar has its own pending
            // work, since executeBindings runs that too.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3: id of the "handler" variable
        if (3 == variableId) {
            setHandler((com.valteza.ct.presenter.MsgCenterPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.valteza.ct.presenter.MsgCenterPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 2 makes the next pass read the new handler's viewModel and emptyViewVisible
            // afresh and hand the handler to the toolbar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerViewModelEmptyViewVisible((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeIncludeHead((com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerViewModelEmptyViewVisible(android.arch.lifecycle.MutableLiveData<java.lang.Integer> HandlerViewModelEmptyViewVisible, int fieldId) {
        // Only field id 0 marks the visibility dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeHead(com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding IncludeHead, int fieldId) {
        // A toolbar change sets flag 1, which no mask in executeBindings tests, so it only leads
        // to executeBindingsOn(includeHead) at the end.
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
            // Copying and zeroing under the lock means bits set during this pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valteza.ct.viewModel.MsgCenterModel HandlerViewModel = null;
        com.valteza.ct.presenter.MsgCenterPresenter Handler = mHandler;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> HandlerViewModelEmptyViewVisible = null;
        int HandlerViewModelEmptyViewVisibleAndroidViewViewGONEHandlerViewModelEmptyViewVisibleGetValueViewVISIBLE = 0;
        java.lang.Integer HandlerViewModelEmptyViewVisibleGetValue = null;
        int HandlerViewModelEmptyViewVisibleAndroidViewViewGONEHandlerViewModelEmptyViewVisibleGetValue = 0;

        // Mask 0xd covers flags 0, 2 and 3. Example: after setHandler dirtyFlags is 0x4; 0x4 & 0xd
        // is nonzero, so the visibility is recomputed, and 0x4 & 0xc is nonzero, so the toolbar
        // gets the handler. A LiveData change gives 0x1, which passes here but not the 0xc test.
        if ((dirtyFlags & 0xdL) != 0) {



                if (Handler != null) {
                    // read Handler.viewModel
                    HandlerViewModel = Handler.viewModel;
                }


                if (HandlerViewModel != null) {
                    // read Handler.viewModel.emptyViewVisible
                    HandlerViewModelEmptyViewVisible = HandlerViewModel.emptyViewVisible;
                }
            // Points the observer for local field 0 at the current LiveData, so later value
            // changes come back through onFieldChange; it runs even when the handler or model is
            // null.
            updateLiveDataRegistration(0, HandlerViewModelEmptyViewVisible);


            if (HandlerViewModelEmptyViewVisible != null) {
                // read Handler.viewModel.emptyViewVisible.getValue()
                HandlerViewModelEmptyViewVisibleGetValue = HandlerViewModelEmptyViewVisible.getValue();
            }

            // the stored value is used directly as the view visibility
            HandlerViewModelEmptyViewVisibleAndroidViewViewGONEHandlerViewModelEmptyViewVisibleGetValue = android.databinding.ViewDataBinding.safeUnbox(HandlerViewModelEmptyViewVisibleGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            HandlerViewModelEmptyViewVisibleAndroidViewViewGONEHandlerViewModelEmptyViewVisibleGetValueViewVISIBLE = HandlerViewModelEmptyViewVisibleAndroidViewViewGONEHandlerViewModelEmptyViewVisibleGetValue;

            this.emptyMsgView.setVisibility(HandlerViewModelEmptyViewVisibleAndroidViewViewGONEHandlerViewModelEmptyViewVisibleGetValueViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.includeHead.setHandler(Handler);
        }
        // Runs the toolbar's pending bindings on every pass, even when no local bit was set.
        executeBindingsOn(includeHead);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Handler.viewModel.emptyViewVisible
        flag 1 (0x2L): includeHead
        flag 2 (0x4L): Handler
        flag 3 (0x8L): null
    flag mapping end*/
}
