package app.payment;

/**
 * The card reader models the transaction manager can drive. Models that need their EMV
 * configuration (AIDs and TACs) loaded before use report a connection only after the SETUP.
 */
public enum DeviceModel {
    BBPOS_C2X(false),
    INGENICO_RP45BT(false),
    INGENICO_RP450C(false),
    INGENICO_MOBY_3000(false),
    INGENICO_MOBY_5500(false),
    INGENICO_MOBY_8500(false);

    public final boolean requiresEmvConfiguration;

    DeviceModel(boolean requiresEmvConfiguration) {
        this.requiresEmvConfiguration = requiresEmvConfiguration;
    }
}
