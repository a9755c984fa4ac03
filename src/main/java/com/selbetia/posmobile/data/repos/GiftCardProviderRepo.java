/*
 * Contract for gift card operations against a provider: sale, void, refund, activation,
 * replacement, balance checks and unloading. Every operation except isNetworkConnected returns
 * LiveData<Resource<...>>, so its result arrives asynchronously. Most yield a GiftCardResponse,
 * the type CartRepo's gift card methods take to record tenders and activations.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;

import app.payment2.CartItem2;
import app.payment2.TenderRecord;

public interface GiftCardProviderRepo {
    boolean isNetworkConnected();

    LiveData<Resource<GiftCardResponse>> performSale(TenderDataToProcess tenderDataToProcess);

    LiveData<Resource<GiftCardResponse>> performVoid(TenderRecord txDbTender);

    /**
     * A refund is tied to an associated invoice number and the gift card return tender, and the
     * amount is given separately.
     */
    LiveData<Resource<GiftCardResponse>> performRefund(long associatedInvoiceNumber, TenderRecord gcReturnTenderRecord, BigDecimal refundAmount);

    LiveData<Resource<GiftCardResponse>> activateCard(String paymentToken, BigDecimal activationAmount);

    LiveData<Resource<BigDecimal>> replaceCard(GatewayDto gatewayDto);

    LiveData<Resource<GiftCardResponse>> voidCardActivation(CartItem2 txDbCartItem);


    LiveData<Resource<BigDecimal>> checkBalance(String serialNumber);

    LiveData<Resource<Void>> unloadCard(String serialNumber);

}
