/*
 * Keeps the ipTxt text and the presenter's viewModel.ip LiveData in sync in both directions, and
 * hands the presenter on to the included toolbar binding. Setters and change callbacks only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and applies just the parts they name. Text typed into ipTxt comes back through
 * ipTxtandroidTextAttrChanged, which writes it into the LiveData, and the LiveData registration
 * reports changes back through onFieldChange.
 */
package com.valteza.ct.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityIpLayoutBindingImpl extends PhoneActivityIpLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: 0 is the root ConstraintLayout, 1 is ipTxt and 2 is the toolbar
        // include, which setIncludes declares as a child of slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {2},
            new int[] {R.layout.phone_include_toolbar_with_back});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public PhoneActivityIpLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a three-element array by slot number; with
        // sViewsWithIds null, views are located through their binding tags and the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhoneActivityIpLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is the toolbar binding and 1 is the
        // viewModel.ip LiveData, matching the cases of onFieldChange.
        super(bindingComponent, root, 2
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[2]
            , (com.valteza.ct.ui.widget.XEditText) bindings[1]
            );
        // The tags were only needed to locate these views while mapping, so they are cleared once
        // the fields hold the views.
        this.ipTxt.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initialisers, so mDirtyFlags drops from all ones to 0x8, and
        // ipTxtandroidTextAttrChanged already exists when the first pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, but it is part of both 0xe and 0xc, so a full pass re-reads
                // the ip value, passes the presenter to the toolbar and attaches the text watcher.
                mDirtyFlags = 0x8L;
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
        // The toolbar binding's pending work counts as pending here, since executeBindings runs it
        // through executeBindingsOn.
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the id setHandler reports to notifyPropertyChanged; any other id is refused with
        // false.
        if (3 == variableId) {
            setHandler((com.valteza.ct.presenter.IpConfigPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valteza.ct.presenter.IpConfigPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 2 makes the next pass read viewModel.ip from the new presenter and push the
            // presenter to the toolbar; the watcher is not attached again, because that needs flag
            // 3.
            mDirtyFlags |= 0x4L;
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
            case 1 :
                // Reached from the LiveData that executeBindings registers under local field id 1;
                // sets flag 1 so the text is re-read.
                return onChangeHandlerViewModelIp((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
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
    private boolean onChangeHandlerViewModelIp(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelIp, int fieldId) {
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
        java.lang.String HandlerViewModelIpGetValue = null;
        // Copying mHandler into a local means one pass uses a single presenter even if setHandler
        // runs meanwhile.
        com.valteza.ct.presenter.IpConfigPresenter handler = mHandler;
        com.valteza.ct.viewModel.IpConfigModel handlerViewModel = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelIp = null;

        if ((dirtyFlags & 0xeL) != 0) {



                if (handler != null) {
                    // read Handler.viewModel
                    handlerViewModel = handler.viewModel;
                }


                if (handlerViewModel != null) {
                    // read Handler.viewModel.ip
                    HandlerViewModelIp = handlerViewModel.ip;
                }
                // Re-registering on each such pass moves the observer to the current LiveData, or
                // drops it when the chain gave null.
                updateLiveDataRegistration(1, HandlerViewModelIp);


                // A null anywhere along handler, viewModel or ip leaves the value null, and that
                // null is what setText then writes into ipTxt.
                if (HandlerViewModelIp != null) {
                    // read Handler.viewModel.ip.getValue()
                    HandlerViewModelIpGetValue = HandlerViewModelIp.getValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.includeHead.setHandler(handler);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ipTxt, HandlerViewModelIpGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ipTxt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ipTxtandroidTextAttrChanged);
        }
        // Runs the toolbar binding's own pending work after its handler has been updated above.
        executeBindingsOn(includeHead);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeHead
        flag 1 (0x2L): Handler.viewModel.ip
        flag 2 (0x4L): Handler
        flag 3 (0x8L): Handler.viewModel.ip.androidTextAttrChanged
    flag mapping end*/


    private android.databinding.InverseBindingListener ipTxtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the current ipTxt text into viewModel.ip; when the presenter, its viewModel or ip
        // is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of Handler.viewModel.ip.getValue()
            //         is Handler.viewModel.ip.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(ipTxt);
            // localize variables for thread safety
            com.valteza.ct.presenter.IpConfigPresenter handler = mHandler;
            // Handler != null
            boolean HandlerJavaLangObjectNull = false;
            // Handler.viewModel != null
            boolean HandlerViewModelJavaLangObjectNull = false;
            // Handler.viewModel.ip != null
            boolean HandlerViewModelIpJavaLangObjectNull = false;



            HandlerJavaLangObjectNull = (handler) != (null);
            if (HandlerJavaLangObjectNull) {
                com.valteza.ct.viewModel.IpConfigModel handlerViewModel = handler.viewModel;

                HandlerViewModelJavaLangObjectNull = (handlerViewModel) != (null);
                if (HandlerViewModelJavaLangObjectNull) {
                    android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelIp = handlerViewModel.ip;

                    HandlerViewModelIpJavaLangObjectNull = (handlerViewModelIp) != (null);
                    if (HandlerViewModelIpJavaLangObjectNull) {



                        handlerViewModelIp.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
}
