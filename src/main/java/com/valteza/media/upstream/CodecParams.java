/*
 * Holds the parameters for one encoder: H.264 SPS and PPS bytes with a VideoQuality, or an
 * AudioQuality with a channel count. Each constructor fills one of these two sets.
 */
package com.valteza.media.upstream;

/**
 * 编码器参数
 * <p/>
 * 决定着编码器的解码质量
 */
public class CodecParams implements Cloneable {

    public byte[] sps;

    public byte[] pps;

    public VideoQuality quality;

    public AudioQuality audioQuality;

    public int chanel; // 声道数

    public CodecParams() {
    }

    public CodecParams(AudioQuality quality, int chanel) {
        if (quality != null)
            this.audioQuality = quality.clone();
        this.chanel = chanel;
    }

    /**
     * A null argument leaves its field null. Non-null arrays are cloned, so callers may reuse
     * their buffers.
     */
    public CodecParams(byte[] sps, byte[] pps, VideoQuality quality) {
        if (sps != null)
            this.sps = sps.clone();
        if (pps != null)
            this.pps = pps.clone();
        if (quality != null)
            this.quality = quality.clone();
    }


    @Override
    public CodecParams clone() {
        CodecParams params = new CodecParams(sps, pps, quality);
        if (audioQuality != null)
            params.audioQuality = audioQuality.clone();
        params.chanel = chanel;
        return params;
    }
}
