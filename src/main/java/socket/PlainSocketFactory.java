/*
 * Opens ordinary TCP sockets: createSocket returns a new unconnected socket and connectSocket
 * binds and connects one with a timeout.
 */
package socket;

import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpHost;

/**
 * Plain (unencrypted) socket factory.
 *
 */
public class PlainSocketFactory implements SocketFactory {

    /**
     * The factory singleton.
     */
    public static final PlainSocketFactory DEFAULT_FACTORY = new PlainSocketFactory();

    public static PlainSocketFactory getDefault() {
        // Every call returns the same shared instance.
        return DEFAULT_FACTORY;
    }

    @Override
    public Socket createSocket(HttpContext params) throws IOException {
        return new Socket();
    }

    /**
     * The host argument is not used; only remoteAddress decides where to connect.
     */
    @Override
    public Socket connectSocket(
            final int connectTimeout,
            Socket socket,
            final HttpHost host,
            final InetSocketAddress remoteAddress,
            final InetSocketAddress localAddress,
            final HttpContext parameters) throws IOException {

        // A null socket is replaced by a fresh unconnected one.
        if (socket == null) {
            socket = createSocket(parameters);
        }
        if (localAddress != null) {
            // Binding happens before connect, fixing the local address and port.
            socket.bind(localAddress);
        }
        try {
            // Timeout is in milliseconds; zero waits without limit.
            socket.connect(remoteAddress, connectTimeout);
        } catch (IOException ioe) {
            try {
                // Closing on failure releases the socket, and an error from close is dropped so
                // the original connect exception is the one rethrown.
                socket.close();
            } catch (IOException ignore) {
            }
            throw ioe;
        }
        return socket;
    }
}
