/*
 * Covers entering and leaving Math Class, tapping the room already entered, switching to another
 * room, being forced out by a second login, and reconnecting after the conference server stops.
 * enterMathClass logs in as the teacher and waits for the landscape room screen; a second client
 * either shares the room or, in the kick test, logs in as the same teacher.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valteza.ct.ui.activity.PhoneRoomsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Enter, leave, switch rooms, kicked; the other user of the room is a second client. */
public class RoomEnterLeaveTest extends DeviceJobTest {

    private void enterMathClass() {
        login("teacher", "teacher123");
        await("Math Class");
        device.tap("Math Class");
        await("PhoneVLiveLandScapeActivity");
    }

    @Test
    public void bothUsersSeeEachOtherAndTheLeaveIsSeen() throws Exception {
        try (SecondClient student = new SecondClient("student1", "student123", 1)) {
            enterMathClass();
            String screen = await("Li Lei");
            assertTrue(screen, screen.contains("Teacher Wang") && screen.contains("#btnChangeRoomMode"));
            // The student already in the room must be told of the teacher's arrival.
            assertTrue(student.read(2000).toString().contains("NotifyUserLogin"));
            device.back();
            device.waitFor(500);
            // Confirms the leave dialog; the student must then get the quit notice.
            device.tap("tv_ok");
            await("PhoneRoomsActivity");
            assertTrue(student.read(2000).toString().contains("NotifyUserQuit"));
        }
    }

    @Test
    public void enteringTheRoomAlreadyEnteredSaysSo() {
        enterMathClass();
        com.valteza.ct.ui.activity.PhoneVLiveLandScapeActivity room =
                (com.valteza.ct.ui.activity.PhoneVLiveLandScapeActivity) top();
        device.tap("btnRoomList");
        await("English Corner");
        device.tap("Math Class");
        // Choosing the room already entered only raises this toast.
        assertEquals("您已经在教室里了", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void switchingRoomShowsTheNewRoom() {
        enterMathClass();
        device.tap("btnRoomList");
        await("English Corner");
        device.tap("English Corner");
        device.waitFor(1500);
        String screen = await("PhoneVLiveLandScapeActivity");
        assertTrue(screen, !screen.contains("RoomListDialogStyleActivity"));
        // After the switch the room manager must hold English Corner, id 3.
        assertEquals(3, com.valteza.ct.managers.LiveRoomInfoManager.getInstance().getRoomInfo().roomId);
    }

    @Test
    public void theSameUserElsewhereKicksTheDevice() throws Exception {
        enterMathClass();
        // The same account logging in elsewhere forces the device out; after OK it returns to the
        // room list.
        try (SecondClient again = new SecondClient("teacher", "teacher123", 1)) {
            await("您已被强退");
            device.tap("tv_ok");
            device.waitFor(500);
            assertTrue(top() instanceof PhoneRoomsActivity);
        }
    }

    @Test
    public void aDroppedConnectionIsSaidAndLoggedInAgain() throws Exception {
        enterMathClass();
        // Stopping the conference server drops the connection, and the first reconnect try fails.
        servers.mcu.stop();
        await("与服务器的连接已断开");
        await("正在重连（第1次）");
        device.waitFor(1000);
        servers.mcu.start();
        // the next try comes 10 s after the failed one
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // With the server back, the next try succeeds and the room screen stays on top.
        await("重连成功");
        assertTrue(top() instanceof com.valteza.ct.ui.activity.PhoneVLiveLandScapeActivity);
    }
}
