/*
 * Feeds handmade H.264 pictures and AAC frames into two MeidaSenderProxy senders and checks that a
 * LiveViewer on room 3 receives exactly three of each. The senders share user id 5 and ports read
 * from the server, and each is configured before it is started. The finally block clears and
 * disconnects RtspClient before stopping the server.
 */
package com.valteza.media;

import com.valteza.media.upstream.MeidaSenderProxy;
import com.valteza.vtcprtspclient.RtspClient;

import host.device.CodecAac;
import host.device.CodecH264;
import host.media.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** What a device sends to the media server reaches a player of the room's live address. */
@RunWith(RobolectricTestRunner.class)
public class WatchStreamTest {

    @Test
    public void sendersFramesReachThePlayersCallbacks() throws Exception {
        MediaServer server = new MediaServer(0, 0, 0).start();
        try {
            final LiveViewer viewer = LiveViewer.play(server.livePort(), 3, 9);
            // Called with the viewer's room 3 and the senders' user id 5, before any frame is
            // sent.
            server.bind(3, 5);
            MeidaSenderProxy video = sender(server, MeidaSenderProxy.MediaType.VIDEO)
                    .setSps(CodecH264.sps(320, 240)).setPps(CodecH264.pps()).build();
            MeidaSenderProxy audio = sender(server, MeidaSenderProxy.MediaType.AUDIO).setSampleRate(16000).build();
            video.config();
            video.startSender();
            audio.config();
            audio.startSender();
            for (int i = 0; i < 3; i++) {
                byte[] picture = CodecH264.picture(i == 0, 2000);
                video.sendToTarget(picture, 0, picture.length);
                byte[] pcm = new byte[2048];
                // Each round's PCM gets its own fill byte, 1 to 3, so the three audio frames
                // differ.
                Arrays.fill(pcm, (byte) (i + 1));
                byte[] frame = new byte[pcm.length];
                // CodecAac.frame writes into frame and returns the length, and only that many
                // bytes are sent.
                audio.sendToTarget(frame, 0, CodecAac.frame(pcm, 0, pcm.length, 8, 1, frame));
            }
            // every frame the app's senders were given reaches the room's player
            viewer.await(new Callable<Boolean>() {
                public Boolean call() {
                    // Equality rather than at least, since exactly three of each were sent.
                    return viewer.video.size() == 3 && viewer.audio.size() == 3;
                }
            }, 5000);
            video.stopSender();
            audio.stopSender();
        } finally {
            RtspClient.SetCallback(null);
            RtspClient.disConnectServer();
            server.stop();
        }
    }

    private static MeidaSenderProxy.Builder sender(MediaServer server, MeidaSenderProxy.MediaType type) {
        // The ssid is 70 plus the media type's ordinal, so the video and audio senders get
        // different ids.
        return new MeidaSenderProxy.Builder().setMediaType(type).setUserid(5).setSsid(type.ordinal() + 70)
                .setVideoIp("127.0.0.1").setAudioIp("127.0.0.1")
                .setVideoPort(server.videoPort()).setAudioPort(server.audioPort());
    }
}
