/*
 * Keeps the phone login layout and a LoginModel in step in both directions and routes the login
 * button to a LoginPresenter. Setting the presenter or model, or a change in one of the model's
 * five MutableLiveData fields, ORs a bit into mDirtyFlags and schedules a rebind. executeBindings
 * later takes those bits under the lock and pushes only the affected values into the views. User
 * edits travel back through the InverseBindingListener fields, which write the widget's current
 * text or checked state into the matching LiveData. Every access to mDirtyFlags is synchronized on
 * this, so a setter or LiveData callback that arrives before the pending pass cannot lose its bit.
 */
package com.valteza.ct.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import com.valteza.ct.R;
import com.valteza.ct.presenter.LoginPresenter;
import com.valteza.ct.viewModel.LoginModel;

public class PhoneActivityPhoneLoginBindingImpl extends PhoneActivityPhoneLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to slots 7 to 10 in the array mapBindings
     * builds; the bound views in slots 0 to 6 are found through their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top, 7);
        sViewsWithIds.put(R.id.guideline_left, 8);
        sViewsWithIds.put(R.id.guideline_right, 9);
        sViewsWithIds.put(R.id.top_bg, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mPresenterLoginAndroidViewViewOnClickListener;

    public PhoneActivityPhoneLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 11 views into one array; slot 0 is the root ConstraintLayout and slots 1 to 6
        // are the bound widgets.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PhoneActivityPhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of LiveData slots, 0 to 4, used by onFieldChange and
        // updateLiveDataRegistration. Each cast must match the index its view got in mapBindings,
        // for example slot 1 is editAddress and slot 3 is editPassword.
        super(bindingComponent, root, 5
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[4]
            , (com.valteza.ct.ui.widget.XEditText) bindings[2]
            , (com.valteza.ct.ui.widget.XEditText) bindings[1]
            , (com.valteza.ct.ui.widget.XEditText) bindings[3]
            , (android.support.constraint.Guideline) bindings[8]
            , (android.support.constraint.Guideline) bindings[9]
            , (android.support.constraint.Guideline) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[10]
            );
        // Clears the tags that were used to find the bound views, so they hold no mapping data
        // afterwards.
        this.cbxAutoLogin.setTag(null);
        this.cbxRemember.setTag(null);
        this.editAccount.setTag(null);
        this.editAddress.setTag(null);
        this.editPassword.setTag(null);
        this.loginBt.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Schedules the first full pass so the views show the initial presenter and model state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x80 is in every mask executeBindings tests, so it
                // alone makes every block run, for example 0x80 & 0xc1 is nonzero.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since it holds no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 10 are the ones setPresenter and setLoginModel pass to notifyPropertyChanged;
        // any other id returns false, so a caller can tell the variable does not belong to this
        // layout.
        if (4 == variableId) {
            setPresenter((LoginPresenter) variable);
        }
        else if (10 == variableId) {
            setLoginModel((LoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable LoginPresenter Presenter) {
        // The field is written before the flag is set, so a pass that sees flag 0x20 also reads
        // the new presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding hear of the change first; requestRebind then defers
        // executeBindings, so several setter calls in a row cost a single pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setLoginModel(@Nullable LoginModel LoginModel) {
        this.mLoginModel = LoginModel;
        synchronized(this) {
            // Flag 0x40 is in all five LiveData masks, 0xc1 through 0xd0, so every registration
            // moves to the new model's fields on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given earlier to updateLiveDataRegistration; returning true makes
     * the base class request a rebind, false ignores the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginModelPassword((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeLoginModelUserName((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeLoginModelAutoLogin((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeLoginModelServerIp((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeLoginModelRememberPassword((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginModelPassword(MutableLiveData<String> LoginModelPassword, int fieldId) {
        // A LiveData source reports its change with fieldId 0, meaning the whole value changed;
        // any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelUserName(MutableLiveData<String> LoginModelUserName, int fieldId) {
        // Same pattern for the account text, marking flag 0x2 so only editAccount is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelAutoLogin(MutableLiveData<Boolean> LoginModelAutoLogin, int fieldId) {
        // Marks flag 0x4, which drives only the auto-login check box.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelServerIp(MutableLiveData<String> LoginModelServerIp, int fieldId) {
        // Marks flag 0x8, which drives only editAddress.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelRememberPassword(MutableLiveData<Boolean> LoginModelRememberPassword, int fieldId) {
        // Marks flag 0x10, which drives only the remember check box.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that lands while views
        // are updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginModelPasswordGet = null;
        java.lang.String loginModelUserNameGet = null;
        boolean loginModelAutoLoginGet = false;
        java.lang.String loginModelServerIpGet = null;
        boolean loginModelRememberPasswordGet = false;
        OnClickListenerImpl presenterLoginAndroidViewViewOnClickListener = null;
        // Reading both variables once keeps every block of this pass on the same presenter and
        // model, even if a setter runs meanwhile.
        com.valteza.ct.presenter.LoginPresenter presenter = mPresenter;
        com.valteza.ct.viewModel.LoginModel loginModel = mLoginModel;

        // 0xa0 is the presenter bit 0x20 plus the full-pass bit 0x80.
        if ((dirtyFlags & 0xa0L) != 0) {

                // One listener object is kept and reused with only its presenter swapped; with a
                // null presenter the local stays null and the button's listener is cleared below.
                if (presenter != null) {
                    // read presenter::login
                    presenterLoginAndroidViewViewOnClickListener = ((mPresenterLoginAndroidViewViewOnClickListener == null) ? (mPresenterLoginAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterLoginAndroidViewViewOnClickListener).setValue(presenter);
                }
        }
        // 0xc1 covers the full pass, a new model, and a change inside loginModel.password.
        if ((dirtyFlags & 0xc1L) != 0) {

                MutableLiveData<java.lang.String> loginModelPassword = null;
                if (loginModel != null) {
                    // read loginModel.password
                    loginModelPassword = loginModel.password;
                }
                // Moves slot 0's observer to the current LiveData; passing null drops the old
                // observation, so a replaced model's field no longer triggers rebinds.
                updateLiveDataRegistration(0, loginModelPassword);

                // With no model or no LiveData the local stays null and editPassword is given null
                // text.
                if (loginModelPassword != null) {
                    loginModelPasswordGet = loginModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                MutableLiveData<java.lang.String> loginModelUserName = null;
                if (loginModel != null) {
                    // read loginModel.userName
                    loginModelUserName = loginModel.userName;
                }
                updateLiveDataRegistration(1, loginModelUserName);

                if (loginModelUserName != null) {
                    loginModelUserNameGet = loginModelUserName.getValue();
                }
        }
        // A null model, a null LiveData or a null value all yield false through safeUnbox, so the
        // box shows unchecked.
        if ((dirtyFlags & 0xc4L) != 0) {

                MutableLiveData<java.lang.Boolean> loginModelAutoLogin = null;
                if (loginModel != null) {
                    // read loginModel.autoLogin
                    loginModelAutoLogin = loginModel.autoLogin;
                }
                updateLiveDataRegistration(2, loginModelAutoLogin);

                // read safeUnbox(loginModel.autoLogin)
                loginModelAutoLoginGet = ViewDataBinding.safeUnbox(loginModelAutoLogin != null ? loginModelAutoLogin.getValue() : null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                MutableLiveData<java.lang.String> loginModelServerIp = null;
                if (loginModel != null) {
                    // read loginModel.serverIp
                    loginModelServerIp = loginModel.serverIp;
                }
                updateLiveDataRegistration(3, loginModelServerIp);

                if (loginModelServerIp != null) {
                    loginModelServerIpGet = loginModelServerIp.getValue();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                MutableLiveData<java.lang.Boolean> loginModelRememberPassword = null;
                if (loginModel != null) {
                    // read loginModel.rememberPassword
                    loginModelRememberPassword = loginModel.rememberPassword;
                }
                updateLiveDataRegistration(4, loginModelRememberPassword);

                // read safeUnbox(loginModel.rememberPassword)
                loginModelRememberPasswordGet = ViewDataBinding.safeUnbox(loginModelRememberPassword != null ? loginModelRememberPassword.getValue() : null);
        }
        // Views are written only after all values are read; each write repeats its read block's
        // mask, so an unrelated change leaves the widget untouched.
        if ((dirtyFlags & 0xc4L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbxAutoLogin, loginModelAutoLoginGet);
        }
        // The inverse listeners are fixed fields, so they are attached only on a full pass; the
        // null callbacks leave only the change hook that feeds user edits back into the model.
        if ((dirtyFlags & 0x80L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.cbxAutoLogin, (CompoundButton.OnCheckedChangeListener)null, cbxAutoLoginandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbxRemember, (CompoundButton.OnCheckedChangeListener)null, cbxRememberandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editAccountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // CompoundButtonBindingAdapter.setChecked does nothing when the box already has this
            // state, so a toggle written back by the user does not fire the check listener a
            // second time.
            CompoundButtonBindingAdapter.setChecked(this.cbxRemember, loginModelRememberPasswordGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // setText leaves the view alone when the model holds the text already shown, which
            // keeps the cursor in place and stops the edit echoing back through
            // editAccountandroidTextAttrChanged.
            TextViewBindingAdapter.setText(this.editAccount, loginModelUserNameGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.editAddress, loginModelServerIpGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.editPassword, loginModelPasswordGet);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // Example: after setPresenter(null), flag 0x20 is set, the listener local stays null,
            // and the button loses its click handler.
            this.loginBt.setOnClickListener(presenterLoginAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valteza.ct.presenter.LoginPresenter value;
        /**
         * Returns null for a null presenter so the caller installs no listener; otherwise returns
         * this for chaining.
         */
        public OnClickListenerImpl setValue(com.valteza.ct.presenter.LoginPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the presenter set last; the clicked view is passed on to login.
            this.value.login(arg0);
        }
    }
    /**
     * Runs when the auto-login box toggles and copies the new checked state into
     * loginModel.autoLogin.
     */
    private InverseBindingListener cbxAutoLoginandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginModel.autoLogin
            boolean callbackArg_0 = cbxAutoLogin.isChecked();
            // localize variables for thread safety
            // loginModel != null
            boolean loginModelJavaLangObjectNull = false;
            // loginModel.autoLogin != null
            boolean loginModelAutoLoginJavaLangObjectNull = false;
            // loginModel
            com.valteza.ct.viewModel.LoginModel loginModel = mLoginModel;
            // loginModel.autoLogin
            MutableLiveData<java.lang.Boolean> loginModelAutoLogin = null;



            // If the model or its field is null, the user's change is dropped and only the widget
            // holds it.
            loginModelJavaLangObjectNull = (loginModel) != (null);
            if (loginModelJavaLangObjectNull) {


                loginModelAutoLogin = loginModel.autoLogin;

                loginModelAutoLoginJavaLangObjectNull = (loginModelAutoLogin) != (null);
                if (loginModelAutoLoginJavaLangObjectNull) {




                    // setValue notifies the observer registered in executeBindings, which sets
                    // flag 0x4 and rebinds; setChecked then finds the same state and does nothing.
                    loginModelAutoLogin.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the remember box into loginModel.rememberPassword, with the same null
     * checks.
     */
    private InverseBindingListener cbxRememberandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginModel.rememberPassword
            boolean callbackArg_0 = cbxRemember.isChecked();
            // localize variables for thread safety
            // loginModel != null
            boolean loginModelJavaLangObjectNull = false;
            // loginModel
            com.valteza.ct.viewModel.LoginModel loginModel = mLoginModel;
            // loginModel.rememberPassword != null
            boolean loginModelRememberPasswordJavaLangObjectNull = false;
            // loginModel.rememberPassword
            MutableLiveData<java.lang.Boolean> loginModelRememberPassword = null;



            loginModelJavaLangObjectNull = (loginModel) != (null);
            if (loginModelJavaLangObjectNull) {


                loginModelRememberPassword = loginModel.rememberPassword;

                loginModelRememberPasswordJavaLangObjectNull = (loginModelRememberPassword) != (null);
                if (loginModelRememberPasswordJavaLangObjectNull) {




                    loginModelRememberPassword.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads the account field as a String and stores it in loginModel.userName when the model and
     * field exist.
     */
    private InverseBindingListener editAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginModel.userName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editAccount);
            // localize variables for thread safety
            // loginModel.userName
            MutableLiveData<java.lang.String> loginModelUserName = null;
            // loginModel
            com.valteza.ct.viewModel.LoginModel loginModel = mLoginModel;
            // loginModel.userName != null
            boolean loginModelUserNameJavaLangObjectNull = false;
            // loginModel != null
            boolean loginModelJavaLangObjectNull = false;



            loginModelJavaLangObjectNull = (loginModel) != (null);
            if (loginModelJavaLangObjectNull) {


                loginModelUserName = loginModel.userName;

                loginModelUserNameJavaLangObjectNull = (loginModelUserName) != (null);
                if (loginModelUserNameJavaLangObjectNull) {




                    loginModelUserName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back for the address field into loginModel.serverIp, with the same null checks.
     */
    private InverseBindingListener editAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginModel.serverIp
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editAddress);
            // localize variables for thread safety
            // loginModel.serverIp != null
            boolean loginModelServerIpJavaLangObjectNull = false;
            // loginModel
            com.valteza.ct.viewModel.LoginModel loginModel = mLoginModel;
            // loginModel != null
            boolean loginModelJavaLangObjectNull = false;
            // loginModel.serverIp
            MutableLiveData<java.lang.String> loginModelServerIp = null;



            loginModelJavaLangObjectNull = (loginModel) != (null);
            if (loginModelJavaLangObjectNull) {


                loginModelServerIp = loginModel.serverIp;

                loginModelServerIpJavaLangObjectNull = (loginModelServerIp) != (null);
                if (loginModelServerIpJavaLangObjectNull) {




                    loginModelServerIp.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back for the password field into loginModel.password; the text is stored exactly as
     * read from the view.
     */
    private InverseBindingListener editPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginModel.password
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editPassword);
            // localize variables for thread safety
            // loginModel.password
            MutableLiveData<java.lang.String> loginModelPassword = null;
            // loginModel != null
            boolean loginModelJavaLangObjectNull = false;
            // loginModel
            com.valteza.ct.viewModel.LoginModel loginModel = mLoginModel;
            // loginModel.password != null
            boolean loginModelPasswordJavaLangObjectNull = false;



            loginModelJavaLangObjectNull = (loginModel) != (null);
            if (loginModelJavaLangObjectNull) {


                loginModelPassword = loginModel.password;

                loginModelPasswordJavaLangObjectNull = (loginModelPassword) != (null);
                if (loginModelPasswordJavaLangObjectNull) {




                    loginModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginModel.password
        flag 1 (0x2L): loginModel.userName
        flag 2 (0x4L): loginModel.autoLogin
        flag 3 (0x8L): loginModel.serverIp
        flag 4 (0x10L): loginModel.rememberPassword
        flag 5 (0x20L): presenter
        flag 6 (0x40L): loginModel
        flag 7 (0x80L): null
    flag mapping end*/
}
