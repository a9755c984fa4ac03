// Stand-in for the TransIT host client's debit return request (the TransIT SDK is not served): only its nested product element.
package com.norvivan.payments.host.transit.webservices.generated;

public class TransitDebitReturn {
    public static class ProductDetails {
    }
}
