package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valteza.media.player.IMcuMediaPlayer;
import com.valteza.media.player.widgets.MediaView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import host.vtcp.VtcpFrame;

/** The room's media from the room screen: the student's device, with the teacher as a second conference client. */
public class RoomMediaTest extends DeviceJobTest {

    /** The teacher on a second connection to the conference stand-in, in the student's room. */
    static class Teacher {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        int requestId;

        Teacher(int port) throws Exception {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[] {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String type) { }
                public void checkServerTrusted(X509Certificate[] chain, String type) { }
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }}, null);
            socket = tls.getSocketFactory().createSocket("127.0.0.1", port);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        JsonObject call(String operation, Object... args) throws IOException {
            JsonObject request = new JsonObject();
            request.addProperty("operation", operation);
            for (int i = 0; i < args.length; i += 2) {
                request.addProperty((String) args[i], String.valueOf(args[i + 1]));
            }
            int id = ++requestId;
            out.write(new VtcpFrame(VtcpFrame.REQUEST, id, request.toString()).encode());
            while (true) {
                VtcpFrame frame = VtcpFrame.read(in);
                if (frame.requestId == id && frame.kind != VtcpFrame.NOTIFY) {
                    return new JsonParser().parse(frame.json).getAsJsonObject();
                }
            }
        }

        /** Logs in, enters the room and gives back the ssid of the user's camera. */
        int enter(int room, int userId) throws IOException {
            String token = call("LoginwithuserName", "userName", "teacher", "password", "teacher123",
                    "accessType", 3, "deviceInfo", "test").get("token").getAsString();
            JsonArray users = call("LoginRoomwithtoken", "token", token, "roomId", room).getAsJsonArray("userArray");
            for (JsonElement user : users) {
                if (user.getAsJsonObject().get("id").getAsInt() == userId) {
                    return user.getAsJsonObject().getAsJsonArray("Videossids").get(0).getAsInt();
                }
            }
            throw new AssertionError("user " + userId + " not in room " + users);
        }
    }

    /** Leaves the room screen, as the room list expects of a device that enters again. */
    @After
    public void leave() {
        if (device != null && top() != null) {
            top().finish();
            device.settle();
        }
        for (int i = 0; i < 30 && servers.media.streamCount() > 0; i++) {
            device.waitFor(100);
        }
    }

    private MediaView enterMathClass() {
        login("student1", "student123");
        await("Math Class");
        device.tap("Math Class");
        await("PhoneVLiveLandScapeActivity");
        device.waitFor(1000);
        return top().findViewById(R.id.remoteVideo);
    }

    /** Lets the app run until the player has decoded the stream's first pictures. */
    private void awaitPrepared(MediaView player) {
        for (int i = 0; i < 100 && !player.isPrepared(); i++) {
            device.waitFor(100);
        }
        assertTrue(said.toString(), player.isPrepared());
    }

    @Test
    public void theTeachersBroadcastAndGrantSendMyCameraAndMicrophone() throws Exception {
        MediaView player = enterMathClass();
        Teacher teacher = new Teacher(10001);
        int ssid = teacher.enter(1, 1002);
        int streams = servers.media.streamCount();
        teacher.call("BroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
        awaitPrepared(player);
        assertEquals(streams + 1, servers.media.streamCount());
        device.waitFor(1200);
        String rate = ((TextView) player.getChildAt(1)).getText().toString();
        assertTrue(rate, rate.matches("[0-9.,]+kbps") && !rate.startsWith("0kbps"));
        teacher.call("AwardsUserSpeekwithuserId", "userId", 1002);
        device.waitFor(1000);
        assertEquals(streams + 2, servers.media.streamCount());
        teacher.call("CancelUserSpeekwithuserId", "userId", 1002);
        teacher.call("CancelBroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
        device.waitFor(1500);
        assertEquals(streams, servers.media.streamCount());
        teacher.socket.close();
    }

    @Test
    public void qualityAudioOnlyAndRecordActOnThePlayingStream() throws Exception {
        MediaView player = enterMathClass();
        Teacher teacher = new Teacher(10001);
        int ssid = teacher.enter(1, 1002);
        teacher.call("BroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
        awaitPrepared(player);
        device.tap("current_video_type_name");
        device.tap("type_1");
        assertFalse(player.isPrepared());
        awaitPrepared(player);
        assertEquals(top().getString(R.string.lay_quality_standard),
                ((TextView) top().findViewById(R.id.current_video_type_name)).getText().toString());
        device.tap("btnRecord");
        device.waitFor(2500);
        device.tap("btnRecord");
        device.waitFor(500);
        assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast().toString());
        File[] recorded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "valteza")
                .listFiles((dir, name) -> name.startsWith("recording_") && name.endsWith(".mp4"));
        assertTrue(recorded.length == 1 && recorded[0].length() > 0);
        device.tap("switchMode");
        device.waitFor(300);
        assertEquals(IMcuMediaPlayer.MediaMode.AUDIO, player.getMediaMode());
        assertEquals(View.VISIBLE, player.getChildAt(2).getVisibility());
        teacher.call("CancelBroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
        teacher.socket.close();
    }
}
