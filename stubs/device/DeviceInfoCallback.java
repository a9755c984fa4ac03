// Stand-in for the payments SDK's device info callback (no registry serves the SDK).
package device;

import com.norvivan.payments.library.domain.TerminalInfo;

import errors.TransactionError;

public interface DeviceInfoCallback {
    void onTerminalInfo3(TerminalInfo terminalInfo);

    void onError2(TransactionError error);
}
