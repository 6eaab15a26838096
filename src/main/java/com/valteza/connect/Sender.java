/*
 * Writes bytes to the connected socket, with a private lock serialising concurrent callers. A
 * failed write tears down the whole connection through ConnectManager.doDisconnect.
 */
package com.valteza.connect;

import java.io.IOException;
import java.net.Socket;

/**
 * 数据发送器：向socket通道中写入数据
 * 负责向服务器发送数据
 *
 */
public class Sender
{
    private static final String TAG = "log-Sender";
    private Socket socket;
    private Object lock = new Object();

    public Sender(Socket socket)
    {
        this.socket = socket;
    }

    public void sendData(byte[] sendBuffer, int length)
    {
        // Only the array is checked for emptiness. length sets how many bytes are written from
        // index 0; for example, length 10 on a 100-byte array sends the first 10.
        if (sendBuffer == null || sendBuffer.length <= 0)
        {
            return;
        }

        synchronized (lock)
        {
            // Data for a missing or closed socket is dropped without an error.
            if (socket == null || !socket.isConnected()
                    || socket.isClosed())
            {
                return;
            }
            try
	        {
                socket.getOutputStream().write(sendBuffer,0,length);
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	            ConnectManager.getInstance().doDisconnect();
	        }
        }
    }

    public void sendData(byte[] sendBuffer)
    {
        sendData(sendBuffer,sendBuffer.length);
    }
}
