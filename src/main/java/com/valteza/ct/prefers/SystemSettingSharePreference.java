/*
 * Declares the app settings kept in the private "sys" file as same-named setter/getter pairs.
 * @Default on a getter sets the value returned while its key is absent, and
 * SystemSettingSharePreference$$Impl carries these values as its fallbacks.
 */
package com.valteza.ct.prefers;

import de.devland.esperandro.SharedPreferenceActions;
import de.devland.esperandro.SharedPreferenceMode;
import de.devland.esperandro.annotations.Default;
import de.devland.esperandro.annotations.SharedPreferences;

@SharedPreferences(name = "sys", mode = SharedPreferenceMode.PRIVATE)
public interface SystemSettingSharePreference extends SharedPreferenceActions {

    void isFirstStarted(boolean first);

    @Default(ofBoolean = true)
    boolean isFirstStarted();

    void serviceAddress(String address);

    @Default(ofString = "portal.example")
    String serviceAddress();

    void limitPlayInWifiState(boolean limit);

    @Default(ofBoolean = true)
    boolean limitPlayInWifiState();

    void lockOrientaion(boolean lock);
    boolean lockOrientaion();

    void showVideoRate(boolean show);
    boolean showVideoRate();

    void recieveMsg(boolean receieveMsg);
    @Default(ofBoolean = true)
    boolean recieveMsg();

    void currentDeviceType(int deviceType);
    int currentDeviceType();

    void playVideoQaulity(int qaulity);
    @Default (ofInt = 2)
    int playVideoQaulity();

    void uploadVideoSetting(int setting);
    @Default (ofInt = 0)
    int uploadVideoSetting();

    void deviceRomType(String rom);
    String deviceRomType();

    //视频码率
    void videoHightConfigDefaultValue(int hightTypeValue);
    /**
     * These three bitrate defaults are 192000, 128000 and 64000 for high, middle and low.
     */
    @Default(ofInt = 192000)
    int videoHightConfigDefaultValue();

    void videoLowConfigDefaultValue(int lowTypeValue);
    @Default(ofInt = 64000)
    int videoLowConfigDefaultValue();

    void videoMiddleConfigDefaultValue(int midTypeValue);
    @Default(ofInt = 128000)
    int videoMiddleConfigDefaultValue();
}
