/*
 * Exposes an observable IP string to observing views.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;

public class IpConfigModel extends BaseViewModel {
    /**
     * Holds null until first set.
     */
    public final MutableLiveData<String> ip = new MutableLiveData<>();


}
