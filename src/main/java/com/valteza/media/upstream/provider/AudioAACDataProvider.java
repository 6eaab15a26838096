/*
 * Supplies encoded AAC audio. An IAudioControl recorder pushes raw PCM chunks into
 * onAudioRecordDataCallBack, which passes them to the IAudioAACCodec encoder, and providerData
 * pulls encoded output back out of that codec. open starts the recorder before it configures and
 * starts the codec, and close and release undo these steps. The isRunning flag gates both the push
 * path and the pull path, so data only moves between open and close.
 */
package com.valteza.media.upstream.provider;

import com.valteza.media.upstream.CodecParams;
import com.valteza.media.upstream.encoder.IAudioAACCodec;
import com.valteza.media.upstream.encoder.ICameraVideoCodec;
import com.valteza.media.upstream.record.IAudioControl;

import java.io.IOException;

public class AudioAACDataProvider implements IDataProvider ,IAudioControl.AudioRecordDataCallBack {

    private IAudioControl mAudioRecorder;

    private IAudioAACCodec audioAACCodec;

    private boolean isRunning = false;


    public AudioAACDataProvider(IAudioControl mAudioRecorder, IAudioAACCodec audioAACCodec) {
        this.mAudioRecorder = mAudioRecorder;
        this.audioAACCodec = audioAACCodec;
        // The callback is registered here, so recorder chunks can arrive before open;
        // onAudioRecordDataCallBack drops them until isRunning is set.
        this.mAudioRecorder.setAudioRecordDataCallBack(this);
    }

    @Override
    public ICameraVideoCodec getCodec() {
        // The audio provider has no camera video codec, so callers always get null here.
        return null;
    }

    @Override
    public void open() throws Exception {
        if(isRunning){
            return;
        }
        mAudioRecorder.startRecorder();

        try {
            audioAACCodec.setMinSizeBuffer(mAudioRecorder.getMinBufferSize());
            audioAACCodec.setAudioQuality(mAudioRecorder.getAudioQuality());
            audioAACCodec.start();
        } catch (Exception e) {
            // Stops the recorder that was already started, so a failed codec setup does not leave
            // capture running. isRunning stays false, so open can be called again.
            mAudioRecorder.stopRecorder();
            throw e;
        }
        isRunning = true;
    }

    @Override
    public int providerData(byte[] data, int offet) throws InterruptedException, IOException {
        if(mAudioRecorder == null || audioAACCodec == null || !isRunning ){
            return 0;
        }
        return audioAACCodec.fetch(data,offet,50L);
    }

    @Override
    public CodecParams getCodecParams() {
        return audioAACCodec.getCodecParams();
    }

    @Override
    public void close() {

        if(mAudioRecorder == null || audioAACCodec == null || !isRunning ){
            return;
        }
        if(mAudioRecorder != null ){
            mAudioRecorder.stopRecorder();
        }
        if(audioAACCodec != null){
            audioAACCodec.stop();
        }
        isRunning = false;
    }

    @Override
    public void release() {
        if(mAudioRecorder == null || audioAACCodec == null){
            return;
        }
        if(isRunning){
            close();
        }
        // The callback is detached before the recorder and codec are released, so the recorder no
        // longer calls back into this provider.
        mAudioRecorder.setAudioRecordDataCallBack(null);
        mAudioRecorder.release();
        audioAACCodec.release();
        mAudioRecorder = null;
        audioAACCodec = null;
        isRunning = false;
    }

    @Override
    public void reset() {

    }

    @Override
    public int getMinBufferSize() {
        return mAudioRecorder.getMinBufferSize();
    }

    @Override
    public void addDataProviderPrepareSpsInfoListner(OnSpsPPsChangedCallBack pPsChangedCallBack) {

    }

    @Override
    public void onAudioRecordDataCallBack(byte[] data, int size) {
        if(mAudioRecorder == null || audioAACCodec == null || !isRunning ){
            return;
        }
        try {
            audioAACCodec.encode(data,0,size);
        }catch (Exception e ){
            e.printStackTrace();
        }
    }
}
