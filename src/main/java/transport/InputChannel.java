package transport;

import java.io.IOException;

import org.apache.http.util.CharArrayBuffer;

/**
 * Represents an input channel for the transport to receive messages.
 */
public interface InputChannel {

    /**
     * Calls may block, since fetchers are given this as a blocking channel.
     */
    int readByte() throws IOException;

    int readBytes(byte[] b, int off, int len) throws IOException;

    int readInto(CharArrayBuffer buf) throws IOException;
}
