/*
 * Stand-in for the phone's microphone (android.media.AudioRecord), which Robolectric answers at once
 * with silence: once recording, reads block until that much audio has been "spoken" at the record's
 * rate (real time), and return a voice-like 16-bit PCM signal the microphone makes (a gliding pitch
 * with harmonics in syllables of about 4 per second). Minimum buffer: 1024 frames (23 ms at 44.1 kHz).
 */
package host.device;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AudioRecord.class)
public class MicrophoneShadow {
    @RealObject
    private AudioRecord record;
    private long startNanos;
    /** Frames (one sample per channel) handed out since start. */
    private long frames;
    private double phase;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        return 1024 * Math.max(1, channelCount) * 2;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        startNanos = System.nanoTime();
        frames = 0;
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected void native_stop() {
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int channels = Math.max(1, record.getChannelCount());
        int count = ready(sizeInBytes / (2 * channels), isBlocking);
        if (count < 0) {
            return AudioRecord.ERROR_INVALID_OPERATION;
        }
        for (int i = 0; i < count; i++) {
            short s = next();
            for (int c = 0; c < channels; c++) {
                int at = offsetInBytes + 2 * (i * channels + c);
                audioData[at] = (byte) s;
                audioData[at + 1] = (byte) (s >> 8);
            }
        }
        return count * 2 * channels;
    }

    /** Waits (blocking) until wanted frames have been recorded; the frames available now otherwise. */
    private int ready(int wanted, boolean blocking) {
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return -1;
        }
        int rate = record.getSampleRate();
        long recorded = (System.nanoTime() - startNanos) * rate / 1000000000L;
        if (!blocking) {
            return (int) Math.max(0, Math.min(wanted, recorded - frames));
        }
        long due = startNanos + (frames + wanted) * 1000000000L / rate;
        long wait = due - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1000000, (int) (wait % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }
        return wanted;
    }

    /** The next sample of the voice-like signal. */
    private short next() {
        double t = (double) frames++ / record.getSampleRate();
        double pitch = 140 + 60 * Math.sin(2 * Math.PI * 0.7 * t);
        phase += 2 * Math.PI * pitch / record.getSampleRate();
        double syllable = Math.max(0, Math.sin(2 * Math.PI * 4 * t));
        double v = Math.sin(phase) + 0.5 * Math.sin(2 * phase) + 0.25 * Math.sin(3 * phase);
        return (short) (v * syllable * 9000);
    }
}
