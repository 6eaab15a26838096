/*
 * Wires the upload-file layout to an UploadFilePresenter: the OK button calls startUpload and the
 * cancel button calls cancelUpload. Nothing is observed, so the only triggers are
 * setUploadPresenter, which sets bit 0x1, and invalidateAll, which sets 0x2. executeBindings
 * clears the bits under the lock and, when either bit is present, reattaches both click listeners.
 * A null presenter removes both listeners.
 */
package com.valteza.ct.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.valteza.ct.R;

public class PhoneActivityUploadFileBindingImpl extends PhoneActivityUploadFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the three id-only views take slots 3 to 5, after the root
        // at 0 and the two tagged buttons at 1 and 2.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView3, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.user_old, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mUploadPresenterStartUploadAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mUploadPresenterCancelUploadAndroidViewViewOnClickListener;

    public PhoneActivityUploadFileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in all, laid out as in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PhoneActivityUploadFileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no data is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.valteza.ct.ui.widget.UploadImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            );
        this.btnCanel.setTag(null);
        this.btnOk.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the same 0x3 mask as the presenter bit, so the first pass sets
                // the listeners even while the presenter is still null.
                mDirtyFlags = 0x2L;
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
        // 7 is the only accepted id; any other returns false, and a value of the wrong type fails
        // the cast.
        if (7 == variableId) {
            setUploadPresenter((com.valteza.ct.presenter.UploadFilePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUploadPresenter(@Nullable com.valteza.ct.presenter.UploadFilePresenter UploadPresenter) {
        this.mUploadPresenter = UploadPresenter;
        synchronized(this) {
            // Bit 0x1 makes the next pass reattach both listeners to the new presenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a change made during binding trigger a
        // further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valteza.ct.presenter.UploadFilePresenter uploadPresenter = mUploadPresenter;
        OnClickListenerImpl1 uploadPresenterCancelUploadAndroidViewViewOnClickListener = null;
        OnClickListenerImpl uploadPresenterStartUploadAndroidViewViewOnClickListener = null;

        // Either bit, a new presenter or a full pass, leads here. With a null presenter both
        // listener locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each listener object is built on first need and then reused, pointed at the
                // current presenter by setValue.
                if (uploadPresenter != null) {
                    // read uploadPresenter::startUpload
                    uploadPresenterStartUploadAndroidViewViewOnClickListener = (((mUploadPresenterStartUploadAndroidViewViewOnClickListener == null) ? (mUploadPresenterStartUploadAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mUploadPresenterStartUploadAndroidViewViewOnClickListener).setValue(uploadPresenter));
                    // read uploadPresenter::cancelUpload
                    uploadPresenterCancelUploadAndroidViewViewOnClickListener = (((mUploadPresenterCancelUploadAndroidViewViewOnClickListener == null) ? (mUploadPresenterCancelUploadAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mUploadPresenterCancelUploadAndroidViewViewOnClickListener).setValue(uploadPresenter));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // btnCanel gets the cancelUpload listener and btnOk gets the startUpload one; null
            // locals clear the listeners.
            this.btnCanel.setOnClickListener(uploadPresenterCancelUploadAndroidViewViewOnClickListener);
            this.btnOk.setOnClickListener(uploadPresenterStartUploadAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valteza.ct.presenter.UploadFilePresenter value;
        /**
         * Returns null for a null presenter so no listener is installed; otherwise it returns this
         * same object.
         */
        public OnClickListenerImpl setValue(com.valteza.ct.presenter.UploadFilePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // setValue is only called with a non-null presenter in this file, so value is set
            // whenever this listener is attached.
            this.value.startUpload(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * A second class is needed because each listener calls a different presenter method.
         */
        private com.valteza.ct.presenter.UploadFilePresenter value;
        public OnClickListenerImpl1 setValue(com.valteza.ct.presenter.UploadFilePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Like OnClickListenerImpl, it is only attached after setValue with a non-null
            // presenter.
            this.value.cancelUpload(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uploadPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
