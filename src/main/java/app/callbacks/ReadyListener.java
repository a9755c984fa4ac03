package app.callbacks;

/**
 * Told when the user has seen what a batch listed and the reader may go on.
 */
public interface ReadyListener {
    void onReady();
}
