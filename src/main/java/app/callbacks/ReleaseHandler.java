package app.callbacks;

/**
 * Told once a reader has been released.
 */
public interface ReleaseHandler {
    void release();
}
