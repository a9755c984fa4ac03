package com.selbetia.toolkit.network;

import java.util.Map;

/**
 * One way of making HTTP(s) requests, behind the iM3HttpClient facade. The short forms send no
 * extra headers and read the body fully; useInputStream hands the open body stream over instead.
 */
public interface iM3HttpAdapter {

	default iM3HttpResponse delete(String url) {
		return delete(url, null, false);
	}

	default iM3HttpResponse delete(String url, Map<String, String> requestHeaders) {
		return delete(url, requestHeaders, false);
	}

	iM3HttpResponse delete(String url, Map<String, String> requestHeaders, boolean useInputStream);

	void destroy();

	default iM3HttpResponse get(String url) {
		return get(url, null, false);
	}

	default iM3HttpResponse get(String url, Map<String, String> requestHeaders) {
		return get(url, requestHeaders, false);
	}

	iM3HttpResponse get(String url, Map<String, String> requestHeaders, boolean useInputStream);

	int getConnectionTimeout();

	int getReadTimeout();

	String getUserAgent();

	default iM3HttpResponse head(String url) {
		return head(url, null, false);
	}

	default iM3HttpResponse head(String url, Map<String, String> requestHeaders) {
		return head(url, requestHeaders, false);
	}

	iM3HttpResponse head(String url, Map<String, String> requestHeaders, boolean useInputStream);

	default iM3HttpResponse post(String url, String requestBody) {
		return post(url, requestBody, null, false);
	}

	default iM3HttpResponse post(String url, String requestBody, Map<String, String> requestHeaders) {
		return post(url, requestBody, requestHeaders, false);
	}

	iM3HttpResponse post(String url, String requestBody, Map<String, String> requestHeaders,
			boolean useInputStream);

	default iM3HttpResponse put(String url, String requestBody) {
		return put(url, requestBody, null, false);
	}

	default iM3HttpResponse put(String url, String requestBody, Map<String, String> requestHeaders) {
		return put(url, requestBody, requestHeaders, false);
	}

	iM3HttpResponse put(String url, String requestBody, Map<String, String> requestHeaders,
			boolean useInputStream);

	void setConnectionTimeout(int timeout);

	void setReadTimeout(int timeout);

	void setUserAgent(String userAgent);
}
