package transaction.core;

import app.terminal.TerminalCallback;

import com.norvivan.payments.library.domain.TerminalInfo;

import java.util.concurrent.Executor;

import errors.TransactionError;

/**
 * The pending answer to one connect call, delivered on the callback executor.
 */
class ConnectRequest {

    private final TerminalCallback callback;
    private final Executor executor;

    ConnectRequest(TerminalCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    void onConnected(final TerminalInfo terminalInfo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onTerminalInfo2(terminalInfo);
            }
        });
    }

    void onError(final TransactionError error) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(error);
            }
        });
    }
}
