package transaction.core;

import bbpos.BbposDeviceProvider;
import device.EmvConfigurationProvider;
import device.ReaderControllerFactory;
import device.TerminalControllerFactory;
import gateway.GatewayControllerFactory;
import gateway.ProcessorGatewayFactory;
import payment.gateway.ConfiguredGatewayProvider;

/**
 * The gateway and terminal controller factories the transaction manager chooses from, in the
 * order they are tried. No reader model here needs an EMV configuration loaded, so there is no
 * EMV configuration provider.
 */
final class ControllerRegistry {

    static GatewayControllerFactory[] gatewayControllerFactories = {
            new ConfiguredGatewayProvider(),
            new ProcessorGatewayFactory()
    };

    static TerminalControllerFactory[] terminalControllerFactories = {
            new ReaderControllerFactory(),
            new BbposDeviceProvider()
    };

    static EmvConfigurationProvider emvConfigurationProvider;

    private ControllerRegistry() {}
}
