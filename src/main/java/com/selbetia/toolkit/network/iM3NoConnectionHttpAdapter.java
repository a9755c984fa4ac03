package com.selbetia.toolkit.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Adapter for running without a network: no request leaves the device, each one is answered
 * with a connection error.
 */
public class iM3NoConnectionHttpAdapter extends iM3HttpUrlConnectionAdapter {

	@Override
	protected HttpURLConnection openConnection(URL url) throws IOException {
		throw new IOException("No connection: " + url);
	}
}
