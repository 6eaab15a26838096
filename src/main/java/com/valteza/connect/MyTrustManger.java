/*
 * Trusts peers through a single X.509 certificate that the constructor loads from the app's
 * assets. A chain passes when some entry equals that certificate or is signed by its key, provided
 * every link up to that entry is unbroken; client chains are checked by the same rule.
 */
package com.valteza.connect;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任MCU服务器证书：证书随应用发布(assets/mcu_server.crt)，
 * 服务器证书链中有该证书本身或由它签发的证书时才信任
 */
public class MyTrustManger implements X509TrustManager
{
	private static final String CERT_FILE = "mcu_server.crt";
	private X509Certificate serverCert;

	public MyTrustManger(Context context) throws IOException, CertificateException
	{
		InputStream in = context.getAssets().open(CERT_FILE);
		try
		{
			serverCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		finally
		{
			in.close();
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		checkServerTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (chain != null)
		{
			for (int i = 0; i < chain.length; i++)
			{
				X509Certificate cert = chain[i];
				// From the second entry on, the previous entry must verify against this one's key.
				// At the first break the loop stops and the exception below is thrown. Example: a
				// leaf, then an intermediate signed by the pinned key, passes at index 1. A null
				// or empty chain also ends at the throw.
				if (i > 0)
				{
					try
					{
						chain[i - 1].verify(cert.getPublicKey());
					}
					catch (GeneralSecurityException e)
					{
						// 证书链不连续，停止检查
						break;
					}
				}
				if (cert.equals(serverCert))
				{
					return;
				}
				try
				{
					cert.verify(serverCert.getPublicKey());
					return;
				}
				catch (GeneralSecurityException e)
				{
					// 不是由该证书签发，继续检查下一个
				}
			}
		}
		throw new CertificateException("MCU server certificate is not trusted");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[] { serverCert };
	}
}
