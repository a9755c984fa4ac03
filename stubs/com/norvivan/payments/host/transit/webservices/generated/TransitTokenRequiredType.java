// Stand-in for the TransIT host client's TransitTokenRequiredType (the TransIT SDK is not served); the app sends no value yet.
package com.norvivan.payments.host.transit.webservices.generated;

public enum TransitTokenRequiredType {
}
