package transaction.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Terminal and gateway work runs in order on one background thread; results are delivered on the
 * main thread.
 */
class ExecutorProvider {

    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "payments-work");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    Executor getWorkExecutor() {
        return workExecutor;
    }

    Executor getCallbackExecutor() {
        return callbackExecutor;
    }
}
