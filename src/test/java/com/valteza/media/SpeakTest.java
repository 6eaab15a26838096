/*
 * Streams the microphone at the default audio quality through UpStreamManager to a MediaServer. A
 * LiveViewer on room 5 must then get at least 20 audio frames, with a sample rate and channel
 * count that match that quality. Cleanup follows the same order as the camera test.
 */
package com.valteza.media;

import com.valteza.media.upstream.AudioQuality;
import com.valteza.media.upstream.UpStreamManager;
import com.valteza.vtcprtspclient.RtspClient;

import host.media.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The microphone, encoded and sent by UpStreamManager through TvAudio, is heard by the room's viewers. */
@RunWith(RobolectricTestRunner.class)
public class SpeakTest {

    @Test
    public void microphoneReachesTheRoomsViewers() throws Exception {
        MediaServer server = new MediaServer(0, 0, 0).start();
        try {
            final LiveViewer viewer = LiveViewer.play(server.livePort(), 5, 12);
            // The default is used as it is, since nothing here changes it.
            AudioQuality quality = AudioQuality.DEFAULT_AUDIO_QUALITY;
            UpStreamManager.getInstance().startStream(31, 12, "127.0.0.1", server.audioPort(), server.videoPort(), quality);
            viewer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return viewer.audio.size() >= 20;
                }
            }, 10000);
            // Rate and channels come from the viewer's AAC config callback.
            assertEquals(quality.samplingRate, viewer.sampleRate);
            assertEquals(quality.chanel, viewer.channels);
            UpStreamManager.getInstance().stopStream(31);
        } finally {
            UpStreamManager.getInstance().release();
            RtspClient.SetCallback(null);
            RtspClient.disConnectServer();
            server.stop();
        }
    }
}
