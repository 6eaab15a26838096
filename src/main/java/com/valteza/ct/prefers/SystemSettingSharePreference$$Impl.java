/*
 * Persists app-wide settings in the private "sys" file: startup and messaging flags, a service
 * address, device details, and playback, upload and video bitrate settings. Each getter returns
 * the stored value, or while the key is absent, the default declared on the interface, with false,
 * -1 or "" where none is declared. Setters write through a fresh editor with apply(), so each
 * change is visible immediately and saved in the background. The remaining methods act on the
 * whole file: removing or clearing keys, listening for changes, and writing current values back so
 * every key exists on disk.
 */
package com.valteza.ct.prefers;

import android.content.Context;
import android.content.SharedPreferences;

import de.devland.esperandro.SharedPreferenceActions;

public class SystemSettingSharePreference$$Impl implements SharedPreferenceActions, SystemSettingSharePreference {

	private final SharedPreferences preferences;

	public SystemSettingSharePreference$$Impl(Context context) {
		// Mode 0 is Context.MODE_PRIVATE; the file name must stay "sys" or saved settings are no
		// longer found.
		preferences = context.getSharedPreferences("sys", 0);
	}

	@Override
	public boolean isFirstStarted() {
		// Stays true until isFirstStarted(false) is written, so a fresh install or a cleared file
		// reports a first start.
		return preferences.getBoolean("isFirstStarted", true);
	}

	@Override
	public void isFirstStarted(boolean first) {
		preferences.edit().putBoolean("isFirstStarted", first).apply();
	}

    @Override
    public String serviceAddress() {
        // The fallback address is returned whenever the key is absent, including after clear().
        return preferences.getString("serviceAddress", "portal.example");
    }

    @Override
    public void serviceAddress(String address) {
        preferences.edit().putString("serviceAddress", address).apply();
    }

    @Override
    public void limitPlayInWifiState(boolean limit) {
        preferences.edit().putBoolean("limitPlayInWifiState", limit).apply();
    }

    @Override
    public boolean limitPlayInWifiState() {
        return preferences.getBoolean("limitPlayInWifiState", true);
    }

    @Override
    public void lockOrientaion(boolean lock) {
        // Values are stored only under this exact key spelling, shared with the method name;
        // changing it would leave earlier settings unread.
        preferences.edit().putBoolean("lockOrientaion", lock).apply();
    }

    @Override
    public boolean lockOrientaion() {
        return preferences.getBoolean("lockOrientaion", false);
    }

    @Override
    public void showVideoRate(boolean show) {
        preferences.edit().putBoolean("showVideoRate", show).apply();
    }

    @Override
    public boolean showVideoRate() {
        return preferences.getBoolean("showVideoRate", false);
    }

    @Override
    public void recieveMsg(boolean receieveMsg) {
        preferences.edit().putBoolean("recieveMsg", receieveMsg).apply();
    }

    @Override
    public boolean recieveMsg() {
        return preferences.getBoolean("recieveMsg", true);
    }

    @Override
    public void currentDeviceType(int deviceType) {
        preferences.edit().putInt("currentDeviceType", deviceType).apply();
    }

    @Override
    public int currentDeviceType() {
        // -1 is returned when no device type has been stored.
        return preferences.getInt("currentDeviceType", -1);
    }

    @Override
    public void playVideoQaulity(int qaulity) {
        preferences.edit().putInt("playVideoQaulity", qaulity).apply();
    }

    @Override
    public int playVideoQaulity() {
        // Falls back to 2, matching @Default(ofInt = 2) on the interface.
        return preferences.getInt("playVideoQaulity", 2);
    }

    @Override
    public void uploadVideoSetting(int setting) {
        preferences.edit().putInt("uploadVideoSetting", setting).apply();
    }

    @Override
    public int uploadVideoSetting() {
        return preferences.getInt("uploadVideoSetting", 0);
    }

    @Override
    public void deviceRomType(String rom) {
        preferences.edit().putString("deviceRomType", rom).apply();
    }

    @Override
    public String deviceRomType() {
        return preferences.getString("deviceRomType", "");
    }

    @Override
    public int videoHightConfigDefaultValue() {
        // The high, middle and low fallbacks are 192000, 128000 and 64000, in descending order;
        // each applies only while its own key is absent.
        return preferences.getInt("videoHightConfigDefaultValue", 192000);
    }

    @Override
    public void videoHightConfigDefaultValue(int hightTypeValue) {
        preferences.edit().putInt("videoHightConfigDefaultValue", hightTypeValue).apply();
    }

    @Override
    public int videoLowConfigDefaultValue() {
        return preferences.getInt("videoLowConfigDefaultValue", 64000);
    }

    @Override
    public void videoLowConfigDefaultValue(int lowTypeValue) {
        preferences.edit().putInt("videoLowConfigDefaultValue", lowTypeValue).apply();
    }

    @Override
    public int videoMiddleConfigDefaultValue() {
        return preferences.getInt("videoMiddleConfigDefaultValue", 128000);
    }

    @Override
    public void videoMiddleConfigDefaultValue(int midTypeValue) {
        preferences.edit().putInt("videoMiddleConfigDefaultValue", midTypeValue).apply();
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
	 * strongly.
	 */
	public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener) {
		preferences.registerOnSharedPreferenceChangeListener(onChangeListener);
	}

	public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onChangeListener) {
		preferences.unregisterOnSharedPreferenceChangeListener(onChangeListener);
	}

	public void clear() {
		// Removes every key, so each getter returns its default again; isFirstStarted() reads true
		// after this.
		preferences.edit().clear().apply();
	}

	public void clearDefined() {
		// Removes just the thirteen declared keys, one per getter, and commits them with a single
		// apply().
		SharedPreferences.Editor e = preferences.edit();
		e.remove("showVideoRate");
		e.remove("videoLowConfigDefaultValue");
		e.remove("playVideoQaulity");
		e.remove("isFirstStarted");
		e.remove("serviceAddress");
		e.remove("videoHightConfigDefaultValue");
		e.remove("uploadVideoSetting");
		e.remove("lockOrientaion");
		e.remove("limitPlayInWifiState");
		e.remove("currentDeviceType");
		e.remove("videoMiddleConfigDefaultValue");
		e.remove("recieveMsg");
		e.remove("deviceRomType");
		e.apply();
	}

	public void initDefaults() {
		// Writes each current value back, one apply() per call; on an empty file this stores
		// playVideoQaulity as an explicit 2 and isFirstStarted as true. Once written, a later
		// change to a @Default no longer affects that key.
		showVideoRate(showVideoRate());
		videoLowConfigDefaultValue(videoLowConfigDefaultValue());
		playVideoQaulity(playVideoQaulity());
		isFirstStarted(isFirstStarted());
		serviceAddress(serviceAddress());
		videoHightConfigDefaultValue(videoHightConfigDefaultValue());
		uploadVideoSetting(uploadVideoSetting());
		lockOrientaion(lockOrientaion());
		limitPlayInWifiState(limitPlayInWifiState());
		currentDeviceType(currentDeviceType());
		videoMiddleConfigDefaultValue(videoMiddleConfigDefaultValue());
		recieveMsg(recieveMsg());
		deviceRomType(deviceRomType());
	}

}
