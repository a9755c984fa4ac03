/*
 * Implements the iM3HttpAdapter verbs (GET, HEAD, DELETE, POST, PUT) on Apache HttpClient, keeping
 * a small pool of client objects that all share one pooling connection manager. Every verb funnels
 * into httpRequest. It copies the current RequestConfig onto the request, borrows a free pool
 * entry (building a new client when none is free), executes, frees the entry at once and turns the
 * reply into an iM3HttpResponse. Timeouts, user agent, TLS and connection limits come from an
 * iM3HttpComponentsClientConfig, which the build steps also write values back into. The timeout
 * and user-agent setters only take effect while no client is pooled, and closing clients or
 * shutting the manager down runs on background AsyncTasks.
 */
package com.selbetia.toolkit.network;

import org.apache.http.client.config.RequestConfig;

import org.apache.http.entity.StringEntity;

import org.apache.http.util.EntityUtils;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import org.apache.http.client.HttpClient;

import org.apache.http.protocol.HttpContext;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.HttpClientConnectionManager;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.NoConnectionReuseStrategy;

import android.os.AsyncTask;
import android.util.SparseArray;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

import com.selbetia.toolkit.utils.iM3NetHelper;

import org.apache.http.config.RegistryBuilder;

import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;

import org.apache.http.util.VersionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

/**
 * iM3HttpComponentsClientAdapter provides the ability to make HTTP(s) requests.
 */
public class iM3HttpComponentsClientAdapter implements iM3HttpAdapter {

	/**
	 * One pool entry holds a client, the id it is stored under in mHttpAdapters, a busy flag set
	 * on borrow and cleared on release, and the time it was last handed out, which pool reduction
	 * compares against POOLED_CLIENT_OBJECT_TIMEOUT.
	 */
	private class iM3HttpAdapterPoolMetaData {

		private CloseableHttpClient mHttpClient = null;
		private int mId;
		private boolean mInUse;
		private long mLastUsedTime;

		public CloseableHttpClient getHttpClient() {
			return this.mHttpClient;
		}

		public int getId() {
			return mId;
		}

		public long getLastUsedTime() {
			return mLastUsedTime;
		}

		public boolean isInUse() {
			return mInUse;
		}

		public void setHttpClient(final CloseableHttpClient httpClient) {
			mHttpClient = httpClient;
		}

		public void setId(final int id) {
			mId = id;
		}

		public void setInUse(final boolean inUse) {
			mInUse = inUse;
		}

		public void setLastUsedTime(final long lastUsedTime) {
			mLastUsedTime = lastUsedTime;
		}
	}

	/**
	 * Background closer with two modes: given a client it closes just that one, as pool reduction
	 * does; built with no client it empties the whole pool and shuts the shared connection manager
	 * down, as destroy does.
	 */
	private class HttpClientPoolCloseTask extends AsyncTask<Void, Void, Void> {

		private CloseableHttpClient mCloseableHttpClient;

		public HttpClientPoolCloseTask() {
		}

		public HttpClientPoolCloseTask(
				final CloseableHttpClient closeableHttpClient) {
			mCloseableHttpClient = closeableHttpClient;
		}

		@Override
		protected Void doInBackground(final Void... params) {

			if (mCloseableHttpClient != null) {
				closeHttpClient(mCloseableHttpClient);
			} else {

				// Locks the outer adapter, the same monitor getHttpAdapterPoolMetaData holds, so
				// no client can be borrowed or added while the pool is being emptied.
				synchronized (iM3HttpComponentsClientAdapter.this) {
				// Always takes index 0 and removes that entry by its id, so the loop ends when the
				// array is empty whatever the ids are.
				while (mHttpAdapters.size() > 0) {

					final iM3HttpAdapterPoolMetaData httpAdapterPoolMetaData = mHttpAdapters
							.valueAt(0);
					closeHttpClient(httpAdapterPoolMetaData.getHttpClient());

					mHttpAdapters.remove(httpAdapterPoolMetaData.getId());
				}

				// Clients are built with a shared connection manager, so closing them leaves the
				// connection pool open; it has to be shut down here separately.
				if (mHttpClientConnectionManager != null) {
					mHttpClientConnectionManager.shutdown();
				}
				}
			}

			return null;
		}

		/**
		 * Close failures and null clients are only logged, so one bad entry does not stop the rest
		 * of the pool from being closed.
		 */
		private void closeHttpClient(
				final CloseableHttpClient closeableHttpClient) {
			if (closeableHttpClient != null) {
				try {
					LOGGER.config("Closing CloseableHttpClient");
					closeableHttpClient.close();
				} catch (IOException e) {
					LOGGER.warning(e.getLocalizedMessage());
				}
			} else {
				LOGGER.warning("Http Client is null");
			}
		}
	}

	private static final Logger LOGGER = Logger
			.getLogger(iM3HttpComponentsClientAdapter.class.getName());

	/**
	 * Idle age after which an unused pool entry may be dropped; it is checked only when the pool
	 * holds more entries than the configured maximum connections.
	 */
	private static final long POOLED_CLIENT_OBJECT_TIMEOUT = 300000; // 5
																		// minutes.

	private static final VersionInfo HTTP_CLIENT_VERSION = VersionInfo.loadVersionInfo(
			"org.apache.http.client", iM3HttpComponentsClientAdapter.class.getClassLoader());

	/**
	 * Module and release of the HttpClient library found on this class loader, logged on each
	 * construction.
	 */
	private static final String VERSION = HTTP_CLIENT_VERSION.getModule() + ":"
			+ HTTP_CLIENT_VERSION.getRelease();

	/**
	 * Source of pool entry ids; incrementAndGet makes the first id 1, and the counter only grows,
	 * so ids are not handed out twice.
	 */
	private AtomicInteger mHttpClientPoolId;
	/**
	 * Single pooling connection manager shared by every client, created by the first buildClient
	 * and reused by all later ones.
	 */
	private PoolingHttpClientConnectionManager mHttpClientConnectionManager;
	/**
	 * Pool entries keyed by their id; its size is what the timeout and user-agent setters test for
	 * emptiness.
	 */
	private SparseArray<iM3HttpAdapterPoolMetaData> mHttpAdapters;
	private iM3HttpComponentsClientConfig mHttpComponentsClientConfig = null;
	/**
	 * Timeouts built from the config; copied onto each request and into each new client, and
	 * rebuilt only by the timeout setters.
	 */
	private RequestConfig mRequestConfig;

	/**
	 * Class constructor.
	 */
	public iM3HttpComponentsClientAdapter() {
		this(new iM3HttpComponentsClientConfig());
	}

	/**
	 * Class constructor.
	 * 
	 * @param httpComponentsClientConfig
	 *            the Apache HttpComponents HttpClient settings.
	 */
	public iM3HttpComponentsClientAdapter(
			final iM3HttpComponentsClientConfig httpComponentsClientConfig) {

		mHttpClientPoolId = new AtomicInteger(0);
		mHttpAdapters = new SparseArray<iM3HttpAdapterPoolMetaData>();

		LOGGER.info("iM3HttpComponentsClientAdapter constructed. " + VERSION);

		// A null config is replaced by defaults rather than rejected, so later code never checks
		// it for null.
		if (httpComponentsClientConfig == null) {

			LOGGER.warning("iM3HttpComponentsClientAdapter constructor param iM3HttpComponentsClientConfig is null. The default configuration will be used.");

			mHttpComponentsClientConfig = new iM3HttpComponentsClientConfig();

		} else {
			this.mHttpComponentsClientConfig = httpComponentsClientConfig;
		}

		// Has to run after the config is settled, because it reads the three timeouts from it.
		this.mRequestConfig = createRequestConfig();
	}

	@Override
	public iM3HttpResponse delete(final String url) {

		// The short overloads pass null headers and false, so the body is read fully into memory
		// rather than streamed.
		return delete(url, null, false);
	}

	@Override
	public iM3HttpResponse delete(final String url,
			final Map<String, String> headers, boolean isSslResponse) {

		return httpRequest(new HttpDelete(url), headers, isSslResponse);
	}
	
	@Override
	public iM3HttpResponse delete(final String url,
			final Map<String, String> headers) {

		return delete(url, headers, false);
	}

	@Override
	public void destroy() {
		// Runs asynchronously, so clients may still be pooled when destroy returns; the
		// no-argument task closes every client and shuts the connection manager down.
		new HttpClientPoolCloseTask().execute();
	}

	@Override
	public iM3HttpResponse get(final String url) {
		return get(url, null, false);
	}

	@Override
	public iM3HttpResponse get(final String url,
			final Map<String, String> headers, boolean isSslResponse) {

		return httpRequest(new HttpGet(url), headers, isSslResponse);
	}
	
	@Override
	public iM3HttpResponse get(final String url,
			final Map<String, String> headers) {
		return get(url, headers, false);
	}

	@Override
	public int getConnectionTimeout() {
		return mHttpComponentsClientConfig.getConnectionTimeout();
	}

	@Override
	public int getReadTimeout() {

		return mHttpComponentsClientConfig.getSoReadTimeout();
	}

	@Override
	public String getUserAgent() {
		return mHttpComponentsClientConfig.getUserAgent();
	}

	@Override
	public iM3HttpResponse head(final String url) {
		return head(url, null, false);
	}

	@Override
	public iM3HttpResponse head(final String url,
			final Map<String, String> headers, boolean isSslResponse) {
		return httpRequest(new HttpHead(url), headers, isSslResponse);
	}
	
	@Override
	public iM3HttpResponse head(final String url,
			final Map<String, String> headers) {
		return head(url, headers, false);
	}
	
	@Override
	public iM3HttpResponse post(final String url, final String body) {
		return post(url, body, null, false);
	}

	@Override
	public iM3HttpResponse put(final String url, final String body) {
		return put(url, body, null, false);
	}

	@Override
	public iM3HttpResponse post(final String url, final String body,
			final Map<String, String> headers, boolean isSSLResponse) {
		// A null body sends no entity; otherwise the text goes out as text/plain in UTF-8. If the
		// encoding is refused, the error is only logged and the request is sent without a body.
		final HttpEntityEnclosingRequestBase httpPost = new HttpPost(url);

		if (body != null) {
			try {
				httpPost.setEntity(new StringEntity(body, "text/plain", "UTF-8"));
			} catch (UnsupportedEncodingException e) {

				LOGGER.severe(e.getLocalizedMessage());
			}
		}

		final iM3HttpResponse imResponse = httpRequest(httpPost, headers, isSSLResponse);

		return imResponse;
	}

	@Override
	public iM3HttpResponse post(final String url, final String body,
			final Map<String, String> headers) {
		return post(url, body, headers, false);
	}
	
	@Override
	public void setConnectionTimeout(final int connectionTimeoutInMillis) {
		// Ignored once any client is pooled; when accepted, the rebuilt RequestConfig is what
		// httpRequest copies onto each later request and what new clients get as their default.
		if (mHttpAdapters.size() == 0) {
			mHttpComponentsClientConfig
					.setConnectionTimeout(connectionTimeoutInMillis);
			mRequestConfig = createRequestConfig();
		}
	}

	@Override
	public void setReadTimeout(final int readTimeoutInMillis) {
		// Same guard as setConnectionTimeout: no change while clients are pooled.
		if (mHttpAdapters.size() == 0) {
			mHttpComponentsClientConfig
					.setSoReadTimeout(readTimeoutInMillis);
			mRequestConfig = createRequestConfig();
		}
	}

	@Override
	public iM3HttpResponse put(final String url, final String body,
			final Map<String, String> headers, boolean isSslResponse) {
		// Body handling matches post: null means no entity, otherwise text/plain in UTF-8.
		final HttpEntityEnclosingRequestBase httpPut = new HttpPut(url);

		if (body != null) {
			try {
				httpPut.setEntity(new StringEntity(body, "text/plain", "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LOGGER.severe(e.getLocalizedMessage());
			}
		}

		final iM3HttpResponse imResponse = httpRequest(httpPut, headers, isSslResponse);

		return imResponse;
	}
	
	@Override
	public iM3HttpResponse put(final String url, final String body,
			final Map<String, String> headers) {
		return put(url, body, headers, false);
	}
	
	@Override
	public void setUserAgent(final String userAgent) {
		// Only while the pool is empty, since each client receives its user agent when it is
		// built; nothing needs rebuilding here.
		if (mHttpAdapters.size() == 0) {
			mHttpComponentsClientConfig.setUserAgent(userAgent);
		}
	}
	
	private HttpClient buildClient() {

		LOGGER.fine("buildClient() -> Creating iM3HttpComponents HttpClient.");

		final HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
		// Applies config values first, which also settles the user agent and hands the builder the
		// config's SSL context and socket factory.
		setHttpClientBuilderWithConfigValues(httpClientBuilder);

		// SSL stuff...
		final LayeredConnectionSocketFactory sslSocketFactory = createSSLSocketFactory();
		// Builds the TLS socket factory into the config on first use and sets it on the builder,
		// replacing the possibly null one taken from the config above.
		httpClientBuilder.setSSLSocketFactory(sslSocketFactory);

		final HttpClientConnectionManager httpConnectionManager = createHttpClientConnectionManager();
		// Every client gets the same pooling manager; marking it shared keeps one client's close
		// from shutting down connections the other clients still use.
		httpClientBuilder.setConnectionManager(httpConnectionManager);
		httpClientBuilder.setConnectionManagerShared(true);

		// Reuse and keep-alive follow the same test: the config keep-alive flag, or the
		// http.keepAlive system property when system properties are enabled.
		final ConnectionReuseStrategy reuseStrategy = createConnectionReuseStrategy();
		httpClientBuilder.setConnectionReuseStrategy(reuseStrategy);

		final ConnectionKeepAliveStrategy keepAliveStrategy = createHttpClientKeepAliveStrategy();
		httpClientBuilder.setKeepAliveStrategy(keepAliveStrategy);

		// A copy is installed as the client's default, so later rebuilds of mRequestConfig do not
		// touch this client; httpRequest still overrides it per request.
		httpClientBuilder.setDefaultRequestConfig(RequestConfig.copy(
				mRequestConfig).build());

		// build returns a CloseableHttpClient, which is why the caller's cast holds.
		final HttpClient httpClient = httpClientBuilder.build();

		return httpClient;
	}

	private ConnectionReuseStrategy createConnectionReuseStrategy() {

		final ConnectionReuseStrategy reuseStrategy;

		// Example: with keep-alive off in the config and system properties on, an absent
		// http.keepAlive still counts as true, so connections are reused; with system properties
		// off only the config flag decides.
		if ((mHttpComponentsClientConfig.getUseSystemProperties() && getSystemPropertyKeepAlive())
				|| mHttpComponentsClientConfig.getKeepAlive()) {

			reuseStrategy = DefaultConnectionReuseStrategy.INSTANCE;

		} else {

			// Connections are closed after each exchange instead of being returned for reuse.
			reuseStrategy = NoConnectionReuseStrategy.INSTANCE;
		}

		return reuseStrategy;
	}

	private HttpClientConnectionManager createHttpClientConnectionManager() {
		// Called for its side effect: it stores the TLS socket factory in the config, which the
		// https registration below reads.
		createSSLSocketFactory();

		// Only the first call builds the manager; later clients share it, so the limits set below
		// are fixed from then on.
		if (mHttpClientConnectionManager != null) {

			return mHttpClientConnectionManager;
		}

		// Routes plain http and https to their socket factories; connections older than the
		// config's time-to-live in milliseconds are not reused.
		mHttpClientConnectionManager = new PoolingHttpClientConnectionManager(
				RegistryBuilder
						.<ConnectionSocketFactory>create()
						.register("http",
								PlainConnectionSocketFactory.getSocketFactory())
						.register(
								"https",
								mHttpComponentsClientConfig
										.getSSLSocketFactory()).build(), null,
				null, null, mHttpComponentsClientConfig.getTimeToLive(),
				TimeUnit.MILLISECONDS);

		// With http.keepAlive true or absent, the http.maxConnections property (default 5) sets
		// the per-route limit and the total. Example: property 8 with config maximum 10 gives
		// per-route 8 and total 10; with config maximum 6 the total is 16.
		if (getSystemPropertyKeepAlive()) {
			final String maxConnectionsStr = System.getProperty(
					"http.maxConnections", "5");

			int maxConnections = 5;
			try {
				// A non-numeric property keeps the default of 5.
				maxConnections = Integer.parseInt(maxConnectionsStr);
			} catch (NumberFormatException innerEx) {
				// Ignore...
			}

			mHttpClientConnectionManager.setDefaultMaxPerRoute(maxConnections);

			if (mHttpComponentsClientConfig.getMaxConnections() > maxConnections) {
				mHttpClientConnectionManager
						.setMaxTotal(mHttpComponentsClientConfig
								.getMaxConnections());
			} else {
				mHttpClientConnectionManager.setMaxTotal(maxConnections * 2);
			}
		}

		// Positive config limits come last and override the values derived from system properties;
		// zero or negative leaves them as set above, so config maximum 0 with property 5 keeps a
		// total of 10.
		if (mHttpComponentsClientConfig.getMaxConnectionsPerRoute() > 0) {
			mHttpClientConnectionManager
					.setDefaultMaxPerRoute(mHttpComponentsClientConfig
							.getMaxConnectionsPerRoute());
		}

		if (mHttpComponentsClientConfig.getMaxConnections() > 0) {
			mHttpClientConnectionManager
					.setMaxTotal(mHttpComponentsClientConfig
							.getMaxConnections());
		}

		return mHttpClientConnectionManager;
	}

	private ConnectionKeepAliveStrategy createHttpClientKeepAliveStrategy() {

		ConnectionKeepAliveStrategy keepAliveStrategy = null;

		if ((mHttpComponentsClientConfig.getUseSystemProperties() && getSystemPropertyKeepAlive())
				|| mHttpComponentsClientConfig.getKeepAlive()) {

			// Ignores any keep-alive hint in the response and returns the config duration; a
			// duration below 1 is replaced with 300000 ms and written back to the config, so it
			// stays at that value after the first call.
			keepAliveStrategy = new ConnectionKeepAliveStrategy() {
				@Override
				public long getKeepAliveDuration(final HttpResponse response,
						final HttpContext context) {
					if (mHttpComponentsClientConfig.getKeepAliveDuration() < 1) {
						mHttpComponentsClientConfig
								.setKeepAliveDuration(300000); // 5 minutes by
																// default
					}

					return mHttpComponentsClientConfig.getKeepAliveDuration();
				}
			};
		}

		return keepAliveStrategy;
	}

	private RequestConfig createRequestConfig() {

		// Maps three config values: connect timeout, wait for a pooled connection, and socket read
		// timeout, all in milliseconds.
		final RequestConfig requestConfig = RequestConfig.custom()
				.setConnectTimeout(
						mHttpComponentsClientConfig.getConnectionTimeout())
				.setConnectionRequestTimeout(
						mHttpComponentsClientConfig
								.getConnectionRequestTimeout())
				.setSocketTimeout(
						mHttpComponentsClientConfig.getSoReadTimeout()).build();

		return requestConfig;
	}

	private LayeredConnectionSocketFactory createSSLSocketFactory() {
		// Built only once; afterwards the stored factory is returned, so later changes to system
		// properties have no effect.
		if (mHttpComponentsClientConfig.getSSLSocketFactory() == null) {

			try {

				SSLContext sslContext = mHttpComponentsClientConfig
						.getSSLContext();

				if (sslContext == null) {
					// With no context in the config, a TLS context with the platform default key
					// and trust managers is created and stored, so the builder receives it too.
					sslContext = SSLContext.getInstance("TLS");
					sslContext.init(null, null, null);

					mHttpComponentsClientConfig.setSSLContext(sslContext);
				}

				String[] supportedProtocols = null;
				String[] supportedCipherSuites = null;

				// The https.protocols and https.cipherSuites properties are comma-separated lists;
				// empty or unset gives null.
				if (mHttpComponentsClientConfig.getUseSystemProperties()) {

					// HTTPS protocols
					supportedProtocols = split(System
							.getProperty("https.protocols"));

					// HTTPS cipherSuites
					supportedCipherSuites = split(System
							.getProperty("https.cipherSuites"));
				}

				// Without protocols from properties the factory is limited to TLSv1, TLSv1.1 and
				// TLSv1.2; null cipher suites leave the socket's own defaults.
				if (supportedProtocols == null) {
					supportedProtocols = new String[] { "TLSv1", "TLSv1.1",
							"TLSv1.2" };
				}

				// Host names are checked with the library's default verifier.
				mHttpComponentsClientConfig
						.setSSLSocketFactory(new SSLConnectionSocketFactory(
								mHttpComponentsClientConfig.getSSLContext(),
								supportedProtocols, supportedCipherSuites,
								SSLConnectionSocketFactory
										.getDefaultHostnameVerifier()));
			} catch (KeyManagementException | NoSuchAlgorithmException ex) {

				// On failure nothing is stored, and the method returns null.
				LOGGER.severe(ex.toString()
						+ " when creating an SSLContext: " + ex.getMessage());
				ex.printStackTrace();
			}
		}

		return mHttpComponentsClientConfig.getSSLSocketFactory();
	}

	/**
	 * Synchronized so two callers cannot take the same free entry or race when adding new ones.
	 */
	private synchronized iM3HttpAdapterPoolMetaData getHttpAdapterPoolMetaData() {
		LOGGER.info("HttpAdapter pool size = " + mHttpAdapters.size()); // Log
																		// pool
																		// size.

		logConnectionPoolStats();

		// Free connections when more than three quarters of the pool is leased.
		if (mHttpClientConnectionManager != null
				&& mHttpClientConnectionManager.getTotalStats() != null
				&& mHttpClientConnectionManager.getTotalStats().getLeased() > mHttpClientConnectionManager
						.getTotalStats().getMax()
						- (mHttpClientConnectionManager.getTotalStats()
								.getMax() / 4)) {

			// Example: with a maximum of 20 the test is leased > 20 - 20/4 = 15, so at 16 leased
			// connections the expired ones and those idle over 30 seconds are closed; with 10 it
			// takes 9 leased.
			mHttpClientConnectionManager.closeExpiredConnections();
			mHttpClientConnectionManager.closeIdleConnections(30,
					TimeUnit.SECONDS);
		}

		// Check the pool is not bloated with unused client adapter connections.
		if (mHttpComponentsClientConfig.getMaxConnections() < mHttpAdapters
				.size()) {
			// One timestamp for the whole sweep; an entry goes when it is not in use and was last
			// used over 300000 ms earlier. Example: now 1,000,000 and last use 600,000: 700,000 >
			// 600,000, so it is dropped.
			final long startTimeMillis = System.currentTimeMillis();

			for (int i = 0; i < mHttpAdapters.size(); i++) {
				final iM3HttpAdapterPoolMetaData iMHttpAdapterPoolMetaData = mHttpAdapters
						.valueAt(i);

				if (!iMHttpAdapterPoolMetaData.isInUse()
						&& ((startTimeMillis - POOLED_CLIENT_OBJECT_TIMEOUT) > iMHttpAdapterPoolMetaData
								.getLastUsedTime())) {

					// The client is closed on a background task, while the entry itself is removed
					// at once under the lock.
					new HttpClientPoolCloseTask(
							iMHttpAdapterPoolMetaData.getHttpClient())
							.execute();

					// Removing shifts the later entries down one index, hence the i-- that
					// follows.
					mHttpAdapters.remove(iMHttpAdapterPoolMetaData.getId());

					// Adjust the index so to keep going through the adapters.
					i--;

					LOGGER.info("Removing Http Client with Id = "
							+ iMHttpAdapterPoolMetaData.getId());
				}
			}

			LOGGER.config("HttpAdapter pool reduction took "
					+ (System.currentTimeMillis() - startTimeMillis) + "ms");
		}

		iM3HttpAdapterPoolMetaData iMHttpAdapterPoolMetaData = null;

		// Takes the first free entry in ascending id order; when none is free, a new client is
		// built and stored under the next id.
		for (int i = 0; i < mHttpAdapters.size(); i++) {
			final iM3HttpAdapterPoolMetaData result = mHttpAdapters.valueAt(i);

			if (!result.isInUse()) {
				iMHttpAdapterPoolMetaData = result;

				break;
			}
		}

		if (iMHttpAdapterPoolMetaData == null) {

			final int id = mHttpClientPoolId.incrementAndGet();

			iMHttpAdapterPoolMetaData = new iM3HttpAdapterPoolMetaData();
			iMHttpAdapterPoolMetaData
					.setHttpClient((CloseableHttpClient) buildClient());
			iMHttpAdapterPoolMetaData.setId(id);

			LOGGER.info("Adding Http Client with Id = " + id);

			// append suits a key larger than all present, which holds because ids only grow.
			mHttpAdapters.append(iMHttpAdapterPoolMetaData.getId(),
					iMHttpAdapterPoolMetaData);
		}

		// Marking busy and stamping the time happen under the lock, before the caller executes.
		iMHttpAdapterPoolMetaData.setInUse(true);
		iMHttpAdapterPoolMetaData.setLastUsedTime(System.currentTimeMillis());

		return iMHttpAdapterPoolMetaData;
	}

	private boolean getSystemPropertyKeepAlive() {
		// An absent property counts as "true"; any value other than "true", in any letter case,
		// means false.
		if ("true".equalsIgnoreCase(System.getProperty("http.keepAlive", "true"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Perform a HTTP(s) request.
	 * 
	 * @param httpRequest
	 *            the HTTP request type HttpGet, HttpPut, HttpPost...
	 * @param headers
	 *            the map of key/values.
	 * @param isSslResponse
	 *            if true the response body is handed over as an open input
	 *            stream instead of being read into the response.
	 */
	private iM3HttpResponse httpRequest(final HttpRequestBase httpRequest,
			final Map<String, String> headers, boolean isSslResponse) {
		
		LOGGER.entering(getClass().getSimpleName(), "httpRequest");
		LOGGER.config("Headers = " + headers);
		
		// Set the extra HTTP header(s).
		if (headers != null) {
			
			String key;
			// setHeader replaces a header of the same name, so map entries win over any the
			// request already carried.
			for (Iterator<String> iterator = headers.keySet().iterator(); iterator
					.hasNext();) {
				
				key = iterator.next();
				httpRequest.setHeader(key, headers.get(key));
			}
		}

		final iM3HttpResponse imResponse = new iM3HttpResponse();

		iM3HttpAdapterPoolMetaData iMHttpAdapterPoolMetaData = null;

		// Clean up after yourself !!
		 CloseableHttpResponse httpResponse = null;
		 HttpEntity httpEntity = null;
		 InputStream inputStream = null;

		try {

			// Override any HTTP client request configuration settings. Done on
			// a per request basis...
			httpRequest.setConfig(RequestConfig.copy(mRequestConfig).build());
			LOGGER.config("httpRequest.getConfig = " + httpRequest.getConfig() + ", httpRequest = " + httpRequest.toString());

			// The lock is held only while an entry is chosen or built; the request itself runs
			// outside it.
			iMHttpAdapterPoolMetaData = getHttpAdapterPoolMetaData();

			// Execute the Http(s) request.
			httpResponse = iMHttpAdapterPoolMetaData.getHttpClient().execute(
					httpRequest);

			// The entry is freed straight after execute, before the body is read; the open
			// connection stays with the response, so another caller may use the same client
			// meanwhile.
			releaseHttpAdapterPoolMetaData(iMHttpAdapterPoolMetaData);
			iMHttpAdapterPoolMetaData = null;

			// Grab the response body if available.
			httpEntity = httpResponse.getEntity();
			// A response with no entity, as from HEAD, leaves the stream null and no body is set.
			inputStream = httpEntity != null ? httpEntity.getContent() : null;

			imResponse.setStatusCode(httpResponse.getStatusLine()
					.getStatusCode());
			LOGGER.config("httpResponse status code = " + imResponse.getStatusCode());

			imResponse.setHeaderFields(httpResponse.getAllHeaders());
			LOGGER.config("httpResponse headers = " + imResponse.getHeaderFields());
			
			// Set the input stream if this is to be a streamed response.
			if (isSslResponse) {
				// In this mode the caller owns the open stream and must read or close it to give
				// the connection back; finally skips consuming it.
				imResponse.setInputStream(inputStream);
			
			// If not a streamed response set the raw body in bytes.
			} else if (inputStream != null) {
				// Reads the whole body into memory here; finally then consumes the entity so the
				// connection can go back to the pool.
				imResponse.setRawBody(iM3NetHelper.convertInStreamToBytes(inputStream));
				LOGGER.config("httpResponse body = " + imResponse.getBody());
			}
		} catch (final Exception e) {

			// Non-null only when execute threw, since the release above runs right after it.
			if (iMHttpAdapterPoolMetaData != null) {
				releaseHttpAdapterPoolMetaData(iMHttpAdapterPoolMetaData);
				iMHttpAdapterPoolMetaData = null;
			}

			LOGGER.severe(e.getLocalizedMessage());
			LOGGER.severe(e.toString());

			e.printStackTrace();
			// Any exception, including failure to build a client, yields this error with its
			// message; the status code is set only if the failure came after it.
			imResponse.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
			imResponse.setConnectionErrorMessage(e.getLocalizedMessage());
		} finally {
			
			// Streamed responses are left open for the caller; all others are drained.
			if (!isSslResponse && httpEntity != null) {
				try {
					EntityUtils.consume(httpEntity);
				} catch (final IOException e) {
					LOGGER.warning(e.getLocalizedMessage());
				}
			}
			
			// Reached only for throwables the catch does not handle, since both other paths have
			// already nulled the entry.
			if (iMHttpAdapterPoolMetaData != null) {
				releaseHttpAdapterPoolMetaData(iMHttpAdapterPoolMetaData);
				iMHttpAdapterPoolMetaData = null;
			}
			
		}

		LOGGER.exiting(getClass().getSimpleName(), "httpRequest");

		return imResponse;
	}

	private void logConnectionPoolStats() {
		if (mHttpClientConnectionManager == null) {
			LOGGER.finest("The connection pool is not created.");
			return;
		}
		if (mHttpClientConnectionManager.getTotalStats() != null) {
			LOGGER.info("Http Connection Pool Stats: "
					+ mHttpClientConnectionManager.getTotalStats());
		}
	}

	private void releaseHttpAdapterPoolMetaData(
			final iM3HttpAdapterPoolMetaData iMHttpAdapterPoolMetaData) {
		// Only clears the busy flag; the last-used time is left as stamped at borrow, so the idle
		// timeout counts from when the entry was handed out.
		iMHttpAdapterPoolMetaData.setInUse(false);
	}

	private void setHttpClientBuilderWithConfigValues(
			final HttpClientBuilder httpClientBuilder) {
		// User agent order: the config value, else the http.agent property when system properties
		// are enabled, else the library's default agent string; the result is written back to the
		// config, so getUserAgent returns it afterwards.
		if (mHttpComponentsClientConfig.getUseSystemProperties()) {

			httpClientBuilder.useSystemProperties();

			if (mHttpComponentsClientConfig.getUserAgent() == null) {
				mHttpComponentsClientConfig.setUserAgent(System
						.getProperty("http.agent"));
			}
		}

		if (mHttpComponentsClientConfig.getDisableAutomaticRetries()) {
			httpClientBuilder.disableAutomaticRetries();
		}

		if (mHttpComponentsClientConfig.getUserAgent() == null) {
			mHttpComponentsClientConfig.setUserAgent(VersionInfo.getUserAgent(
					"Apache-HttpClient", "org.apache.http.client", getClass()));
		}

		httpClientBuilder.setUserAgent(mHttpComponentsClientConfig
				.getUserAgent());

		// These limits and the SSL settings are handed to the builder as well, alongside the
		// shared manager that buildClient sets.
		httpClientBuilder.setConnectionTimeToLive(
				mHttpComponentsClientConfig.getTimeToLive(),
				TimeUnit.MILLISECONDS);

		httpClientBuilder.setMaxConnPerRoute(mHttpComponentsClientConfig
				.getMaxConnectionsPerRoute());
		httpClientBuilder.setMaxConnTotal(mHttpComponentsClientConfig
				.getMaxConnections());

		httpClientBuilder.setSSLContext(mHttpComponentsClientConfig
				.getSSLContext());
		httpClientBuilder.setSSLSocketFactory(mHttpComponentsClientConfig
				.getSSLSocketFactory());
	}

	private static String[] split(final String s) {
		if (s == null || s.length() == 0) {
			return null;
		}
		// Splits on commas with any spaces around them: "TLSv1.2 , TLSv1.3" gives TLSv1.2 and
		// TLSv1.3.
		return s.split(" *, *");
	}
}
