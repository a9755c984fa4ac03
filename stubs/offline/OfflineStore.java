// Stand-in for the payments SDK's store-and-forward store interface (no registry serves the SDK).
package offline;

import host.GatewayAction;
import model.GatewayRequest;

public interface OfflineStore {
    GatewayAction[] getSupportedActions();

    Object createRecord(GatewayRequest request);

    long save(Object record);
}
