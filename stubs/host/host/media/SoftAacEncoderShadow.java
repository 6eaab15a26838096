/*
 * Stand-in for the native "aacencoder" library, which can't be had: a Robolectric shadow of
 * com.valteza.vmoble.jni.audio.encoder.SoftAACEncoderWrap. A real AAC encoder isn't available, so
 * DoEncode writes one ADTS frame (valid 7-byte header, AAC-LC, the stream's rate and channels) whose
 * payload is the PCM coded as G.711 mu-law (host.device.CodecAac), which the app's ADTS handling and
 * the media server accept. EncodeInit follows its call site: (1, channels, sampleRate).
 */
package host.media;

import com.valteza.vmoble.jni.audio.encoder.SoftAACEncoderWrap;

import host.device.CodecAac;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoftAACEncoderWrap.class)
public class SoftAacEncoderShadow {
    private static int rateIndex = -1;
    private static int channels;

    @Implementation
    protected static int EncodeInit(int unused, int channelCount, int sampleRate) {
        rateIndex = CodecAac.sampleRateIndex(sampleRate);
        channels = channelCount;
        return 0;
    }

    @Implementation
    protected static int DoEncode(byte[] pcmdata, int pcmlen, byte[] out) {
        if (rateIndex < 0 || pcmlen < 2 || out == null || out.length <= CodecAac.HEADER) {
            return 0;
        }
        return CodecAac.frame(pcmdata, 0, pcmlen, rateIndex, channels, out);
    }

    @Implementation
    protected static int EncodeRelease() {
        rateIndex = -1;
        return 0;
    }
}
