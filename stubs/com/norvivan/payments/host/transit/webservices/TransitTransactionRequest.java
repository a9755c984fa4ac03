// Stand-in for the TransIT host client's request contract (the TransIT SDK is not served).
package com.norvivan.payments.host.transit.webservices;

public interface TransitTransactionRequest {
    String getDeviceID();

    String getTransactionKey();

    String getManifest();
}
