/*
 * Concrete binding for the PDF row: it finds the views, tracks pending changes in a bit mask, and
 * copies the bean's name into pdfName when bindings run. setPdfbean stores the bean, sets bit 1,
 * notifies listeners and requests a rebind, while invalidateAll sets the mask to 2.
 * executeBindings reads and clears the mask under the object's lock, then writes the text if bit 1
 * or 2 was set. Only the name is bound; the other views are just located.
 */
package com.valteza.ct.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.valteza.ct.R;
import com.valteza.ct.beans.PdfWindowInfo;

public class PhoneItemPdfListBindingImpl extends PhoneItemPdfListBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports work even before the constructor
     * runs invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 2 to 4 are found by id; slot 0 (the root) and slot 1 (the name view) are the views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.bottom_wrapper, 2);
        sViewsWithIds.put(R.id.item_action_del, 3);
        sViewsWithIds.put(R.id.item_bottom_surface, 4);
    }

    public PhoneItemPdfListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, matching indices 0 to 4 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PhoneItemPdfListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (TextView) bindings[3], (SwipeLayout) bindings[0], (LinearLayout) bindings[4], (TextView) bindings[1]);
        this.itemBase.setTag(null);
        this.pdfName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the mask. Bit 2 alone still passes the mask 3 in
            // executeBindings, so the name is rewritten even if no bean was ever set, in which
            // case it becomes null.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 5 returns false, so the caller learns the variable was not accepted
        // here.
        if (5 == variableId) {
            setPdfbean((PdfWindowInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPdfbean(@Nullable PdfWindowInfo Pdfbean) {
        this.mPdfbean = Pdfbean;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PdfWindowInfo mPdfbean = this.mPdfbean;
        // Example: after setPdfbean with a bean whose name is "a.pdf", the mask is 1 and the
        // result is "a.pdf". A mask of 0 or a null bean gives null.
        String pdfbeanName = (3 & dirtyFlags) != 0 && mPdfbean != null ? mPdfbean.name : null;
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.pdfName, pdfbeanName);
        }
    }
}
