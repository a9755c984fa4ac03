package app.payment;

public enum AccountType2 {
    /**
     * Credit account type
     */
    CREDIT,
    /**
     * Debit account type
     */
    DEBIT
}
