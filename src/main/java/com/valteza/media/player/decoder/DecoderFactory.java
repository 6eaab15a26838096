/*
 * Builds a hardware decoder from a Track's parameters, choosing audio or video by track id and
 * passing the track's mineMap as the codec type.
 */
package com.valteza.media.player.decoder;

import android.view.Surface;

import com.valteza.media.player.source.Track;

public class DecoderFactory {
	public static IMediaDecoder createVideoDecoder(Track track){
		// A missing width or height key unboxes null and throws NullPointerException.
		int width = (Integer) track.getParam("width");
		int height = (Integer) track.getParam("height");
		byte[] sps = (byte[]) track.getParam("sps");
		byte[] pps = (byte[]) track.getParam("pps");

		IMediaDecoder decoder = new HardVideoDecoder(width, height, sps, pps, (Surface) track.getParam("output"), track.mineMap);
		return decoder;
	}

	public static IMediaDecoder createAudioDecoder(Track track){
		int sample_rate = (Integer) track.getParam("sample-rate");
		int channel_count = (Integer) track.getParam("channel-count");
		IMediaDecoder decoder = new HardAudioDecoder(track.mineMap, sample_rate, channel_count);
		return decoder;
	}
	
	public static IMediaDecoder createDecoder(Track track){
		// Track id 1 means audio and 0 means video; any other id yields null.
		if(track.trackId == 1){
			return createAudioDecoder(track);

		}else if(track.trackId == 0){
			return createVideoDecoder(track);
		}
		return null;
	}
}
