/*
 * Adds to SocketFactory a method that takes an existing socket plus a target host name, port and
 * HTTP context and returns a socket.
 */
package socket;

import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public interface LayeredSocketFactory extends SocketFactory {
    Socket createLayeredSocket(Socket socket,
                               String target,
                               int port,
                               HttpContext options) throws IOException, UnknownHostException;
}
