/*
 * Refund tender data that starts from the superclass's single-amount constructor, which sets
 * Swipe, CreditCard and isPresent true, and then overwrites tenderMethod with the caller's value.
 */
package com.selbetia.posmobile.ui.wrapper;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;

import java.math.BigDecimal;

public class RefundTenderDataToProcess extends TenderDataToProcess {

    public BigDecimal originalAmount;
    public BigDecimal cartTotal;
    /**
     * taxAmount, tipAmount and paymentType hide the superclass fields of the same names. Code
     * holding a TenderDataToProcess reference reads the superclass copies, which this constructor
     * leaves null or CreditCard.
     */
    public BigDecimal taxAmount;
    public BigDecimal tipAmount;
    public PaymentType paymentType;
    public String gatewayId;
    public boolean isPartial;

    public RefundTenderDataToProcess(BigDecimal pAmount, BigDecimal pOriginalAmount, BigDecimal pCartTotal, BigDecimal pTaxAmount, BigDecimal pTipAmount,
                                     PaymentType pPaymentType, String pGatewayId, TenderMethod pTenderMethod, boolean pIsPartial) {
        super(pAmount);
        originalAmount = pOriginalAmount;
        cartTotal = pCartTotal;
        taxAmount = pTaxAmount;
        tipAmount = pTipAmount;
        paymentType = pPaymentType;
        gatewayId = pGatewayId;
        tenderMethod = pTenderMethod;
        isPartial = pIsPartial;
    }
}
