/*
 * View contract for a drawer menu that updates the nickname, the notify flag of each menu item,
 * the cache size and the version text, and exposes its Context and NavigationView.
 */
package com.valteza.ct.views;

import android.content.Context;
import android.support.design.widget.NavigationView;

public interface IDrawMenuView extends IBaseView {
    void updateUserNickName(String nikeName);
    void updateMenuNotifyFlag(int menuId,boolean needShow);
    Context getContext();
    void updateCacheSize(String cacheSize);
    void updateVersionTxt(String versionTxt);
    NavigationView getNavigationView();
}
