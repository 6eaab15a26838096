/*
 * Binds a live-chat layout to a LiveChatPresenter. The presenter's viewModel.mChatInput text is
 * shown in editInput, btnSend clicks call the presenter's sendMsg, and text typed by the user is
 * written back into mChatInput. The setter and the LiveData callback only set bits in mDirtyFlags
 * and request a rebind. executeBindings consumes the bits and updates only the views they concern.
 * The 0x4 bit, set by invalidateAll including the call in the constructor, is the one that
 * installs the text watcher.
 */
package com.valteza.ct.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityLiveChatBindingImpl extends PhoneActivityLiveChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 and 4 of the bindings array go to the id-only title and sendContainer views.
        // Slots 0 to 2 are the tagged root, editInput and btnSend.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.sendContainer, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mLiveChatPresenterSendMsgAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener editInputandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on user edits to editInput. It copies the text into
        // presenter.viewModel.mChatInput, null-checking every link, so the edit is dropped when
        // any of the three is missing.
        @Override
        public void onChange() {
            // Inverse of viewModel.mChatInput.getValue()
            //         is viewModel.mChatInput.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editInput);
            // localize variables for thread safety
            // mLiveChatPresenter != null
            boolean liveChatPresenterJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.valteza.ct.viewModel.LiveChatModel viewModel = null;
            // viewModel.mChatInput != null
            boolean viewModelMChatInputJavaLangObjectNull = false;
            // viewModel.mChatInput
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelMChatInput = null;
            // mLiveChatPresenter
            com.valteza.ct.presenter.LiveChatPresenter mLiveChatPresenter = PhoneActivityLiveChatBindingImpl.this.mLiveChatPresenter;


            liveChatPresenterJavaLangObjectNull = (mLiveChatPresenter) != (null);
            if (liveChatPresenterJavaLangObjectNull) {


                viewModel = mLiveChatPresenter.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelMChatInput = viewModel.mChatInput;

                    viewModelMChatInputJavaLangObjectNull = (viewModelMChatInput) != (null);
                    if (viewModelMChatInputJavaLangObjectNull) {

                        // When slot 0 is observing this LiveData, the value returns through
                        // onFieldChange as bit 0x1 and is written back to editInput on the next
                        // pass.
                        viewModelMChatInput.setValue(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };

    // bits: 0x1 chat input changed, 0x2 presenter set, 0x4 full rebind
    private long mDirtyFlags = -1L;
    public PhoneActivityLiveChatBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, indices 0 to 4, from root, and the private constructor
        // reads them by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhoneActivityLiveChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; executeBindings uses index 0 of it for mChatInput.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.valteza.ct.ui.widget.XEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the tags mapBindings relied on to find these views.
        this.btnSend.setTag(null);
        this.editInput.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root, so binding the same view again finds it.
        setRootTag(root);
        // Overwrites the initial -1 flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough: 0x4 satisfies both the 0x6 and 0x7 tests, so a
                // full pass refreshes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending bit, from the setter, the LiveData callback or invalidateAll, means a pass
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 2 is the only id handled here. Other ids return false and change nothing.
        boolean variableSet = true;
        if (2 == variableId) {
            setLiveChatPresenter((com.valteza.ct.presenter.LiveChatPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveChatPresenter(@Nullable com.valteza.ct.presenter.LiveChatPresenter LiveChatPresenter) {
        // Stored before the flag is raised, so the pass that takes the flags sees this value. Null
        // is accepted; it clears the button listener and passes null text to editInput.
        this.mLiveChatPresenter = LiveChatPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change of variable 2 to this binding's property observers before scheduling
        // the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the mChatInput registration, is handled. Other slots return false and
        // trigger nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveChatPresenterViewModelMChatInput((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveChatPresenterViewModelMChatInput(android.arch.lifecycle.MutableLiveData<java.lang.String> LiveChatPresenterViewModelMChatInput, int fieldId) {
        // fieldId 0 marks the input as changed with bit 0x1. Any other fieldId returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock keeps a concurrent change from being
        // wiped. It sets new bits and schedules its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String javaLangStringLiveChatPresenterViewModelMChatInputGetValue = null;
        com.valteza.ct.viewModel.LiveChatModel LiveChatPresenterViewModel = null;
        // One read of the presenter field, so the listener, viewModel and text in this pass all
        // come from the same instance.
        com.valteza.ct.presenter.LiveChatPresenter liveChatPresenter = mLiveChatPresenter;
        OnClickListenerImpl liveChatPresenterSendMsgAndroidViewViewOnClickListener = null;

        android.arch.lifecycle.MutableLiveData<java.lang.String> LiveChatPresenterViewModelMChatInput = null;

        // Worked cases: 0x1 enters here but skips the 0x6 block, refreshing text only. 0x2
        // refreshes the listener and text. 0x4 does both and also reattaches the watcher.
        if ((dirtyFlags & 0x7L) != 0) {
                // read liveChatPresenter.sendMsg(android.view.View)
                if ((dirtyFlags & 0x6L) != 0) {

                        // The listener object is created once and kept in a field; later passes
                        // only retarget it with setValue.
                        if(liveChatPresenter != null) {
                            // read liveChatPresenter::sendMsg
                            liveChatPresenterSendMsgAndroidViewViewOnClickListener = (mLiveChatPresenterSendMsgAndroidViewViewOnClickListener == null) ? (mLiveChatPresenterSendMsgAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLiveChatPresenterSendMsgAndroidViewViewOnClickListener;
                            liveChatPresenterSendMsgAndroidViewViewOnClickListener = liveChatPresenterSendMsgAndroidViewViewOnClickListener.setValue(liveChatPresenter);
                        }
                }


                if (liveChatPresenter != null) {
                    // read liveChatPresenter.viewModel
                    LiveChatPresenterViewModel = liveChatPresenter.viewModel;
                }
                if (LiveChatPresenterViewModel != null) {
                    // read liveChatPresenter.viewModel.mChatInput
                    LiveChatPresenterViewModelMChatInput = LiveChatPresenterViewModel.mChatInput;
                }
                // Registers slot 0 on the current mChatInput, or on nothing when the chain breaks.
                // An old LiveData from a replaced viewModel is then no longer observed.
                updateLiveDataRegistration(0, LiveChatPresenterViewModelMChatInput);
                if (LiveChatPresenterViewModelMChatInput != null) {
                    // read liveChatPresenter.viewModel.mChatInput.getValue()
                    javaLangStringLiveChatPresenterViewModelMChatInputGetValue = LiveChatPresenterViewModelMChatInput.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null presenter leaves the listener variable null, which removes the button's
                // click listener.
                this.btnSend.setOnClickListener(liveChatPresenterSendMsgAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied on every pass; the value is null when no LiveData is reachable.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editInput, javaLangStringLiveChatPresenterViewModelMChatInputGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only on a full rebind. The watcher calls this binding's inverse listener, which
            // looks up the presenter each time it fires, so it never needs replacing when the
            // presenter changes.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valteza.ct.presenter.LiveChatPresenter value;
        /**
         * Yields null for a null presenter and otherwise this same instance, so the caller can
         * assign the result straight to the button.
         */
        public OnClickListenerImpl setValue(com.valteza.ct.presenter.LiveChatPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls sendMsg on the presenter recorded by the most recent setValue.
            this.value.sendMsg(view);
        }
    }
}
