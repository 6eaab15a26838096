/*
 * Declares the account values kept in the private "account" preference file as same-named
 * setter/getter pairs, each pair mapping to one key; AccountSharePreference$$Impl supplies the
 * storage.
 */
package com.valteza.ct.prefers;

import de.devland.esperandro.SharedPreferenceActions;
import de.devland.esperandro.SharedPreferenceMode;
import de.devland.esperandro.annotations.SharedPreferences;

@SharedPreferences(name = "account", mode = SharedPreferenceMode.PRIVATE)
public interface AccountSharePreference extends SharedPreferenceActions {

    void token(String token);
    String token();

    void username(String username);
    String username();

    void password(String password);
    String password();

    void autoLogin(boolean autoLogin);

    boolean autoLogin();

    void rememberUAndP(boolean remember);

    boolean rememberUAndP();

    void nickName(String nickName);
    String nickName();

    void userid(int userId);
    int userid();

    void ignoreVersion(String version);
    String ignoreVersion();

    void iconUrl(String url);
    String iconUrl();

}
