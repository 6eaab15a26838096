/*
 * Encodes PCM audio to AAC in software on a background daemon thread, joined to callers by two
 * bounded queues. doEncode copies each raw chunk into a pooled frame and offers it to the input
 * queue without waiting. The worker in run polls that queue, encodes through SoftAACEncoderWrap
 * into another pooled frame and offers it to the output queue. doFetchSub polls the output queue,
 * copies the bytes out and returns the frame to the pool. config must run before doStart and
 * doEncode, since it creates the pool and the queues, which doStop later sets to null.
 */
package com.valteza.media.upstream.encoder;

import android.support.v4.util.Pools;
import android.util.Log;

import com.valteza.vmoble.jni.audio.encoder.SoftAACEncoderWrap;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class SoftCodecForAudio1 extends CodecForAudio implements IAudioAACCodec,Runnable{
    /**
     * Reusable byte holder: data has room for capacity bytes and len marks how many are valid; a
     * capacity of 0 or less leaves data null.
     */
    static  class AudioFame{
        int capacity;
        int offset;
        int len;
        byte[] data;

        public AudioFame(int capacity) {
            this.capacity = capacity;
            if(capacity>0){
                this.data=new byte[capacity];
            }
        }
    }

    private final static String TAG = "SoftCodecForAudio1";
    private Pools.SynchronizedPool<AudioFame> audioFramePools;
    private BlockingQueue<AudioFame> inputQueue;
    private BlockingQueue<AudioFame> outputQueue;
    private Thread encoderThead;

    @Override
    protected boolean config() throws IOException {

        // The pool keeps up to 10 idle frames, and each queue holds at most 5; when a queue is
        // full, frames are dropped instead of blocking.
        audioFramePools=new Pools.SynchronizedPool<>(10);
        inputQueue=new ArrayBlockingQueue<AudioFame>(5);
        outputQueue=new ArrayBlockingQueue<AudioFame>(5);

        SoftAACEncoderWrap.doEncodeInit(1,audioQuality.chanel,audioQuality.samplingRate);
        Log.e(TAG, "config bufferSize "+bufferSize );
        return true;
    }
   private byte[]outBuffer=new byte[2048];

    /**
     * Takes an idle frame or makes a new one of bufferSize bytes; pooled frames keep the capacity
     * they were made with.
     */
    private AudioFame obtain(){
        AudioFame _audioFame=audioFramePools.acquire();
        if(_audioFame==null){
            _audioFame=new AudioFame(bufferSize);
        }
        return _audioFame;
    }
    /**
     * return  {@link AudioFame} to the pool in order to reuse it.
     * @param audioFame
     */
    public  void recycle(AudioFame audioFame){
        if(audioFame==null)return;
        // When the pool already holds 10 frames, this frame is not kept and is left to the garbage
        // collector.
        audioFramePools.release(audioFame);
    }
    @Override
    protected boolean doStart() {
        // A live, uninterrupted worker is reused; otherwise a new daemon thread is started, so it
        // does not keep the process alive.
        if (encoderThead!=null&&encoderThead.isAlive()&&!encoderThead.isInterrupted()){
        }else {
            encoderThead=new Thread(this);
            encoderThead.setDaemon(true);
            encoderThead.setName("soft aac encoder");
            encoderThead.start();
        }
        return true;
    }

    @Override
    protected void doStop() {
        if (encoderThead!=null){
            // The interrupt ends the worker's loop and join waits for it, so the native encoder is
            // only released after the worker has stopped.
            encoderThead.interrupt();
            try {
                encoderThead.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }finally {
                encoderThead=null;
            }
        }
        inputQueue.clear();
        outputQueue.clear();
        SoftAACEncoderWrap.release();
        audioFramePools=null;
        inputQueue=null;
        outputQueue=null;
        Log.e(TAG, "doStop" );
    }

    @Override
    protected int doFetchSub(byte[] buf, int offset, long timeoutMs) throws InterruptedException {
        if(buf==null)return 0;
        AudioFame audioFame=null;
        try {
            // The timeout is in milliseconds here, and a timeout returns 0; the frame is recycled
            // in finally after its len bytes are copied to the start of buf.
            audioFame=outputQueue.poll(timeoutMs, TimeUnit.MILLISECONDS);
            if (audioFame!=null) {
                System.arraycopy(audioFame.data,0,buf,0,audioFame.len);
               return audioFame.len;
            }
        }catch (InterruptedException e){
            e.printStackTrace();
            throw e;
        }finally {
            recycle(audioFame);
        }
        return 0;
    }

    @Override
    protected boolean doEncode(byte[] buf, int offset, int length) throws Exception {

        // length must not exceed the frame's capacity, or arraycopy throws.
        AudioFame audioFrame=obtain();
        audioFrame.len=length;
        System.arraycopy(buf,offset,audioFrame.data,0,length);
        // Zero timeout: when 5 frames are already waiting, the frame goes back to the pool and
        // false is returned.
        boolean success=inputQueue.offer(audioFrame,0L,TimeUnit.MILLISECONDS);

        if(!success)
            recycle(audioFrame);
        return success;
    }

    @Override
    public void run() {
        // Emptied when the worker starts, so leftover frames from an earlier run are not encoded.
        inputQueue.clear();
        outputQueue.clear();
        try {
            while (!Thread.interrupted()) {
                // The 100 ms poll lets the loop check the interrupt flag at least that often; an
                // interrupt during the wait throws and ends the thread.
                AudioFame rawAudioFrame = inputQueue.poll(100L, TimeUnit.MILLISECONDS);
                if (rawAudioFrame == null) continue;
                AudioFame eachAudioFrame = obtain();
                // The native encoder returns the encoded length; the raw frame is recycled once
                // encoding is done.
                eachAudioFrame.len = SoftAACEncoderWrap.encode(rawAudioFrame.data, rawAudioFrame.len, eachAudioFrame.data);
                // If the consumer leaves 5 encoded frames unread, the new one is dropped.
                boolean status = outputQueue.offer(eachAudioFrame, 0L, TimeUnit.MILLISECONDS);
                if (!status) recycle(eachAudioFrame);
                recycle(rawAudioFrame);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
