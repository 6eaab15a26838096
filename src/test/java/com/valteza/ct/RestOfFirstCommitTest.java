/*
 * Covers the share board in a room, the portrait room screen and its menu, the upload settings
 * screen and the posting of USB camera events. The room tests enter Math Class as the teacher; the
 * last test registers a UsbEvents subscriber on the default EventBus to record the isAdd flag of
 * each camera event.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valteza.ct.bus.LocalNotifyUsbCameraEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RestOfFirstCommitTest extends DeviceJobTest {

    private void enterMathClass() {
        login("teacher", "teacher123");
        device.tap("Math Class");
        await("com.valteza.ct.ui.activity.PhoneVLiveLandScapeActivity");
    }

    @Test
    public void shareInTheRoomShowsTheBoardAndWithoutTheAppsTheInstallToast() {
        enterMathClass();
        device.tap("share");
        String board = device.screen();
        assertTrue(board, board.contains("\"微信\"") && board.contains("\"QQ\""));
        device.tap("微信");
        // No sharing app is installed, so choosing WeChat must raise the install toast.
        await("toast: 分享失败,请先安装应用");
    }

    @Test
    public void thePortraitRoomScreenOpensInTheRoomAndItsMenuActs() {
        enterMathClass();
        // The portrait screen is started while the device is in the room.
        device.start("com.valteza.ct.ui.activity.PhoneLiveActivity", Collections.<String>emptyList());
        await("#bottom_input_view");
        device.tap("tv_ok"); // plays on mobile data
        device.tap("toobarImgBtnLeft");
        device.waitFor(500);
        // Locking from the menu must turn the entry into unlock.
        device.tap("锁定房间");
        await("解锁房间");
        device.tap("申请发言");
        await("按住说话");
    }

    @Test
    public void theUploadSettingsShowTheirItem() {
        boot();
        // Only boot, no login; the screen is named relative to the app's package.
        device.start(".ui.activity.PhoneVideoUploadSettingActivity", Collections.<String>emptyList());
        String screen = device.screen();
        assertTrue(screen, screen.contains("#item_config_video \"上传视频质量\""));
    }

    public static class UsbEvents {
        /**
         * The isAdd flags in the order the events arrived.
         */
        final List<Boolean> added = new ArrayList<>();

        @Subscribe
        public void onEvent(LocalNotifyUsbCameraEvent event) {
            added.add(event.isAdd);
        }
    }

    @Test
    public void aVideoClassUsbDeviceIsPostedAsACameraEvent() {
        boot();
        UsbEvents events = new UsbEvents();
        EventBus.getDefault().register(events);
        // Class 14 is the USB video class; only its attach and detach may be posted, and the class
        // 8 device must post nothing.
        device.usb("attach", 8);
        device.usb("attach", 14);
        device.usb("detach", 14);
        // Unregistered before asserting, so the subscriber does not stay on the shared bus.
        EventBus.getDefault().unregister(events);
        assertEquals(java.util.Arrays.asList(true, false), events.added);
    }
}
