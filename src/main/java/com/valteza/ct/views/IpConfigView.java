/*
 * Toolbar view contract that gives access to the system setting preferences and a finish method to
 * close the view.
 */
package com.valteza.ct.views;

import com.valteza.ct.prefers.SystemSettingSharePreference;

public interface IpConfigView extends CommonToolBarView {
    SystemSettingSharePreference getSystemSettingSharePreference();
    void finish();
}
