// Stand-in for the payments SDK's terminal controller factory interface (no registry serves the SDK).
package device;

import android.content.Context;

import app.payment.ConnectionType2;
import app.payment.DeviceModel;

import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TransactionConfiguration;

public interface TerminalControllerFactory {
    DeviceModel[] getSupportedTerminalTypes();

    ConnectionType2[] getSupportedConnectionTypes(DeviceModel model);

    TerminalController create(Context context, TerminalConfiguration terminalConfiguration,
                              TransactionConfiguration transactionConfiguration, TerminalControllerListener listener);
}
