/*
 * Keeps the nickname field and the handler's view model in two-way sync. executeBindings walks
 * handler.viewModel.nickName with a null check at each step and registers that LiveData as local
 * field 1, so its changes come back through onFieldChange. It then writes the value into userName
 * and passes the handler to the toolbar include. In the other direction, a text watcher installed
 * on a full rebind calls userNameTextChanged, which writes the field's text back into the same
 * LiveData. Setters and change callbacks only OR bits into mDirtyFlags, and executeBindings takes
 * them in one locked swap.
 */
package com.valteza.ct.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class PhoneActivityUpdateNickNameBindingImpl extends PhoneActivityUpdateNickNameBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the userName field at 1 and the included toolbar at 2. No
        // extra id lookups are needed, so sViewsWithIds is null.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {2},
            new int[] {com.valteza.ct.R.layout.phone_include_toolbar_with_back});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Runs when the user edits userName and copies the text back into handler.viewModel.nickName.
     */
    private android.databinding.InverseBindingListener userNameTextChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.viewModel.nickName.getValue()
            //         is handler.viewModel.nickName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(userName);
            // handler
            com.valteza.ct.presenter.UpdateNickNamePresenter handler = mHandler;
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler.viewModel
            com.valteza.ct.viewModel.UpdateNickNameModel handlerViewModel = null;
            // handler.viewModel != null
            boolean handlerViewModelJavaLangObjectNull = false;
            // handler.viewModel.nickName
            android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelNickName = null;
            // handler.viewModel.nickName != null
            boolean handlerViewModelNickNameJavaLangObjectNull = false;



            // Each link of handler.viewModel.nickName is checked in turn. If any link is null, the
            // edit is dropped instead of throwing.
            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {


                handlerViewModel = handler.viewModel;

                handlerViewModelJavaLangObjectNull = (handlerViewModel) != (null);
                if (handlerViewModelJavaLangObjectNull) {


                    handlerViewModelNickName = handlerViewModel.nickName;

                    handlerViewModelNickNameJavaLangObjectNull = (handlerViewModelNickName) != (null);
                    if (handlerViewModelNickNameJavaLangObjectNull) {




                        // Setting the LiveData notifies the observer registered in
                        // executeBindings. That sets 0x2 and leads to another pass that sets the
                        // text on userName again.
                        handlerViewModelNickName.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Bits: 0x1 toolbar, 0x2 nickName LiveData, 0x4 handler, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;

    public PhoneActivityUpdateNickNameBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhoneActivityUpdateNickNameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: field 0 is the toolbar binding and field 1 is the
        // nickName LiveData.
        super(bindingComponent, root, 2
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[2]
            , (com.valteza.ct.ui.widget.XEditText) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 on its own passes all three tests in executeBindings (0xe, 0xc and 0x8), so
                // a full rebind also reinstalls the text watcher.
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
            setHandler((com.valteza.ct.presenter.UpdateNickNamePresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valteza.ct.presenter.UpdateNickNamePresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 passes 0xe and 0xc but not 0x8. A new handler therefore has its LiveData re-read
            // and re-registered and is passed to the toolbar, while the watcher installed earlier
            // stays in place.
            mDirtyFlags |= 0x4L;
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
            case 1 :
                // Local field 1 fires when the registered nickName LiveData emits a value.
                return onChangeHandlerViewModelNickName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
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
    private boolean onChangeHandlerViewModelNickName(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 passes 0xe but not 0xc, so only the text and the registration are
                    // refreshed, and the toolbar keeps its handler.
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
        java.lang.String handlerViewModelNickNameGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelNickName = null;
        com.valteza.ct.presenter.UpdateNickNamePresenter handler = mHandler;
        com.valteza.ct.viewModel.UpdateNickNameModel handlerViewModel = null;

        if ((dirtyFlags & 0xeL) != 0) {



                if (handler != null) {
                    // read handler.viewModel
                    handlerViewModel = handler.viewModel;
                }


                if (handlerViewModel != null) {
                    // read handler.viewModel.nickName
                    handlerViewModelNickName = handlerViewModel.nickName;
                }
                // Called even when the chain yields null, so a previously registered LiveData
                // stops being observed when the handler or view model goes away or is replaced.
                updateLiveDataRegistration(1, handlerViewModelNickName);


                if (handlerViewModelNickName != null) {
                    // read handler.viewModel.nickName.getValue()
                    handlerViewModelNickNameGetValue = handlerViewModelNickName.getValue();
                }
        }

        if ((dirtyFlags & 0xcL) != 0) {

                this.includeHead.setHandler(handler);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same 0xe test as the read above, so the text always shows the value just
            // read, which is null when any link is missing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, handlerViewModelNickNameGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed only on a full rebind. The three null callbacks leave the before, on and
            // after text hooks unset, and only the inverse listener is attached.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameTextChanged);
        }
        // Runs the toolbar's own bindings after its handler has been set.
        executeBindingsOn(includeHead);
    }
    /* flag mapping
        flag 0 (0x1L): includeHead
        flag 1 (0x2L): handler.viewModel.nickName
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
