// Stand-in for the payments SDK's gateway response listener (no registry serves the SDK).
package gateway;

import model.GatewayResponse;

public interface GatewayResponseListener {
    void onGatewayResponse(GatewayResponse response);
}
