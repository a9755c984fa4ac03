package app.payment;

public enum TaxType {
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
