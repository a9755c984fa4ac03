// Stand-in for the payments SDK's gateway controller interface (no registry serves the SDK).
package gateway;

import model.GatewayRequest;

public interface GatewayController {
    void sendRequest(GatewayRequest request);
}
