/*
 * Gives the BBPOS OTA controller a listener that accepts its four result callbacks and does
 * nothing with them, so no result or message from an update or key injection reaches the rest of
 * the program.
 */
package bbpos;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.util.Hashtable;
import java.util.List;

/**
 * The BbposOtaListener class implements the BBDeviceOTAControllerListener interface. All
 * callbacks from the BBDeviceOTAController are ignored.
 */
class BbposOtaListener implements BBDeviceOTAController.BBDeviceOTAControllerListener {
    @Override
    public void onReturnLocalConfigUpdateResult(BBDeviceOTAController.OTAResult otaResult, String s) {

    }

    @Override
    public void onReturnLocalFirmwareUpdateResult(BBDeviceOTAController.OTAResult otaResult, String s) {

    }

    @Override
    public void onReturnRemoteKeyInjectionResult(BBDeviceOTAController.OTAResult otaResult, String s) {

    }

    /**
     * Version lists returned here are discarded as well.
     */
    @Override
    public void onReturnTargetVersionListResult(BBDeviceOTAController.OTAResult otaResult, List<Hashtable<String, String>> list, String s) {

    }
}
