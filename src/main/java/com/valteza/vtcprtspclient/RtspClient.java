/*
 * Static Java side of a native RTSP client. Native methods connect, disconnect, switch live mode,
 * record and react to background or foreground changes. Static relay methods pass stream state,
 * bitrates, H.264 SPS, PPS and frames, and AAC config and data to a single RtspClientHandle stored
 * in mHandle. Each relay checks for a null handle first, so events are dropped until SetCallback
 * is called.
 */
package com.valteza.vtcprtspclient;

public class RtspClient {
    /**
     * State codes 0 to 5 passed as the state argument of RtspState. The RTPS prefix is part of the
     * names.
     */
    public static final int RTPS_STATE_CONNECT_FAILE = 1;
    public static final int RTPS_STATE_CONNECT_OK = 0;
    public static final int RTPS_STATE_DISCONNECT = 2;
    public static final int RTPS_STATE_PLAY = 3;
    /**
     * Mode values 0 (video) and 1 (audio). rtspLiveMode takes an int mode of this kind.
     */
    public static final int RTSP_LIVE_AUDIO_MODE = 1;
    public static final int RTSP_LIVE_VIDEO_MODE = 0;
    public static final int RTSP_STATE_CLOSE = 5;
    public static final int RTSP_STATE_PAUSE = 4;
    public static boolean isConnected;
    /**
     * One handler is shared by every stream index. It is public and static, and each SetCallback
     * call replaces it.
     */
    public static RtspClientHandle mHandle;

    public interface RtspClientHandle {
        void RtspAACConfig(int index, int sampleRate, int sampleSize, byte[] config, int configLen);

        void RtspAACData(int index, byte[] audio, int dataLen);

        void RtspAvRate(int index, int audioRate, int videoRate);

        void RtspH264Data(int index, byte[] video, int dataLen, long timestamp);

        void RtspH264Pps(int index, byte[] pps, int ppsLen);

        void RtspH264Sps(int index, byte[] sps, int spsLen);

        void RtspState(int index, int state);

        void RtspVideoSize(int index, int width, int height);
    }

    /**
     * overTcp selects whether the native client should use TCP transport. The int result comes
     * from native code.
     */
    public static native int connectServer(String url, boolean overTcp);

    public static native int didEnterBackground();

    public static native int disConnectServer();

    public static native int rtspLiveMode(int mode);

    public static native int startRecordAV(String path);

    public static native int stopRecordAV(boolean save);

    public static native int willEnterForeground();

    public static void SetCallback(RtspClientHandle handle) {
        mHandle = handle;
    }

    public static void RtspState(int index, int _state) {
        if (mHandle != null) {
            mHandle.RtspState(index, _state);
        }
    }

    public static void RtspAvRate(int index, int audiorate, int videorate) {
        if (mHandle != null) {
            mHandle.RtspAvRate(index, audiorate, videorate);
        }
    }

    /**
     * The timestamp is dropped because the handler's SPS method has no timestamp parameter.
     * RtspH264Pps does the same.
     */
    public static void RtspH264Sps(int index, byte[] _spsbuf, int spslen, long timestamp) {
        if (mHandle != null) {
            mHandle.RtspH264Sps(index, _spsbuf, spslen);
        }
    }

    public static void RtspH264Pps(int index, byte[] _ppsbuf, int ppslen, long timestamp) {
        if (mHandle != null) {
            mHandle.RtspH264Pps(index, _ppsbuf, ppslen);
        }
    }

    public static void RtspVideoSize(int index, int width, int height) {
        if (mHandle != null) {
            mHandle.RtspVideoSize(index, width, height);
        }
    }

    public static void RtspH264Data(int index, byte[] video, int dataLen, long timestamp) {
        if (mHandle != null) {
            mHandle.RtspH264Data(index, video, dataLen, timestamp);
        }
    }

    public static void RtspAACConfig(int index, int sampleRate, int sampleSize, byte[] _cfgbuf, int cfglen) {
        if (mHandle != null) {
            mHandle.RtspAACConfig(index, sampleRate, sampleSize, _cfgbuf, cfglen);
        }
    }

    /**
     * The audio timestamp is not forwarded, unlike RtspH264Data, which passes its timestamp on to
     * the handler.
     */
    public static void RtspAACData(int index, byte[] audio, int dataLen, long timestamp) {
        if (mHandle != null) {
            mHandle.RtspAACData(index, audio, dataLen);
        }
    }

    static {
        // Loads "vtcpRtspClient" on the first use of the class, so the native methods resolve.
        System.loadLibrary("vtcpRtspClient");
    }
}
