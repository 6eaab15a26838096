package com.valteza.ct;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.valteza.vtcp.VtcpServerNotiyManager;

import de.devland.esperandro.Esperandro;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import host.Servers;
import host.device.Device;

/** Base of the job tests: the stand-in servers run for the class, the app is driven from its start. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceJobTest {
    protected static Servers servers;
    protected final ByteArrayOutputStream said = new ByteArrayOutputStream();
    protected Device device;

    @BeforeClass
    public static void startServers() throws Exception {
        File store = Files.createTempDirectory("standin-docs").toFile();
        servers = new Servers("stubs/data/standin.json", store).start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        servers.stop();
    }

    /** Closes the app as the system would: its screens end and its conference connection drops. */
    @After
    public void closeApp() {
        while (device != null && top() != null) {
            top().finish();
            device.settle();
        }
        com.valteza.connect.ConnectManager.getInstance().disconnect();
    }

    /** Boots the app and waits out the portal screen. */
    protected Device boot() {
        keepNoticesFlowing();
        // the app's preferences (Esperandro) are kept for the process; each test's new app starts with none
        ReflectionHelpers.setStaticField(Esperandro.class, "instance", null);
        device = Device.boot(new PrintStream(said, true));
        device.waitFor(1500);
        return device;
    }

    /** From the start: logs in on the login screen and waits for the rooms screen. */
    protected Device login(String user, String password) {
        boot();
        device.type("editAddress", "127.0.0.1");
        device.type("editAccount", user);
        device.type("editPassword", password);
        device.tap("login_bt");
        await("com.valteza.ct.ui.activity.PhoneRoomsActivity");
        return device;
    }

    /** Lets the app run until its screen shows the text, for at most 10 s; fails otherwise. */
    protected String await(String text) {
        for (int i = 0; i < 100; i++) {
            String screen = device.screen();
            if (screen.contains(text)) {
                return screen;
            }
            device.waitFor(100);
        }
        throw new AssertionError("never shown: " + text + "\n" + device.screen() + said);
    }

    /*
     * The app's notice loop (VtcpServerNotiyManager) lives for the process and keeps itself going by
     * posting to its own thread; Robolectric empties that thread's queue when a test ends, which a
     * phone never does. When the loop is neither waiting for a notice nor due again, it is started anew.
     */
    private static void keepNoticesFlowing() {
        VtcpServerNotiyManager notices = VtcpServerNotiyManager.getInstance();
        Handler handler = ReflectionHelpers.getField(notices, "handler");
        for (int look = 0; look < 3; look++) {
            boolean waiting = false;
            for (StackTraceElement frame : notices.getStackTrace()) {
                waiting |= frame.getMethodName().equals("take");
            }
            if (waiting || handler.hasMessages(0) || handler.hasMessages(1000)) {
                return;
            }
            SystemClock.sleep(20);
        }
        handler.sendEmptyMessage(0);
    }

    protected Activity top() {
        return device.top();
    }
}
