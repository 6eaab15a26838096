/*
 * Binds the chat input row to a LivePresenter. The edit text mirrors
 * liveHandler.viewModel.inputText in both directions, its editor-action listener comes from the
 * view model, and tapping ivType calls toggleSpeakState on the handler. setLiveHandler sets bit
 * 0x2, a change in the observed inputText LiveData sets 0x1, and invalidateAll sets 0x4;
 * executeBindings reads these bits to decide which views to update. Typing flows back through
 * edtInputandroidTextAttrChanged, which writes the edit text into inputText.
 */
package com.valteza.ct.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LivePresenter;
import com.valteza.ct.viewModel.LiveModel;

public class PhoneViewChatInputTextBindingImpl extends PhoneViewChatInputTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the ids in sViewsWithIds get slots 3 and 4, while
        // mapBindings fills slots 0 to 2 from the layout itself.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_vertical_line, 3);
        sViewsWithIds.put(R.id.iv_voice_pin, 4);
    }
    // listeners
    private OnClickListenerImpl mLiveHandlerToggleSpeakStateAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener edtInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the current edit text and stores it in liveHandler.viewModel.inputText; if the
        // handler, its viewModel or inputText is null at that moment, the typed text is written
        // nowhere.
        @Override
        public void onChange() {
            // Inverse of liveHandler.viewModel.inputText
            //         is liveHandler.viewModel.inputText.setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edtInput);
            // liveHandler
            LivePresenter liveHandler = mLiveHandler;
            // liveHandler != null
            boolean liveHandlerJavaLangObjectNull = false;
            // liveHandler.viewModel
            LiveModel liveHandlerViewModel = null;
            // liveHandler.viewModel != null
            boolean liveHandlerViewModelJavaLangObjectNull = false;
            // liveHandler.viewModel.inputText
            android.arch.lifecycle.MutableLiveData<java.lang.String> liveHandlerViewModelInputText = null;
            // liveHandler.viewModel.inputText != null
            boolean liveHandlerViewModelInputTextJavaLangObjectNull = false;



            liveHandlerJavaLangObjectNull = (liveHandler) != (null);
            if (liveHandlerJavaLangObjectNull) {


                liveHandlerViewModel = liveHandler.viewModel;

                liveHandlerViewModelJavaLangObjectNull = (liveHandlerViewModel) != (null);
                if (liveHandlerViewModelJavaLangObjectNull) {


                    liveHandlerViewModelInputText = liveHandlerViewModel.inputText;

                    liveHandlerViewModelInputTextJavaLangObjectNull = (liveHandlerViewModelInputText) != (null);
                    if (liveHandlerViewModelInputTextJavaLangObjectNull) {




                        liveHandlerViewModelInputText.setValue(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };

    public PhoneViewChatInputTextBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhoneViewChatInputTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 rootBottom, 1 ivType, 2 edtInput, 3 the vertical line and 4 the voice
        // pin; one local field, the inputText LiveData, is observed as id 0.
        super(bindingComponent, root, 1
            , (com.valteza.ct.ui.widget.XEditText) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (RelativeLayout) bindings[0]
            );
        this.edtInput.setTag(null);
        this.ivType.setTag(null);
        this.rootBottom.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first executeBindings pass sets the
        // text, the listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted, the id setLiveHandler passes to notifyPropertyChanged; other ids
        // return false.
        if (14 == variableId) {
            setLiveHandler((LivePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveHandler(@Nullable LivePresenter LiveHandler) {
        this.mLiveHandler = LiveHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveHandlerViewModelInputText((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveHandlerViewModelInputText(android.arch.lifecycle.MutableLiveData<java.lang.String> LiveHandlerViewModelInputText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Set when the observed LiveData reports a new value; returning true asks
                        // the base class to rebind, and that rebind re-reads the text under mask
                        // 0x7.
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
        // Copies and clears the flags under the lock, so updates that arrive during this pass set
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String liveHandlerViewModelInputTextGet = null;
        LivePresenter liveHandler = mLiveHandler;
        LiveModel liveHandlerViewModel = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> liveHandlerViewModelInputText = null;
        android.view.View.OnClickListener liveHandlerToggleSpeakStateAndroidViewViewOnClickListener = null;
        TextView.OnEditorActionListener liveHandlerViewModelOnEditorActionListener = null;

        // Mask 0x7 matches any of the three bits. For example, a LiveData change alone gives 0x1,
        // which passes here and at the setText step but fails both 0x6 checks, so only the text is
        // refreshed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (liveHandler != null) {
                    // read liveHandler.viewModel
                    liveHandlerViewModel = liveHandler.viewModel;
                }


                // read liveHandler.viewModel.inputText
                liveHandlerViewModelInputText = liveHandlerViewModel != null ? liveHandlerViewModel.inputText : null;

                // Moves the observation of local field 0 to the current inputText; with a null
                // handler or viewModel this passes null, and no LiveData is observed.
                updateLiveDataRegistration(0, liveHandlerViewModelInputText);

                if (liveHandlerViewModelInputText != null) {
                    // read liveHandler.viewModel.inputText.getValue()
                    liveHandlerViewModelInputTextGet = liveHandlerViewModelInputText.getValue();
                }
            if ((dirtyFlags & 0x6L) != 0) {



                    // read liveHandler.viewModel.onEditorActionListener
                    liveHandlerViewModelOnEditorActionListener = liveHandlerViewModel != null ? liveHandlerViewModel.onEditorActionListener : null;


                // One OnClickListenerImpl is created lazily and reused, with its target replaced
                // on each rebind; with no handler the local stays null and ivType's click listener
                // is cleared below.
                if (liveHandler != null) {
                    // read liveHandler::toggleSpeakState
                    liveHandlerToggleSpeakStateAndroidViewViewOnClickListener = (((mLiveHandlerToggleSpeakStateAndroidViewViewOnClickListener == null) ? (mLiveHandlerToggleSpeakStateAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLiveHandlerToggleSpeakStateAndroidViewViewOnClickListener).setValue(liveHandler));
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.edtInput.setOnEditorActionListener(liveHandlerViewModelOnEditorActionListener);
            this.ivType.setOnClickListener(liveHandlerToggleSpeakStateAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtInput, liveHandlerViewModelInputTextGet);
        }
        // Bit 0x4 is set only by invalidateAll, so the inverse-binding text watcher is attached on
        // full invalidation and not on every text or handler change.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LivePresenter value;
        /**
         * Returns null for a null presenter, so callers install no listener rather than one
         * holding a null target.
         */
        public OnClickListenerImpl setValue(LivePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is whatever the last setValue stored; the clicked view is passed through to
            // toggleSpeakState.
            this.value.toggleSpeakState(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveHandler.viewModel.inputText
        flag 1 (0x2L): liveHandler
        flag 2 (0x4L)  = null  */
}
