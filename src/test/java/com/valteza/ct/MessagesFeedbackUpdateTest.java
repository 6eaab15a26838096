/*
 * Covers the message centre, which collects room bulletins, the setting that stops them, the
 * feedback form's length limits and submission, and the update check with ignore and download.
 * noticeInMathClass sends a bulletin from inside Math Class and leaves again, so it needs a
 * logged-in device on the room list; openDrawerItem opens the drawer and taps one entry. The tests
 * change shared state (a scheduler hook, the receive-messages switch, the server's offered
 * version) and set it back before they end.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valteza.ct.ui.activity.PhoneMessageCenterActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import host.web.WebApiServer;

/** The message centre (room notices reach it), feedback and the app update. */
public class MessagesFeedbackUpdateTest extends DeviceJobTest {

    private void openDrawerItem(String item) {
        device.tap("toobarImgBtnLeft");
        await("#tv_nick_name");
        device.tap(item);
    }

    /** In the room: the teacher's notice to everyone; then leaves the room. */
    private void noticeInMathClass(final String text) {
        device.tap("Math Class");
        await("#btnBullon");
        device.tap("btnBullon");
        device.type("editInput", text);
        device.tap("btnSend");
        device.waitFor(1000);
        // The bulletin cache must hold the text, proving the notice reached the room before
        // leaving.
        assertTrue(GlobleConfig.bullinMessageCache.stream().anyMatch(m -> text.equals(m.content))); // it reached the room
        device.back();
        device.waitFor(500);
        // The second back asks to leave the room, which the confirm dialog ends.
        device.back();
        await("确定退出房间吗？");
        device.tap("tv_ok");
        await("PhoneRoomsActivity");
    }

    @Test
    public void aRoomNoticeReachesTheMessageCentreAndClearEmptiesIt() {
        login("teacher", "teacher123");
        // Replacing the computation scheduler holds the message centre's background work until
        // triggerActions, so the screen can be left before its list loads.
        TestScheduler background = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> background);
        // Any exception on this thread now fails the test instead of passing unnoticed.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError("the app crashed", e); // as the phone ends the app
        });
        try {
            openDrawerItem("消息中心");
            device.back(); // left before its list has loaded
            // Runs the held work after the screen is gone; it must not crash.
            background.triggerActions();
            device.waitFor(200);
        } finally {
            // Reset in finally so later steps and tests use the real scheduler and handler.
            RxJavaHooks.setOnComputationScheduler(null);
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        openDrawerItem("消息中心");
        await("暂无消息");
        device.back();
        noticeInMathClass("Exam on Friday");
        noticeInMathClass("Bring a ruler"); // a later notice keeps the earlier one
        openDrawerItem("消息中心");
        String screen = await("Exam on Friday");
        assertTrue(screen, screen.contains("Bring a ruler"));
        assertEquals(PhoneMessageCenterActivity.class, top().getClass());
        // The time column and the clear button show only while the list has entries.
        assertTrue(screen, screen.contains("#typeTime") && screen.contains("#toobarTxtRightBtn \"清空\""));
        device.tap("toobarTxtRightBtn");
        screen = await("暂无消息");
        assertFalse(screen, screen.contains("Exam on Friday") || screen.contains("#toobarTxtRightBtn"));
    }

    @Test
    public void withReceiveMessagesOffNoticesStayOutOfTheMessageCentre() {
        login("teacher", "teacher123");
        openDrawerItem("设置");
        // Switches receiving messages off; the last tap switches it back on for later tests.
        device.tap("接收消息");
        device.back();
        noticeInMathClass("Quiet notice");
        openDrawerItem("消息中心");
        device.waitFor(500);
        assertFalse(device.screen().contains("Quiet notice"));
        device.back();
        openDrawerItem("设置");
        device.tap("接收消息");
    }

    @Test
    public void feedbackNeedsTenToTwoHundredCharactersAndGoesWithTheUser() {
        login("student1", "student123");
        openDrawerItem("意见反馈");
        device.type("etFeedback", "too short");
        assertTrue(device.screen().contains("\"提交\" [disabled]"));
        // 201 characters, one over the 200 limit, must also keep submit disabled.
        device.type("etFeedback", new String(new char[201]).replace('\0', 'x'));
        assertTrue(device.screen().contains("\"提交\" [disabled]"));
        device.type("etFeedback", "The video stops every minute.");
        device.type("etProblemContact", "li@example.com");
        String screen = device.screen();
        // "The video stops every minute." has 29 characters, so the counter reads 29/200 and
        // submit is enabled.
        assertTrue(screen, screen.contains("29/200") && !screen.contains("[disabled]"));
        device.tap("subProblem");
        await("感谢您的反馈");
        // The last feedback received must carry student1's id, 1002, with the text and contact.
        WebApiServer.Feedback sent = servers.web.feedbacks().get(servers.web.feedbacks().size() - 1);
        assertEquals(1002, sent.userId);
        assertEquals("The video stops every minute.", sent.content);
        assertEquals("li@example.com", sent.contact);
    }

    @Test
    public void anUpdateCanBeIgnoredOrDownloadedAndHandedToTheInstaller() throws Exception {
        login("student2", "student123");
        try {
            // The server first offers 1.1; the 1.2 package is put in the docs server's directory
            // for the later download.
            servers.web.newVersion = "1.1";
            Files.write(new File(servers.docs.dir(), "app-1.2.apk").toPath(), "new apk".getBytes());
            openDrawerItem("检查更新");
            await("1.1");
            device.tap("忽略此版本");
            // Ignoring stores 1.1 in the account preferences, so the next check for 1.1 shows no
            // dialog.
            assertEquals("1.1", GlobleContext.getContext().getAccountSharePreference().ignoreVersion());
            device.tap("检查更新");
            device.waitFor(1000);
            assertFalse(device.screen().contains("忽略此版本"));
            servers.web.newVersion = "1.2";
            device.tap("检查更新");
            await("忽略此版本");
            device.tap("立即更新");
            // Polls up to 50 times 100 ms until the installer request with the package-archive
            // type is logged.
            for (int i = 0; i < 50 && !said.toString().contains("package-archive"); i++) {
                device.waitFor(100);
            }
            assertTrue(said.toString(), said.toString().contains("application/vnd.android.package-archive"));
            // The download must be saved as update/update_1.2.apk in the external cache directory.
            File apk = new File(new File(top().getExternalCacheDir(), "update"), "update_1.2.apk");
            assertEquals("new apk", new String(Files.readAllBytes(apk.toPath())));
        } finally {
            // The server goes back to offering 1.0 even if the test fails.
            servers.web.newVersion = "1.0";
        }
    }
}
