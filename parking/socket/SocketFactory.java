package socket;

import connection.ConnectionContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import protocol.ProtocolType;

/**
 * Creates unconnected sockets and connects them, plain or layered.
 */
public interface SocketFactory {
    Socket createSocket(ConnectionContext options) throws IOException;

    /**
     * sock may be null, and the implementation then creates one. The result is connected to
     * remoteAddress.
     */
    Socket connectSocket(int connectTimeout, Socket sock, ProtocolType host,
            InetSocketAddress remoteAddress, InetSocketAddress localAddress, ConnectionContext options)
            throws IOException;
}
