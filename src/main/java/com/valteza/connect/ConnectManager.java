/*
 * Keeps one shared connection to the server, over TLS when a trust manager is given and plain TCP
 * otherwise. connect opens the socket, starts a Receiver and blocks up to 5 s on lock until
 * srvNotify sees the server's MessageType 3 notice. Only then are the Sender and HeartBeat created
 * and the state set to CONNECTED. Other notices go to VtcpServerNotiyManager, and a kick notice
 * disconnects. State changes reach the Configs listener through Observable unless the disconnect
 * was user-initiated. doDisconnect closes the socket and removes every observer, so each connect
 * registers the listener again.
 */
package com.valteza.connect;

import android.os.Build;
import android.util.Log;

import com.valteza.Configs;
import com.valteza.exceptions.VtcpConnectFailedException;
import com.valteza.vtcp.VtcpServerNotiyManager;
import com.valteza.vtcpprotocol.vtcp;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Observable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * VTCP服务器连接管理器
 */
public class ConnectManager extends Observable
{
	private static final String tag = "ConnectManager";
	/**
	 * Holds an SSLSocket or a plain Socket depending on useSSL, and is set to null on every
	 * teardown in doDisconnect.
	 */
	private Socket Client_sslSocket = null;
	private static volatile ConnectManager mApi;
	private static final int SERVER_PORT = 10001;
	
	/**
	 * Applied only below API 23 in createSocket, where it limits the handshake to these two
	 * suites.
	 */
	private static String[] cipherSuites = new String[]
	{ "TLS_RSA_WITH_AES_128_CBC_SHA", "TLS_RSA_WITH_AES_256_CBC_SHA" };

	// SSL交互协议
	private static final String CLIENT_AGREEMENT = "TLS";
	// SSL证书验证方式
	private static final String CLIENT_TRUST_MANAGER = "X.509";
	private String address;
	private int port;
	private ConnectState connectState;
	/**
	 * connect waits on this monitor and srvNotify signals it when the verification notice arrives;
	 * doDisconnect also closes the socket while holding it.
	 */
	private Object lock;
	/**
	 * While true, setConnectState changes the state without notifying observers; connect resets it
	 * to false.
	 */
	private boolean isDissconnectByUser;
	private boolean isConnectVerifyed;
	private HeartBeat heartBeat;
	private Receiver receiver;
	private Sender sender;
	private SSLSocketFactory socketFactory;
	private boolean useSSL = Configs.SSL;
	/**
	 * The trust manager that the cached socketFactory was built with. It is compared by identity,
	 * so the SSL context is rebuilt only when a different instance is passed.
	 */
	private MyTrustManger initedTrustManager;

	private ConnectManager()
	{
		connectState = ConnectState.IDLE;
		lock = new Object();
		isDissconnectByUser = false;
		isConnectVerifyed = false;

		// 初始化vtcp协议，必须的
		vtcp.vtcpCode(new String("{\"operation\":\"vtcpinit\"}"));
		vtcp.vtcpInit(1);
	}

	/**
	 * 获取ConnectManager实例对象
	 * 
	 * @return ConnectManager
	 */
	public static ConnectManager getInstance()
	{
		// Double-checked locking on the volatile mApi, so the vtcp initialisation in the
		// constructor runs once.
		if (mApi == null)
		{
			synchronized (ConnectManager.class)
			{
				if (mApi == null)
				{
					mApi = new ConnectManager();
				}
			}
		}
		return mApi;
	}

	/**********************************************************************
	 *                            方法区                                       *
	 ***********************************************************************/

	public synchronized void connect(String address, int port, MyTrustManger trustManger) throws VtcpConnectFailedException
	{
		// An open or pending connection is torn down first, so each call starts from a fresh
		// socket.
		if (connectState == ConnectState.CONNECTED || connectState == ConnectState.CONNECTING)
		{
			disconnect();
		}

		if (trustManger == null)
		{
			useSSL = false;
		}
		else
		{
			useSSL = true;
		}

		this.address = address;
		this.port = port;
		// Example: a port of 0 is replaced by the default, so the socket opens on 10001.
		if (this.port == 0)
			this.port = SERVER_PORT;
		isConnectVerifyed = false;
		isDissconnectByUser = false;
		
		//注册观察者
		if (Configs.vtcpConnectStateListener != null)
		{
			// This has to run on every connect because doDisconnect removes all observers;
			// Observable ignores a listener that is already registered.
			this.addObserver(Configs.vtcpConnectStateListener);
		}

		setConnectState(ConnectState.CONNECTING);

		Log.i(tag, "connect: " + address + ", port:" + this.port);

		if (useSSL)
		{
			createSocket(trustManger);
		}
		else
		{
			createNormalSocket();
		}

		// Reading starts before the wait below, so incoming data can be decoded while connect is
		// blocked.
		receiver = new Receiver(this.Client_sslSocket);
		receiver.startReciever();

		synchronized (lock)
		{
			try
			{
				// A timeout returns normally without throwing; the isConnectVerifyed check below
				// then rejects the connection.
				lock.wait(5000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				// 出现异常，释放socket
				doDisconnect();
				throw new VtcpConnectFailedException();
			}
		}

		if (!isConnectVerifyed)
		{
			// 伪连接（连接上了，但是无法验证连接），清空数据
			doDisconnect();
			throw new VtcpConnectFailedException();
		}

		// These are created only after verification, so getSender returns null until a connect
		// succeeds.
		sender = new Sender(this.Client_sslSocket);

		heartBeat = new HeartBeat(this.Client_sslSocket);
		heartBeat.startHeartBeating();

		setConnectState(ConnectState.CONNECTED);
	}

	/**
	 * 获取发送器
	 * 
	 * @return Sender
	 */
	public Sender getSender()
	{
		return sender;
	}

	private void createSocket(MyTrustManger trustManger) throws RuntimeException
	{
		try
		{

			if (trustManger != initedTrustManager)
			{
				SSLContext sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
				MyTrustManger trustManagers[] = new MyTrustManger[] { trustManger };

				sslContext.init(null, trustManagers, null);

				socketFactory = sslContext.getSocketFactory();

				initedTrustManager = trustManger;
			}

			Client_sslSocket = socketFactory.createSocket(address, (port <= 0) ? 10001 : port);

			// The 1 s read timeout makes the Receiver's read wake up regularly; Receiver catches
			// SocketTimeoutException and loops.
			Client_sslSocket.setSoTimeout(1000);

			((SSLSocket) Client_sslSocket).setNeedClientAuth(false);
			// On API 23 and above, the platform's default cipher suites are left unchanged.
			if (Build.VERSION.SDK_INT < 23)
			{
				//Build.VERSION_CODES.M
				((SSLSocket) Client_sslSocket)
						.setEnabledCipherSuites(cipherSuites);
			}
			((SSLSocket) Client_sslSocket).startHandshake();

		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			throw new VtcpConnectFailedException();
		}
		catch (KeyManagementException e)
		{
			e.printStackTrace();
			throw new VtcpConnectFailedException();
		}
		catch (IOException e)
		{
			// Only an I/O failure has a socket to release; the algorithm and key errors happen
			// before any socket exists.
			e.printStackTrace();
			// 出现异常，释放socket
			doDisconnect();
			throw new VtcpConnectFailedException();
		}
	}

	private void createNormalSocket()
	{
		try
		{
			// A plain socket gets no read timeout, so Receiver's read blocks until data arrives,
			// the stream ends or the socket is closed.
			Client_sslSocket = new Socket(address, port);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new VtcpConnectFailedException();
		}
	}

	/**
	 * 彻底关闭连接
	 */
	public synchronized void doDisconnect()
	{
		// Only CONNECTED or CONNECTING trigger teardown. Because the method is synchronized, a
		// second call from Receiver or Sender finds DISCONNECTED and does nothing.
		if (connectState == ConnectState.CONNECTED || connectState == ConnectState.CONNECTING)
		{
			boolean wasConnected = connectState == ConnectState.CONNECTED;
			try
			{
				synchronized (lock)
				{
					// The heartbeat exists only once the connection is verified; in CONNECTING it
					// is null or left over from an earlier session.
					if (wasConnected)
					{
						heartBeat.stopHeartBeating();
					}
					if (Client_sslSocket != null)
					{
						// Closing the socket makes a blocked Receiver read throw; Receiver then
						// sees a closed socket and does not call doDisconnect again.
						Client_sslSocket.close();
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				Client_sslSocket = null;
			}

			// 更新状态，未连上时不通知，由connect的异常告知调用者
			if (wasConnected)
			{
				setConnectState(ConnectState.DISCONNECTED);
			}
			else
			{
				connectState = ConnectState.DISCONNECTED;
			}
			//解绑所有观察者
			deleteObservers();
			Log.e(tag, "doDisconnect");
		}
	}

	/**
	 * 由用户主动断开
	 */
	public void disconnect()
	{
		// Returns early when there is no open socket, so isDissconnectByUser stays unchanged in
		// that case.
		if (Client_sslSocket == null || Client_sslSocket.isClosed())
		{
			return;
		}
		// 设置主动断开
		isDissconnectByUser = true;
		// 真实的去断开连接
		doDisconnect();

		Log.e(tag, "disconnect by user");
	}

	/**
	 * 修改连接状态
	 * 
	 * @param state
	 */
	public void setConnectState(ConnectState state)
	{
		// Equal states are ignored, so observers see each transition once.
		if (state == connectState)
			return;
		connectState = state;
		
		if (!isDissconnectByUser)
		{
			this.setChanged();
			notifyObservers(connectState);
		}
	}
	
	/**
	 * 返回当前连接状态
	 * @return ConnectState
	 */
	public ConnectState getConnectState()
	{
		return connectState;
	}

	/**********************************************************************
	 *                           实现区                                      *
	 ***********************************************************************/

	public void srvResp(int i, String s)
	{
		
	}

	/**
	 * The match is literal, including the leading space and the spaces around the colon. The
	 * verification notice is not forwarded to VtcpServerNotiyManager.
	 */
	public void srvNotify(int i, String s)
	{
		//重要,完成连接后的验证
		if (s.contains(" \"MessageType\" : 3"))
		{
			synchronized (lock)
			{
				// Waking connect before setting the flag is harmless, because connect cannot
				// re-acquire lock until this block exits.
				lock.notifyAll();
				isConnectVerifyed = true;
			}
		}
		else
		{
			if (s.contains("NotifyUserKicked"))
			{
				// Marking the disconnect as requested keeps observers from receiving DISCONNECTED;
				// the kick notice is still forwarded below.
				setRequestDisconnect(true);
				disconnect();
			}
			VtcpServerNotiyManager.getInstance().vtcpNotify(s);
	
		}

	}

	/**
	 * Only ever sets isDissconnectByUser to true; the next connect clears it.
	 */
	public void setRequestDisconnect(boolean isRequestDisconnect)
	{
		
		isDissconnectByUser = true;
	}

	public void srvException(int i, String s)
	{
		
	}
}
