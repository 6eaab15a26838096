/*
 * Java handle on a native TV video device in "OtherTvDevice". Like TvAudio, it runs its own
 * native_initDev(false) when the class loads. It keeps separate static default ports, which
 * initPorts sends to the native initPort.
 */
package com.valteza.vtcptvdevice_38ver;

public class TvVideo {
	
	static {
		System.loadLibrary("OtherTvDevice");
		native_initDev(false);
	}

	private static int videoPort;
	private static int audioPort;

	public static void setDefaultPort(int videoPort, int audioPort) {
		TvVideo.videoPort = videoPort;
		TvVideo.audioPort = audioPort;
	}

	/**
	 * The ports are those stored by TvVideo.setDefaultPort, not by TvAudio, and are 0 if it was
	 * never called.
	 */
	public void initPorts() {
		this.initPort(videoPort, audioPort);
	}

	public native int initPort(long lvport, long lcport);

	public native int shutdownVideo();

	private final static native void native_initDev(boolean bSimple);

	public native int startupVideo(long lLocalMode, String lzLocalName, long lComModel, int lsomePara, long startT, long endT);

	public native int VideoSessionAddH264DataEx(Object data, long datalen, long drift);

	public native int VideoSessionAddH264Data(byte[] data, long datalen, long drift);

	public native int VideoSetSpsPps(byte[] sps, long sps_len, byte[] pps, long pps_len, boolean bKeyFrame);

	public native int UpdateVideoSsrc(long lssrc);

	private int mContext;
}
