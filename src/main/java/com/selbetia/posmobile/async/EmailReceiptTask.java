/*
 * Asks the server to email a transaction's receipt to a given address and returns the server's
 * transaction in a Response. The request body carries only the email. The transaction number and
 * the expand parameters go as separate arguments to the API call. onPostExecute is left to
 * subclasses such as the cart variant.
 */
package com.selbetia.posmobile.async;

import app.api.MtmApi;
import app.webapi.PosApiClient;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptRequestDto;
import query.TransactionExpandParams;

public class EmailReceiptTask extends ServerTask<Void, TransactionDto> {

    /**
     * Protected so that subclasses can read the address.
     */
    protected String email;
    private long transactionNumber;

    public EmailReceiptTask(String email, long transactionNumber) {
        this.email = email;
        this.transactionNumber = transactionNumber;
    }

    @Override
    protected Response<TransactionDto> doInBackground(Void... params) {
        TransactionReceiptRequestDto transactionReceiptRequestDto = new TransactionReceiptRequestDto();
        transactionReceiptRequestDto.setEmail(email);
        TransactionExpandParams queryParams = new TransactionExpandParams();
        // Sets the expand parameters with setAll(true) instead of choosing individual expansions.
        queryParams.setAll(true);
        startTrace("MobileEmailReceiptTask", "PUT");
        // Wrapped directly rather than through getResponse, so the trace gets no response code and
        // the token expiry header is ignored.
        Response<TransactionDto> transactionResponse = new Response<>(PosApiClient.sendTransactionReceipt(MtmApi.getAuthToken(), transactionReceiptRequestDto, transactionNumber, queryParams));
        stopTrace();
        return transactionResponse;
    }
}
