package device.api;

/**
 * Holds the PIN key type of a device
 *
 */
public abstract class DeviceConfig {

    /**
     * Pin key type
     */
    public enum PinType {
        TDES_BLOCK_PIN,
        MASTER_SESSION_PIN,
        UNKNOWN
    }

    /**
     * Pin bypassing strategy
     */
    public enum PinBypassOption {
        /** Device default pin bypass option */
        PinByPassOptionDefault,
        /** Pin bypassing is not allowed */
        PinByPassOptionNotAllowed,
        /** Pin bypassed using the Enter key */
        PinByPassOptionAllowedEnterKey,
        /** Pin bypassed using the Red key */
        PinByPassOptionAllowedRedKey
    }

    /**
     * The field is private and set only in the constructor, so getState always returns UNKNOWN.
     */
    private PinType state;

    public DeviceConfig() {
        state = PinType.UNKNOWN;
    }

    public PinType getState() {
        return state;
    }

}
