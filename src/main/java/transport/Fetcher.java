package transport;

import java.io.IOException;

import org.apache.http.HttpMessage;
import org.apache.http.HttpException;

/**
 * A synchronous message receiver.
 * @param <T> the type of the message that this fetcher is able to receive
 */
public interface Fetcher<T extends HttpMessage> {

    /**
     * Obtains a message from the underlying input.
     * @return the received message
     * @throws IOException in case of an I/O error
     * @throws HttpException in case of a protocol violation
     */
    T fetch() throws IOException, HttpException;

}
