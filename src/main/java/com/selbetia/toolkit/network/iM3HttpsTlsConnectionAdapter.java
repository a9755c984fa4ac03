package com.selbetia.toolkit.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HttpURLConnection adapter whose HTTPS connections use TLS 1.2.
 */
public class iM3HttpsTlsConnectionAdapter extends iM3HttpUrlConnectionAdapter {

	@Override
	protected HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection connection = super.openConnection(url);
		if (connection instanceof HttpsURLConnection) {
			try {
				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
				sslContext.init(null, null, null);
				((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
		}
		return connection;
	}
}
