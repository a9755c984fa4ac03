// Stand-in for the payments SDK's request to a gateway (no registry serves the SDK).
package model;

import android.graphics.Bitmap;

import app.payment.AccountType2;
import app.payment.ReversalReason;
import app.payment.TaxType;
import host.GatewayAction;

import com.norvivan.payments.library.domain.Address;
import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CommercialCardData;
import com.norvivan.payments.library.domain.Customer;
import com.norvivan.payments.library.domain.TerminalCapabilities;
import com.norvivan.payments.library.domain.TerminalInfo;

public class GatewayRequest {
    private GatewayAction action;
    private long total;
    private Long tax;
    private Long tip;
    private String token;
    private String cardHolderId;
    private String gatewayTransactionId;
    private String posReferenceNumber;
    private String invoiceNumber;
    private String operatingUserId;
    private String signatureFileLocation;
    private String cvmResult;
    private boolean generateToken;
    private Bitmap signatureBitmap;
    private CardData cardData;
    private AccountType2 tenderType;
    private TaxType taxCategory;
    private Address address;
    private Customer customer;
    private ReversalReason reversalReason;
    private TerminalCapabilities terminalCapabilities;
    private TerminalInfo terminalInfo;
    private CommercialCardData commercialCardData;

    public GatewayAction getAction() { return action; }
    public long getTotal() { return total; }
    public Long getTax() { return tax; }
    public Long getTip() { return tip; }
    public String getToken() { return token; }
    public String getGatewayTransactionId() { return gatewayTransactionId; }
    public String getPosReferenceNumber() { return posReferenceNumber; }
    public String getCvmResult() { return cvmResult; }
    public boolean isGenerateToken() { return generateToken; }
    public CardData getCardData() { return cardData; }
    public AccountType2 getTenderType() { return tenderType; }

    public static class Builder {
        private final GatewayRequest request = new GatewayRequest();

        public Builder(GatewayAction action) { request.action = action; }

        public Builder setTotal(long total) { request.total = total; return this; }
        public Builder setTax(Long tax) { request.tax = tax; return this; }
        public Builder setTip(Long tip) { request.tip = tip; return this; }
        public Builder setToken(String token) { request.token = token; return this; }
        public Builder setCardHolderId(String cardHolderId) { request.cardHolderId = cardHolderId; return this; }
        public Builder setGatewayTransactionId(String id) { request.gatewayTransactionId = id; return this; }
        public Builder setPosReferenceNumber(String number) { request.posReferenceNumber = number; return this; }
        public Builder setInvoiceNumber(String invoiceNumber) { request.invoiceNumber = invoiceNumber; return this; }
        public Builder setOperatingUserId(String operatingUserId) { request.operatingUserId = operatingUserId; return this; }
        public Builder setSignatureFileLocation(String location) { request.signatureFileLocation = location; return this; }
        public Builder setCvmResult(String cvmResult) { request.cvmResult = cvmResult; return this; }
        public Builder setGenerateToken(boolean generateToken) { request.generateToken = generateToken; return this; }
        public Builder setSignatureBitmap(Bitmap signatureBitmap) { request.signatureBitmap = signatureBitmap; return this; }
        public Builder setCardData(CardData cardData) { request.cardData = cardData; return this; }
        public Builder setTenderType(AccountType2 tenderType) { request.tenderType = tenderType; return this; }
        public Builder setTaxCategory(TaxType taxCategory) { request.taxCategory = taxCategory; return this; }
        public Builder setAddress(Address address) { request.address = address; return this; }
        public Builder setCustomer(Customer customer) { request.customer = customer; return this; }
        public Builder setReversalReason(ReversalReason reason) { request.reversalReason = reason; return this; }
        public Builder setTerminalCapabilities(TerminalCapabilities capabilities) { request.terminalCapabilities = capabilities; return this; }
        public Builder setTerminalInfo(TerminalInfo terminalInfo) { request.terminalInfo = terminalInfo; return this; }
        public Builder setCommercialCardData(CommercialCardData data) { request.commercialCardData = data; return this; }

        public GatewayRequest build() { return request; }
    }
}
