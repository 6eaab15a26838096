/*
 * Drives the app's settings screen on a Robolectric device through the DeviceJobTest helpers,
 * checking each change both on screen and where it is stored. openSettings is the shared way in:
 * the left toolbar button leads to a screen with the nickname view, and its settings entry opens
 * the screen with the exit-account view. The tests cover the toggles and upload quality, and the
 * server address surviving a new boot. They also cover logging out from the room list and from
 * inside a room, and a password change followed by a login with the new password.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valteza.ct.prefers.SystemSettingSharePreference;
import com.valteza.ct.ui.activity.PhoneLoginActivity;
import com.valteza.ct.ui.activity.PhoneSystemSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings, server address, about, password and log-out. */
public class SettingsAndLogoutTest extends DeviceJobTest {

    /**
     * Each await waits for a view of the next screen, so the following tap cannot land on the
     * previous one.
     */
    private void openSettings() {
        device.tap("toobarImgBtnLeft");
        await("#tv_nick_name");
        device.tap("设置");
        await("#tv_exit_account");
    }

    @Test
    public void theSwitchesQualityAndUploadSettingAreKeptAndShownAgain() {
        login("teacher", "teacher123");
        openSettings();
        // After these taps the screen must show "接收消息" unchecked and "锁定屏幕方向" and "超清" checked.
        device.tap("接收消息");
        device.tap("锁定屏幕方向");
        device.tap("超清");
        device.tap("tv_video_setting");
        device.tap("高清");
        device.tap("确定");
        // Going back and opening settings again rebuilds the screen, so the checks below see what
        // was kept and not the views just tapped.
        device.back();
        device.tap("设置");
        String screen = await("#tv_exit_account");
        assertTrue(screen, screen.contains("\"接收消息\" [unchecked]")
                && screen.contains("\"锁定屏幕方向\" [checked]") && screen.contains("\"超清\" [checked]"));
        SystemSettingSharePreference settings = GlobleContext.getContext().getSystemSettingSharePreference();
        assertFalse(settings.recieveMsg());
        assertTrue(settings.lockOrientaion());
        // The upload choice is checked twice: as the stored number 2, and as the checked entry
        // when its dialog is reopened.
        assertEquals(2, settings.uploadVideoSetting());
        device.tap("tv_video_setting");
        assertTrue(device.screen().contains("\"高清\" [checked]"));
    }

    @Test
    public void theServerAddressIsSavedAndTheNextStartUsesItAndAboutShowsTheVersion() {
        login("student1", "student123");
        openSettings();
        device.tap("tv_about_us");
        // The about screen must show 1.0 in its banbenhao view.
        await("#banbenhao \"1.0\"");
        device.back();
        device.tap("tv_server_address");
        device.type("ipTxt", "127.0.0.2");
        // Saving returns to the settings screen, and the address is then read back from the
        // preference store.
        device.tap("toobarTxtRightBtn");
        await("#tv_exit_account");
        assertEquals("127.0.0.2", GlobleContext.getContext().getSystemSettingSharePreference().serviceAddress());
        // After boot, the login screen's address field must come filled from that saved
        // preference.
        boot();
        await("#editAddress \"127.0.0.2\"");
        device.type("editAccount", "student1");
        device.type("editPassword", "student123");
        device.tap("login_bt");
        await("English Corner");
    }

    @Test
    public void logOutClosesEveryScreenAndInARoomAsksFirst() {
        // The room list activity is kept so the test can check later that logging out destroyed
        // it, not just covered it.
        android.app.Activity rooms = login("teacher", "teacher123").top();
        openSettings();
        device.tap("tv_exit_account");
        await("#login_bt");
        assertTrue(rooms.isDestroyed());
        // Login is tapped without retyping, so the form must have kept the account and password
        // after logging out.
        device.tap("login_bt");
        await("Math Class");
        device.tap("Math Class");
        await("#btnRoomList");
        // Settings is started while the room screen is on top, so logging out must first ask about
        // leaving the room, and settings stays on top until that is confirmed.
        device.start(".ui.activity.PhoneSystemSettingActivity", java.util.Collections.<String>emptyList());
        device.tap("tv_exit_account");
        await("确定退出房间吗？");
        assertEquals(PhoneSystemSettingActivity.class, top().getClass());
        device.tap("tv_ok");
        await("#login_bt");
        assertEquals(PhoneLoginActivity.class, top().getClass());
    }

    @Test
    public void thePasswordNeedsAllThreeAndAMatchAndTheNewOneLogsIn() {
        login("student2", "student123");
        device.tap("toobarImgBtnLeft");
        await("#tv_nick_name");
        device.tap("tv_nick_name");
        device.tap("修改密码");
        // The confirm button stays disabled until all three fields have text.
        assertTrue(device.screen().contains("\"确认\" [disabled]"));
        device.type("editOldPwd", "student123");
        device.type("editNewPwd", "secret456");
        assertTrue(device.screen().contains("\"确认\" [disabled]"));
        // A repeat that differs from the new password must be refused with a toast.
        device.type("editPwdAgain", "secret457");
        device.tap("btnConfirmUpdate");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast().toString());
        device.type("editPwdAgain", "secret456");
        device.tap("btnConfirmUpdate");
        await("密码修改成功");
        // The change is checked in the server's user data, not only through the success message.
        assertEquals("secret456", servers.data.user("student2").password());
        device.back();
        device.back();
        openSettings();
        device.tap("tv_exit_account");
        // Only the password is typed, so the account must still be in the login form.
        device.type("editPassword", "secret456");
        device.tap("login_bt");
        await("PhoneRoomsActivity");
    }
}
