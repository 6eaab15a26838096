package com.valteza.beans;

public class RTPAddress {
	public String ip = ""; // IP地址
	public int rtpPort = 0; // rtp数据端口
	public int rtcpPort = 0; // rtcp数据端口
}
