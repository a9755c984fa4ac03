/*
 * Sends HTTP requests through Apache HttpClient. Each public verb method logs the request, builds
 * the matching request object and passes it to httpRequest. httpRequest applies the caller's
 * headers and the shared HttpParams, executes the request, and copies the status, the headers and
 * either the open stream or the fully read body into an iM3HttpResponse. Timeouts and the user
 * agent are kept in that one HttpParams object, so they apply to every later request. The client
 * is built on the first request, so setDisableAutomaticRetries only takes effect if it is called
 * before then, and destroy closes that client.
 */
package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;
import com.selbetia.toolkit.utils.iM3NetHelper;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;

import org.apache.http.client.HttpClient;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

import org.apache.http.entity.StringEntity;

public class iM3ApacheHttpAdapter
 implements iM3HttpAdapter {

	/**
	 * Read only at the moment the client is built. Changing it afterwards leaves an existing
	 * client as it is.
	 */
	private boolean mDisableAutomaticRetries;
	/**
	 * Attached to every request by httpRequest. The timeout and user-agent getters and setters
	 * read and write this object directly.
	 */
	private final HttpParams mHttpParams;
	/**
	 * Stays null until getHttpClient first runs, and destroy checks for null so it closes nothing
	 * when no request was ever made.
	 */
	private CloseableHttpClient mHttpClient;

	public iM3ApacheHttpAdapter() {
		super();
		this.mHttpParams = new BasicHttpParams();
		this.mHttpClient = null;
	}

	private HttpClient getHttpClient() {
		// The client is created lazily on first use.
		if (this.mHttpClient == null) {
			// By default the client comes from HttpClients.createDefault. When retries are
			// disabled it is built with HttpClientBuilder and disableAutomaticRetries instead.
			if (!getDisableAutomaticRetries()) {
				this.mHttpClient = HttpClients.createDefault();
			} else {
				this.mHttpClient = HttpClientBuilder.create().disableAutomaticRetries().build();
			}
		}
		return this.mHttpClient;
	}

	private iM3HttpResponse httpRequest(HttpRequestBase httpRequest, Map<String, String> requestHeaders,
			boolean useInputStream) {
		// setHeader replaces any earlier header of the same name on this request. A null map adds
		// no headers.
		if (requestHeaders != null) {
			for (String headerName : requestHeaders.keySet()) {
				httpRequest.setHeader(headerName, requestHeaders.get(headerName));
			}
		}

		// The response object is created outside the try block, so a failed request still returns
		// an object carrying a connection error instead of throwing.
		iM3HttpResponse iM3Response = new iM3HttpResponse();
		try {
			httpRequest.setParams(this.mHttpParams);
			HttpResponse response = getHttpClient().execute(httpRequest);
			// A response with no entity gives a null stream. That case is handled further down by
			// both branches.
			InputStream inputStream = response.getEntity() != null ? response.getEntity().getContent() : null;

			// The status and the headers are stored before the body is read, so a failure while
			// reading leaves them on the returned response.
			iM3Response.setStatusCode(response.getStatusLine().getStatusCode());
			iM3Response.setHeaderFields(response.getAllHeaders());

			iM3HttpLogger.logResponseStatus(getClass(),
					httpRequest.getURI(), response.getStatusLine().toString());
			iM3HttpLogger.logResponseHeaders(getClass(),
					httpRequest.getURI(), response.getAllHeaders());
			// With useInputStream the stream is handed over unread and is not closed here. In this
			// branch the body is not logged.
			if (useInputStream) {
				iM3Response.setInputStream(inputStream);
			} else {
				// The whole body is read into memory. A missing entity gives an empty array rather
				// than null.
				byte[] rawBody = inputStream != null ? iM3NetHelper.convertInStreamToBytes(inputStream) : new byte[0];
				iM3Response.setRawBody(rawBody);

				iM3HttpLogger.logResponseBody(getClass(),
						httpRequest.getURI(), iM3Response.getBody());
			}
		} catch (Exception e) {
			// Any exception from executing the request or reading the body is logged as a warning
			// and becomes ConnectionError.UNKNOWN on the response.
			iM3Logger.w(getClass(), e);
			iM3Response.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
		}
		return iM3Response;
	}

	@Override
	public iM3HttpResponse delete(String url) {
		// The shorter overloads pass no headers and false, so they always get a fully read body.
		return delete(url, null, false);
	}

	@Override
	public iM3HttpResponse delete(String url, Map<String, String> requestHeaders) {
		return delete(url, requestHeaders, false);
	}

	@Override
	public iM3HttpResponse delete(String url, Map<String, String> requestHeaders, boolean useInputStream) {
		iM3HttpLogger.logRequestUrl(getClass(), "DELETE", url);
		iM3HttpLogger.logRequestHeaders(getClass(), "DELETE", requestHeaders);
		return httpRequest(new HttpDelete(url), requestHeaders, useInputStream);
	}

	@Override
	public void destroy() {
		// Errors on close are only logged. mHttpClient is not reset to null after closing.
		if (this.mHttpClient != null) {
			try {
				this.mHttpClient.close();
			} catch (IOException e) {
				iM3Logger.w(getClass(), e);
			}
		}
	}

	@Override
	public iM3HttpResponse get(String url) {
		return get(url, null, false);
	}

	@Override
	public iM3HttpResponse get(String url, Map<String, String> requestHeaders) {
		return get(url, requestHeaders, false);
	}

	@Override
	public iM3HttpResponse get(String url, Map<String, String> requestHeaders, boolean useInputStream) {
		iM3HttpLogger.logRequestUrl(getClass(), "GET", url);
		iM3HttpLogger.logRequestHeaders(getClass(), "GET", requestHeaders);
		return httpRequest(new HttpGet(url), requestHeaders, useInputStream);
	}

	@Override
	public int getConnectionTimeout() {
		// The timeout and user-agent getters read back whatever the matching setters last stored
		// in mHttpParams.
		return HttpConnectionParams.getConnectionTimeout(this.mHttpParams);
	}

	public boolean getDisableAutomaticRetries() {
		return this.mDisableAutomaticRetries;
	}

	@Override
	public int getReadTimeout() {
		return HttpConnectionParams.getSoTimeout(this.mHttpParams);
	}

	@Override
	public String getUserAgent() {
		return HttpProtocolParams.getUserAgent(this.mHttpParams);
	}

	@Override
	public iM3HttpResponse head(String url) {
		return head(url, null, false);
	}

	@Override
	public iM3HttpResponse head(String url, Map<String, String> requestHeaders) {
		return head(url, requestHeaders, false);
	}

	@Override
	public iM3HttpResponse head(String url, Map<String, String> requestHeaders, boolean useInputStream) {
		iM3HttpLogger.logRequestUrl(getClass(), "HEAD", url);
		iM3HttpLogger.logRequestHeaders(getClass(), "HEAD", requestHeaders);
		return httpRequest(new HttpHead(url), requestHeaders, useInputStream);
	}

	@Override
	public iM3HttpResponse post(String url, String requestBody) {
		return post(url, requestBody, null, false);
	}

	@Override
	public iM3HttpResponse post(String url, String requestBody, Map<String, String> requestHeaders) {
		return post(url, requestBody, requestHeaders, false);
	}

	@Override
	public iM3HttpResponse post(String url, String requestBody, Map<String, String> requestHeaders,
			boolean useInputStream) {
		iM3HttpLogger.logRequestUrl(getClass(), "POST", url);
		iM3HttpLogger.logRequestHeaders(getClass(), "POST", requestHeaders);
		iM3HttpLogger.logRequestBody(getClass(), "POST", requestBody);

		// A non-null body is sent as a text/plain entity encoded in UTF-8. A null body sends no
		// entity.
		HttpEntityEnclosingRequestBase httpRequest = new HttpPost(url);
		if (requestBody != null) {
			try {
				StringEntity requestEntity = new StringEntity(requestBody, "text/plain", "UTF-8");
				httpRequest.setEntity(requestEntity);
			} catch (UnsupportedEncodingException e) {
				iM3Logger.e(getClass(), e);
			}
		}
		return httpRequest(httpRequest, requestHeaders, useInputStream);
	}

	@Override
	public iM3HttpResponse put(String url, String requestBody) {
		return put(url, requestBody, null, false);
	}

	@Override
	public iM3HttpResponse put(String url, String requestBody, Map<String, String> requestHeaders) {
		return put(url, requestBody, requestHeaders, false);
	}

	@Override
	public iM3HttpResponse put(String url, String requestBody, Map<String, String> requestHeaders,
			boolean useInputStream) {
		iM3HttpLogger.logRequestUrl(getClass(), "PUT", url);
		iM3HttpLogger.logRequestHeaders(getClass(), "PUT", requestHeaders);
		iM3HttpLogger.logRequestBody(getClass(), "PUT", requestBody);

		// Builds the body the same way post does, so the null-body and failed-entity cases behave
		// identically.
		HttpEntityEnclosingRequestBase httpRequest = new HttpPut(url);
		if (requestBody != null) {
			try {
				StringEntity requestEntity = new StringEntity(requestBody, "text/plain", "UTF-8");
				httpRequest.setEntity(requestEntity);
			} catch (UnsupportedEncodingException e) {
				iM3Logger.e(getClass(), e);
			}
		}
		return httpRequest(httpRequest, requestHeaders, useInputStream);
	}

	@Override
	public void setConnectionTimeout(int timeout) {
		// The value is stored in mHttpParams and takes effect on the next request, because
		// httpRequest attaches those params to each request.
		HttpConnectionParams.setConnectionTimeout(this.mHttpParams, timeout);
	}

	public void setDisableAutomaticRetries(boolean disableAutomaticRetries) {
		this.mDisableAutomaticRetries = disableAutomaticRetries;
	}

	@Override
	public void setReadTimeout(int timeout) {
		HttpConnectionParams.setSoTimeout(this.mHttpParams, timeout);
	}

	@Override
	public void setUserAgent(String userAgent) {
		HttpProtocolParams.setUserAgent(this.mHttpParams, userAgent);
	}
}
