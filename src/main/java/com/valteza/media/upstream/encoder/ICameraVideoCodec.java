/*
 * Contract for a camera video encoder: set quality, orientation and camera facing, register a
 * prepare listener, then start, push frames with encode and pull encoded bytes with fetch; it also
 * reports state and minimum buffer size, and supports changing the bitrate at runtime,
 * reinitialising and releasing.
 */
package com.valteza.media.upstream.encoder;

import com.valteza.media.upstream.CodecParams;
import com.valteza.media.upstream.CodecPrepareListener;
import com.valteza.media.upstream.VideoQuality;

/**
 * just use for encode interdata
 */
public interface ICameraVideoCodec  {

    //configuration
    void setVideoQuality(VideoQuality quality);
    void start();
    void stop();
    void udpateOrientaion(int degree);
    void updateFace(int cameraCode);
    void setCodecPrepareListener(CodecPrepareListener listener);
    enum VideoCodecState{
        UNINIT,
        RUNNING,
        STOPPED,
        ERROR;
    }

    interface Factory{
        ICameraVideoCodec createVideoCodec(boolean useHardCodecPrior);
    }

    CodecParams getCodecParams();

    void encode(byte[] buf, int offset, int length) throws Exception;

    int fetch(byte[] buf, int offset, long timeoutUs) throws InterruptedException;

    int getMinBufferSize();

    VideoCodecState getVideoCodecState();

    void reInit();

    void changeBitRate(int newRate);

    void release();
}
