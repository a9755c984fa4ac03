/*
 * Catalogues each supported payment terminal: the hardware entry whose id identifies it, the
 * feature capabilities reported to the app, the connection kinds it can use, and the device types
 * it is offered on. Lookups go through the hardware id, either via fromDeviceId or by scanning
 * values() directly. The objects are built once per constant and held in public, non-final fields,
 * so whatever a caller changes on them is seen by every later lookup.
 */
package app.logs;

import com.selbetia.pos.library.domainobjects.HardwareDeviceTypeCapabilities;
import com.selbetia.pos.library.domainobjects.PaymentTerminalCapabilities;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public enum TerminalModel {
    /**
     * The only model with two connection kinds, audio jack and Bluetooth; audio jack needs no
     * discovery, Bluetooth does. Offered on mobile and pro devices.
     */
    RP450TransIT(SupportedHardware.RoamRP450SemiIntegratedTsys,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.AudioJack, ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities()
                    .addMobileSupport()
                    .addProSupport()
    ),

    /**
     * Same capabilities as RP450TransIT, but Bluetooth only and offered on mobile devices only.
     */
    RP450BtTransIT(SupportedHardware.RoamRP457BtSemiIntegratedTsys,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities()
                    .addMobileSupport()
    ),

    /**
     * Bluetooth-only and mobile-only, with the full semi-integrated capability set shared by the
     * other hardware readers.
     */
    Moby3000TransIT(SupportedHardware.RoamMoby3000SemiIntegratedTsys,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities()
                    .addMobileSupport()
    ),

    /**
     * Deprecated, yet still matched by id lookups and included when no id filter is set;
     * capabilities match Moby3000ProPay but it is offered on mobile devices instead of pro and
     * register ones.
     */
    @Deprecated
    Moby3000ProPay_Mobile(SupportedHardware.RoamMoby3000ProPay_Mobile,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities()
                    .addMobileSupport()
    ),

    /**
     * Offered on pro and register devices but not mobile ones.
     */
    Moby3000ProPay(SupportedHardware.RoamMoby3000ProPay,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities()
                    .addProSupport()
                    .addRegisterSupport()
    ),

    /**
     * The only model without setup, battery level or serial number support; it adds gateway
     * pass-through and virtual terminal support and connects internally, which needs no discovery.
     */
    VirtualTerminal(SupportedHardware.VirtualTerminal,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(false)
                    .setCancelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setGatewayPassThruEnabled(true)
                    .setSupportLogSupported(true)
                    .setVirtualTerminalSupported(true),
            new ConnectionKind[]{ConnectionKind.Internal},
            new HardwareDeviceTypeCapabilities().addMobileSupport()
    ),

    /**
     * Bluetooth-only and mobile-only, with capabilities identical to Moby3000TransIT.
     */
    Moby8500TansIT(SupportedHardware.RoamMoby8500SemiIntegratedTsys,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities().addMobileSupport()
    ),

    /**
     * Deprecated mobile-only counterpart of Moby8500ProPay, still returned by lookups.
     */
    @Deprecated
    Moby8500ProPay_Mobile(SupportedHardware.RoamMoby8500SemiIntegratedProPay_Mobile,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities().addMobileSupport()
    ),

    /**
     * Pro and register support, not mobile.
     */
    Moby8500ProPay(SupportedHardware.RoamMoby8500SemiIntegratedProPay,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities()
                    .addProSupport()
                    .addRegisterSupport()
    ),

    /**
     * The only model that supports refund with reference and the only one offered on all three
     * device types.
     */
    BbposC2XBtHeartland(SupportedHardware.BbposC2XBtHeartland,
            new PaymentTerminalCapabilities()
                    .setSemiIntegrated(true)
                    .setTerminalCapture(true)
                    .setSetupRequired(true)
                    .setCancelSupported(true)
                    .setBatteryLevelSupported(true)
                    .setTipAdjustSupported(true)
                    .setAppManualEntrySupported(true)
                    .setSerialNumberSupported(true)
                    .setSupportLogSupported(true)
                    .setRefundWithReferenceSupported(true),
            new ConnectionKind[]{ConnectionKind.Bluetooth},
            new HardwareDeviceTypeCapabilities()
                    .addMobileSupport()
                    .addProSupport()
                    .addRegisterSupport()
    ),;

    /**
     * Its id is the key every lookup matches on.
     */
    public SupportedHardware hardware;
    public PaymentTerminalCapabilities capabilities;
    /**
     * Order matters: getDeviceStatus reports connection type ids in this order.
     */
    public ConnectionKind[] connectionKinds;
    /**
     * Read by getDeviceIds to decide which device types list this model.
     */
    public HardwareDeviceTypeCapabilities deviceTypeCapabilities;

    TerminalModel(SupportedHardware hardware,
                  PaymentTerminalCapabilities model,
                  ConnectionKind[] connectionKinds,
                  HardwareDeviceTypeCapabilities deviceTypeCapabilities) {
        this.hardware = hardware;
        this.capabilities = model;
        this.connectionKinds = connectionKinds;
        this.deviceTypeCapabilities = deviceTypeCapabilities;
    }

    /**
     * Scans in declaration order and returns the first model whose hardware id matches, or null
     * when none does.
     */
    public static TerminalModel fromDeviceId(int deviceId) {
        for (TerminalModel model : TerminalModel.values()) {
            if (model.hardware.id == deviceId) {
                return model;
            }
        }
        return null;
    }
}
