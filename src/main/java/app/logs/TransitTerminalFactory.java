/*
 * Creates terminal sessions routed to the TransIT gateway; apart from GatewayType.TRANSIT it
 * builds the controller exactly as MockTerminalFactory does, with lookups inherited from
 * AbstractTerminalRegistry.
 */
package app.logs;

import com.selbetia.pos.library.domainobjects.HardwareEnvironment;
import com.selbetia.pos.library.domainobjects.PaymentTerminalAttributes;

import gateway.GatewayType;

import payment.terminal.callback.PaymentTerminalCallback;
import payment.terminal.callback.TerminalRequestHandler;

public class TransitTerminalFactory extends AbstractTerminalRegistry {

    public TransitTerminalFactory(int... supportedDeviceIds) {
        super(supportedDeviceIds);
    }

    @Override
    public TerminalRequestHandler createSession(HardwareEnvironment dimensions,
                                                PaymentTerminalAttributes payload,
                                                PaymentTerminalCallback tracker) {
        // Device and connection ids from the request attributes select the enum entries; an
        // unknown id gives null, which reaches the controller as is.
        TerminalModel model = TerminalModel.fromDeviceId(payload.getDeviceId());
        ConnectionKind connectionKind = ConnectionKind.fromId(payload.getConnectionTypeId());

        // Wraps the environment so the controller can read localized strings.
        LocalizedEnvironment locale = new LocalizedEnvironment(dimensions);
        return new TsysTerminalController(locale,
                model,
                connectionKind,
                payload.getHost(),
                payload.getPort(),
                payload.getSerialNumber(),
                payload.getProviderConfig(),
                GatewayType.TRANSIT,
                tracker);
    }
}
