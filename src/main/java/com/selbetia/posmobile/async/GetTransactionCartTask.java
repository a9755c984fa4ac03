/*
 * Fetches a transaction by number through the parent task and, on the UI thread, publishes it to
 * LiveData as a checkout cart. An unsuccessful response and a successful one without a DTO both go
 * to the shared error handler with no fallback cart. Observers therefore see a success with a cart
 * or whatever that handler reports, which for some exception codes is a logout rather than a
 * value.
 */
package com.selbetia.posmobile.async;

import androidx.lifecycle.MutableLiveData;

import app.mapping.TransactionMapper;
import app.payment2.CheckoutTransaction;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.viewmodel.Resource;

@Deprecated
public class GetTransactionCartTask extends GetTransactionTask {

    private MutableLiveData<Resource<CheckoutTransaction>> liveData;

    public GetTransactionCartTask(long transactionNumber, MutableLiveData<Resource<CheckoutTransaction>> liveData) {
        super(transactionNumber);
        this.liveData = liveData;
    }

    @Override
    protected void onPostExecute(Response<TransactionDto> transactionResponse) {
        if (transactionResponse.isSuccessful()) {
            // A success can still lack a DTO; mapping is attempted only when one is present.
            if (transactionResponse.getDto() != null) {
                CheckoutTransaction cart = TransactionMapper.toMobileCart(transactionResponse.getDto());
                Resource<CheckoutTransaction> cartResource = Resource.success(cart);
                liveData.setValue(cartResource);
            } else {
                handleUnexpectedServerResponse(transactionResponse, liveData, null);
            }
        } else {
            handleUnexpectedServerResponse(transactionResponse, liveData, null);
        }
    }
}
