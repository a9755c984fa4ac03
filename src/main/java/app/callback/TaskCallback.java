package app.callback;

/**
 * Reports a task's outcome: a T result, an exception, or completion.
 */
public interface TaskCallback<T> {
    void onSuccess(T result);
    void onFailure(Exception exception);
    void onComplete();
}
