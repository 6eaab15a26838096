/*
 * Declares the holder for a file list row: a name TextView, the RelativeLayout row itemFiles and
 * an ImageView for the file type, along with the DocumentBean being shown. setDoc is left to the
 * subclass, which stores the bean and schedules a rebind. The static inflate overloads create a
 * row from R.layout.phone_item_ftp_file, and bind wraps a view that is already inflated. Both use
 * the default DataBindingComponent when none is passed.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.ct.R;
import com.valteza.ct.beans.DocumentBean;

/**
 * 文件列表的item
 */
public abstract class PhoneItemFtpFileBinding extends ViewDataBinding {
    @NonNull
    public final TextView fileName;
    /**
     * The whole row, so anything that applies to the entire item can be set on this field.
     */
    @NonNull
    public final RelativeLayout itemFiles;
    @NonNull
    public final ImageView ivFileType;
    /**
     * Null until setDoc is called; getDoc returns it as stored.
     */
    @Bindable
    protected DocumentBean mDoc;

    protected PhoneItemFtpFileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView fileName
        , RelativeLayout itemFiles
        , ImageView ivFileType
    ) {
        // The three view fields are final and assigned only here.
        super(bindingComponent, root, localFieldCount);
        this.fileName = fileName;
        this.itemFiles = itemFiles;
        this.ivFileType = ivFileType;
    }
    public abstract void setDoc(@Nullable DocumentBean Doc);

    @Nullable
    public DocumentBean getDoc() {
        return mDoc;
    }

    @NonNull
    public static PhoneItemFtpFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot follows LayoutInflater and adds the
        // row to root when true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneItemFtpFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<PhoneItemFtpFileBinding>inflate(inflater, R.layout.phone_item_ftp_file, root, attachToRoot, component);
    }
    @NonNull
    public static PhoneItemFtpFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PhoneItemFtpFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return DataBindingUtil.<PhoneItemFtpFileBinding>inflate(inflater, R.layout.phone_item_ftp_file, null, false, component);
    }
    public static PhoneItemFtpFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhoneItemFtpFileBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Reuses an existing view; the cast holds only when the view was inflated from
        // phone_item_ftp_file.
        return (PhoneItemFtpFileBinding)bind(component, view, R.layout.phone_item_ftp_file);
    }
}
