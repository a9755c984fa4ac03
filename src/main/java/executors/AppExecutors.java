package executors;

import android.os.Handler;
import android.os.Looper;

import com.selbetia.pos.library.utils.ThreadPools;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared executors: one thread for disk and database work, a pool for network calls and
 * other background work, and the main thread.
 */
public class AppExecutors {
    private static AppExecutors instance;

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private AppExecutors() {
        diskIO = Executors.newSingleThreadExecutor();
        networkIO = ThreadPools.createExecutor("NETWORK_EXECUTOR");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainThread = mainHandler::post;
    }

    /**
     * Created on first use; every later call returns the same executors.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    /** Runs tasks one at a time, in the order given. */
    public Executor diskIO() {
        return diskIO;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor networkExecutor() {
        return networkIO;
    }

    public Executor getNetworkExecutor() {
        return networkIO;
    }

    /** The pool AsyncTasks are started on. */
    public Executor taskExecutor() {
        return networkIO;
    }

    public Executor backgroundExecutor() {
        return networkIO;
    }

    public Executor getBackgroundExecutor() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
