/*
 * Wraps a file of raw 16-bit PCM in a WAV (RIFF) header. The channel count comes from an
 * AudioFormat.CHANNEL_OUT_* mask. Failures are only logged.
 */
package com.valteza.utils;

import android.media.AudioFormat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PcmToWavUtil {
    private static final String TAG = "PcmToWavUtil";

    private int sampleRate;
    private int channels;

    public PcmToWavUtil(int sampleRate, int channelConfig) {
        this.sampleRate = sampleRate;
        // Any mask other than CHANNEL_OUT_MONO, including layouts wider than stereo, is counted as
        // two channels.
        this.channels = channelConfig == AudioFormat.CHANNEL_OUT_MONO ? 1 : 2;
    }

    public void pcmToWav(String inFilename, String outFilename) {
        // A null or missing input returns before the output file is created.
        if (inFilename == null || !new File(inFilename).exists()) {
            return;
        }
        byte[] buffer = new byte[8192];
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {
            // The header needs the PCM length before any bytes are copied, so it is taken from the
            // channel size up front; the loop then appends the raw samples unchanged.
            long dataLength = in.getChannel().size();
            out.write(wavHeader(dataLength));
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "pcmToWav failed: " + e.getMessage());
        }
    }

    private byte[] wavHeader(long dataLength) {
        // Bytes per second assume 16-bit samples, e.g. 44100 Hz stereo gives 2 * 44100 * 2 =
        // 176400.
        long byteRate = 2L * sampleRate * channels;
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        long riffLength = dataLength + 36;
        byte[] header = new byte[44];
        put(header, 0, "RIFF");
        putInt(header, 4, riffLength, 4);
        put(header, 8, "WAVE");
        put(header, 12, "fmt ");
        // Format chunk size 16 and format tag 1 mark plain uncompressed PCM.
        putInt(header, 16, 16, 4);
        putInt(header, 20, 1, 2);
        putInt(header, 22, channels, 2);
        putInt(header, 24, sampleRate, 4);
        putInt(header, 28, byteRate, 4);
        // Block align is 2 bytes per sample times channels, 4 for stereo.
        putInt(header, 32, 2 * channels, 2);
        putInt(header, 34, 16, 2);
        put(header, 36, "data");
        putInt(header, 40, dataLength, 4);
        return header;
    }

    private static void put(byte[] header, int offset, String tag) {
        for (int i = 0; i < tag.length(); i++) {
            header[offset + i] = (byte) tag.charAt(i);
        }
    }

    /**
     * Writes the low `bytes` bytes little-endian, as WAV requires; e.g. 176400 (0x2B110) at offset
     * 28 becomes 10 B1 02 00.
     */
    private static void putInt(byte[] header, int offset, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
