/*
 * Gives audio encoders a shared lifecycle. FACTORY picks the hardware implementation or the other
 * one. start, encode, fetch and stop run under one lock and call the subclass hooks config,
 * doStart, doEncode, doFetchSub and doStop. setAudioQuality and setMinSizeBuffer must be called
 * before start, because config reads the quality and the buffer size. stop clears haveConfiged so
 * that a later start configures again, and release clears every field after stopping.
 */
package com.valteza.media.upstream.encoder;

import com.valteza.media.upstream.AudioQuality;
import com.valteza.media.upstream.CodecParams;
import com.valteza.media.upstream.CodecPrepareListener;

import java.io.IOException;

/**
 * 功能 :封装音频编码模块
 */
public abstract class CodecForAudio implements IAudioAACCodec {

    /**
     * A hardware request gets HardCodecForAudio, and any other request gets SoftCodecForAudio1.
     */
    public static IAudioAACCodec.Factory FACTORY = new IAudioAACCodec.Factory() {
        @Override
        public IAudioAACCodec createAudioCodec(boolean isHardWare) {
            if (isHardWare) {
                return new HardCodecForAudio();
            } else {
                return new SoftCodecForAudio1();
            }
        }
    };

    protected CodecPrepareListener listener;
    protected CodecParams codecParams;
    protected AudioQuality audioQuality;
    protected boolean haveConfiged = false;
    protected boolean isRunning = false;

    /**
     * Guards start, encode, fetch and stop against each other; the setters, getCodecParams and
     * release don't take it.
     */
    private Object lock = new Object();
    protected int bufferSize;

    protected CodecForAudio() {

    }

    @Override
    public void start() throws IOException {
        synchronized (lock) {
            if (isRunning) {
                return;
            }
            if (!haveConfiged)
                haveConfiged = config();//只允许初始化一次
            // When config returns false, no CodecParams is built and doStart is skipped.
            if (haveConfiged) {
                // The quality is cloned again so that later setAudioQuality calls don't change the
                // params handed to the listener.
                codecParams = new CodecParams(audioQuality.clone(), 1);
                doStart();
            }
            if (listener != null) {
                listener.onPrepared(codecParams);
            }
            isRunning = true;
        }
    }


    @Override
    public void encode(byte[] data, int offset, int length) throws Exception {
        synchronized (lock) {
            if (isRunning) {
                doEncode(data,offset,length);
            }
        }
    }

    @Override
    public int fetch(byte[] dst, int offset, long timeoutUs) throws InterruptedException {
        synchronized (lock) {
            if (isRunning) {
                // The lock is held for the whole dequeue wait of up to timeoutUs, so encode waits
                // meanwhile.
                return doFetchSub(dst,offset,timeoutUs);
            }
        }
        // Not running yields 0, the same value the hook returns when no data is ready.
        return 0;
    }

    @Override
    public void setCodecPrepareListener(CodecPrepareListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAudioQuality(AudioQuality aq) {
        this.audioQuality = aq.clone();
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (isRunning) {
                doStop();
            }
            isRunning = false;
            codecParams = null;
            // Cleared because the hardware doStop releases its MediaCodec, so the next start must
            // run config again.
            haveConfiged = false;
        }
    }

    @Override
    public void release() {
        try
        {
            // stop is called only when configured; the finally block resets the fields either way.
            if (haveConfiged) {
                stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            codecParams = null;
            audioQuality = null;
            listener = null;
            isRunning=false;
            haveConfiged=false;
        }
    }

    @Override
    public CodecParams getCodecParams() {
        return codecParams;
    }

    @Override
    public void setMinSizeBuffer(int len) {
        // config reads this as the encoder's maximum input size, so it must be set before start.
        bufferSize = len;
    }

    //开始初始化环境
    protected abstract boolean config()throws IOException;

    protected abstract boolean doEncode(byte[] data, int offset, int length) throws Exception;

    protected abstract int doFetchSub(byte[] dst, int offset, long timeoutUs) throws InterruptedException;

    protected abstract boolean doStart();

    protected abstract void doStop();

}
