/*
 * Device categories, each paired with a fixed integer code that getType returns.
 */
package com.valteza.ct.deviceinfo;

public enum DeviceType {
    phone(0), pad(1), tv(2), ut10(3);

    int type = 0;

    DeviceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
