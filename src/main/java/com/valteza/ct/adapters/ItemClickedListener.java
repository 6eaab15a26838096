/*
 * Callback that receives the clicked item together with its position in the list.
 */
package com.valteza.ct.adapters;

public interface ItemClickedListener<T> {
    void onItemClicked(T t, int pos);
}
