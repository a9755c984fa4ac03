// Stand-in for the payments SDK's gateway controller factory for the TransIT, ProPay and mock
// gateways: each request goes to the processor stand-in, payment.gateway.PaymentGateway.
package gateway;

import app.payment.DeviceModel;

import com.norvivan.payments.library.domain.GatewayConfiguration;

import payment.gateway.PaymentGateway;

public class ProcessorGatewayFactory implements GatewayControllerFactory {

    @Override
    public GatewayType[] getSupportedGatewayTypes() {
        return new GatewayType[]{GatewayType.TRANSIT, GatewayType.PROPAY, GatewayType.MOCK};
    }

    @Override
    public DeviceModel[] getSupportedTerminalTypes() {
        return DeviceModel.values();
    }

    @Override
    public GatewayController create(GatewayConfiguration configuration, GatewayResponseListener listener) {
        return new PaymentGateway(configuration, listener);
    }
}
