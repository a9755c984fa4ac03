/*
 * Every createSocket overload forwards to the wrapped factory and passes the result through patch,
 * while the cipher-suite queries return the delegate's lists unchanged. The delegate is set once
 * in the constructor and is used by all calls.
 */
package com.norvivan.payments.host.transit.webservices;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an SSLSocketFactory so that every socket it creates has only
 * TLSv1.1 and TLSv1.2 enabled.
 */
public class TransitTLS1_1And1_2SocketFactory extends SSLSocketFactory {
        final SSLSocketFactory delegate;
        /**
         * setEnabledProtocols throws IllegalArgumentException if the platform does not support one
         * of these names, so on such a platform every socket creation fails.
         */
        private static final String[] TLS_SUPPORTED = new String []{
                "TLSv1.1",
                "TLSv1.2"
        };

        public TransitTLS1_1And1_2SocketFactory(final SSLSocketFactory base) {
            this.delegate = base;
        }

        private Socket patch(final Socket s) {
            // Sockets that are not SSLSocket are returned as they are; the check keeps the cast
            // from failing.
            if(s instanceof SSLSocket){
                ((SSLSocket)s).setEnabledProtocols(TLS_SUPPORTED);
            }
            return s;
        }


        /**
         * This layered form wraps an already connected socket s, and autoClose decides whether
         * closing the TLS socket also closes s.
         */
        @Override
        public Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose) throws IOException {
            return patch(delegate.createSocket(s,host,port,autoClose));
        }


        @Override
        public String[] getDefaultCipherSuites() {
            // Only protocols are narrowed, so the cipher suites reported here are the delegate's
            // own.
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(final String host, final int port)
                throws IOException, UnknownHostException {
            // The delegate may already have connected the TCP socket, but the TLS handshake only
            // starts on first I/O or startHandshake, so protocols set afterwards still govern it.
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(final String host,
                                   final int port,
                                   final InetAddress localHost,
                                   final int localPort)
                throws IOException, UnknownHostException {
            // The local address and port are passed straight to the delegate, and patch runs on
            // whatever socket comes back.
            return patch(delegate.createSocket(host, port, localHost,
                    localPort));
        }


        @Override
        public Socket createSocket(final InetAddress host, final int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(final InetAddress address, final int port,
                                   final InetAddress localAddress, final int localPort)
                throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

}
