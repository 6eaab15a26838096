/*
 * Wraps a data-binding object, using its root view as the row so bind code reaches child views
 * through viewBinding.
 */
package com.valteza.ct.adapters;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class ViewBindingBaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public T viewBinding;


    public ViewBindingBaseViewHolder(T t) {
        super(t.getRoot());
        viewBinding = t;
    }
}
