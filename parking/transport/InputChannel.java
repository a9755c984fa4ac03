package transport;

import java.io.IOException;

import buffer.LineBuffer;

/**
 * Represents an input channel for the transport to receive messages.
 */
public interface InputChannel {

    /**
     * Calls may block, since fetchers are given this as a blocking channel.
     */
    int readByte() throws IOException;

    int readBytes(byte[] b, int off, int len) throws IOException;

    int readInto(LineBuffer buf) throws IOException;
}
