// Stand-in for the ProPay host client's exception for a missing response (the ProPay SDK is not served).
package com.norvivan.payments.host.propay.service.network.exception;

public class NullResponseException extends Exception {
    public NullResponseException() {
        super("No response received from the service.");
    }
}
