/*
 * Fills a file list row from a DocumentBean, putting its mName into the name text and its
 * drawableRes into the type icon through ImageViewAttrAdapter.setSrc. setDoc stores the bean, sets
 * dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the lock and, when either is set, reads the bean and writes both views.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.ct.adapters.ImageViewAttrAdapter;
import com.valteza.ct.beans.DocumentBean;

public  class PhoneItemFtpFileBindingImpl extends PhoneItemFtpFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; all three are found through binding tags.
        sViewsWithIds = null;
    }

    public PhoneItemFtpFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: slot 0 is the RelativeLayout root, slot 1 the
        // icon, and slot 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhoneItemFtpFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        this.fileName.setTag(null);
        this.itemFiles.setTag(null);
        this.ivFileType.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 makes the first pass write the name and the icon even before any
        // document is set.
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
        // Only the document's variable id is accepted; any other id returns false.
        if (12 == variableId) {
            setDoc((DocumentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDoc(@Nullable DocumentBean Doc) {
        this.mDoc = Doc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, then defers the view update to a rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every callback returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setDoc during the update sets a new bit and causes
            // another pass.
            mDirtyFlags = 0;
        }
        String javaLangStringFileName = null;
        DocumentBean doc = mDoc;
        // Stays 0 when doc is null, and that 0 is the value setSrc receives.
        int DocDrawableRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {



            if (doc != null) {
                // read Doc.mName
                javaLangStringFileName = doc.mName;
                // read Doc.drawableRes
                DocDrawableRes = doc.drawableRes;
            }
        }
        // Mask 0x3 means a new document or a full invalidate rewrites both the name and the icon.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.fileName, javaLangStringFileName);
            ImageViewAttrAdapter.setSrc(this.ivFileType, DocDrawableRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
