package app.payment;

public enum FirmwareComponent {
    /**
     * The Firmware.
     */
    FIRMWARE,
    /**
     * The Kernel.
     */
    KERNEL
}
