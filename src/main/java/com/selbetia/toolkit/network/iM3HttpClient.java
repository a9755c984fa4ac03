/*
 * Provides a static entry point to one process-wide iM3HttpAdapter. init either chooses an adapter
 * by enum or accepts one directly, the verb and settings methods forward to it, and destroy
 * releases it. Every request and settings method throws IllegalStateException until init has run.
 * Calling init again without destroy only logs an error and then replaces the adapter without
 * destroying the old one. The ContentType overloads add an Accept header and a Content-Type header
 * with the same value before forwarding.
 */
package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;

import java.util.HashMap;
import java.util.Map;

public final class iM3HttpClient {

	/**
	 * Each constant is mapped to one adapter class in init(Adapter).
	 */
	public static enum Adapter {
		IM3_HTTP_COMPONENTS,
		APACHE,
		HTTPS_TLS,
		HTTP_URL_CONNECTION,
		NO_CONNECTION
	};

	/**
	 * Shared by every static method. It is null before init and after destroy.
	 */
	private static iM3HttpAdapter sAdapter;
	/**
	 * Read only by init(Adapter) for IM3_HTTP_COMPONENTS, which uses a new default config when
	 * this is null.
	 */
	private static iM3HttpComponentsClientConfig sHttpComponentsClientConfig;

	/**
	 * Writes into the caller's map when one is passed and overwrites any existing Accept or
	 * Content-Type entry. For example, {"X":"1"} becomes {"X":"1","Accept":v,"Content-Type":v},
	 * where v is contentType.getValue(). A null map is replaced by a new HashMap.
	 */
	private static Map<String, String> addContentTypeHeaders(Map<String, String> headers, ContentType contentType) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put("Accept", contentType.getValue());
		headers.put("Content-Type", contentType.getValue());
		return headers;
	}

	/**
	 * Only logs an error; it does not stop init from replacing the current adapter.
	 */
	private static void checkWasDestroyCalled() {
		if (sAdapter != null) {
			iM3Logger.e(iM3HttpClient.class.getSimpleName(),
					"Previous HttpAdapter has not been destroyed.");
		}
	}

	private static void checkWasInitCalled() {
		// Every request, getter and setter calls this method first. It fails before any use of a
		// null sAdapter.
		if (sAdapter == null) {
			throw new IllegalStateException(
					"init(iM3HttpAdapter) must be called before any other iM3HttpClient methods.");
		}
	}

	public static iM3HttpResponse delete(String url) {
		checkWasInitCalled();
		return sAdapter.delete(url, null, false);
	}

	public static iM3HttpResponse delete(String url, ContentType contentType) {
		checkWasInitCalled();
		return sAdapter.delete(url, addContentTypeHeaders(null, contentType), false);
	}

	public static iM3HttpResponse delete(String url, ContentType contentType,
			Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.delete(url, addContentTypeHeaders(requestHeaders, contentType), false);
	}

	public static iM3HttpResponse delete(String url, Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.delete(url, requestHeaders, false);
	}

	public static void destroy() {
		// sAdapter is cleared after the adapter is destroyed, so a second call does nothing and
		// init can then run without logging an error.
		if (sAdapter != null) {
			sAdapter.destroy();
			sAdapter = null;
		}
	}

	public static iM3HttpResponse get(String url) {
		checkWasInitCalled();
		return sAdapter.get(url, null, false);
	}

	public static iM3HttpResponse get(String url, ContentType contentType) {
		checkWasInitCalled();
		return sAdapter.get(url, addContentTypeHeaders(null, contentType), false);
	}

	public static iM3HttpResponse get(String url, ContentType contentType,
			Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.get(url, addContentTypeHeaders(requestHeaders, contentType), false);
	}

	public static iM3HttpResponse get(String url, Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.get(url, requestHeaders, false);
	}

	/**
	 * This is the only static method that passes useInputStream through. Every other request
	 * method here forces a fully read body.
	 */
	public static iM3HttpResponse get(String url, Map<String, String> requestHeaders,
			boolean useInputStream) {
		checkWasInitCalled();
		return sAdapter.get(url, requestHeaders, useInputStream);
	}

	public static int getConnectionTimeout() {
		checkWasInitCalled();
		return sAdapter.getConnectionTimeout();
	}

	public static int getReadTimeout() {
		checkWasInitCalled();
		return sAdapter.getReadTimeout();
	}

	public static String getUserAgent() {
		checkWasInitCalled();
		return sAdapter.getUserAgent();
	}

	public static iM3HttpResponse head(String url) {
		checkWasInitCalled();
		return sAdapter.head(url, null, false);
	}

	public static iM3HttpResponse head(String url, Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.head(url, requestHeaders, false);
	}

	public static void init(Adapter adapter) {
		checkWasDestroyCalled();
		// Switching on a null enum throws NullPointerException before any adapter is created.
		switch (adapter) {
			case APACHE:
				sAdapter = new iM3ApacheHttpAdapter();
				break;
			case HTTPS_TLS:
				sAdapter = new iM3HttpsTlsConnectionAdapter();
				break;
			case HTTP_URL_CONNECTION:
				sAdapter = new iM3HttpUrlConnectionAdapter();
				break;
			case IM3_HTTP_COMPONENTS:
				// The config must be set before this init call. Setting it later does not affect
				// an adapter that already exists.
				if (sHttpComponentsClientConfig == null) {
					sAdapter = new iM3HttpComponentsClientAdapter(new iM3HttpComponentsClientConfig());
				} else {
					sAdapter = new iM3HttpComponentsClientAdapter(sHttpComponentsClientConfig);
				}
				break;
			case NO_CONNECTION:
				sAdapter = new iM3NoConnectionHttpAdapter();
				break;
			default:
				break;
		}
	}

	public static void init(iM3HttpAdapter adapter) {
		checkWasDestroyCalled();
		// The adapter is stored as given. Passing null leaves the client uninitialised, so later
		// calls throw.
		sAdapter = adapter;
	}

	public static iM3HttpResponse post(String url, String requestBody) {
		checkWasInitCalled();
		return sAdapter.post(url, requestBody, null, false);
	}

	public static iM3HttpResponse post(String url, String requestBody, ContentType contentType) {
		checkWasInitCalled();
		return sAdapter.post(url, requestBody, addContentTypeHeaders(null, contentType), false);
	}

	public static iM3HttpResponse post(String url, String requestBody, ContentType contentType,
			Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.post(url, requestBody, addContentTypeHeaders(requestHeaders, contentType), false);
	}

	public static iM3HttpResponse post(String url, String requestBody,
			Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.post(url, requestBody, requestHeaders, false);
	}

	public static iM3HttpResponse put(String url, String requestBody) {
		checkWasInitCalled();
		return sAdapter.put(url, requestBody, null, false);
	}

	public static iM3HttpResponse put(String url, String requestBody, ContentType contentType) {
		checkWasInitCalled();
		return sAdapter.put(url, requestBody, addContentTypeHeaders(null, contentType), false);
	}

	public static iM3HttpResponse put(String url, String requestBody, ContentType contentType,
			Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.put(url, requestBody, addContentTypeHeaders(requestHeaders, contentType), false);
	}

	public static iM3HttpResponse put(String url, String requestBody,
			Map<String, String> requestHeaders) {
		checkWasInitCalled();
		return sAdapter.put(url, requestBody, requestHeaders, false);
	}

	public static void setConnectionTimeout(int timeout) {
		checkWasInitCalled();
		// Timeouts and the user agent are stored on the current adapter, so they are lost when
		// destroy and init replace it.
		sAdapter.setConnectionTimeout(timeout);
	}

	public static void setHttpComponentsClientConfig(
			iM3HttpComponentsClientConfig httpComponentsClientConfig) {
		// Needs no prior init, and only takes effect on the next init(IM3_HTTP_COMPONENTS).
		sHttpComponentsClientConfig = httpComponentsClientConfig;
	}

	public static void setReadTimeout(int timeout) {
		checkWasInitCalled();
		sAdapter.setReadTimeout(timeout);
	}

	public static void setUserAgent(String userAgent) {
		checkWasInitCalled();
		sAdapter.setUserAgent(userAgent);
	}
}
