/*
 * Callbacks for a process: start, a result with error code and message, and finish.
 */
package app.callbacks;

public interface ProcessListener {

    void onStart();

    void onResult(String errorCode, String message);

    void onFinish();

}
