// Stand-in for the ProPay host client's service call handler (the ProPay SDK is not served).
package com.norvivan.payments.host.propay.service.network;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;

public interface ResponseHandler<T extends BaseResponse> {
    T executeService() throws Exception;

    void handleResponse(T response);

    void handleException(Exception exception);
}
