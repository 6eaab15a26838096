/*
 * Generic RecyclerView adapter that keeps items in mDatas, passes row clicks to an optional
 * listener and leaves per-row binding to subclasses. The two-argument onBindViewHolder installs
 * the click listener first and then calls the abstract three-argument bind, so a subclass can
 * replace that listener. Each list helper changes mDatas first and then sends the matching notify
 * call.
 */
package com.valteza.ct.adapters;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewBindingBaseAdapater<T, B extends ViewDataBinding> extends RecyclerView.Adapter<ViewBindingBaseViewHolder<B>>
        implements ItemClickedListener<T> {

    /**
     * Protected so subclasses can read it or assign a different list; getItemCount allows for it
     * being null.
     */
    protected List<T> mDatas = new ArrayList<>();
    private ItemClickedListener<T> itemClickedListener;

    @Override
    public void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<B> holder, int position) {
        final T item = mDatas.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because rows can shift after binding.
                // NO_POSITION means the row is being removed or its layout is pending. The item
                // itself is the one captured at bind.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) return;
                onItemClicked(item, currentPosition);
            }
        });
        onBindViewHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setItemClickedListener(ItemClickedListener<T> itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    /**
     * Copies the items into the existing list rather than keeping the caller's list.
     */
    public void replaceAll(List<T> items) {
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(T item, int position) {
        // The adapter is itself an ItemClickedListener and forwards each click only if a listener
        // has been registered.
        if (itemClickedListener != null) itemClickedListener.onItemClicked(item, position);
    }

    protected abstract void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<B> holder, T item, int position);

    public void clearAll() {
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    public void append(T t) {
        mDatas.add(t);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void remove(int position) {
        // ArrayList.remove throws for an index outside the list.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void append(T t, int index) {
        mDatas.add(index, t);
        notifyItemInserted(index);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void update(T t, int position) {
        // Does nothing if the slot or the new item is null. Otherwise it swaps the item in place,
        // and the timestamp payload marks the row as changed.
        if (mDatas.get(position) == null || t == null) return;
        mDatas.remove(position);
        mDatas.add(position, t);
        notifyItemChanged(position, System.currentTimeMillis());
    }

    public void move(int fromPosition, int toPosition) {
        // toPosition counts after the removal: for [A, B, C], move(0, 2) gives [B, C, A].
        T t = mDatas.get(fromPosition);
        mDatas.remove(fromPosition);
        mDatas.add(toPosition, t);

        notifyItemMoved(fromPosition, toPosition);
    }


}
