package transport;

import java.io.IOException;

import protocol.Message;
import protocol.MessageException;

/**
 * A synchronous message receiver.
 * @param <T> the type of the message that this fetcher is able to receive
 */
public interface Fetcher<T extends Message> {

    /**
     * Obtains a message from the underlying input.
     * @return the received message
     * @throws IOException in case of an I/O error
     * @throws MessageException in case of a protocol violation
     */
    T fetch() throws IOException, MessageException;

}
