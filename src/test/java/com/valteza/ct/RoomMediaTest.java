/*
 * Checks the room's media from the student's device while the teacher is a second conference
 * client: broadcasting the student and granting speech start the student's camera and microphone
 * streams on the media server, and the player's quality switch, recording and audio-only mode act
 * on the playing stream. cameraOf finds in the teacher's notices the camera ssid the student
 * reported on entering, enterMathClass waits for the media server to have no streams before
 * logging in, and awaitPrepared polls the player. Each test closes the teacher in finally through
 * leave, which gives the app time to handle the departure.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valteza.media.player.IMcuMediaPlayer;
import com.valteza.media.player.widgets.MediaView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The room's media from the room screen: the student's device, with the teacher as a second conference client. */
public class RoomMediaTest extends DeviceJobTest {

    /** The ssid of the camera the user reported on entering, as the teacher in the room was told. */
    private static int cameraOf(SecondClient teacher, int userId) throws Exception {
        // Takes the first NotifyAddVideoDev for the user in two seconds of notices and returns its
        // first ssid.
        for (String notice : teacher.read(2000)) {
            JsonObject n = new JsonParser().parse(notice).getAsJsonObject();
            if (n.has("operation") && n.get("operation").getAsString().equals("NotifyAddVideoDev")
                    && n.get("userId").getAsInt() == userId) {
                return n.getAsJsonArray("ssids").get(0).getAsInt();
            }
        }
        throw new AssertionError("no camera of user " + userId);
    }

    private MediaView enterMathClass() throws InterruptedException {
        // Waits up to 30 times 100 ms for the stream count to reach zero.
        for (int i = 0; i < 30 && servers.media.streamCount() > 0; i++) {
            Thread.sleep(100); // the streams of an app closed by an earlier test end
        }
        login("student1", "student123");
        await("Math Class");
        device.tap("Math Class");
        await("PhoneVLiveLandScapeActivity");
        device.waitFor(1000);
        return top().findViewById(R.id.remoteVideo);
    }

    /** The teacher leaves; the app takes the notice before the test closes it (not while its screen ends). */
    private void leave(SecondClient teacher) throws Exception {
        teacher.close();
        if (device != null) {
            device.waitFor(500);
        }
    }

    // MediaView's children: the picture (0), the rate (1), the audio-only mask (2), the loader (3)

    /** Lets the app run until the player has decoded the stream's first pictures. */
    private void awaitPrepared(MediaView player) {
        // Up to 100 waits of 100 ms before failing with the device log.
        for (int i = 0; i < 100 && !player.isPrepared(); i++) {
            device.waitFor(100);
        }
        assertTrue(said.toString(), player.isPrepared());
    }

    @Test
    public void theTeachersBroadcastAndGrantSendMyCameraAndMicrophone() throws Exception {
        SecondClient teacher = new SecondClient("teacher", "teacher123", 1);
        try {
            MediaView player = enterMathClass();
            int ssid = cameraOf(teacher, 1002);
            // Broadcasting the student's camera must start one stream and let the player decode
            // it.
            teacher.call("BroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
            awaitPrepared(player);
            assertEquals(1, servers.media.streamCount());
            // The wait lets the rate label update; it must read as a kbps figure and not start
            // with 0kbps.
            device.waitFor(1200);
            String rate = ((TextView) player.getChildAt(1)).getText().toString();
            assertTrue(rate, rate.matches("[0-9.,]+kbps") && !rate.startsWith("0kbps"));
            teacher.call("AwardsUserSpeekwithuserId", "userId", 1002);
            device.waitFor(1000);
            // Granting speech adds the microphone, giving two streams; cancelling both must end
            // all of them.
            assertEquals(2, servers.media.streamCount());
            teacher.call("CancelUserSpeekwithuserId", "userId", 1002);
            teacher.call("CancelBroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
            device.waitFor(1500);
            assertEquals(0, servers.media.streamCount());
        } finally {
            leave(teacher);
        }
    }

    @Test
    public void qualityAudioOnlyAndRecordActOnThePlayingStream() throws Exception {
        SecondClient teacher = new SecondClient("teacher", "teacher123", 1);
        try {
            MediaView player = enterMathClass();
            int ssid = cameraOf(teacher, 1002);
            teacher.call("BroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
            awaitPrepared(player);
            device.tap("current_video_type_name");
            // Choosing type_1 restarts the player, so it is not prepared at once, then shows the
            // standard quality name.
            device.tap("type_1");
            assertFalse(player.isPrepared());
            awaitPrepared(player);
            assertEquals(top().getString(R.string.lay_quality_standard),
                    ((TextView) top().findViewById(R.id.current_video_type_name)).getText().toString());
            device.tap("btnRecord");
            // Records for 2.5 s; exactly one non-empty recording_*.mp4 must appear under
            // DCIM/valteza.
            device.waitFor(2500);
            device.tap("btnRecord");
            device.waitFor(500);
            assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast().toString());
            File[] recorded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "valteza")
                    .listFiles((dir, name) -> name.startsWith("recording_") && name.endsWith(".mp4"));
            assertTrue(recorded.length == 1 && recorded[0].length() > 0);
            device.tap("switchMode");
            device.waitFor(300);
            // Audio-only mode must switch the player and show its audio mask, child 2.
            assertEquals(IMcuMediaPlayer.MediaMode.AUDIO, player.getMediaMode());
            assertEquals(View.VISIBLE, player.getChildAt(2).getVisibility());
            teacher.call("CancelBroadcastUserVideowithuserId", "userId", 1002, "ssid", ssid);
            device.waitFor(1500);
            assertEquals(0, servers.media.streamCount());
        } finally {
            leave(teacher);
        }
    }
}
