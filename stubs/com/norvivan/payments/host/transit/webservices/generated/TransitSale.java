// Stand-in for the TransIT host client's sale request (the TransIT SDK is not served): only its nested tax detail element.
package com.norvivan.payments.host.transit.webservices.generated;

public class TransitSale {
    public static class AdditionalTaxDetails {
    }
}
