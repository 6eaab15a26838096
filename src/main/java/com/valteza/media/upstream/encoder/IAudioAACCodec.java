/*
 * Contract for an AAC audio encoder: set quality, minimum buffer size and a prepare listener, then
 * start, push raw data with encode, pull encoded bytes with fetch, and finish with stop and
 * release; Factory creates an instance, with a flag for preferring a hardware codec.
 */
package com.valteza.media.upstream.encoder;

import com.valteza.media.upstream.AudioQuality;
import com.valteza.media.upstream.CodecParams;
import com.valteza.media.upstream.CodecPrepareListener;

import java.io.IOException;

/**
 * just use for encode interdata
 */
public interface IAudioAACCodec {
    //configuration  acc encode
    void setAudioQuality(AudioQuality quality);
    /**
     * @param bufferSize min buffer size
     */
    void setMinSizeBuffer(int bufferSize);

    void setCodecPrepareListener(CodecPrepareListener listener);

    void start()throws IOException;
    void stop();
    interface Factory{
        IAudioAACCodec createAudioCodec(boolean useHardCodecPrior);
    }

    CodecParams getCodecParams();

    void encode(byte[] buf, int offset, int length) throws Exception;

    int fetch(byte[] buf, int offset, long timeoutUs) throws InterruptedException;
    void release();
}
