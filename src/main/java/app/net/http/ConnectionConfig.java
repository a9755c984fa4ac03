/*
 * Bundles the settings for buffered connection I/O: buffer size, fragment size hint, charset, the
 * two coding error actions and message constraints. ConnectionConfigBuilder resolves the defaults
 * in build and passes the results to the package-private constructor, which stores them unchanged.
 * DEFAULT is the builder's output with nothing set.
 */
package app.net.http;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import org.apache.http.Consts;

public class ConnectionConfig implements Cloneable {
    /**
     * With nothing set, DEFAULT has buffer size 8192, fragment hint 8192, and a null charset, null
     * coding actions and null message constraints.
     */
    public static final ConnectionConfig DEFAULT =
            new ConnectionConfigBuilder().build();
    private final int bufferSize;
    private final Charset charset;
    private final int fragmentSizeHint;
    private final CodingErrorAction malformedInputAction;
    private final MessageConstraints messageConstraints;
    private final CodingErrorAction unmappableInputAction;

    ConnectionConfig(int bufferSize, int fragmentSizeHint, Charset charset, CodingErrorAction malformedAction, CodingErrorAction unmappableAction, MessageConstraints messageConstraints) {
        this.bufferSize = bufferSize;
        this.fragmentSizeHint = fragmentSizeHint;
        this.charset = charset;
        this.malformedInputAction = malformedAction;
        this.unmappableInputAction = unmappableAction;
        this.messageConstraints = messageConstraints;
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the same Charset, CodingErrorAction
     * and MessageConstraints objects.
     */
    protected ConnectionConfig clone() throws CloneNotSupportedException {
        return (ConnectionConfig) super.clone();
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public Charset getCharset() {
        return this.charset;
    }

    public int getFragmentSizeHint() {
        return this.fragmentSizeHint;
    }

    public CodingErrorAction getMalformedInputAction() {
        return this.malformedInputAction;
    }

    public MessageConstraints getMessageConstraints() {
        return this.messageConstraints;
    }

    public CodingErrorAction getUnmappableInputAction() {
        return this.unmappableInputAction;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[bufferSize=").append(this.bufferSize).append(", fragmentSizeHint=").append(this.fragmentSizeHint).append(", charset=").append(this.charset).append(", malformedInputAction=").append(this.malformedInputAction).append(", unmappableInputAction=").append(this.unmappableInputAction).append(", messageConstraints=").append(this.messageConstraints).append("]");
        return builder.toString();
    }

    public static class ConnectionConfigBuilder {
        private int bufferSize;
        private Charset charset;
        private int fragmentSizeHint = -1;
        private CodingErrorAction malformedInputAction;
        private MessageConstraints messageConstraints;
        private CodingErrorAction unmappableInputAction;

        ConnectionConfigBuilder() {
        }

        public ConnectionConfig build() {
            Charset cs = this.charset;
            // A charset is forced only when an error action is given without one, and Consts.ASCII
            // is used then; a null charset with both actions null stays null.
            if (cs == null && (this.malformedInputAction != null || this.unmappableInputAction != null)) {
                cs = Consts.ASCII;
            }
            // Zero or negative sizes fall back to 8192, so a bufferSize of -5 gives 8192.
            int bufSize = this.bufferSize;
            if (bufSize <= 0) {
                bufSize = 8192;
            }
            // The hint starts at -1, so unless it is set to zero or more it copies the resolved
            // buffer size; a 4096 buffer with no hint gives a hint of 4096, while a hint of 0 is
            // kept.
            int fragHint = this.fragmentSizeHint;
            if (fragHint < 0) {
                fragHint = bufSize;
            }
            return new ConnectionConfig(bufSize, fragHint, cs, this.malformedInputAction, this.unmappableInputAction, this.messageConstraints);
        }
    }
}
