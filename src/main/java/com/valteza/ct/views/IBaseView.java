/*
 * Base view contract that provides loading start and end hooks, a LifecycleOwner for observing
 * LiveData, and the account and system setting preferences.
 */
package com.valteza.ct.views;

import android.arch.lifecycle.LifecycleOwner;

import com.valteza.ct.prefers.AccountSharePreference;
import com.valteza.ct.prefers.SystemSettingSharePreference;

public interface IBaseView {

    void startLoading();

    void completeLoading();

    /**
     * LiveData observed with this owner stops delivering once the owner's lifecycle is destroyed.
     */
    LifecycleOwner getLifecycleOwner() ;

    AccountSharePreference getAccountSharePreference() ;

    SystemSettingSharePreference getSystemSettingSharePreference();

}
