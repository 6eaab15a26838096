/*
 * Binds the password-change screen. The three XEditText fields stay in two-way step with the
 * oldPwd, newPwd and confrimPwd MutableLiveData on the handler's viewModel. The confirm button's
 * clicks go to the handler's saveUserNewPwd, and the same handler is passed down to the included
 * toolbar binding. Setting the handler, or a change in one of the LiveData values, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose masks they hit, while typing flows back through the three
 * InverseBindingListener fields into the LiveData.
 */
package com.valteza.ct.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityUpdatePwdBindingImpl extends PhoneActivityUpdatePwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: 0 is the root LinearLayout, 1 to 4 are the tagged views, 5 is the
        // included toolbar and 6 to 8 are the id-only labels. mapBindings in the public
        // constructor fills an array of this size.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include inside slot 0 is stored in slot 5 and inflated from
        // phone_include_toolbar_with_back, which is why bindings[5] is later cast to
        // PhoneIncludeToolbarWithBackBinding.
        sIncludes.setIncludes(0, 
            new String[] {"phone_include_toolbar_with_back"},
            new int[] {5},
            new int[] {R.layout.phone_include_toolbar_with_back});
        // Views that carry only an android:id land in the fixed slots 6, 7 and 8, so they reach
        // the superclass as the three label TextViews with no binding logic of their own.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_label_old_pwd, 6);
        sViewsWithIds.put(R.id.txt_label_new_pwd, 7);
        sViewsWithIds.put(R.id.txt_label_pwd_confirm, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerSaveUserNewPwdAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editNewPwdandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs after each text change in editNewPwd. It reads the current text and walks handler,
        // viewModel and newPwd, stopping silently at the first null, so typing before setHandler
        // or with a missing LiveData changes nothing.
        @Override
        public void onChange() {
            // Inverse of handler.viewModel.newPwd.getValue()
            //         is handler.viewModel.newPwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editNewPwd);
            // localize variables for thread safety
            // handler.viewModel.newPwd != null
            boolean handlerViewModelNewPwdJavaLangObjectNull = false;
            // handler.viewModel != null
            boolean handlerViewModelJavaLangObjectNull = false;
            // handler.viewModel.newPwd
            android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelNewPwd = null;
            // handler.viewModel
            com.valteza.ct.viewModel.UpdatePwdModel handlerViewModel = null;
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler
            com.valteza.ct.presenter.UpdatePwdPresenter handler = mHandler;



            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {


                handlerViewModel = handler.viewModel;

                handlerViewModelJavaLangObjectNull = (handlerViewModel) != (null);
                if (handlerViewModelJavaLangObjectNull) {




                    handlerViewModelNewPwd = handlerViewModel.newPwd;

                    handlerViewModelNewPwdJavaLangObjectNull = (handlerViewModelNewPwd) != (null);
                    if (handlerViewModelNewPwdJavaLangObjectNull) {




                        // setValue marks newPwd as changed. Through the observer registered in
                        // executeBindings this sets bit 0x8 and queues setText on this same field;
                        // the adapter's setText leaves the view alone when the text is equal,
                        // which ends the round trip.
                        handlerViewModelNewPwd.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener editOldPwdandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same walk as for editNewPwd, ending in oldPwd; any null along handler, viewModel or
        // oldPwd drops the text.
        @Override
        public void onChange() {
            // Inverse of handler.viewModel.oldPwd.getValue()
            //         is handler.viewModel.oldPwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editOldPwd);
            // localize variables for thread safety
            // handler.viewModel != null
            boolean handlerViewModelJavaLangObjectNull = false;
            // handler.viewModel.oldPwd != null
            boolean handlerViewModelOldPwdJavaLangObjectNull = false;
            // handler.viewModel.oldPwd
            android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelOldPwd = null;
            // handler
            com.valteza.ct.presenter.UpdatePwdPresenter handler = mHandler;
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler.viewModel
            com.valteza.ct.viewModel.UpdatePwdModel handlerViewModel = null;



            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {


                handlerViewModel = handler.viewModel;

                handlerViewModelJavaLangObjectNull = (handlerViewModel) != (null);
                if (handlerViewModelJavaLangObjectNull) {




                    handlerViewModelOldPwd = handlerViewModel.oldPwd;

                    handlerViewModelOldPwdJavaLangObjectNull = (handlerViewModelOldPwd) != (null);
                    if (handlerViewModelOldPwdJavaLangObjectNull) {




                        // Same round trip as newPwd, here through local field 1 and bit 0x2.
                        handlerViewModelOldPwd.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener editPwdAgainandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of handler.viewModel.confrimPwd.getValue()
            //         is handler.viewModel.confrimPwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editPwdAgain);
            // localize variables for thread safety
            // handler.viewModel != null
            boolean handlerViewModelJavaLangObjectNull = false;
            // handler
            com.valteza.ct.presenter.UpdatePwdPresenter handler = mHandler;
            // handler != null
            boolean handlerJavaLangObjectNull = false;
            // handler.viewModel
            com.valteza.ct.viewModel.UpdatePwdModel handlerViewModel = null;
            // handler.viewModel.confrimPwd != null
            boolean handlerViewModelConfrimPwdJavaLangObjectNull = false;
            // handler.viewModel.confrimPwd
            android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelConfrimPwd = null;



            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {


                handlerViewModel = handler.viewModel;

                handlerViewModelJavaLangObjectNull = (handlerViewModel) != (null);
                if (handlerViewModelJavaLangObjectNull) {




                    handlerViewModelConfrimPwd = handlerViewModel.confrimPwd;

                    handlerViewModelConfrimPwdJavaLangObjectNull = (handlerViewModelConfrimPwd) != (null);
                    if (handlerViewModelConfrimPwdJavaLangObjectNull) {




                        // Same round trip through local field 0 and bit 0x1.
                        handlerViewModelConfrimPwd.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * Entry point when the layout is inflated or bound: mapBindings walks root and fills the
     * nine-slot array from sIncludes and sViewsWithIds before the private constructor runs.
     */
    public PhoneActivityUpdatePwdBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PhoneActivityUpdatePwdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of locally observed fields, matching the ids 0 to 3 that onFieldChange
        // dispatches on. Each cast picks a view out of the slot laid out in the static block.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (com.valteza.ct.ui.widget.XEditText) bindings[2]
            , (com.valteza.ct.ui.widget.XEditText) bindings[1]
            , (com.valteza.ct.ui.widget.XEditText) bindings[3]
            , (com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // The tags only served mapBindings to locate these views, so clearing them frees each
        // view's tag.
        this.btnConfirmUpdate.setTag(null);
        this.editNewPwd.setTag(null);
        this.editOldPwd.setTag(null);
        this.editPwdAgain.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so that looking the binding up from the view later finds
        // this instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings attaches the text watchers and
        // reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough: every mask in executeBindings includes it, so one bit
                // forces a full pass, and it is the only bit that attaches the text watchers.
                mDirtyFlags = 0x20L;
        }
        // The include keeps its own flags, so it is invalidated separately.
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
        // A pending change in the include counts, even when this binding's own flags are clear.
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id accepted here. Any other id returns false so the caller can
        // tell the value was not applied, and a value of the wrong type fails the cast.
        if (3 == variableId) {
            setHandler((com.valteza.ct.presenter.UpdatePwdPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valteza.ct.presenter.UpdatePwdPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 makes the next pass re-read the viewModel and all three LiveData values,
            // re-register observers on them, and reattach the click listener and the include's
            // handler.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include does not receive the owner any other way, so it is forwarded here.
        includeHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used when the object was registered, and each case turns a
        // change of that object into one dirty bit. Returning true makes the base class schedule a
        // rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerViewModelConfrimPwd((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHandlerViewModelOldPwd((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeIncludeHead((com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding) object, fieldId);
            case 3 :
                return onChangeHandlerViewModelNewPwd((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerViewModelConfrimPwd(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelConfrimPwd, int fieldId) {
        // Only fieldId 0, the whole-value change, counts; any other id returns false and sets no
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerViewModelOldPwd(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelOldPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeHead(com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBinding IncludeHead, int fieldId) {
        // Bit 0x4 is not part of any mask in executeBindings. A change here therefore only leaves
        // a binding pending, and the pass then runs the include's own bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerViewModelNewPwd(android.arch.lifecycle.MutableLiveData<java.lang.String> HandlerViewModelNewPwd, int fieldId) {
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
        // Copying and zeroing the flags under the lock means a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerViewModelConfrimPwdGetValue = null;
        java.lang.String handlerViewModelOldPwdGetValue = null;
        com.valteza.ct.presenter.UpdatePwdPresenter handler = mHandler;
        android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelConfrimPwd = null;
        com.valteza.ct.viewModel.UpdatePwdModel handlerViewModel = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelNewPwd = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> handlerViewModelOldPwd = null;
        java.lang.String handlerViewModelNewPwdGetValue = null;
        OnClickListenerImpl handlerSaveUserNewPwdAndroidViewViewOnClickListener = null;

        // 0x3b covers every bit except the include's 0x4. For example, if only newPwd changed,
        // dirtyFlags is 0x8: 0x8 & 0x3b is nonzero, 0x31 and 0x32 miss, 0x38 hits, so only newPwd
        // is re-read and only editNewPwd is set.
        if ((dirtyFlags & 0x3bL) != 0) {

                    if (handler != null) {
                        // read handler.viewModel
                        handlerViewModel = handler.viewModel;
                    }


                // Hit by 0x1 (confrimPwd), 0x10 (new handler) or 0x20 (full pass).
                if ((dirtyFlags & 0x31L) != 0) {

                        if (handlerViewModel != null) {
                            // read handler.viewModel.confrimPwd
                            handlerViewModelConfrimPwd = handlerViewModel.confrimPwd;
                        }
                        // Observes the current LiveData in slot 0 and drops any earlier one. A
                        // null from a broken chain removes the observer, and the field's text then
                        // becomes null.
                        updateLiveDataRegistration(0, handlerViewModelConfrimPwd);


                        if (handlerViewModelConfrimPwd != null) {
                            // read handler.viewModel.confrimPwd.getValue()
                            handlerViewModelConfrimPwdGetValue = handlerViewModelConfrimPwd.getValue();
                        }
                }
                // Hit by 0x2 (oldPwd), 0x10 or 0x20.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (handlerViewModel != null) {
                            // read handler.viewModel.oldPwd
                            handlerViewModelOldPwd = handlerViewModel.oldPwd;
                        }
                        updateLiveDataRegistration(1, handlerViewModelOldPwd);


                        if (handlerViewModelOldPwd != null) {
                            // read handler.viewModel.oldPwd.getValue()
                            handlerViewModelOldPwdGetValue = handlerViewModelOldPwd.getValue();
                        }
                }
                // Hit by 0x8 (newPwd), 0x10 or 0x20; slot 3 is skipped by number because slot 2
                // belongs to the include.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (handlerViewModel != null) {
                            // read handler.viewModel.newPwd
                            handlerViewModelNewPwd = handlerViewModel.newPwd;
                        }
                        updateLiveDataRegistration(3, handlerViewModelNewPwd);


                        if (handlerViewModelNewPwd != null) {
                            // read handler.viewModel.newPwd.getValue()
                            handlerViewModelNewPwdGetValue = handlerViewModelNewPwd.getValue();
                        }
                }
            // Only a new handler or a full pass changes the click target.
            if ((dirtyFlags & 0x30L) != 0) {



                    // The single OnClickListenerImpl is created on first need and then reused,
                    // with setValue pointing it at the current handler.
                    if (handler != null) {
                        // read handler::saveUserNewPwd
                        handlerSaveUserNewPwdAndroidViewViewOnClickListener = (((mHandlerSaveUserNewPwdAndroidViewViewOnClickListener == null) ? (mHandlerSaveUserNewPwdAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerSaveUserNewPwdAndroidViewViewOnClickListener).setValue(handler));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // A null handler leaves the local listener null, which removes the button's click
            // listener.
            this.btnConfirmUpdate.setOnClickListener(handlerSaveUserNewPwdAndroidViewViewOnClickListener);
            // The toolbar's setHandler takes an ICommonToobar, so the UpdatePwdPresenter passed
            // here must be one.
            this.includeHead.setHandler(handler);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editNewPwd, handlerViewModelNewPwdGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Watchers are attached only on a full pass, because each inverse listener reads
            // mHandler at every change rather than capturing it; only the after-change inverse
            // listener is supplied.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editNewPwd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editNewPwdandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editOldPwd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editOldPwdandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPwdAgain, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editPwdAgainandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editOldPwd, handlerViewModelOldPwdGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editPwdAgain, handlerViewModelConfrimPwdGetValue);
        }
        // Runs the include's pending bindings after this one's, so the handler set above reaches
        // its views in the same pass.
        executeBindingsOn(includeHead);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter that clicks are forwarded to, replaced by each setValue.
         */
        private com.valteza.ct.presenter.UpdatePwdPresenter value;
        /**
         * Returns null for a null presenter so no listener is installed; otherwise it returns this
         * same object.
         */
        public OnClickListenerImpl setValue(com.valteza.ct.presenter.UpdatePwdPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // setValue is only called here with a non-null handler, so value is set whenever this
            // listener is attached.
            this.value.saveUserNewPwd(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.viewModel.confrimPwd
        flag 1 (0x2L): handler.viewModel.oldPwd
        flag 2 (0x4L): includeHead
        flag 3 (0x8L): handler.viewModel.newPwd
        flag 4 (0x10L): handler
        flag 5 (0x20L): null
    flag mapping end*/
}
