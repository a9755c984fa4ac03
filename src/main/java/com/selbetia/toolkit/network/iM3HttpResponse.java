package com.selbetia.toolkit.network;

import org.apache.http.Header;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The outcome of one request: status, headers and either the body read fully or its open stream,
 * or the connection error that kept the request from being answered.
 */
public class iM3HttpResponse {

	public enum ConnectionError {
		UNKNOWN
	}

	private int mStatusCode;
	private Header[] mHeaderFields;
	private byte[] mRawBody;
	private InputStream mInputStream;
	private ConnectionError mConnectionError;
	private String mConnectionErrorMessage;

	/**
	 * The raw body as UTF-8 text; null when the body was not read.
	 */
	public String getBody() {
		return mRawBody != null ? new String(mRawBody, StandardCharsets.UTF_8) : null;
	}

	public ConnectionError getConnectionError() {
		return mConnectionError;
	}

	public String getConnectionErrorMessage() {
		return mConnectionErrorMessage;
	}

	public Header[] getHeaderFields() {
		return mHeaderFields;
	}

	public InputStream getInputStream() {
		return mInputStream;
	}

	public byte[] getRawBody() {
		return mRawBody;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setConnectionError(ConnectionError connectionError) {
		mConnectionError = connectionError;
	}

	public void setConnectionErrorMessage(String connectionErrorMessage) {
		mConnectionErrorMessage = connectionErrorMessage;
	}

	public void setHeaderFields(Header[] headerFields) {
		mHeaderFields = headerFields;
	}

	public void setInputStream(InputStream inputStream) {
		mInputStream = inputStream;
	}

	public void setRawBody(byte[] rawBody) {
		mRawBody = rawBody;
	}

	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}
}
