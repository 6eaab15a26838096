/*
 * Stores account session data (credentials, token, nickname, user id, avatar URL, a skipped
 * version and two login flags) in the private "account" SharedPreferences file, with one key per
 * value named after its accessor. Each setter opens a fresh editor and calls apply(), so the
 * in-memory value changes at once and the disk write happens later in the background. Getters fall
 * back to "" for strings, false for flags and -1 for userid when the key is absent. The remaining
 * methods act on the whole file: removing keys, clearing it, listening for changes and writing
 * current values back.
 */
package com.valteza.ct.prefers;

import android.content.Context;
import android.content.SharedPreferences;

import de.devland.esperandro.SharedPreferenceActions;

public class AccountSharePreference$$Impl implements SharedPreferenceActions, AccountSharePreference {

	private final SharedPreferences preferences;

	public AccountSharePreference$$Impl(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, matching the PRIVATE mode on the interface; the file
		// name must stay "account" or values saved earlier are no longer found.
		preferences = context.getSharedPreferences("account", 0);
	}

	@Override
	public void username(String username) {
		preferences.edit().putString("username", username).apply();
	}

	@Override
	public String username() {
		// Returns "" rather than null when never set, so string getters here never yield null for
		// a missing key.
		return preferences.getString("username", "");
	}

	@Override
	public void password(String password) {
		preferences.edit().putString("password", password).apply();
	}

	@Override
	public String password() {
		return preferences.getString("password", "");
	}

	@Override
	public boolean autoLogin() {
		return preferences.getBoolean("autoLogin", false);
	}

	@Override
	public void autoLogin(boolean autoLogin) {
		preferences.edit().putBoolean("autoLogin", autoLogin).apply();
	}

	@Override
	public boolean rememberUAndP() {
		return preferences.getBoolean("rememberUAndP", false);
	}

	@Override
	public void rememberUAndP(boolean remember) {
		preferences.edit().putBoolean("rememberUAndP", remember).apply();
	}

	@Override
	public void token(String token) {
		preferences.edit().putString("token", token).apply();
	}

	@Override
	public String token() {
		return preferences.getString("token", "");
	}

	@Override
	public void nickName(String nickName) {
		preferences.edit().putString("nickName", nickName).apply();
	}

	@Override
	public String nickName() {
		return preferences.getString("nickName", "");
	}

	@Override
	public int userid() {
		// -1 is returned when no user id has been stored.
		return preferences.getInt("userid", -1);
	}

	@Override
	public void userid(int userId) {
		preferences.edit().putInt("userid", userId).apply();
	}

	@Override
	public void ignoreVersion(String version) {
		preferences.edit().putString("ignoreVersion", version).apply();
	}

	@Override
	public String ignoreVersion() {
		return preferences.getString("ignoreVersion", "");
	}

	@Override
	public String iconUrl() {
		return preferences.getString("iconUrl", "");
	}

	@Override
	public void iconUrl(String url) {
		preferences.edit().putString("iconUrl", url).apply();
	}

	/**
	 * Exposes the underlying preferences for keys or batched edits beyond these accessors.
	 */
	public SharedPreferences get() {
		return preferences;
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	public void remove(String key) {
		preferences.edit().remove(key).apply();
	}

	/**
	 * SharedPreferences keeps only a weak reference to the listener, so the caller must hold it
	 * strongly or it may stop receiving changes.
	 */
	public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener) {
		preferences.registerOnSharedPreferenceChangeListener(onChangeListener);
	}

	public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener) {
		preferences.unregisterOnSharedPreferenceChangeListener(onChangeListener);
	}

	public void clear() {
		// Removes every key in the "account" file, including keys not declared on the interface;
		// clearDefined() below removes only the nine declared keys, in one commit.
		preferences.edit().clear().apply();
	}

	public void clearDefined() {
		SharedPreferences.Editor e = preferences.edit();
		e.remove("password");
		e.remove("nickName");
		e.remove("ignoreVersion");
		e.remove("rememberUAndP");
		e.remove("iconUrl");
		e.remove("autoLogin");
		e.remove("userid");
		e.remove("username");
		e.remove("token");
		e.apply();
	}

	public void initDefaults() {
		// Reads each value (stored or fallback) and writes it back, so afterwards every declared
		// key exists on disk; with nothing stored, userid becomes an explicit -1 and
		// contains("userid") turns true. Each call issues its own apply().
		password(password());
		nickName(nickName());
		ignoreVersion(ignoreVersion());
		rememberUAndP(rememberUAndP());
		iconUrl(iconUrl());
		autoLogin(autoLogin());
		userid(userid());
		username(username());
		token(token());
	}

}
