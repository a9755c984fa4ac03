package app.payment;

public enum ErrorCode {
    /**
     * Failure to initialize or pair with device
     */
    INITIALIZATION_ERROR,
    /**
     * Failure to save settings to the device or invalid settings
     */
    CONFIGURATION_ERROR,
    /**
     * Any error that occurs during the transactions, such as invalid user input in a UI request, cancel, or declining
     */
    TRANSACTION_ERROR,
    /**
     * A formatting error in the request data
     */
    INVALID_REQUEST,
    /**
     * Any other error
     */
    GENERAL_ERROR,
    /**
     * Battery is too low to pair the reader
     */
    BATTERY_TOO_LOW,
    /**
     * Bluetooth Reader already paired
     */
    BT_READER_ALREADY_PAIRED,
    /**
     * No update is required
     */
    UPDATE_NOT_REQUIRED,
    /**
     * Device is busy
     */
    BUSY,
    /**
     * Device kernel not supported
     */
    KERNEL_NOT_SUPPORTED,
    /**
     * Device firmware not supported
     */
    FIRMWARE_NOT_SUPPORTED,
    /**
     * Device communication error
     */
    DEVICE_COMM_ERROR,
    /**
     * Server communication error
     */
    SERVER_COMM_ERROR
}
