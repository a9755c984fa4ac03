package com.selbetia.toolkit.network;

import org.apache.http.conn.socket.LayeredConnectionSocketFactory;

import javax.net.ssl.SSLContext;

/**
 * The settings iM3HttpComponentsClientAdapter builds its clients and connection pool from. Times
 * are in milliseconds; a time to live below 1 keeps pooled connections without limit.
 */
public class iM3HttpComponentsClientConfig {

	private int mConnectionTimeout = 30000;
	private int mSoReadTimeout = 30000;
	private String mUserAgent;
	private long mKeepAliveDuration;
	private SSLContext mSSLContext;
	private LayeredConnectionSocketFactory mSSLSocketFactory;

	public int getConnectionRequestTimeout() {
		return mConnectionTimeout;
	}

	public int getConnectionTimeout() {
		return mConnectionTimeout;
	}

	public boolean getDisableAutomaticRetries() {
		return false;
	}

	public boolean getKeepAlive() {
		return false;
	}

	public long getKeepAliveDuration() {
		return mKeepAliveDuration;
	}

	public int getMaxConnections() {
		return 20;
	}

	public int getMaxConnectionsPerRoute() {
		return 5;
	}

	public int getSoReadTimeout() {
		return mSoReadTimeout;
	}

	public SSLContext getSSLContext() {
		return mSSLContext;
	}

	public LayeredConnectionSocketFactory getSSLSocketFactory() {
		return mSSLSocketFactory;
	}

	public long getTimeToLive() {
		return -1;
	}

	public boolean getUseSystemProperties() {
		return true;
	}

	public String getUserAgent() {
		return mUserAgent;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		mConnectionTimeout = connectionTimeout;
	}

	public void setKeepAliveDuration(long keepAliveDuration) {
		mKeepAliveDuration = keepAliveDuration;
	}

	public void setSoReadTimeout(int soReadTimeout) {
		mSoReadTimeout = soReadTimeout;
	}

	public void setSSLContext(SSLContext sslContext) {
		mSSLContext = sslContext;
	}

	public void setSSLSocketFactory(LayeredConnectionSocketFactory sslSocketFactory) {
		mSSLSocketFactory = sslSocketFactory;
	}

	public void setUserAgent(String userAgent) {
		mUserAgent = userAgent;
	}
}
