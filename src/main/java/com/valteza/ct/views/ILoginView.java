/*
 * Login view contract that enables or disables a view by id and receives the UserInfo after a
 * successful login.
 */
package com.valteza.ct.views;

import com.valteza.beans.UserInfo;

public interface ILoginView extends IBaseView {
    void setViewEnable(int id, boolean isEnabled);
    void onLoginSuccess(UserInfo userInfo);
}
