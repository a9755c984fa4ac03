package transport;

import java.io.IOException;

import org.apache.http.HttpMessage;
import org.apache.http.HttpException;

/**
 * A synchronous message sender.
 * @param <T> the type of the message that this sender is able to send
 */
public interface Sender<T extends HttpMessage> {

    /**
     * Sends a message.
     * @param message the message to be sent
     * @throws IOException in case of an I/O error
     * @throws HttpException in case of failed validation of the message
     */
    void send(T message) throws IOException, HttpException;

}
