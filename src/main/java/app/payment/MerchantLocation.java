package app.payment;

public enum MerchantLocation {
    /**
     * Merchant located on merchant premises: Merchant attendance indicated (cashier).
     */
    ON_MERCHANT_PREMISES_ATTENDED,
    /**
     * No terminal used (for example, E-commerce)
     */
    NO_TERMINAL,
    /**
     * Merchant located on merchant premises: Unattended terminal.
     */
    ON_MERCHANT_PREMISES_UNATTENDED,
    /**
     * Merchant located off merchant premises: Attended.
     */
    OFF_MERCHANT_PREMISES_ATTENDED,
    /**
     * Merchant located off merchant premises: Unattended.
     */
    OFF_MERCHANT_PREMISES_UNATTENDED,
    /**
     * On cardholder premises: Unattended.
     */
    ON_CARDHOLDER_PREMISES_UNATTENDED,
    /**
     * Off cardholder premises: Unattended.
     */
    OFF_CARDHOLDER_PREMISES_UNATTENDED,
    /**
     * Off merchant premises, using a merchant mobile device.
     */
    OFF_MERCHANT_PREMISES_MERCHANT_MOBILE_POS,
    /**
     * On merchant premises, using a merchant mobile device.
     */
    ON_MERCHANT_PREMISES_MERCHANT_MOBILE_POS,
    /**
     * Off merchant premises, using a cardholder mobile device.
     */
    OFF_MERCHANT_PREMISES_CARDHOLDER_MOBILE_POS,
    /**
     * On merchant premises, using a cardholder mobile device.
     */
    ON_MERCHANT_PREMISES_CARDHOLDER_MOBILE_POS,
    /**
     * Electronic delivery of the product.
     */
    ELECTRONIC_DELIVERY_OF_PRODUCT,
    /**
     * Physical delivery of the product.
     */
    PHYSICAL_DELIVERY_OF_PRODUCT
}
