/*
 * Supplies toolbar click handlers: the back button finishes the screen, and the end-button hook
 * does nothing unless a subclass overrides it.
 */
package com.valteza.ct.ui.activity;

import android.view.View;

public abstract class PhoneBaseBackableActivity extends BaseActivity {
     //返回键都是处理为finish当前页面.,这里处理为该方法，这样具备返回键的页面的该方法就不用再次实现了
    public void onLeftBtnClicked(View view) {
        this.finish();
    }

    public void  onToolBarEndBtnClicked(View view){

    }
}
