/*
 * Version data: minimum and newest version strings, an update address, an update log and a numeric
 * new-version value, all printed by toString.
 */
package com.valteza.beans;

/**
 * 版本信息
 */
public class VersionInfo {
    @Override
    public String toString() {
        return "VersionInfo{" +
                "FMinVersion='" + FMinVersion + '\'' +
                ", FNewVersion='" + FNewVersion + '\'' +
                ", FUpdateAddress='" + FUpdateAddress + '\'' +
                ", FUpdateLog='" + FUpdateLog + '\'' +
                ", FNewValue=" + FNewValue +
                '}';
    }

    public String FMinVersion;
    public String FNewVersion;
    public String FUpdateAddress;
    public String FUpdateLog;
    public int FNewValue;
}
