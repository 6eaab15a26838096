/*
 * Declares the typed binding for the phone_item_pdf_list layout. It holds final references to five
 * views of a swipeable list row and a bindable PdfWindowInfo. Static factories either inflate that
 * layout or attach to an existing view, and every overload ends in DataBindingUtil with
 * R.layout.phone_item_pdf_list. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The bean setter is abstract, so a subclass decides how a
 * new bean reaches the views, while the getter only returns the stored field.
 */
package com.valteza.ct.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.valteza.ct.R;
import com.valteza.ct.beans.PdfWindowInfo;

public abstract class PhoneItemPdfListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomWrapper;
    @NonNull
    public final TextView itemActionDel;
    @NonNull
    public final SwipeLayout itemBase;
    @NonNull
    public final LinearLayout itemBottomSurface;
    @NonNull
    public final TextView pdfName;
    @Bindable
    protected PdfWindowInfo mPdfbean;

    /**
     * Receives views the caller has already located in the inflated hierarchy, and passes
     * localFieldCount straight to ViewDataBinding.
     */
    protected PhoneItemPdfListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout bottomWrapper, TextView itemActionDel, SwipeLayout itemBase, LinearLayout itemBottomSurface,
            TextView pdfName) {
        super(bindingComponent, root, localFieldCount);
        this.bottomWrapper = bottomWrapper;
        this.itemActionDel = itemActionDel;
        this.itemBase = itemBase;
        this.itemBottomSurface = itemBottomSurface;
        this.pdfName = pdfName;
    }

    public abstract void setPdfbean(@Nullable PdfWindowInfo pdfWindowInfo);

    @Nullable
    public PdfWindowInfo getPdfbean() {
        return this.mPdfbean;
    }

    @NonNull
    public static PhoneItemPdfListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneItemPdfListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if the binding built for this layout id is a
        // PhoneItemPdfListBinding. With attachToRoot true the row is added to root; with false,
        // root only supplies layout parameters.
        return (PhoneItemPdfListBinding) DataBindingUtil.inflate(inflater, R.layout.phone_item_pdf_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PhoneItemPdfListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PhoneItemPdfListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, so the row comes back detached and its root
        // layout_ attributes are not resolved against any container.
        return (PhoneItemPdfListBinding) DataBindingUtil.inflate(inflater, R.layout.phone_item_pdf_list, null, false, bindingComponent);
    }

    public static PhoneItemPdfListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneItemPdfListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must already be the root of a phone_item_pdf_list hierarchy, and the layout id
        // tells the library which binding to build.
        return (PhoneItemPdfListBinding) bind(bindingComponent, view, R.layout.phone_item_pdf_list);
    }
}
