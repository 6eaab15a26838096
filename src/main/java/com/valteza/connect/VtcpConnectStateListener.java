/*
 * Adapts Observer to a typed callback. The cast holds because ConnectManager notifies its
 * observers with a ConnectState.
 */
package com.valteza.connect;

import java.util.Observable;
import java.util.Observer;

/**
 * 连接状态监听器
 *
 */
public abstract class VtcpConnectStateListener implements Observer
{

	/**
	 * 将连接状态变化转发给onVtcpConnectStateChange
	 */
	@Override
	public void update(Observable o, Object state)
	{
		onVtcpConnectStateChange((ConnectState)state);
	}

	public abstract void onVtcpConnectStateChange(ConnectState connectState);	
}
