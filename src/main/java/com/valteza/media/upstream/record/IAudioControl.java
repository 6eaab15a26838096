/*
 * Abstracts a PCM recorder. Callers register a data callback, start and stop capture, read the
 * buffer size and audio quality, and get instances through an AudioFactory.
 */
package com.valteza.media.upstream.record;

import com.valteza.media.upstream.AudioQuality;

public interface IAudioControl {

    void   setAudioRecordDataCallBack(AudioRecordDataCallBack audioRecordDataCallBack);

    void startRecorder() throws Exception;

    void stopRecorder() throws IllegalStateException;

    int getMinBufferSize();

    AudioQuality getAudioQuality();

    void release();

    interface  AudioRecordDataCallBack{
        void onAudioRecordDataCallBack(byte[] data ,int size);
    }

    interface AudioFactory{
        IAudioControl createAudioRecorder(AudioQuality audioQuality, int audioSource);
    }
}
