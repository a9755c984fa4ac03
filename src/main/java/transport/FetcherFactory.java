package transport;

import app.net.http.MessageConstraints;
import org.apache.http.HttpMessage;

/**
 * Factory for creating {@link Fetcher} instances.
 * @param <T> the type of the message that fetchers are able to receive
 */
public interface FetcherFactory<T extends HttpMessage> {

    /**
     * Creates a new instance of {@link Fetcher}.
     * @param inputChannel the blocking input channel
     * @param constraints a set of constraints that are applied
     *   when receiving messages
     * @return an instance of {@link Fetcher}
     */
    Fetcher<T> createFetcher(InputChannel inputChannel, MessageConstraints constraints);

}
