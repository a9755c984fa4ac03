/*
 * Contract for making a socket from an HTTP context and for connecting a socket to a remote
 * address with a timeout, a local address and the target host.
 */
package socket;

import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpHost;

public interface SocketFactory {
    Socket createSocket(HttpContext options) throws IOException;

    Socket connectSocket(int connectTimeout, Socket sock, HttpHost host,
            InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext options)
            throws IOException;
}
