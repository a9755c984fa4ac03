package app.payment;

public enum AmountType {
    /**
     * Describes the total amount of the sales bill
     */
    TOTAL,

    /**
     * Describes the amount on which tax will be calculated before being applied
     */
    SALE,

    /**
     * Service type describes service provided to a cardholder
     */

    SERVICE,

    /**
     * Duty type describes a tax levied on a bill
     */
    DUTY,

    /**
     * VAT type describes value added tax
     */
    VAT,

    /**
     * Alternate tax is any alternate tax
     */
    ALTERNATE,

    /**
     * National tax describes any taxes levied at the national level
     */
    NATIONAL,

    /**
     * Tax Exempt
     */
    TAX_EXEMPT
}
