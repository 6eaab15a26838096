/*
 * Stand-in for the phone's MediaCodec components, which can't be had under Robolectric: Robolectric's
 * ShadowMediaCodec pipeline, with each MediaCodec given its own device codec (CodecH264: one access
 * unit a picture, at the bit rate asked for, SPS/PPS in the output format's csd-0/csd-1 as a real
 * encoder reports them; the H.264 decoder hands back an empty output buffer for each input, as it
 * renders to the app's surface; CodecAac: ADTS-framed mu-law "AAC") and buffers large enough for
 * 1280x720 pictures. The codecs are listed in
 * MediaCodecList by CodecListShadow. Robolectric's default 1:1 buffer copy is kept for other types.
 * Allocating a codec takes time on a phone (a call to the media codec service); here too, 20 ms.
 */
package host.device;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

@Implements(MediaCodec.class)
public class CodecShadow extends ShadowMediaCodec {
    public static final String AVC = MediaFormat.MIMETYPE_VIDEO_AVC;
    public static final String AAC = MediaFormat.MIMETYPE_AUDIO_AAC;
    public static final String AVC_ENCODER = "OMX.host.h264.encoder";
    public static final String AVC_DECODER = "OMX.host.h264.decoder";
    public static final String AAC_ENCODER = "OMX.host.aac.encoder";
    public static final String AAC_DECODER = "OMX.host.aac.decoder";
    /** Largest picture the camera gives and the codecs take. */
    static final int MAX_YUV = 1280 * 720 * 3 / 2;
    private static final int MAX_AU = MAX_YUV * 5 / 4 + 4096;
    private static final int MAX_PCM = 32 * 1024;
    private static final long ALLOCATE_MS = 20;

    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        try {
            Thread.sleep(ALLOCATE_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (CodecShadow.class) {
            boolean isEncoder = nameIsType ? encoder : name.equals(AVC_ENCODER) || name.equals(AAC_ENCODER);
            CodecConfig config = null;
            if (name.equals(AVC_ENCODER) || nameIsType && isEncoder && name.equals(AVC)) {
                config = new CodecConfig(MAX_YUV, MAX_AU, new H264Encoder());
            } else if (name.equals(AVC_DECODER) || nameIsType && name.equals(AVC)) {
                config = new CodecConfig(MAX_AU, 0, (in, out) -> { });
            } else if (name.equals(AAC_ENCODER) || nameIsType && isEncoder && name.equals(AAC)) {
                config = new CodecConfig(MAX_PCM, MAX_PCM / 2 + CodecAac.HEADER, new AacEncoder());
            } else if (name.equals(AAC_DECODER) || nameIsType && name.equals(AAC)) {
                config = new CodecConfig(MAX_PCM, MAX_PCM * 2, new AacDecoder());
            }
            if (config != null) {
                if (isEncoder) {
                    addEncoder(name, config);
                } else {
                    addDecoder(name, config);
                }
            }
            super.__constructor__(name, nameIsType, encoder);
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return data;
    }

    private static ByteBuffer withStartCode(byte[] nal) {
        byte[] out = new byte[nal.length + 4];
        out[3] = 1;
        System.arraycopy(nal, 0, out, 4, nal.length);
        return ByteBuffer.wrap(out);
    }

    /** YUV 4:2:0 pictures in, one Annex-B access unit each out, of the size the bit rate asked for gives. */
    static class H264Encoder implements CodecConfig.Codec {
        private int width;
        private int height;
        private int gop;
        private int size;
        private int frames;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
            int fps = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            int interval = format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)
                    ? format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL) : 1;
            gop = Math.max(1, fps * interval);
            size = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) / 8 / fps : 4096;
            frames = 0;
            format.setByteBuffer("csd-0", withStartCode(CodecH264.sps(width, height)));
            format.setByteBuffer("csd-1", withStartCode(CodecH264.pps()));
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            if (in.remaining() < width * height * 3 / 2) {
                return;
            }
            out.put(CodecH264.picture(frames++ % gop == 0, Math.min(size, out.remaining() - 4)));
        }
    }

    /** 16-bit PCM in, raw (header-less) mu-law "AAC" frame out; the app adds the ADTS header. */
    static class AacEncoder implements CodecConfig.Codec {
        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            byte[] pcm = bytes(in);
            int samples = Math.min(pcm.length / 2, Math.min(out.remaining(), CodecAac.MAX_FRAME - CodecAac.HEADER));
            byte[] coded = new byte[samples];
            CodecAac.encode(pcm, 0, samples * 2, coded, 0);
            out.put(coded);
        }
    }

    /** ADTS frames (KEY_IS_ADTS 1) or raw frames in, 16-bit PCM out. */
    static class AacDecoder implements CodecConfig.Codec {
        private boolean adts;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            adts = format.containsKey(MediaFormat.KEY_IS_ADTS) && format.getInteger(MediaFormat.KEY_IS_ADTS) == 1;
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            byte[] data = bytes(in);
            int at = 0;
            while (at < data.length) {
                int start = at;
                int end = data.length;
                if (adts) {
                    int[] header = CodecAac.parseHeader(data, at, data.length - at);
                    if (header == null) {
                        return;
                    }
                    start = at + header[0];
                    end = at + header[1];
                }
                byte[] pcm = new byte[2 * (end - start)];
                CodecAac.decode(data, start, end - start, pcm, 0);
                if (pcm.length > out.remaining()) {
                    return;
                }
                out.put(pcm);
                at = end;
            }
        }
    }
}
