// Stand-in for the ProPay host client's base response (the ProPay SDK is not served).
package com.norvivan.payments.host.propay.service.commons.client.contracts;

public class BaseResponse {
}
