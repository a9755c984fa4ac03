/*
 * Callbacks for a start, an end, and an error described by a message.
 */
package app.callbacks;

public interface StatusListener {

    void onStart();

    void onEnd();

    void onError(String message);

}
