package transport;

import org.apache.http.HttpMessage;

/**
 * Factory for creating {@link Sender} instances.
 * @param <T> the type of the message that senders are able to send
 */
public interface SenderFactory<T extends HttpMessage> {

    /**
     * Creates a new instance of {@link Sender}.
     * @param outputChannel the blocking output channel
     * @return an instance of {@link Sender}
     */
    Sender<T> createSender(OutputChannel outputChannel);

}
