// Stand-in for the payments SDK's EMV configuration provider interface (no registry serves the SDK).
package device;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.payment.DeviceModel;
import gateway.GatewayType;

public interface EmvConfigurationProvider {
    void load(Context context, DeviceModel deviceModel, GatewayType gatewayType, EmvConfigurationCallback callback);

    List<String> getContactAids();

    List<String> getContactlessAids();

    Map<String, String> getTacMap();
}
