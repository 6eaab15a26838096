/*
 * Stand-in for the phone's MediaCodec components, which can't be had under Robolectric: Robolectric's
 * ShadowMediaCodec pipeline, with each MediaCodec given its own device codec (CodecH264: real H.264
 * I_PCM pictures, SPS/PPS in the output format's csd-0/csd-1 as a real encoder reports them; CodecAac:
 * ADTS-framed mu-law "AAC") and buffers large enough for 1280x720 pictures. The codecs are listed in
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
                config = new CodecConfig(MAX_AU, MAX_YUV, new H264Decoder());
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

    /** YUV 4:2:0 (I420 or NV12, by KEY_COLOR_FORMAT) in, one Annex-B access unit out. */
    static class H264Encoder implements CodecConfig.Codec {
        private int width;
        private int height;
        private boolean nv12;
        private int gop;
        private int frames;
        private int idrPicId;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
            nv12 = format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                    && format.getInteger(MediaFormat.KEY_COLOR_FORMAT) == 21;
            int fps = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            int interval = format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)
                    ? format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL) : 1;
            gop = Math.max(1, fps * interval);
            frames = 0;
            format.setByteBuffer("csd-0", withStartCode(CodecH264.sps(width, height)));
            format.setByteBuffer("csd-1", withStartCode(CodecH264.pps()));
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            byte[] frame = bytes(in);
            if (frame.length < width * height * 3 / 2) {
                return;
            }
            int n = frames++ % gop;
            if (n == 0) {
                idrPicId = (idrPicId + 1) & 0xFF;
            }
            out.put(CodecH264.picture(frame, 0, width, height, nv12, n == 0, n, idrPicId));
        }
    }

    /** Annex-B access units in, I420 pictures out (SPS from csd-0 or in-band). */
    static class H264Decoder implements CodecConfig.Codec {
        private CodecH264.Sps sps;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            ByteBuffer csd = format.getByteBuffer("csd-0");
            if (csd != null) {
                readSps(bytes(csd.duplicate()));
            }
        }

        private void readSps(byte[] data) {
            for (int[] nal : CodecH264.nals(data, 0, data.length)) {
                if ((data[nal[0]] & 0x1F) == CodecH264.NAL_SPS) {
                    CodecH264.Sps parsed = CodecH264.parseSps(data, nal[0], nal[1]);
                    if (parsed != null) {
                        sps = parsed;
                    }
                }
            }
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            byte[] data = bytes(in);
            readSps(data);
            if (sps == null) {
                return;
            }
            byte[] picture = new byte[sps.width * sps.height + 2 * ((sps.width + 1) / 2) * ((sps.height + 1) / 2)];
            if (picture.length <= out.remaining() && CodecH264.decode(sps, data, 0, data.length, picture)) {
                out.put(picture);
            }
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
