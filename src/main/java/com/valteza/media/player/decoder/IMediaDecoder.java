/*
 * Contract for decoders: start, feed compressed packets with push, stop; a listener hears start
 * and stop.
 */
package com.valteza.media.player.decoder;

public interface IMediaDecoder {	
	void start();
	void stop();
	void push(byte[] data,int len);
	void setDecoderStateChangeListner(DecoderStateListener decoderNotifyListener);
	
	
	public static interface  DecoderStateListener{
		void onDecoderStarted(IMediaDecoder decoder);
		void onDecoderStoped(IMediaDecoder decoder);
	}
	
}
