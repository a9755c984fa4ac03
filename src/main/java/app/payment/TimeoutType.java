package app.payment;

/**
 * Values for the timeout types of a device.
 */
public enum TimeoutType {

    /**
     * The timeout in normal mode.
     */
    NORMAL_MODE_TIMEOUT,

    /**
     * The timeout in standby mode.
     */
    STANDBY_MODE_TIMEOUT,

    /**
     * This timeout specific to Bluetooth reader is used to determine how long it discovers readers over BT.
     */
    BLUETOOTH_DISCOVERY_TIMEOUT
}
