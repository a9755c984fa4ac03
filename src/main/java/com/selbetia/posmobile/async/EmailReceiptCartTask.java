/*
 * Sends a receipt email through the inherited background call, then maps the returned transaction
 * to a checkout cart and publishes it to the caller's LiveData. Only onPostExecute differs from
 * the parent, and because it runs on the UI thread, setValue is allowed.
 */
package com.selbetia.posmobile.async;

import androidx.lifecycle.MutableLiveData;

import app.mapping.TransactionMapper;
import app.payment2.CheckoutTransaction;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.viewmodel.Resource;

public class EmailReceiptCartTask extends EmailReceiptTask {

    private MutableLiveData<Resource<CheckoutTransaction>> resultLiveData;

    public EmailReceiptCartTask(MutableLiveData<Resource<CheckoutTransaction>> resultLiveData, String email, long transactionNumber) {
        super(email, transactionNumber);
        this.resultLiveData = resultLiveData;
    }

    @Override
    protected void onPostExecute(Response<TransactionDto> transactionResponse) {
        // Both checks are needed: a successful response without a DTO still takes the error path,
        // which reports a connection error when the DTO is null.
        if (transactionResponse.isSuccessful() && transactionResponse.getDto() != null) {
            CheckoutTransaction cart = TransactionMapper.toMobileCart(transactionResponse.getDto());
            Resource<CheckoutTransaction> cartResource = Resource.success(cart);
            resultLiveData.setValue(cartResource);
        } else {
            // null is the error payload, so a failed Resource carries no cart.
            handleUnexpectedServerResponse(transactionResponse, resultLiveData, null);
        }
    }
}
