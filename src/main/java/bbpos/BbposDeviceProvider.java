package bbpos;

import app.payment.ConnectionType2;
import app.payment.DeviceModel;

import android.content.Context;

import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TransactionConfiguration;

import device.TerminalController;
import device.TerminalControllerFactory;
import device.TerminalControllerListener;

import java.util.Objects;

/**
 * This class is used to create a CardReader object for BBPOS C2X devices.
 */
public class BbposDeviceProvider implements TerminalControllerFactory {

    /**
     * Creates a CardReader object for BBPOS C2X devices.
     * @param context The Android Context to use.
     * @param terminalConfig The configuration to use when creating the device.
     * @param transactionConfig The transaction configuration information
     * @param deviceCallback The DeviceCallback to use when calling the DeviceCallback interface methods.
     * @return A CardReader object for BBPOS C2X devices.
     */
    @Override
    public TerminalController create(Context context, TerminalConfiguration terminalConfig, TransactionConfiguration transactionConfig,
                                                       TerminalControllerListener deviceCallback) throws IllegalArgumentException {
        // A null argument throws NullPointerException here, before any reader object is
        // constructed.
        Objects.requireNonNull(context);
        Objects.requireNonNull(terminalConfig);
        Objects.requireNonNull(transactionConfig);
        Objects.requireNonNull(deviceCallback);
        return new BbposCardReader(context, terminalConfig, transactionConfig, deviceCallback);
    }

    /**
     * Returns a list of supported DeviceModel supported by the BBPOS C2X device provider.
     * @return A list of supported DeviceModel supported by the BBPOS C2X device provider.
     */
    @Override
    public DeviceModel[] getSupportedTerminalTypes() {
        // A fresh array on each call, so a caller can change it without affecting later results.
        return new DeviceModel[]{DeviceModel.BBPOS_C2X};
    }

    /**
     * Returns a list of supported ConnectionType2 for the given DeviceModel.
     * @param model The DeviceModel to look up supported ConnectionType2.
     * @return A list of supported ConnectionType2 for the given DeviceModel.
     * @throws IllegalArgumentException If the given DeviceModel is not supported by the BBPOS C2X device provider.
     */
    @Override
    public ConnectionType2[] getSupportedConnectionTypes(DeviceModel model) throws IllegalArgumentException {
        // Only BBPOS_C2X is accepted. Any other model, including null, throws, so callers should
        // check getSupportedDeviceModels first.
        if (model == DeviceModel.BBPOS_C2X) {
            // Both Bluetooth and USB are offered for this model.
            return new ConnectionType2[]{ConnectionType2.BLUETOOTH, ConnectionType2.USB};
        } else {
            throw new IllegalArgumentException("getSupportedConnectionTypes() called with null argument.");
        }
    }
}
