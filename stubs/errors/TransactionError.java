// Stand-in for the payments SDK's transaction error (no registry serves the SDK).
package errors;

import app.payment.DeviceStatus;

public interface TransactionError {
    DeviceStatus getType();

    String getMessage();
}
