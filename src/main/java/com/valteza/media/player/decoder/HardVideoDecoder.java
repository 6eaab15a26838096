/*
 * Decodes video with MediaCodec and renders frames straight to a Surface. config() builds the
 * format from width, height and the SPS/PPS pair, which become csd-0 and csd-1 with an Annex-B
 * start code. Each output buffer is released with rendering on. stop() also releases the output
 * surface.
 */
package com.valteza.media.player.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class HardVideoDecoder extends AbsMediaDecoder {
	private final static String TAG = "HardVideoDecoder";
	private int width = 0;
	private int height = 0;
	private byte[] sps;
	private byte[] pps;
	private Surface mOutputSurface;
	private String mineType;

	public HardVideoDecoder(int width, int height, byte[] sps, byte[] pps, Surface output_surface,String mineType) {
		this.width = width;
		this.height = height;
		this.sps = sps;
		this.pps = pps;
		this.mineType = mineType;
		this.mOutputSurface = output_surface;
	}

	@Override
	protected boolean config() throws IOException {
		if (mOutputSurface == null) {
			// Without a surface there is nowhere to render, so the decoder reports that
			// configuration failed.
			return false;
		}

		MediaFormat format = MediaFormat.createVideoFormat(mineType, width, height);
		
		// When SPS is present, PPS must be too; it is read without a null check.
		if (sps != null) {
			if (sps[0] == 0 && sps[1] == 0 && sps[2] == 0 && sps[3] == 1) {// 已经附带开始码
				
				format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
				format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
				Log.e(TAG, "initDecorder add sps 1");
			} else {
				// Otherwise the start code is prepended; a 20-byte SPS becomes 24 bytes, with 00
				// 00 00 01 first.
				byte[] startCode = new byte[] { 0, 0, 0, 1 };

				byte[] spsWithStartCode = new byte[sps.length + 4];
				System.arraycopy(startCode, 0, spsWithStartCode, 0, startCode.length);
				System.arraycopy(sps, 0, spsWithStartCode, startCode.length, sps.length);

				byte[] ppsWithStartCode = new byte[pps.length + 4];
				System.arraycopy(startCode, 0, ppsWithStartCode, 0, startCode.length);
				System.arraycopy(pps, 0, ppsWithStartCode, startCode.length, pps.length);

				format.setByteBuffer("csd-0", ByteBuffer.wrap(spsWithStartCode));
				format.setByteBuffer("csd-1", ByteBuffer.wrap(ppsWithStartCode));

				Log.e(TAG, "initDecorder add sps 2");
			}
		}

		mediaCodec = MediaCodec.createDecoderByType(mineType);
		Log.e(TAG, "initDecorder format:" + format.toString()+","+mOutputSurface);
		mediaCodec.configure(format, mOutputSurface, null, 0);
		mediaCodec.start();
		
		Log.e(TAG, "initDecorder success");
		return true;
	}

	@Override
	protected void onDecoderSuccess(int outputBufferIndex,MediaCodec codec, MediaCodec.BufferInfo info, long startTime) {
		if(!isRunning) return;
		// True renders this frame onto the configured surface and frees the buffer.
		codec.releaseOutputBuffer(outputBufferIndex, true);
	}

	@Override
	public void stop() {
		super.stop();
		sps = null;
		pps = null;
		if(mOutputSurface != null){
			// The decoder releases the surface it was given, so the caller cannot reuse it
			// afterwards.
			mOutputSurface.release();
		}
		mOutputSurface = null;
	}
}
