/*
 * Java handle on a native TV audio device. Loading the class loads "OtherTvDevice" and calls
 * native_initDev(false). setDefaultPort stores ports shared by all instances, and initPorts passes
 * them to the native initPort. The mContext field belongs to each instance.
 */
package com.valteza.vtcptvdevice_38ver;

public class TvAudio {
	
	static {
		System.loadLibrary("OtherTvDevice");
		native_initDev(false);
	}

	private static int videoPort;
	private static int audioPort;

	public static void setDefaultPort(int videoPort, int audioPort) {
		TvAudio.videoPort = videoPort;
		TvAudio.audioPort = audioPort;
	}

	/**
	 * Reads the static ports when called, so setDefaultPort must come first. Otherwise both ports
	 * are the int default 0.
	 */
	public void initPorts() {
		this.initPort(videoPort, audioPort);
	}

	public native int initPort(long lvport, long lcport);

	public native int shutdownAudio();

	private static final native void native_initDev(boolean bSimple);

	public native int startupAudio(long lLocalMode, String lzLocalName, long lComModel, long lsomePara);

	public native int AudioSessionAddAACData(byte[] data, long datalen, long drift);

	public native int AudioSessionAddAACDataEx(Object data, long datalen, long drift);

	public native int AudioconfigAAC(long sampleRate, long channels, long config);

	public native int UpdateAudioSsrc(long lssrc);

	private int mContext;

}
