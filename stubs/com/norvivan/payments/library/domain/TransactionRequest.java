// Stand-in for the payments SDK's transaction request (no registry serves the SDK): the fields its callers set and read.
package com.norvivan.payments.library.domain;

import android.graphics.Bitmap;

import app.payment.AccountType2;
import app.payment.TaxType;
import app.payment.TransactionType2;

public class TransactionRequest {
    private TransactionType2 transactionType;
    private Long total;
    private Long tax;
    private Long tip;
    private Long cashBack;
    private String token;
    private String cardHolderId;
    private String gatewayTransactionId;
    private String posReferenceNumber;
    private String invoiceNumber;
    private String emailAddress;
    private String operatingUserId;
    private String forcedAuthCode;
    private Bitmap signatureBitmap;
    private CardData keyedCardData;
    private TaxType taxCategory;
    private Address address;
    private AccountType2 tenderType;
    private boolean generateToken;
    private boolean networkUnavailable;

    public TransactionType2 getTransactionType() { return transactionType; }
    public void setTransactionType(TransactionType2 transactionType) { this.transactionType = transactionType; }
    public Long getTotal() { return total; }
    public void setTotal(Long total) { this.total = total; }
    public Long getTax() { return tax; }
    public void setTax(Long tax) { this.tax = tax; }
    public Long getTip() { return tip; }
    public void setTip(Long tip) { this.tip = tip; }
    public Long getCashBack() { return cashBack; }
    public void setCashBack(Long cashBack) { this.cashBack = cashBack; }
    public String getToken() { return token; }
    public String getCardHolderId() { return cardHolderId; }
    public String getGatewayTransactionId() { return gatewayTransactionId; }
    public void setGatewayTransactionId(String gatewayTransactionId) { this.gatewayTransactionId = gatewayTransactionId; }
    public String getPosReferenceNumber() { return posReferenceNumber; }
    public void setPosReferenceNumber(String posReferenceNumber) { this.posReferenceNumber = posReferenceNumber; }
    public String getInvoiceNumber() { return invoiceNumber; }
    public void setInvoiceNumber(String invoiceNumber) { this.invoiceNumber = invoiceNumber; }
    public String getEmailAddress() { return emailAddress; }
    public String getOperatingUserId() { return operatingUserId; }
    public void setOperatingUserId(String operatingUserId) { this.operatingUserId = operatingUserId; }
    public void setForcedAuthCode(String forcedAuthCode) { this.forcedAuthCode = forcedAuthCode; }
    public Bitmap getSignatureBitmap() { return signatureBitmap; }
    public CardData getKeyedCardData() { return keyedCardData; }
    public void setKeyedCardData(CardData keyedCardData) { this.keyedCardData = keyedCardData; }
    public TaxType getTaxCategory() { return taxCategory; }
    public void setTaxCategory(TaxType taxCategory) { this.taxCategory = taxCategory; }
    public Address getAddress() { return address; }
    public AccountType2 getTenderType() { return tenderType; }
    public void setTenderType(AccountType2 tenderType) { this.tenderType = tenderType; }
    public boolean isGenerateToken() { return generateToken; }
    public boolean isNetworkUnavailable() { return networkUnavailable; }
}
