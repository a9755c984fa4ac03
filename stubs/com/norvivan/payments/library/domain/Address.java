// Stand-in for the payments SDK's cardholder address (no registry serves the SDK).
package com.norvivan.payments.library.domain;

public class Address {
    private String addressLine1;
    private String postalCode;

    public String getAddressLine1() { return addressLine1; }
    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
}
