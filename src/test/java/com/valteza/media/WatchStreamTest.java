package com.valteza.media;

import com.valteza.media.upstream.MeidaSenderProxy;
import com.valteza.vtcprtspclient.RtspClient;

import host.device.CodecAac;
import host.device.CodecH264;
import host.media.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** J1: what a device sends to the media server reaches a player of the room's live address. */
@RunWith(RobolectricTestRunner.class)
public class WatchStreamTest {

    @Test
    public void sendersFramesReachThePlayersCallbacks() throws Exception {
        MediaServer server = new MediaServer(0, 0, 0).start();
        try {
            final LiveViewer viewer = LiveViewer.play(server.livePort(), 3, 9);
            server.bind(3, 5);
            byte[] sps = CodecH264.sps(320, 240);
            byte[] pps = CodecH264.pps();
            MeidaSenderProxy video = sender(server, MeidaSenderProxy.MediaType.VIDEO).setSps(sps).setPps(pps).build();
            MeidaSenderProxy audio = sender(server, MeidaSenderProxy.MediaType.AUDIO).setSampleRate(16000).build();
            video.config();
            video.startSender();
            audio.config();
            audio.startSender();
            List<byte[]> pictures = new ArrayList<>();
            List<byte[]> sounds = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                byte[] yuv = new byte[320 * 240 * 3 / 2];
                Arrays.fill(yuv, (byte) (40 + i * 50));
                pictures.add(CodecH264.picture(yuv, 0, 320, 240, false, i == 0, i, 0));
                video.sendToTarget(pictures.get(i), 0, pictures.get(i).length);
                byte[] pcm = new byte[2048];
                Arrays.fill(pcm, (byte) (i + 1));
                byte[] frame = new byte[pcm.length];
                sounds.add(Arrays.copyOf(frame, CodecAac.frame(pcm, 0, pcm.length, 8, 1, frame)));
                audio.sendToTarget(sounds.get(i), 0, sounds.get(i).length);
            }
            viewer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return viewer.video.size() == 3 && viewer.audio.size() == 3;
                }
            }, 5000);
            assertEquals(320, viewer.width);
            assertEquals(240, viewer.height);
            assertArrayEquals(sps, viewer.sps);
            assertArrayEquals(pps, viewer.pps);
            assertEquals(16000, viewer.sampleRate);
            assertEquals(1, viewer.channels);
            for (int i = 0; i < 3; i++) {
                assertArrayEquals(pictures.get(i), viewer.video.get(i));
                assertArrayEquals(sounds.get(i), viewer.audio.get(i));
            }
            video.stopSender();
            audio.stopSender();
        } finally {
            RtspClient.SetCallback(null);
            RtspClient.disConnectServer();
            server.stop();
        }
    }

    private static MeidaSenderProxy.Builder sender(MediaServer server, MeidaSenderProxy.MediaType type) {
        return new MeidaSenderProxy.Builder().setMediaType(type).setUserid(5).setSsid(type.ordinal() + 70)
                .setVideoIp("127.0.0.1").setAudioIp("127.0.0.1")
                .setVideoPort(server.videoPort()).setAudioPort(server.audioPort());
    }
}
