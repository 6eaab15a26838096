/*
 * Stand-in for the phone's AAC codec, which can't be had under Robolectric (no AAC encoder exists
 * here). Frames are real ADTS frames (7-byte header, no CRC: sync word, AAC-LC, sampling-rate index,
 * channels, frame length) but the payload is not AAC: it is the frame's 16-bit PCM coded as G.711
 * mu-law, one byte per sample. The app's ADTS handling and the server accept it; a real AAC decoder
 * would not. Decoding turns the mu-law payload back into 16-bit PCM.
 */
package host.device;

public class CodecAac {
    public static final int HEADER = 7;
    /** Largest frame an ADTS header can describe. */
    public static final int MAX_FRAME = 8191;
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    public static int sampleRateIndex(int rate) {
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == rate) {
                return i;
            }
        }
        return 4;
    }

    public static int sampleRate(int index) {
        return index >= 0 && index < RATES.length ? RATES[index] : 0;
    }

    /** Writes a 7-byte ADTS header (MPEG-4, AAC-LC, no CRC) for a frame of frameLength bytes. */
    public static void header(byte[] out, int offset, int frameLength, int rateIndex, int channels) {
        out[offset] = (byte) 0xFF;
        out[offset + 1] = (byte) 0xF1;
        out[offset + 2] = (byte) ((1 << 6) | (rateIndex << 2) | (channels >> 2));
        out[offset + 3] = (byte) (((channels & 3) << 6) | (frameLength >> 11));
        out[offset + 4] = (byte) ((frameLength >> 3) & 0xFF);
        out[offset + 5] = (byte) (((frameLength & 7) << 5) | 0x1F);
        out[offset + 6] = (byte) 0xFC;
    }

    /** {header length, frame length, rate index, channels} of the ADTS frame at offset, or null. */
    public static int[] parseHeader(byte[] data, int offset, int length) {
        if (length < HEADER || (data[offset] & 0xFF) != 0xFF || (data[offset + 1] & 0xF0) != 0xF0) {
            return null;
        }
        int headerLength = (data[offset + 1] & 1) == 1 ? 7 : 9;
        int rateIndex = (data[offset + 2] >> 2) & 0xF;
        int channels = ((data[offset + 2] & 1) << 2) | ((data[offset + 3] >> 6) & 3);
        int frameLength = ((data[offset + 3] & 3) << 11) | ((data[offset + 4] & 0xFF) << 3)
                | ((data[offset + 5] >> 5) & 7);
        if (frameLength < headerLength || frameLength > length) {
            return null;
        }
        return new int[]{headerLength, frameLength, rateIndex, channels};
    }

    /** Codes len bytes of 16-bit little-endian PCM as mu-law into out; returns len / 2. */
    public static int encode(byte[] pcm, int offset, int len, byte[] out, int outOffset) {
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            int lo = pcm[offset + 2 * i] & 0xFF;
            int hi = pcm[offset + 2 * i + 1];
            out[outOffset + i] = muLaw((short) ((hi << 8) | lo));
        }
        return samples;
    }

    /** Turns len mu-law bytes into 16-bit little-endian PCM in out; returns 2 * len. */
    public static int decode(byte[] data, int offset, int len, byte[] out, int outOffset) {
        for (int i = 0; i < len; i++) {
            int s = linear(data[offset + i]);
            out[outOffset + 2 * i] = (byte) s;
            out[outOffset + 2 * i + 1] = (byte) (s >> 8);
        }
        return 2 * len;
    }

    /** A whole ADTS frame (header + mu-law payload) for PCM; out must hold len / 2 + 7 bytes. */
    public static int frame(byte[] pcm, int offset, int len, int rateIndex, int channels, byte[] out) {
        int payload = Math.min(len / 2, Math.min(out.length, MAX_FRAME) - HEADER);
        encode(pcm, offset, payload * 2, out, HEADER);
        header(out, 0, payload + HEADER, rateIndex, channels);
        return payload + HEADER;
    }

    static byte muLaw(short sample) {
        int pcm = sample;
        int sign = (pcm >> 8) & 0x80;
        if (sign != 0) {
            pcm = -pcm;
        }
        if (pcm > 32635) {
            pcm = 32635;
        }
        pcm += 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static int linear(byte code) {
        int u = ~code & 0xFF;
        int exponent = (u >> 4) & 7;
        int sample = ((((u & 0x0F) << 3) + 0x84) << exponent) - 0x84;
        return (u & 0x80) != 0 ? -sample : sample;
    }
}
