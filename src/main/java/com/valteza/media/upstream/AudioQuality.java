/*
 * Parameters of recorded, encoded or played audio: sampling rate (Hz), bit rate (bit/s) and
 * channel count.
 */
package com.valteza.media.upstream;

public class AudioQuality implements Cloneable {

    public static final AudioQuality DEFAULT_AUDIO_QUALITY = new AudioQuality(44100, 64000, 1);

    public int samplingRate;
    public int bitRate;
    public int chanel;

    public AudioQuality(int samplingRate, int bitRate, int chanel) {
        this.samplingRate = samplingRate;
        this.bitRate = bitRate;
        this.chanel = chanel;
    }

    @Override
    public AudioQuality clone() {
        try {
            return (AudioQuality) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
