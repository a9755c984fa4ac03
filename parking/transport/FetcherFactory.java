package transport;

import net.config.MessageConstraints;
import protocol.Message;

/**
 * Factory for creating {@link Fetcher} instances.
 * @param <T> the type of the message that fetchers are able to receive
 */
public interface FetcherFactory<T extends Message> {

    /**
     * Creates a new instance of {@link Fetcher}.
     * @param inputChannel the blocking input channel
     * @param constraints a set of constraints that are applied
     *   when receiving messages
     * @return an instance of {@link Fetcher}
     */
    Fetcher<T> createFetcher(InputChannel inputChannel, MessageConstraints constraints);

}
