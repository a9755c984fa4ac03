package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;
import com.selbetia.toolkit.utils.iM3NetHelper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter built on the platform's HttpURLConnection; it keeps no client, so destroy has nothing
 * to free. A status of 400 or above is answered with the error body.
 */
public class iM3HttpUrlConnectionAdapter implements iM3HttpAdapter {

	private int mConnectionTimeout;
	private int mReadTimeout;
	private String mUserAgent;

	protected HttpURLConnection openConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	private iM3HttpResponse httpRequest(String method, String url, String requestBody,
			Map<String, String> requestHeaders, boolean useInputStream) {
		iM3HttpLogger.logRequestUrl(getClass(), method, url);
		iM3HttpLogger.logRequestHeaders(getClass(), method, requestHeaders);
		if (requestBody != null) {
			iM3HttpLogger.logRequestBody(getClass(), method, requestBody);
		}
		iM3HttpResponse iM3Response = new iM3HttpResponse();
		try {
			URI uri = URI.create(url);
			HttpURLConnection connection = openConnection(uri.toURL());
			connection.setRequestMethod(method);
			connection.setConnectTimeout(mConnectionTimeout);
			connection.setReadTimeout(mReadTimeout);
			if (mUserAgent != null) {
				connection.setRequestProperty("User-Agent", mUserAgent);
			}
			if (requestHeaders != null) {
				for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (requestBody != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(requestBody.getBytes(StandardCharsets.UTF_8));
				}
			}
			int statusCode = connection.getResponseCode();
			iM3Response.setStatusCode(statusCode);
			List<Header> headers = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
				if (field.getKey() != null) {
					for (String value : field.getValue()) {
						headers.add(new BasicHeader(field.getKey(), value));
					}
				}
			}
			iM3Response.setHeaderFields(headers.toArray(new Header[0]));
			iM3HttpLogger.logResponseStatus(getClass(), uri, String.valueOf(statusCode));
			iM3HttpLogger.logResponseHeaders(getClass(), uri, iM3Response.getHeaderFields());

			InputStream inputStream = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (useInputStream) {
				iM3Response.setInputStream(inputStream);
			} else if (inputStream != null) {
				try {
					iM3Response.setRawBody(iM3NetHelper.convertInStreamToBytes(inputStream));
				} finally {
					inputStream.close();
				}
				iM3HttpLogger.logResponseBody(getClass(), uri, iM3Response.getBody());
			}
		} catch (Exception e) {
			iM3Logger.w(getClass(), e);
			iM3Response.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
			iM3Response.setConnectionErrorMessage(e.getLocalizedMessage());
		}
		return iM3Response;
	}

	@Override
	public iM3HttpResponse delete(String url, Map<String, String> requestHeaders, boolean useInputStream) {
		return httpRequest("DELETE", url, null, requestHeaders, useInputStream);
	}

	@Override
	public void destroy() {
	}

	@Override
	public iM3HttpResponse get(String url, Map<String, String> requestHeaders, boolean useInputStream) {
		return httpRequest("GET", url, null, requestHeaders, useInputStream);
	}

	@Override
	public int getConnectionTimeout() {
		return mConnectionTimeout;
	}

	@Override
	public int getReadTimeout() {
		return mReadTimeout;
	}

	@Override
	public String getUserAgent() {
		return mUserAgent;
	}

	@Override
	public iM3HttpResponse head(String url, Map<String, String> requestHeaders, boolean useInputStream) {
		return httpRequest("HEAD", url, null, requestHeaders, useInputStream);
	}

	@Override
	public iM3HttpResponse post(String url, String requestBody, Map<String, String> requestHeaders,
			boolean useInputStream) {
		return httpRequest("POST", url, requestBody, requestHeaders, useInputStream);
	}

	@Override
	public iM3HttpResponse put(String url, String requestBody, Map<String, String> requestHeaders,
			boolean useInputStream) {
		return httpRequest("PUT", url, requestBody, requestHeaders, useInputStream);
	}

	@Override
	public void setConnectionTimeout(int timeout) {
		mConnectionTimeout = timeout;
	}

	@Override
	public void setReadTimeout(int timeout) {
		mReadTimeout = timeout;
	}

	@Override
	public void setUserAgent(String userAgent) {
		mUserAgent = userAgent;
	}
}
