/*
 * Names the integer codes returned when the reader device is opened; the adapter converts each
 * openDevice result through fromCode before choosing a listener call.
 */
package app.vellerel;

public enum OpenDeviceStatus {

    OPEN_DEVICE_AUDIO_RECORDFAILED(2),
    OPEN_DEVICE_AUDIO_TRACK_FAILED(1),
    OPEN_DEVICE_FAILED(-1),
    OPEN_DEVICE_FAILED_2(-2),
    OPEN_DEVICE_FAILED_3(-3),
    OPEN_DEVICE_SHAKE_FAILED(3),
    OPEN_DEVICE_SUCCESS(0),
    UNKNOWN(99);

    private final int value;

    private OpenDeviceStatus(int code) {
        this.value = code;
    }

    /**
     * Linear search over the constants; any code not listed, such as 4, maps to UNKNOWN instead of
     * failing.
     */
    public static OpenDeviceStatus fromCode(int code) {
        for (OpenDeviceStatus status : OpenDeviceStatus.values()) {
            if (code == status.getCode())
                return status;
        }
        return OpenDeviceStatus.UNKNOWN;
    }

    public int getCode() {
        return this.value;
    }
}
