/*
 * Lazily created singleton that runs submitted tasks one at a time, in submission order, on one
 * background thread.
 */
package app.emv;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static TaskRunner instance = null;
    /**
     * One worker thread is shared by all callers, so a long task delays every task queued after
     * it.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
