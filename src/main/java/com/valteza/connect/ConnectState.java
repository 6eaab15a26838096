package com.valteza.connect;

/**
 * 连接状态
 */
public enum ConnectState
{
	/**
	 * 初始化时什么都不做
	 */
	IDLE,
	/**
	 * 正在连接
	 */
	CONNECTING,
	/**
	 * 已经连接上了
	 */
	CONNECTED,
	/**
	 * 连接期间出错
	 */
	ERROR,
	/**
	 * 已经断开连接
	 */
	DISCONNECTED
};
