/*
 * Connects the feedback screen to a FeedBackPresenter in both directions. The view model's
 * content, contact and counts LiveData fill three text views, and text watchers write each edited
 * text back into the same LiveData. Clicks on the submit button reach the handler's submit method
 * through a reused listener object, and the handler is also handed to the included toolbar. Each
 * source sets its own bit in mDirtyFlags. executeBindings reads and clears these bits and uses
 * masks, so only the parts those bits touch are re-read and re-applied, and the watchers are
 * attached only on a full invalidation.
 */
package com.valteza.ct.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityPhoneFeedbackBindingImpl extends PhoneActivityPhoneFeedbackBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root, 1 etFeedback, 2 inputCounts, 3 etProblemContact, 4 subProblem, 5
        // the included toolbar, and 6 and 7 the two views found only by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {5},
            new int[] { R.layout.phone_include_toolbar_with_back});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.choose_title, 6);
        sViewsWithIds.put(R.id.textView2, 7);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerSubmitAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etFeedbackandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when etFeedback's text changes: it takes the current text and walks handler,
        // viewModel and content, stopping at the first null, so with no handler or model the edit
        // stays in the view only.
        @Override
        public void onChange() {
            // Inverse of Handler.viewModel.content
            //         is Handler.viewModel.content.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etFeedback);
            // Handler
            com.valteza.ct.presenter.FeedBackPresenter Handler = mHandler;
            // Handler != null
            boolean Handler_javaLangObjectNull = false;
            // Handler.viewModel.content
            android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelContent = null;
            // Handler.viewModel.content != null
            boolean HandlerViewModelContent_javaLangObjectNull = false;
            // Handler.viewModel != null
            boolean Handler_viewModel_javaLangObjectNull = false;
            // Handler.viewModel
            com.valteza.ct.viewModel.FeedBackModel HandlerViewModel = null;



            Handler_javaLangObjectNull = (Handler) != (null);
            if (Handler_javaLangObjectNull) {


                Handler_viewModel_javaLangObjectNull = (Handler.viewModel) != (null);
                if (Handler_viewModel_javaLangObjectNull) {


                    HandlerViewModel = Handler.viewModel;
                    HandlerViewModelContent = HandlerViewModel.content;

                    HandlerViewModelContent_javaLangObjectNull = (HandlerViewModelContent) != (null);
                    if (HandlerViewModelContent_javaLangObjectNull) {




                        // The observer registered in executeBindings then sets flag 0x4, so the
                        // next pass writes this text back to etFeedback.
                        HandlerViewModelContent.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener etProblemContactandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same walk as the feedback watcher, here from etProblemContact into viewModel.contact; a
        // change there sets flag 0x2.
        @Override
        public void onChange() {
            // Inverse of Handler.viewModel.contact
            //         is Handler.viewModel.contact.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etProblemContact);
            // Handler
            com.valteza.ct.presenter.FeedBackPresenter Handler = mHandler;
            // Handler != null
            boolean Handler_javaLangObjectNull = false;
            // Handler.viewModel.contact != null
            boolean HandlerViewModelContact_javaLangObjectNull = false;
            // Handler.viewModel != null
            boolean Handler_viewModel_javaLangObjectNull = false;
            // Handler.viewModel.contact
            android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelContact = null;
            // Handler.viewModel
            com.valteza.ct.viewModel.FeedBackModel HandlerViewModel = null;



            Handler_javaLangObjectNull = (Handler) != (null);
            if (Handler_javaLangObjectNull) {


                Handler_viewModel_javaLangObjectNull = (Handler.viewModel) != (null);
                if (Handler_viewModel_javaLangObjectNull) {


                    HandlerViewModel = Handler.viewModel;
                    HandlerViewModelContact = HandlerViewModel.contact;

                    HandlerViewModelContact_javaLangObjectNull = (HandlerViewModelContact) != (null);
                    if (HandlerViewModelContact_javaLangObjectNull) {




                        HandlerViewModelContact.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener inputCountsandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same walk again, from inputCounts into viewModel.counts, so this TextView's text also
        // flows back to the model whenever it changes.
        @Override
        public void onChange() {
            // Inverse of Handler.viewModel.counts
            //         is Handler.viewModel.counts.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputCounts);
            // Handler.viewModel.counts
            android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelCounts = null;
            // Handler.viewModel.counts != null
            boolean HandlerViewModelCounts_javaLangObjectNull = false;
            // Handler != null
            boolean Handler_javaLangObjectNull = false;
            // Handler
            com.valteza.ct.presenter.FeedBackPresenter Handler = mHandler;
            // Handler.viewModel != null
            boolean Handler_viewModel_javaLangObjectNull = false;
            // Handler.viewModel
            com.valteza.ct.viewModel.FeedBackModel HandlerViewModel = null;



            Handler_javaLangObjectNull = (Handler) != (null);
            if (Handler_javaLangObjectNull) {


                Handler_viewModel_javaLangObjectNull = (Handler.viewModel) != (null);
                if (Handler_viewModel_javaLangObjectNull) {


                    HandlerViewModel = Handler.viewModel;
                    HandlerViewModelCounts = HandlerViewModel.counts;

                    HandlerViewModelCounts_javaLangObjectNull = (HandlerViewModelCounts) != (null);
                    if (HandlerViewModelCounts_javaLangObjectNull) {




                        HandlerViewModelCounts.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    public PhoneActivityPhoneFeedbackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 8 slots by tag and id in one walk over the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PhoneActivityPhoneFeedbackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: 0 the toolbar binding, 1 contact, 2 content and 3 counts, in
        // the order onFieldChange switches on.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (com.valteza.ct.ui.widget.XEditText) bindings[3]
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.etFeedback.setTag(null);
        this.etProblemContact.setTag(null);
        this.inputCounts.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subProblem.setTag(null);
        setRootTag(root);
        // This first invalidation is what lets the first pass attach the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 alone is the state under which the text watchers get attached; it also
                // passes every other mask below, so a full pass re-reads all three LiveData and
                // sets the click listener again.
                mDirtyFlags = 0x20L;
        }
        includeHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also pending when only the toolbar has work, since executeBindings ends by running
            // it.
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
            setHandler((com.valteza.ct.presenter.FeedBackPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.valteza.ct.presenter.FeedBackPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Flag 4 passes every mask except the 0x20 one, so a new handler refreshes the texts,
            // the listener and the toolbar without adding a second set of watchers.
            mDirtyFlags |= 0x10L;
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
        // Each case matches a local field id used in updateLiveDataRegistration or for the
        // contained toolbar; in each handler, only field id 0 from the source sets a bit, and any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeHead((com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) object, fieldId);
            case 1 :
                return onChangeHandlerViewModelContact((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeHandlerViewModelContent((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeHandlerViewModelCounts((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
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
    private boolean onChangeHandlerViewModelContact(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerViewModelContent(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerViewModelCounts(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelCounts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing under the lock keeps bits that arrive during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valteza.ct.viewModel.FeedBackModel HandlerViewModel = null;
        java.lang.String HandlerViewModelContactGetValue = null;
        java.lang.String HandlerViewModelContentGetValue = null;
        com.valteza.ct.presenter.FeedBackPresenter Handler = mHandler;
        android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelCounts = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelContent = null;
        java.lang.String HandlerViewModelCountsGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelContact = null;
        OnClickListenerImpl HandlerSubmitAndroidViewViewOnClickListener = null;

        // 0x3e is every bit except the toolbar's, so a toolbar-only change (0x1) goes straight to
        // executeBindingsOn.
        if ((dirtyFlags & 0x3eL) != 0) {



                if (Handler != null) {
                    // The listener is rebuilt only when the handler changed or everything was
                    // invalidated; on a LiveData-only pass it stays null here, but it is also not
                    // applied, because the same 0x30 test guards setOnClickListener.
                    if ((dirtyFlags & 0x30L) != 0) {
                        // read Handler.submit(android.view.View)
                        HandlerSubmitAndroidViewViewOnClickListener = ((mHandlerSubmitAndroidViewViewOnClickListener == null) ? (mHandlerSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerSubmitAndroidViewViewOnClickListener).setValue(Handler);
                    }
                    // read Handler.viewModel
                    HandlerViewModel = Handler.viewModel;
                }


                // 0x32 is contact's bit plus the handler and full bits. Example: editing the
                // contact gives 0x2, so only this block and the contact setText run, because 0x2 &
                // 0x34 and 0x2 & 0x38 are both zero.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (HandlerViewModel != null) {
                            // read Handler.viewModel.contact
                            HandlerViewModelContact = HandlerViewModel.contact;
                        }
                    // Points the observer for local field 1 at the current contact LiveData, so a
                    // new handler or model moves the observation with it.
                    updateLiveDataRegistration(1, HandlerViewModelContact);


                    if (HandlerViewModelContact != null) {
                        // read Handler.viewModel.contact.getValue()
                        HandlerViewModelContactGetValue = HandlerViewModelContact.getValue();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (HandlerViewModel != null) {
                            // read Handler.viewModel.content
                            HandlerViewModelContent = HandlerViewModel.content;
                        }
                    // Same for local field 2 and content, so later content changes set flag 0x4.
                    updateLiveDataRegistration(2, HandlerViewModelContent);


                    if (HandlerViewModelContent != null) {
                        // read Handler.viewModel.content.getValue()
                        HandlerViewModelContentGetValue = HandlerViewModelContent.getValue();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (HandlerViewModel != null) {
                            // read Handler.viewModel.counts
                            HandlerViewModelCounts = HandlerViewModel.counts;
                        }
                    // Same for local field 3 and counts, so later counts changes set flag 0x8.
                    updateLiveDataRegistration(3, HandlerViewModelCounts);


                    if (HandlerViewModelCounts != null) {
                        // read Handler.viewModel.counts.getValue()
                        HandlerViewModelCountsGetValue = HandlerViewModelCounts.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // A null value reaches setText whenever the handler, the model, the LiveData or its
            // value is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etFeedback, HandlerViewModelContentGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only under flag 5, so watchers are added once per full invalidation rather than
            // on every rebind; only the after-change inverse listener is wired, and the other
            // callbacks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFeedback, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFeedbackandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProblemContact, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProblemContactandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputCounts, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputCountsandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs for a contact change, a new handler or a full pass, using the value read in the
            // 0x32 block.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etProblemContact, HandlerViewModelContactGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The toolbar gets the handler only when it is new or on a full pass.
            this.includeHead.setHandler(Handler);
            // A null listener from setValue, which happens when there is no handler, clears the
            // button's click handling.
            this.subProblem.setOnClickListener(HandlerSubmitAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Runs for a counts change, a new handler or a full pass, using the value read in the
            // 0x38 block.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputCounts, HandlerViewModelCountsGetValue);
        }
        // Always runs the toolbar's pending bindings last.
        executeBindingsOn(includeHead);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Presenter that clicks are forwarded to; it is replaced on each handler change, so the
         * same listener object is reused across rebinds.
         */
        private com.valteza.ct.presenter.FeedBackPresenter value;
        public OnClickListenerImpl setValue(com.valteza.ct.presenter.FeedBackPresenter value) {
            this.value = value;
            // Returning null for a null presenter makes the caller set no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on to the presenter's submit.
            value.submit(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeHead
        flag 1 (0x2L): Handler.viewModel.contact
        flag 2 (0x4L): Handler.viewModel.content
        flag 3 (0x8L): Handler.viewModel.counts
        flag 4 (0x10L): Handler
        flag 5 (0x20L): null
    flag mapping end*/
}
