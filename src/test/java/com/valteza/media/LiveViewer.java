/*
 * Plays a room's live address through RtspClient and records what the callbacks deliver, so media
 * tests can wait for frames. play registers the viewer as the RtspClient callback, connects, and
 * blocks until a PLAY state is reported. Tests then poll the recorded lists with await. State and
 * data callbacks are synchronized and copy each buffer to its given length, while the sizes and
 * audio format go into volatile fields.
 */
package com.valteza.media;

import com.valteza.vtcprtspclient.RtspClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** A player's side of RtspClient for the media tests: records every callback. */
class LiveViewer implements RtspClient.RtspClientHandle {
    final List<Integer> states = new ArrayList<>();
    final List<byte[]> video = new ArrayList<>();
    final List<byte[]> audio = new ArrayList<>();
    volatile int width;
    volatile int height;
    volatile int sampleRate;
    volatile int channels;

    static LiveViewer play(int livePort, int room, int user) throws Exception {
        final LiveViewer viewer = new LiveViewer();
        RtspClient.SetCallback(viewer);
        // The room and user go into the query as r and u, while q and t are fixed at 1.
        RtspClient.connectServer("rtsp://127.0.0.1:" + livePort + "/vlive?r=" + room + "&q=1&t=1&u=" + user, false);
        viewer.await(new Callable<Boolean>() {
            public Boolean call() {
                return viewer.states.contains(RtspClient.RTPS_STATE_PLAY);
            }
        }, 5000);
        return viewer;
    }

    /**
     * Polls every 20 ms; past the deadline it throws with the states and frame counts seen so far,
     * showing how far playback got.
     */
    void await(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; states " + states + ", video " + video.size() + ", audio " + audio.size());
            }
            Thread.sleep(20);
        }
    }

    public synchronized void RtspState(int index, int state) {
        states.add(state);
    }

    public void RtspVideoSize(int index, int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Parameter sets are ignored; the tests check only sizes and frames.
     */
    public void RtspH264Sps(int index, byte[] data, int len) {
    }

    public void RtspH264Pps(int index, byte[] data, int len) {
    }

    public synchronized void RtspH264Data(int index, byte[] data, int len, long timestamp) {
        // The copy keeps only len bytes and stays the same whatever later happens to the caller's
        // array.
        video.add(Arrays.copyOf(data, len));
    }

    public void RtspAACConfig(int index, int rate, int channelCount, byte[] config, int len) {
        sampleRate = rate;
        channels = channelCount;
    }

    public synchronized void RtspAACData(int index, byte[] data, int len) {
        audio.add(Arrays.copyOf(data, len));
    }

    public void RtspAvRate(int index, int videoRate, int audioRate) {
    }
}
