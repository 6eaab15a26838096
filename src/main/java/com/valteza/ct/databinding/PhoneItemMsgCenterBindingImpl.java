/*
 * Fills a message center row from a SysMsgBean: its content goes into the content view as plain
 * text, and its title goes into typeTime through HtmlTextAttrAdapter.setHtmlText. setItemData
 * stores the bean, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the lock and, when either is set, reads the bean
 * and writes both views. The root LinearLayout is kept in a field of its own.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.ct.adapters.HtmlTextAttrAdapter;
import com.valteza.ct.beans.SysMsgBean;

public  class PhoneItemMsgCenterBindingImpl extends PhoneItemMsgCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all three are found through binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout contentLayout;

    public PhoneItemMsgCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: slot 0 is the root LinearLayout, slot 1 typeTime,
        // and slot 2 content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhoneItemMsgCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.content.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);

        this.typeTime.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 makes the first pass write both views even before any item is set.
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
        // Only the item's variable id is accepted; any other id returns false.
        if (8 == variableId) {
            setItemData((SysMsgBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable SysMsgBean ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, then defers the view update to a rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItemData during the update sets a new bit and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        // Reading mItemData once keeps content and title from the same bean.
        SysMsgBean itemData = mItemData;
        String javaLangStringItemDataContent = null;
        String javaLangStringItemDataTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null item both strings stay null, and those nulls are what the two setters
            // receive.
            if (itemData != null) {
                // read ItemData.content
                javaLangStringItemDataContent = itemData.content;
                // read ItemData.title
                javaLangStringItemDataTitle = itemData.title;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.content, javaLangStringItemDataContent);
            // The title goes through HtmlTextAttrAdapter rather than setText, unlike the content
            // above.
            HtmlTextAttrAdapter.setHtmlText(this.typeTime, javaLangStringItemDataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
