package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;

import org.apache.http.Header;

import java.net.URI;
import java.util.Arrays;
import java.util.Map;

/**
 * Logs the requests and responses of the adapters under the adapter's simple class name.
 */
public final class iM3HttpLogger {

	private iM3HttpLogger() {
	}

	public static void logRequestUrl(Class<?> source, String method, String url) {
		iM3Logger.d(source.getSimpleName(), method + " " + url);
	}

	public static void logRequestHeaders(Class<?> source, String method, Map<String, String> headers) {
		iM3Logger.d(source.getSimpleName(), method + " headers: " + headers);
	}

	public static void logRequestBody(Class<?> source, String method, String body) {
		iM3Logger.d(source.getSimpleName(), method + " body: " + body);
	}

	public static void logResponseStatus(Class<?> source, URI uri, String status) {
		iM3Logger.d(source.getSimpleName(), uri + " status: " + status);
	}

	public static void logResponseHeaders(Class<?> source, URI uri, Header[] headers) {
		iM3Logger.d(source.getSimpleName(), uri + " headers: " + Arrays.toString(headers));
	}

	public static void logResponseBody(Class<?> source, URI uri, String body) {
		iM3Logger.d(source.getSimpleName(), uri + " body: " + body);
	}
}
