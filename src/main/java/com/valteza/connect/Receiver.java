/*
 * Runs a daemon thread that reads up to 102400 bytes at a time and passes each chunk to
 * vtcp.vtcpDecode, copied to its exact length. End of stream, or an I/O error on a socket that is
 * still open, triggers ConnectManager.doDisconnect. Read timeouts only retry, so the isStopped
 * check runs at least once per timeout.
 */
package com.valteza.connect;

import android.util.Log;

import com.valteza.vtcpprotocol.vtcp;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * 接收器，负责接收并解析来自socket通道的数据
 * 提高吞吐量使用大缓冲区
 * 
 */
class Receiver implements Runnable
{

	private static final String tag = "Receiver";
	private final int BUFFER_SIZE = 102400;
	private Socket socket;
	private Thread recieveThread;
	private boolean isStopped;

	public Receiver(Socket socket)
	{
		this.isStopped = true;
		this.socket = socket;
	}

	public void startReciever()
	{
		recieveThread = new Thread(this);
		recieveThread.setDaemon(true);
		recieveThread.start();
	}

	public void run()
	{
		isStopped = false;
		byte[] buffer = new byte[BUFFER_SIZE];

		try
		{
			while (true)
			{
				if (isStopped)
					break;
				try
				{
					if (socket.isConnected() && !socket.isClosed())
					{
						int rvLen = socket.getInputStream().read(buffer, 0, BUFFER_SIZE);

						// read returns -1 when the server closes the stream.
						if (rvLen <= 0)
						{  //异常、退出流
							isStopped = true;
							ConnectManager.getInstance().doDisconnect();
							break;
						}

						// Example: a 300-byte read passes a new 300-byte array below, not the
						// whole 102400-byte buffer.
						Log.w(tag, "Receive data len =>" + rvLen);
						// 解析数据
						vtcp.vtcpDecode(Arrays.copyOf(buffer, rvLen));
					}
					else
					{
						// A socket that is closed or was never connected ends the loop without
						// calling doDisconnect.
						break;
					}
				}
				catch (SocketTimeoutException e)
				{
					// 监听读数据超时
					continue;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					isStopped = true;
					// 本地已关闭的socket由关闭者处理
					if (!socket.isClosed())
					{
						ConnectManager.getInstance().doDisconnect();
					}
					break;
				}
			}
		}
		finally
		{
			//释放资源
			socket = null;
		}
	}

}
