package payment.codes;

/**
 * The card-data encrypting device named to the ProPay host, by its numeric code. The app names
 * none yet.
 */
public enum EncryptingDeviceType {
    ;

    public final int code;

    EncryptingDeviceType(int code) {
        this.code = code;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static EncryptingDeviceType fromCode(int code) {
        for (EncryptingDeviceType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
