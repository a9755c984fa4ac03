package transaction.core;

import com.norvivan.payments.library.domain.TerminalInfo;

import java.util.concurrent.Executor;

import device.DeviceInfoCallback;
import errors.TransactionError;

/**
 * The pending answer to one device info call, delivered on the callback executor.
 */
class DeviceInfoRequest {

    private final DeviceInfoCallback callback;
    private final Executor executor;

    DeviceInfoRequest(DeviceInfoCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    void onTerminalInfo(final TerminalInfo terminalInfo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onTerminalInfo3(terminalInfo);
            }
        });
    }

    void onError(final TransactionError error) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError2(error);
            }
        });
    }
}
