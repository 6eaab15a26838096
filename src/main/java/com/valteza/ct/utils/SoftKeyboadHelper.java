/*
 * Hides the soft keyboard through the window token of a given view; a null view or a missing
 * InputMethodManager makes the call do nothing.
 */
package com.valteza.ct.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboadHelper {

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
