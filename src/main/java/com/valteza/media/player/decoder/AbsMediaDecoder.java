/*
 * Runs a MediaCodec decoder on its own daemon thread. start() spawns the thread, and run() calls
 * the subclass's config() to create and start the codec, notifies the listener, then loops on
 * dequeueOutputBuffer, handing each ready buffer to onDecoderSuccess. push() feeds compressed data
 * into a codec input buffer from the caller's thread, and drops data until config() has succeeded.
 * stop() is synchronized with push(): it interrupts and briefly joins the thread, stops and
 * releases the codec, notifies the listener and clears both.
 */
package com.valteza.media.player.decoder;

import android.media.MediaCodec;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbsMediaDecoder implements IMediaDecoder,Runnable{
	private final static String TAG = "AbsMediaDecoder";
	
	private int  maxInputCounts = 5;
	private int currentInputIndex = 0;
	
	protected MediaCodec mediaCodec = null;
	protected IMediaDecoder.DecoderStateListener decoderStateListener;
	/**
	 * Volatile because run() writes it on the decoder thread while push() reads it on the caller's
	 * thread; stop() clears it so later pushes are dropped.
	 */
	private volatile boolean isMediaCodecConfiged = false;
	private Thread mDecoderThread;
	
	protected boolean isRunning = false;
	protected abstract boolean config() throws IOException;
	protected abstract void onDecoderSuccess(int outputBufferIndex,MediaCodec codec,MediaCodec.BufferInfo info,long startTime);
	

	@Override
	public void setDecoderStateChangeListner(DecoderStateListener decoderNotifyListener) {
		this.decoderStateListener = decoderNotifyListener;
	}

	@Override
	public void start() {
		// stop() nulls the thread, so calling start() after stop() creates a fresh thread; a
		// second start() while running does nothing.
		if(mDecoderThread == null || mDecoderThread.isInterrupted()){
			mDecoderThread = new Thread(this);
			mDecoderThread.setDaemon(true);
			mDecoderThread.setName(TAG);
			mDecoderThread.start();
		}
	}
	
	
	@Override
	public synchronized void stop() {	
		isRunning = false;
		isMediaCodecConfiged = false;
		
		if(mDecoderThread != null && !mDecoderThread.isInterrupted()){
			mDecoderThread.interrupt();
			try {
				// Waits at most 100 ms; the loop sees the interrupt after its current dequeue,
				// which times out after 50 microseconds.
				mDecoderThread.join(100);
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
		}
		mDecoderThread = null;
		
		if(mediaCodec != null){
			try {
				mediaCodec.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {				
				mediaCodec.release();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		if(decoderStateListener != null){
			decoderStateListener.onDecoderStoped(this);
		}
		decoderStateListener = null;
		mediaCodec  = null;
		Log.e(TAG, "stop");
	}

	@Override
	public synchronized void push(byte[] data, int len) {
		if(!isMediaCodecConfiged){
			return;
		}
		
		try {
			
			int inputBufferIndex = mediaCodec.dequeueInputBuffer(50);
			// A negative index means no input buffer freed up within 50 microseconds; the packet
			// is dropped, not retried.
			if(inputBufferIndex < 0){
				return;
			}
			ByteBuffer byteBuffer = mediaCodec.getInputBuffers()[inputBufferIndex];
			byteBuffer.clear();
			byteBuffer.position(0);
			byteBuffer.put(data, 0, len);
			// The timestamp is the current monotonic clock in microseconds, not a stream time; the
			// size is the position after put, i.e. len.
			mediaCodec.queueInputBuffer(inputBufferIndex, 0, byteBuffer.position(), System.nanoTime() / 1000, 0);
			
		} catch (Exception e) {				
			e.printStackTrace();
			// Any codec error, including len larger than the buffer, tears the whole decoder down.
			stop();
		}
	}

	@Override
	public void run() {
		try {
			
			isMediaCodecConfiged = config();

			maxInputCounts = mediaCodec.getInputBuffers().length;
			currentInputIndex = 0;
			if(!isMediaCodecConfiged){
				return;
			}
			
			if(decoderStateListener != null){
				decoderStateListener.onDecoderStarted(this);
				
				Log.e(TAG, "notify onDecoderStarted");
			}else{
				Log.e(TAG, " decoderNotifyListener is NULL");
			}
			
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int outputIndex;
			long starttime;
			isRunning = true;
			Log.e(TAG, "started");
			// Ends when stop() interrupts the thread or clears isRunning.
			while(!Thread.interrupted() && isRunning){
				starttime = SystemClock.uptimeMillis();
				// Negative results such as try-again or format and buffer changes are skipped, and
				// the loop polls again.
				outputIndex = mediaCodec.dequeueOutputBuffer(info, 50);				
				if(outputIndex >= 0){
					onDecoderSuccess(outputIndex,mediaCodec,info,starttime);
				}
			}

		} catch (Exception e) {			
			e.printStackTrace();
			stop();
		}
	}

}
