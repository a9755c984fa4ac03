// Stand-in for the payments SDK's transaction configuration (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import app.payment.Country2;
import app.payment.Currency2;

public class TransactionConfiguration {
    private Currency2 currencyCode;
    private Country2 countryCode;
    private boolean contactlessEnabled;
    private boolean quickChipEnabled;

    public void setCurrencyCode(Currency2 currencyCode) { this.currencyCode = currencyCode; }
    public void setCountryCode(Country2 countryCode) { this.countryCode = countryCode; }
    public void setContactlessEnabled(boolean contactlessEnabled) { this.contactlessEnabled = contactlessEnabled; }
    public void setQuickChipEnabled(boolean quickChipEnabled) { this.quickChipEnabled = quickChipEnabled; }
}
