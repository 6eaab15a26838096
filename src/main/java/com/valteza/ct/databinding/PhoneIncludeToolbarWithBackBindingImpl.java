/*
 * Connects a toolbar layout to an ICommonToobar handler, so that taps on the left back image and
 * the right text button go to the handler's onBack and onRightBtnClicked. setHandler stores the
 * handler, sets bit 0x1 of mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings later takes and clears those bits under the object lock, then attaches or clears
 * the two click listeners. Each listener object is created once and then reused, and only the
 * handler it holds is replaced.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.presenter.ICommonToobar;

/**
 * 通用toolbar
 * 1个左边返回键 标题 1个右边按钮
 */
public class PhoneIncludeToolbarWithBackBindingImpl extends PhoneIncludeToolbarWithBackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the title view's id to slot 3 of the bindings array, so mapBindings finds that view by
     * its id; slots 0 to 2 are the toolbar, back image and right button, found through binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 3);
    }
    // listeners
    private OnClickListenerImpl backClickListener;
    private OnClickListenerImpl1 rightBtnClickListener;

    public PhoneIncludeToolbarWithBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count 4 sizes the bindings array so that slots 0 to 3 line up with the casts in the
        // private constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private PhoneIncludeToolbarWithBackBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (Toolbar) bindings[0]
            , (TextView) bindings[3]
            );
        // The tags were only needed by mapBindings to locate these views, so they are reset once
        // the views are captured.
        this.toobarImgBtnLeft.setTag(null);
        this.toobarTxtRightBtn.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(roots);
        // Starting with bit 0x2 set makes the first executeBindings run the listener block even
        // when no handler has been set, which leaves both buttons without listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the handler's variable id is accepted; for any other id the method returns false,
        // telling the caller that this layout has no such variable.
        if (3 == variableId) {
            setHandler((ICommonToobar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ICommonToobar Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable matches, then schedules a rebind instead of
        // updating the views directly.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field-change callback is ignored and reports
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a setHandler that arrives during
            // the view update sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ICommonToobar Handler = mHandler;
        OnClickListenerImpl handlerOnBackListener = null;
        OnClickListenerImpl1 handlerOnRightBtnClickedListener = null;

        // Mask 0x3 covers both the handler bit and the invalidate bit, so either one refreshes the
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler both listener locals stay null, and the setOnClickListener
                // calls below then remove any earlier click handling.
                if (Handler != null) {
                    // read Handler::onBack
                    handlerOnBackListener = (((backClickListener == null) ? (backClickListener = new OnClickListenerImpl()) : backClickListener).setValue(Handler));
                    // read Handler::onRightBtnClicked
                    handlerOnRightBtnClickedListener = (((rightBtnClickListener == null) ? (rightBtnClickListener = new OnClickListenerImpl1()) : rightBtnClickListener).setValue(Handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.toobarImgBtnLeft.setOnClickListener(handlerOnBackListener);
            this.toobarTxtRightBtn.setOnClickListener(handlerOnRightBtnClickedListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private ICommonToobar value;
        /**
         * Returns null for a null handler so that no listener gets attached; otherwise it returns
         * this same reused object.
         */
        public OnClickListenerImpl setValue(ICommonToobar value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onBack(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ICommonToobar value;
        public OnClickListenerImpl1 setValue(ICommonToobar value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRightBtnClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
