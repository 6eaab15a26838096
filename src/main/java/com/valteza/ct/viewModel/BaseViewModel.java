/*
 * Common base for the app's view models; when one is cleared it logs the concrete subclass name at
 * error level.
 */
package com.valteza.ct.viewModel;

import android.arch.lifecycle.ViewModel;
import android.util.Log;

public abstract class BaseViewModel extends ViewModel {
    @Override
    protected void onCleared() {
        super.onCleared();
        // getClass() gives the runtime subclass, so the log tag names the actual view model and
        // not the base class.
        Log.e(this.getClass().getSimpleName(), "onCleared  ViewModel ");
    }
}
