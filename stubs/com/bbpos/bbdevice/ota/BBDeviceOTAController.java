// Stand-in for the BBPOS firmware-update SDK (no registry serves it): only the result type and the
// listener the app implements.
package com.bbpos.bbdevice.ota;

import java.util.Hashtable;
import java.util.List;

public class BBDeviceOTAController {

    public enum OTAResult {
        SUCCESS,
        FAILED
    }

    public interface BBDeviceOTAControllerListener {
        void onReturnLocalConfigUpdateResult(OTAResult result, String message);

        void onReturnLocalFirmwareUpdateResult(OTAResult result, String message);

        void onReturnRemoteKeyInjectionResult(OTAResult result, String message);

        void onReturnTargetVersionListResult(OTAResult result, List<Hashtable<String, String>> list, String message);
    }
}
