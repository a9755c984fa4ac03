/*
 * Holds socket options set once through the constructor, with SocketConfigBuilder supplying every
 * value and DEFAULT built from the builder's initial settings. Getters expose timeout,
 * reuse-address, linger, keep-alive and no-delay, while the send and receive buffer sizes and the
 * backlog appear only in toString.
 */
package app.net.http;

public class SocketConfig implements Cloneable {
    public static final SocketConfig DEFAULT =
            new SocketConfigBuilder().build();
    private int backlogSize;
    private final int rcvBufSize;
    private final boolean soKeepAlive;
    private final int soLinger;
    private final boolean soReuseAddress;
    private final int soTimeout;
    private final int sndBufSize;
    private final boolean tcpNoDelay;

    /**
     * The parameter order differs from the field declaration order: timeout, reuse-address,
     * linger, keep-alive, no-delay, send buffer, receive buffer, backlog. build passes its fields
     * in exactly this order, so any new option must be added in both places at the same position.
     */
    SocketConfig(int soTimeout2, boolean soReuseAddress2, int soLinger2, boolean soKeepAlive2, boolean tcpNoDelay2, int sndBufSize2, int rcvBufSize2, int backlogSize2) {
        this.soTimeout = soTimeout2;
        this.soReuseAddress = soReuseAddress2;
        this.soLinger = soLinger2;
        this.soKeepAlive = soKeepAlive2;
        this.tcpNoDelay = tcpNoDelay2;
        this.sndBufSize = sndBufSize2;
        this.rcvBufSize = rcvBufSize2;
        this.backlogSize = backlogSize2;
    }

    /**
     * All fields are primitives, so the shallow copy from Object.clone shares nothing with the
     * original.
     */
    protected SocketConfig clone() throws CloneNotSupportedException {
        return (SocketConfig) super.clone();
    }

    public int getSoLinger() {
        return this.soLinger;
    }

    public int getSoTimeout() {
        return this.soTimeout;
    }

    public boolean isSoKeepAlive() {
        return this.soKeepAlive;
    }

    public boolean isSoReuseAddress() {
        return this.soReuseAddress;
    }

    public boolean isTcpNoDelay() {
        return this.tcpNoDelay;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[soTimeout=").append(this.soTimeout).append(", soReuseAddress=").append(this.soReuseAddress).append(", soLinger=").append(this.soLinger).append(", soKeepAlive=").append(this.soKeepAlive).append(", tcpNoDelay=").append(this.tcpNoDelay).append(", sndBufSize=").append(this.sndBufSize).append(", rcvBufSize=").append(this.rcvBufSize).append(", backlogSize=").append(this.backlogSize).append("]");
        return builder.toString();
    }

    public static class SocketConfigBuilder {
        private int backlogSize;
        private int rcvBufSize;
        private boolean soKeepAlive;
        /**
         * Linger starts at -1 and no-delay at true, while every other option starts at 0 or false,
         * so DEFAULT has soTimeout 0, soLinger -1, tcpNoDelay true and zero buffer sizes and
         * backlog.
         */
        private int soLinger = -1;
        private boolean soReuseAddress;
        private int soTimeout;
        private int sndBufSize;
        private boolean tcpNoDelay = true;

        SocketConfigBuilder() {
        }

        public SocketConfig build() {
            return new SocketConfig(this.soTimeout, this.soReuseAddress, this.soLinger, this.soKeepAlive, this.tcpNoDelay, this.sndBufSize, this.rcvBufSize, this.backlogSize);
        }
    }
}
