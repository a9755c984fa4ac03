// Stand-in for the payments SDK's gateway controller factory interface (no registry serves the SDK).
package gateway;

import app.payment.DeviceModel;

import com.norvivan.payments.library.domain.GatewayConfiguration;

public interface GatewayControllerFactory {
    GatewayType[] getSupportedGatewayTypes();

    DeviceModel[] getSupportedTerminalTypes();

    GatewayController create(GatewayConfiguration configuration, GatewayResponseListener listener);
}
