/*
 * Decodes ADTS AAC into PCM with MediaCodec and plays it through an AudioDataPlayer while also
 * dumping it to a file. The constructor sets up the player and finds the sampling-rate index,
 * config() builds a two-byte csd-0 from profile, rate index and channels, and start() opens the
 * dump file and starts playback before the decode thread. Each decoded buffer is copied into
 * cache, then written to the player and the dump. When the decode thread ends, the dump is
 * converted to a WAV file.
 */
package com.valteza.media.player.decoder;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;
import android.util.Log;

import com.valteza.media.player.render.AudioDataPlayer;
import com.valteza.media.upstream.AudioQuality;
import com.valteza.utils.FileWriter;
import com.valteza.utils.PcmToWavUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HardAudioDecoder extends AbsMediaDecoder {
	private static final  String[] AUDIO_OBJECT_TYPES ={ "NULL", "AAC Main", "AAC LC (Low Complexity)", "AAC SSR (Scalable Sample Rate)",
		"AAC LTP (Long Term Prediction)" };
	/**
	 * The position is the 4-bit AAC sampling-frequency index; -1 fills the reserved indices 13 to
	 * 15 so no real rate matches them.
	 */
	public static final int[] AUDIO_SAMPLING_RATES = { 96000, // 0
		88200, // 1
		64000, // 2
		48000, // 3
		44100, // 4
		32000, // 5
		24000, // 6
		22050, // 7
		16000, // 8
		12000, // 9
		11025, // 10
		8000, // 11
		7350, // 12
		-1, // 13
		-1, // 14
		-1, // 15
	};
	/**
	 * Stays 0, the 96000 entry, if the sample rate is not in the table.
	 */
	private byte sampleRateIndex = 0;
	private byte profileIndex = 0;
	private final static String TAG = "HardAudioDecoder";
	private int sampleRate;
	private int channels;
	private String mineType;
	private AudioDataPlayer audioTrack;
	private int bufferSize;

	private FileWriter pcmWrite = null;

	byte[] cache = null;
	public HardAudioDecoder(String mime,int sampleRate, int channels) {
		this.sampleRate = sampleRate;
		this.channels = channels;
		mineType = mime;
		audioTrack = new AudioDataPlayer(new AudioQuality(sampleRate, 0, channels));
		
		bufferSize = audioTrack.getBufferSize();
		
		// AACObjectLC has the value 2, the LC object type.
		profileIndex = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
		for(int i=0;i<AUDIO_SAMPLING_RATES.length;i++){
			if(AUDIO_SAMPLING_RATES[i] == this.sampleRate){
				sampleRateIndex = (byte) i;
				break;
			}
		}
	}
	int readOffset = 0;
	
	
	@Override
	protected boolean config() throws IOException {
		// Each decoded buffer is copied here whole, so info.size must fit in three player buffers.
		cache = new byte[bufferSize * 3];
		MediaFormat format = MediaFormat.createAudioFormat(mineType, sampleRate, channels);
		// Tells the decoder that every pushed packet starts with an ADTS header.
		format.setInteger(MediaFormat.KEY_IS_ADTS, 1); 

		// AAC AudioSpecificConfig: object type (5 bits), sampling index (4 bits), channel config (4 bits)
		short csd = (short) ((profileIndex << 11) | (sampleRateIndex << 7) | (channels << 3)); 
		byte[] bytecsd=new byte[2]; 
		// For LC, 44100 Hz (index 4) and stereo: csd = 4096 | 512 | 16 = 0x1210, giving bytes 0x12
		// and 0x10.
		bytecsd[0] = (byte) ((csd & 0xFF00) >> 8); 
		bytecsd[1] = (byte) (csd & 0xFF); 
		Log.e(TAG, "CSD ==>"+csd+","+bytecsd[0]+","+bytecsd[1]);
		ByteBuffer csds = ByteBuffer.wrap(bytecsd); 
		format.setByteBuffer("csd-0", csds); 
		
		mediaCodec = MediaCodec.createDecoderByType(mineType);
		Log.e(TAG, "initDecorder format:" + format.toString());
		
		mediaCodec.configure(format, null, null, 0);
		mediaCodec.start();
		
		
		Log.e(TAG, "initDecorder success");
		return true;
	}
		
	@Override
	public void start() {
		if(pcmWrite == null){
			pcmWrite = new FileWriter();
			try {
				// A failed open is only printed, so decoding and playback still start.
				pcmWrite.openFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/decoder.pcm");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		audioTrack.play();
		super.start();
	}

	@Override
	public void stop() {
		// The codec is released first, so no further output reaches the player before it is
		// stopped.
		super.stop();
		try {
			audioTrack.stop();
		} catch (Exception e) {			
			e.printStackTrace();
		}finally{			
			// Runs even if stop() on the player throws.
			audioTrack.release();
			audioTrack = null;
		}
		if(pcmWrite != null){
			pcmWrite.closeFile();
		}
	}

	@Override
	protected void onDecoderSuccess(int outputBufferIndex, MediaCodec codec,MediaCodec.BufferInfo info, long startTime) {
		// Skips buffers that arrive after stop() has cleared isRunning.
		if(!isRunning) return;
		ByteBuffer buffer = codec.getOutputBuffers()[outputBufferIndex];
		// Copies info.size bytes starting at the buffer's current position.
		buffer.get(cache, 0, info.size);
		if (audioTrack.isPlaying()) {
			audioTrack.write(cache, 0, info.size);
		}
		if(pcmWrite != null){
			pcmWrite.writeData(cache, 0, info.size);
		}
		buffer.clear();
		buffer.position(0);
		// False returns the buffer to the codec without rendering it to a surface.
		codec.releaseOutputBuffer(outputBufferIndex, false);
	}

	@Override
	public void run() {
		try {
			super.run();
		} finally{
				// Runs whenever the decode thread ends, whether the loop exits or config() fails;
				// channels equal to 1 selects mono, any other value stereo.
				PcmToWavUtil wavUtil = new PcmToWavUtil(sampleRate, channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);
				wavUtil.pcmToWav(pcmWrite.getFileName(), Environment.getExternalStorageDirectory().getAbsolutePath()+"/decoder1.wav");
			Log.e(TAG, "end decoder");
		}
		
	}

}
