package app.payment;

public enum CommercialCardType {
    /**
     * Business Card (international and domestic)
     */
    BUSINESS,
    /**
     * Visa Commerce Debit
     */
    VISA_COMMERCE,
    /**
     * B2B Settlement Eligible Card
     */
    B2B_SETTLEMENT_ELIGIBLE,
    /**
     * Corporate Card
     */
    CORPORATE,
    /**
     * Purchase Card
     */
    PURCHASE,
    /**
     * Non Commercial Card
     */
    NON_COMMERCIAL
}
