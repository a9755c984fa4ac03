package transport;

import java.io.IOException;

import org.apache.http.util.CharArrayBuffer;

/**
 * Represents an output channel for the transport to send messages.
 */
public interface OutputChannel {

    /**
     * Senders write messages through these methods, and the sender factory treats this channel as
     * blocking.
     */
    void writeFrom(CharArrayBuffer buf) throws IOException;

    void flush() throws IOException;

    void writeBytes(byte[] b, int off, int len) throws IOException;

    void writeString(String s)  throws IOException;

    void writeByte(int b) throws IOException;
}
