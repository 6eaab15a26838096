/*
 * Wraps a native AAC encoder behind synchronized static calls that share one initialised flag.
 * doEncodeInit must succeed before encode does any work, and release clears the flag so init can
 * run again.
 */
package com.valteza.vmoble.jni.audio.encoder;

public class SoftAACEncoderWrap {

    private static volatile boolean inited = false;

    static {
        System.loadLibrary("aacencoder");
    }

    native static int EncodeInit(int sampleRate, int channelCount, int bitRate);

    native static int EncodeRelease();

    native static int DoEncode(byte[] pcmdata, int pcmlen, byte[] out);

    public synchronized static int encode(byte[] pcmdata, int pcmlen, byte[] out) {
        int ret = 0;
        if (inited) {
            ret = DoEncode(pcmdata, pcmlen, out);
        }
        return ret;
    }

    public synchronized static void release() {
        if (inited) {
            EncodeRelease();
            inited = false;
        }
    }

    public synchronized static int doEncodeInit(int samplerate, int channelcount, int bitrate) {
        int ret = 0;

        if (!inited) {
            ret = EncodeInit(samplerate, channelcount, bitrate);
            // A negative native result leaves inited false, so encode keeps returning 0 and a
            // later init call retries.
            inited = ret >= 0;
        }

        return ret;
    }
}
