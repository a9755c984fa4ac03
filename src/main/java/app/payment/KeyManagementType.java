package app.payment;

public enum KeyManagementType {
    /**
     * TDES key management
     */
    TDES,
    /**
     * DUKPT key management
     */
    DUKPT,
    /**
     * Voltage key management
     */
    VOLTAGE,
    /**
     * No key management
     */
    NONE
}
