package com.valteza.media;

import com.valteza.media.upstream.AudioQuality;
import com.valteza.media.upstream.UpStreamManager;
import com.valteza.vtcprtspclient.RtspClient;

import host.device.CodecAac;
import host.media.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3: the microphone, encoded and sent by UpStreamManager through TvAudio, is heard by the room's viewers. */
@RunWith(RobolectricTestRunner.class)
public class SpeakTest {

    @Test
    public void microphoneReachesTheRoomsViewers() throws Exception {
        MediaServer server = new MediaServer(0, 0, 0).start();
        try {
            final LiveViewer viewer = LiveViewer.play(server.livePort(), 5, 12);
            AudioQuality quality = AudioQuality.DEFAULT_AUDIO_QUALITY;
            UpStreamManager.getInstance().startStream(31, 12, "127.0.0.1", server.audioPort(), server.videoPort(), quality);
            long start = System.currentTimeMillis();
            viewer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return viewer.audio.size() >= 20;
                }
            }, 10000);
            assertEquals(quality.samplingRate, viewer.sampleRate);
            assertEquals(quality.chanel, viewer.channels);
            long samples = 0;
            double energy = 0;
            List<byte[]> frames;
            synchronized (viewer) {
                frames = new ArrayList<>(viewer.audio);
            }
            for (byte[] frame : frames) {
                int[] header = CodecAac.parseHeader(frame, 0, frame.length);
                byte[] pcm = new byte[2 * (header[1] - header[0])];
                CodecAac.decode(frame, header[0], header[1] - header[0], pcm, 0);
                for (int i = 0; i + 1 < pcm.length; i += 2) {
                    double s = (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xFF));
                    energy += s * s;
                    samples++;
                }
            }
            // the microphone speaks (not silence) at its real pace
            assertTrue(Math.sqrt(energy / samples) > 1000);
            long spokenMs = samples * 1000 / quality.samplingRate / quality.chanel;
            assertTrue(spokenMs <= System.currentTimeMillis() - start + 200);
            UpStreamManager.getInstance().stopStream(31);
        } finally {
            UpStreamManager.getInstance().release();
            RtspClient.SetCallback(null);
            RtspClient.disConnectServer();
            server.stop();
        }
    }
}
