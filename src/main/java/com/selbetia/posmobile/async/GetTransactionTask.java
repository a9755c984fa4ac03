/*
 * Fetches one transaction by its number in the background, wrapped in an HTTP metric trace, and
 * leaves handling the result to subclasses.
 */
package com.selbetia.posmobile.async;

import app.webapi.PosApiClient;
import app.api.MtmApi;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;

@Deprecated
public class GetTransactionTask extends ServerTask<Void, TransactionDto> {

    private long transactionNumber;

    public GetTransactionTask(long transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    @Override
    protected Response<TransactionDto> doInBackground(Void... params) {
        startTrace("MobileGetTransactionTask", "GET");
        // getResponse records the HTTP status on the trace, or 500 when no DTO came back, and
        // refreshes the token expiry from the response headers.
        Response<TransactionDto> transactionResponse = getResponse(PosApiClient.fetchTransactionByNumber(MtmApi.getAuthToken(), transactionNumber, false));
        stopTrace();
        return transactionResponse;
    }
}
