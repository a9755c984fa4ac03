// Stand-in for the payments SDK's commercial (level 2) card data (no registry serves the SDK).
package com.norvivan.payments.library.domain;

import java.util.Map;

import app.payment.CommercialField;

public class CommercialCardData {
    private Map<CommercialField, String> commercialCardDataValues;

    public Map<CommercialField, String> getCommercialCardDataValues() { return commercialCardDataValues; }
    public void setCommercialCardDataValues(Map<CommercialField, String> values) { this.commercialCardDataValues = values; }
}
