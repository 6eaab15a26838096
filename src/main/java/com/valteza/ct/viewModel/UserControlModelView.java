/*
 * View model that holds one OnlineUser in LiveData, so observers are notified whenever another
 * class sets it.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.valteza.beans.OnlineUser;

public class UserControlModelView extends BaseViewModel {

    public final MutableLiveData<OnlineUser> user = new MutableLiveData<>();

}
