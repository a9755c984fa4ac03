/*
 * A mutable carrier for the details of one payment tender. Each of its three constructors presets
 * tenderMethod and paymentType: the first for a manually keyed credit card, the second for a
 * swiped credit card, the third for a gift card.
 */
package com.selbetia.posmobile.ui.wrapper;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;

import java.math.BigDecimal;

public class TenderDataToProcess {

    public BigDecimal amount;
    public BigDecimal tipAmount;
    public TenderMethod tenderMethod;
    public PaymentType paymentType;
    public String cardNumber;
    public String cvv;
    public String expMonth;
    public String expYear;
    public String cardZip;
    public String address;
    public boolean isPresent;
    /**
     * No constructor sets taxAmount, so it stays null unless a caller assigns it.
     */
    public BigDecimal taxAmount;

    /**
     * The AVSType flag is stored in isPresent. tipAmount is left null.
     */
    public TenderDataToProcess(BigDecimal pAmount, String pCardNumber, String pCvv, String pExpMonth, String pExpYear, String pCardZip, String pAddress, boolean AVSType) {
        amount = pAmount;
        cardNumber = pCardNumber;
        cvv = pCvv;
        expMonth = pExpMonth;
        expYear = pExpYear;
        cardZip = pCardZip;
        address = pAddress;
        isPresent = AVSType;
        tenderMethod = TenderMethod.Manual;
        paymentType = PaymentType.CreditCard;
    }

    /**
     * Only the amount is known. Every card field stays null, and isPresent is forced to true.
     */
    public TenderDataToProcess(BigDecimal pAmount) {
        amount = pAmount;
        isPresent = true;
        tenderMethod = TenderMethod.Swipe;
        paymentType = PaymentType.CreditCard;
    }

    /**
     * The gift card number goes into cardNumber, and isPresent keeps its default of false.
     */
    public TenderDataToProcess(BigDecimal pAmount, BigDecimal pTipAmount, String pGiftCardNumber) {
        amount = pAmount;
        tipAmount = pTipAmount;
        cardNumber = pGiftCardNumber;
        tenderMethod = TenderMethod.Manual;
        paymentType = PaymentType.GiftCard;
    }
}
