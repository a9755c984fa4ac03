package app.payment;

/**
 * Enum to represent the status of the device
 */
public enum DeviceStatus {

    /**
     * Device cannot be used for transactions until device is initialized
     */
    NOT_INITIALIZED,

    /**
     * Device cannot be used for transactions until it is connected
     */
    NOT_CONNECTED,

    /**
     * Host configuration not supported
     */
    HOST_CONFIG_NOT_SUPPORTED,

    /**
     * Invalid data error
     */
    INVALID_DATA,

    /**
     * Terminal configuration not supported
     */
    TERMINAL_CONFIG_NOT_SUPPORTED,

    /**
     * Terminal error
     */
    TERMINAL_ERROR
}
