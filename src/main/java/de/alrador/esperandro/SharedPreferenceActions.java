/*
 * Actions every generated preference implementation offers besides its own getters and setters.
 */
package de.alrador.esperandro;

import android.content.SharedPreferences;

public interface SharedPreferenceActions {

    SharedPreferences get();

    boolean contains(String key);

    void remove(String key);

    void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener);

    void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener);

    void clear();

    void clearDefined();

    void initDefaults();
}
