/*
 * Uploads a transaction group to the server in the background and logs which transactions in it
 * succeeded or failed. The group is either built from a cart inside doInBackground or supplied
 * ready-made through the second constructor. The upload is wrapped in an HTTP metric trace.
 * onPostExecute then logs the outcome on the UI thread. The result is wrapped in a Response
 * directly rather than through getResponse, so the trace records no response code and the token
 * expiry header is not read.
 */
package com.selbetia.posmobile.async;

import app.api.MtmApi;
import app.webapi.PosApiClient;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.utils.TransactionHelper;
import com.selbetia.posmobile.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CreateTransactionGroupTask extends ServerTask<Void, TransactionGroupDto> {

    protected final String tag = CreateTransactionGroupTask.class.getName();

    private Cart cart;
    private int registerId;
    private int orderNumberSeries;
    private TipMethod tipMethod;
    private Batch batch;
    private TransactionGroupDto transactionGroup;

    /**
     * Cart path: the group is built later in doInBackground from the cart and these register,
     * series, tip and batch values.
     */
    public CreateTransactionGroupTask(Cart cart, int registerId, int orderNumberSeries, TipMethod tipMethod, Batch batch) {
        this.cart = cart;
        this.registerId = registerId;
        this.orderNumberSeries = orderNumberSeries;
        this.tipMethod = tipMethod;
        this.batch = batch;
    }

    /**
     * Ready-made path: cart stays null, so doInBackground uploads this group unchanged, and the
     * other stored values are not used to build anything.
     */
    public CreateTransactionGroupTask(TransactionGroupDto transactionGroup, int registerId, int orderNumberSeries, TipMethod tipMethod, Batch batch) {
        this.transactionGroup = transactionGroup;
        this.registerId = registerId;
        this.orderNumberSeries = orderNumberSeries;
        this.tipMethod = tipMethod;
        this.batch = batch;
    }

    /**
     * Debug purpose only
     * For helping in identifying successful and failed transactions for a transaction group that
     * could have multiple transactions.
     */
    private String formatTransactionNumbers(List<TransactionDto> transactions) {
        // Collects each transaction number first, then joins them in order.
        List<Long> transactionNumbers = new ArrayList<>();
        for (TransactionDto transaction : transactions) transactionNumbers.add(transaction.getTransactionNumber());
        StringBuilder builder = new StringBuilder();
        for (long transactionNumber: transactionNumbers) builder.append(transactionNumber).append(", ");
        // Trims the trailing ", " so that numbers 101 and 102 give "101, 102"; an empty list
        // leaves the builder empty and the method returns "none".
        if (builder.length() >= 2) builder.setLength(builder.length() - 2);
        return builder.toString().isEmpty() ? "none" : builder.toString();
    }

    private void logFailedUpload(Response<TransactionGroupDto> transactionGroupResponse) {
        AppLogger.logError(tag, "Failed upload transaction(s): [%s]", formatTransactionNumbers(transactionGroupResponse.getDto().getErrors()));
    }

    private void logSucceededUpload(Response<TransactionGroupDto> transactionGroupResponse) {
        AppLogger.logDebug(tag, "Succeeded upload transaction(s): [%s]", formatTransactionNumbers(transactionGroupResponse.getDto().getSuccesses()));
    }

    @Override
    protected Response<TransactionGroupDto> doInBackground(Void[] params) {
        // Only the cart constructor sets cart, so the group is built here on that path; on the
        // other path the group from the constructor is used as is.
        if (this.cart != null) {
            transactionGroup = TransactionHelper.createTransactionGroupDto(registerId, orderNumberSeries, tipMethod, batch, cart);
        }

        startTrace("MobileCreateTransactionGroupTask", "POST");
        Response<TransactionGroupDto> response = new Response<>(PosApiClient.uploadTransactionGroup(MtmApi.getAuthToken(), transactionGroup, false));
        stopTrace();
        return response;
    }

    @Override
    protected void onPostExecute(Response<TransactionGroupDto> transactionGroup) {
        // Successful transaction numbers are logged every time, even after a failed upload; failed
        // numbers are logged only when isSuccessful is false.
        logSucceededUpload(transactionGroup);
        if (!transactionGroup.isSuccessful()) logFailedUpload(transactionGroup);
    }
}
