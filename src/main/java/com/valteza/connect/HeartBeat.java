/*
 * Runs a daemon thread that repeatedly sleeps 5 s and then asks vtcp to create a heartbeat packet,
 * while it is not stopped and the socket reports connected. ConnectManager starts it once a
 * connection is verified and stops it in doDisconnect. Stopping sets the volatile flag, interrupts
 * the thread and drops the socket reference, and any of these can end the loop.
 */
package com.valteza.connect;

import android.os.SystemClock;

import com.valteza.vtcpprotocol.vtcp;

import java.net.Socket;

/**
 * 心跳发送器
 * 五秒发送一次心跳包
 */

class HeartBeat implements Runnable
{
    private volatile boolean isStopped;
    private Socket socket;
    private Thread beatThread;

    public HeartBeat(Socket socket)
    {
        isStopped = false;
        this.socket = socket;
    }

    public void run()
    {
        isStopped = false;

        while (!isStopped && socket != null && socket.isConnected())
        {
            // SystemClock.sleep defers interrupts, so a stop during the sleep still lets one more
            // packet be created before the loop condition is checked.
            SystemClock.sleep(5000);
            // 每5秒发送一次心跳包
            vtcp.vtcpCreateHeartPacket();
        }

        isStopped = true;
    }

    // 开启心跳线程
    public void startHeartBeating()
    {
        beatThread = new Thread(this);

        beatThread.setDaemon(true);

        beatThread.setName("vtcp heart beat thread");

        beatThread.start();
    }

    // 结束心跳线程
    public void stopHeartBeating()
    {
        isStopped = true;

        if (beatThread != null && beatThread.isAlive())
        {
            try
            {
                beatThread.interrupt();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                beatThread = null;
            }
        }

        beatThread = null;
        // 释放socket
        socket = null;
    }
}
