package com.valteza.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valteza.Configs;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.connect.ConnectManager;
import com.valteza.connect.ConnectState;
import com.valteza.exceptions.VtcpLoginException;

import host.StandInData;
import host.docs.DocStore;
import host.mcu.McuServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;

/** The app's one-step MCU login (TLS, vtcp frames, ConnectManager, VtcpQCallManager) against the MCU stand-in. */
@RunWith(RobolectricTestRunner.class)
public class McuLoginTest {
    private static McuServer server;
    private static int port;

    /**
     * Collects the login callback's outcome so the test thread can poll it; only success and
     * client errors are kept, and server exceptions are ignored.
     */
    static class Result implements SubscriberResult<ResponseEntity<VtcpLoginResult>> {
        ResponseEntity<VtcpLoginResult> success;
        Throwable error;

        public void onSuccess(ResponseEntity<VtcpLoginResult> r) { success = r; }
        public void onServerException(String name, int code) { }
        public void onComplete() { }
        public void onClientException(Throwable e) { error = e; }

        void await() throws InterruptedException {
            // Gives up after 1000 rounds of 20 ms, about 20 s, and then returns with both fields
            // still null. Each round idles the main looper so that work the app has posted there
            // runs under Robolectric.
            for (int i = 0; i < 1000 && success == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed so the server can
        // bind that number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new McuServer(StandInData.load("stubs/data/standin.json"), new File("stubs/data/mcu-standin.p12"),
                new DocStore(), port);
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private Result login(String name, String password) throws InterruptedException {
        ApiInterface.getInstance().setWebRootAddress("http://127.0.0.1:1080/");
        Result result = new Result();
        ApiInterface.getInstance().loginMCUWithOneStep(1, "127.0.0.1", port, name, password, 3,
                "robolectric/android/15", "1.0", result);
        result.await();
        return result;
    }

    @Test
    public void loginAndRoomLogin() throws Exception {
        Result result = login("teacher", "teacher123");
        // A null error means no client exception reached the callback; the test then expects the
        // teacher's id, 1001, as the current user.
        assertEquals(null, result.error);
        assertEquals(1001, Configs.currentUserId);
        assertEquals(ConnectState.CONNECTED, ConnectManager.getInstance().getConnectState());
        assertEquals(1, server.currentUsers(1));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Result result = login("teacher", "wrong");
        assertTrue(result.error instanceof VtcpLoginException);
    }
}
