/*
 * Callbacks for a toolbar's back button and right-side button clicks.
 */
package com.valteza.ct.presenter;

import android.view.View;

public interface ICommonToobar {
    void onBack(View view);
    void onRightBtnClicked(View view);
}
