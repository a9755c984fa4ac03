package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.CreditAdjustmentType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Base gateway DTO
 */
public class GatewayDto extends BaseDto
{

    /*********************************************************
     *                  Common Fields
     ********************************************************/
    /**
     * Matches the TransactionNumber in the Transaction table.
     */
    @SerializedName("TransactionNumber")
    private long mTransactionNumber;

    /**
     * Matches the TenderNumber in the Tender table.
     */
    @SerializedName("TenderNumber")
    private long mTenderNumber;

    /**
     * Matches the BatchNumber in the Batch table.
     */
    @SerializedName("BatchNumber")
    private long mBatchNumber;

    /**
     * Matches the OrderAmount as on the original Transaction.
     */
    @SerializedName("OrderAmount")
    private BigDecimal mOrderAmount;

    /**
     * Matches the TaxAmount as on the original Transaction.
     */
    @SerializedName("TaxAmount")
    private BigDecimal mTaxAmount;

    /**
     * Matches the TipAmount as on the original Transaction.
     */
    @SerializedName("TipAmount")
    private BigDecimal mTipAmount;

    /**
     * Matches the CashBackAmount as on the original Transaction.
     */
    @SerializedName("CashBackAmount")
    private BigDecimal mCashBackAmount;

    /**
     * Matches the TenderAmount as on the original Transaction.
     */
    @SerializedName("TotalAmount")
    private BigDecimal mTotalAmount;

    /**
     * Matches the TenderAmount as on the original Transaction.
     */
    @SerializedName("TotalAmountAdjust")
    private BigDecimal mTotalAmountAdjust;

    /**
     * The ID of the POS that the Tender was issued from.
     */
    @SerializedName("RegisterId")
    private Integer mRegisterId;

    /**
     * Matches the TenderMethodId as on the original Transaction.
     */
    @SerializedName("TenderMethodId")
    private TenderMethod mTenderMethod;

    /**
     * Matches the TenderTypeId as on the original Transaction.
     */
    @SerializedName("TenderTypeId")
    private TenderType mTenderType;

    /**
     * Matches the TenderStatusTypeId as on the original Transaction
     */
    @SerializedName("TenderStatusTypeId")
    private TenderStatusType mTenderStatusType;

    /**
     * Matches the TenderCreditStatusTypeId as on the original Transaction.
     */
    @SerializedName("TenderCreditStatusTypeId")
    private TenderCreditStatusType mTenderCreditStatusType;

    /**
     * The redacted form of the PAN number from the original Transaction.
     */
    @SerializedName("RedactedInfo")
    private String mRedactedInfo;

    /**
     * Matches the PaymentTypeId in the original Transaction
     */
    @SerializedName("PaymentTypeId")
    private PaymentType mPaymentType;

    /**
     * TRUE if the AuthCode as on the original Transaction is forced, FALSE otherwise
     */
    @SerializedName("IsForcedAuth")
    private Boolean mIsForceAuth;

    /**
     * Matches the AuthCode as on the original Transaction.
     */
    @SerializedName("AuthCode")
    private String mAuthCode;

    /**
     * TRUE if the user the captured the card from the original Transaction is Terminal, FALSE otherwise
     */
    @SerializedName("TerminalCapture")
    private Boolean mIsTerminalCapture;

    /**
     * Matches the CardDataSourceTypeId as on the original Transaction.
     */
    @SerializedName("CardDataSourceTypeId")
    private CardDataSourceType mCardDataSourceType;

    /**
     * TRUE if the customer is not present when completing the EMV Transaction, FALSE otherwise
     */
    @SerializedName("CardNotPresent")
    private Boolean mIsCardNotPresent;

    /**
     * The 0 in all but the trailing four digits of the credit card number on the original Transaction.
     */
    @SerializedName("CardNumber")
    private String mCardNumber;

    /**
     * Matches the GatewayAuthCode on the original Tender.
     */
    @SerializedName("GatewayAuthCode")
    private String mGatewayAuthCode;

    /**
     * Matches the GatewayIdentifier on the original Tender.
     */
    @SerializedName("GatewayIdentifier")
    private String mGatewayIdentifier;

    /**
     * Matches the GatewayGroupIdentifier on the original Tender.
     */
    @SerializedName("GatewayGroupIdentifier")
    private String mGatewayGroupIdentifier;

    /**
     * Matches the GatewayCardToken on the original Tender.
     */
    @SerializedName("GatewayCardToken")
    private String mGatewayCardToken;

    /**
     * Matches the GatewayAuthDateTime in the Tender table.
     */
    @SerializedName("GatewayAuthDateTime")
    private Date mGatewayAuthDateTime;

    /**
     * Matches the GatewayAuthResponse on the original Tender.
     */
    @SerializedName("GatewayAuthResponse")
    private String mGatewayAuthResponse;

    /**
     * Matches the Invoice Number in the Transaction.
     */
    @SerializedName("InvoiceNumber")
    private String mInvoiceNumber;

    /**
     * TRUE if the Tender has been issued successfully, FALSE otherwise.
     */
    @SerializedName("IsApproved")
    private Boolean mIsApproved;

    /**
     * The ApprovalCode of the payment approval.
     */
    @SerializedName("ApprovalCode")
    private String mApprovalCode;

    /**
     * The total amount that was approved during the issuing of the Tender.
     */
    @SerializedName("ApprovedAmount")
    private BigDecimal mApprovedAmount;

    /**
     * The ResponseText of the payment approval.
     */
    @SerializedName("ResponseText")
    private String mResponseText;

    /**
     * The CVV response code
     */
    @SerializedName("CvvResponseCode")
    private String mCvmResponseCode;

    /**
     * The EMV issuer ID
     */
    @SerializedName("EMVIssuerId")
    private String mEMVIssuerId;

    /**
     * The EMV issuer authorization code
     */
    @SerializedName("EMVIssuerAuthorizationCode")
    private String mEMVIssuerAuthorizationCode;

    /**
     * The EMV issuer authentication data
     */
    @SerializedName("EMVIssuerAuthenticationData")
    private String mEMVIssuerAuthenticationData;

    /**
     * The EMV issuer scripts
     */
    @SerializedName("EMVIssuerScripts")
    private String mEMVIssuerScripts;

    /**
     * The manually keyed in card information
     */
    @SerializedName("KeyedCard")
    private TenderKeyedCardDto mKeyedCard;

    /**
     * The swiped card information
     */
    @SerializedName("SwipedCard")
    private TenderSwipedCardDto mSwipedCard;

    /**
     * The requested amount
     */
    @SerializedName("Amount")
    private BigDecimal mRequestedAmount;

    /**
     * The gift card security code
     */
    @SerializedName("SecurityCode")
    private String mGiftCardSecurityCode;

    /**
     * The gift card remaining balance
     */
    @SerializedName("RemainingBalance")
    private BigDecimal mGiftCardRemainingBalance;

    /**
     * The gift card number
     */
    @SerializedName("GiftCardNumber")
    private String mGiftCardNumber;

    /**
     * The new gift card number that a replace gift request will replace the gift card number with
     */
    @SerializedName("NewCardNumber")
    private String mGiftCardReplaceNewCardNumber;

    /**
     * The gift card gateway request Id
     */
    @SerializedName("GatewayRequestId")
    private Integer mGiftCardGatewayRequestId;

    /**
     * The reason that the credit is being adjusted (higher or lower amount from the original)
     */
    @SerializedName("CreditAdjustmentTypeId")
    private CreditAdjustmentType mCreditAdjustmentType;

    /**
     * The nested success data transfer object
     */
    @SerializedName("Success")
    private GatewayDto mSuccess;

    /**
     * Creates an instance of the class
     */
    public GatewayDto()
    {
        // Default constructor
    }

    /**
     * @return TRUE if the Tender has been issued successfully, FALSE otherwise.
     */
    public Boolean getApproved()
    {
        // Returns a boxed Boolean that is null when IsApproved was never set or absent from the
        // JSON. Unboxing it in a condition without a null check throws NullPointerException.
        return mIsApproved;
    }

    /**
     * The ApprovalCode of the payment approval.
     *
     * @return the approval code
     */
    public String getApprovalCode()
    {
        return mApprovalCode;
    }

    /**
     * The total amount that was approved during the issuing of the Tender.
     *
     * @return the the approved amount
     */
    public BigDecimal getApprovedAmount()
    {
        return mApprovedAmount;
    }

    /**
     * Matches the AuthCode as on the original Transaction.
     *
     * @return the auth code
     */
    public String getAuthCode()
    {
        return mAuthCode;
    }

    /**
     * Matches the BatchNumber in the Batch table.
     *
     * @return the batch number
     */
    public long getBatchNumber()
    {
        return mBatchNumber;
    }

    /**
     * Matches the CardDataSourceTypeId as on the original Transaction.
     *
     * @return the card data source type Id
     */
    public CardDataSourceType getCardDataSourceType()
    {
        return mCardDataSourceType;
    }

    /**
     * @return TRUE if the customer is not present when completing the EMV Transaction, FALSE otherwise
     */
    public Boolean getCardNotPresent()
    {
        // Can be null as well as TRUE or FALSE. Null means no value was supplied, so it needs
        // handling apart from FALSE.
        return mIsCardNotPresent;
    }

    /**
     * The 0 in all but the trailing four digits of the credit card number on the original Transaction.
     *
     * @return the card number
     */
    public String getCardNumber()
    {
        return mCardNumber;
    }

    /**
     * Matches the CashBackAmount as on the original Transaction.
     *
     * @return the cash back amount
     */
    public BigDecimal getCashBackAmount()
    {
        return mCashBackAmount;
    }

    /**
     * The reason that the credit is being adjusted (higher or lower amount from the original)
     * @return the credit adjustment type
     */
    public CreditAdjustmentType getCreditAdjustmentType()
    {
        return mCreditAdjustmentType;
    }

    /**
     * @return the response code
     */
    public String getCvmResponseCode()
    {
        // Backed by the JSON key CvvResponseCode, not CvmResponseCode. The key string on the field
        // decides the wire name, not the getter name.
        return mCvmResponseCode;
    }

    /**
     * @return the issuer authentication data
     */
    public String getEMVIssuerAuthenticationData()
    {
        return mEMVIssuerAuthenticationData;
    }

    /**
     * @return the issuer authorization code
     */
    public String getEMVIssuerAuthorizationCode()
    {
        return mEMVIssuerAuthorizationCode;
    }

    /**
     * @return the issuer ID
     */
    public String getEMVIssuerId()
    {
        return mEMVIssuerId;
    }

    /**
     * @return the issuer scripts
     */
    public String getEMVIssuerScripts()
    {
        return mEMVIssuerScripts;
    }

    /**
     * @return TRUE if the auth code is forced, FALSE otherwise
     */
    public Boolean getForceAuth()
    {
        // The JSON key is IsForcedAuth, while the getter and setter say ForceAuth; all refer to
        // one field. Boxed, so null is possible.
        return mIsForceAuth;
    }

    /**
     * Matches the GatewayAuthCode on the original Tender.
     *
     * @return the gateway auth code
     */
    public String getGatewayAuthCode()
    {
        return mGatewayAuthCode;
    }

    /**
     * Matches the GatewayAuthDateTime in the Tender table.
     *
     * @return the gateway auth date/time
     */
    public Date getGatewayAuthDateTime()
    {
        // Returns the stored Date itself, not a copy. Date is mutable, so a caller that changes it
        // changes this DTO too.
        return mGatewayAuthDateTime;
    }

    /**
     * Matches the GatewayAuthResponse on the original Tender.
     */
    public String getGatewayAuthResponse() {
        return mGatewayAuthResponse;
    }

    /**
     * Matches the GatewayCardToken on the original Tender.
     *
     * @return the gateway card token
     */
    public String getGatewayCardToken()
    {
        return mGatewayCardToken;
    }

    /**
     * Matches the GatewayGroupIdentifier on the original Tender.
     *
     * @return the gateway group identifier
     */
    public String getGatewayGroupIdentifier()
    {
        return mGatewayGroupIdentifier;
    }

    /**
     * Matches the GatewayIdentifier on the original Tender.
     *
     * @return the gateway identifier
     */
    public String getGatewayIdentifier()
    {
        return mGatewayIdentifier;
    }

    /**
     * @return the gift card gateway request Id
     */
    public Integer getGiftCardGatewayRequestId()
    {
        // Read from the JSON key GatewayRequestId. An Integer, so null when the key is absent.
        return mGiftCardGatewayRequestId;
    }

    /**
     * @return the gift card number
     */
    public String getGiftCardNumber()
    {
        return mGiftCardNumber;
    }

    /**
     * @return the gift card remaining balance
     */
    public BigDecimal getGiftCardRemainingBalance()
    {
        return mGiftCardRemainingBalance;
    }

    /**
     * @return the gift card new card number
     */
    public String getGiftCardReplaceNewCardNumber()
    {
        // Read from the JSON key NewCardNumber.
        return mGiftCardReplaceNewCardNumber;
    }

    /**
     * @return the gift card security code
     */
    public String getGiftCardSecurityCode()
    {
        // Read from the JSON key SecurityCode.
        return mGiftCardSecurityCode;
    }

    /**
     * Matches the InvoiceNumber on the original Transaction.
     *
     * @return the invoice number
     */
     public String getInvoiceNumber()
     {
         return mInvoiceNumber;
     }

    /**
     * @return the keyed card information
     */
    public TenderKeyedCardDto getKeyedCard()
    {
        // Returns the stored nested object, so changes made through it show up in this DTO.
        return mKeyedCard;
    }

    /**
     * Matches the OrderAmount as on the original Transaction.
     *
     * @return the order amount
     */
    public BigDecimal getOrderAmount()
    {
        return mOrderAmount;
    }

    /**
     * Matches the PaymentTypeId in the original Transaction
     * @return the payment type
     */
    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    /**
     * The redacted form of the PAN number from the original Transaction.
     *
     * @return the redacted info
     */
    public String getRedactedInfo()
    {
        return mRedactedInfo;
    }

    /**
     * The ID of the POS that the Tender was issued from.
     *
     * @return the register ID
     */
    public Integer getRegisterId()
    {
        // Integer rather than int, so unlike the transaction, tender and batch numbers this can be
        // null when no register is given.
        return mRegisterId;
    }

    /**
     * @return the requested amount
     */
    public BigDecimal getRequestedAmount()
    {
        // Backed by the JSON key Amount, which differs from this getter's name.
        return mRequestedAmount;
    }

    /**
     * The ResponseText of the payment approval.
     *
     * @return the response text
     */
    public String getResponseText()
    {
        return mResponseText;
    }

    /**
     * @return the nested success dto
     */
    public GatewayDto getSuccess()
    {
        // Same type as this class, so the success data can itself carry a further nested success.
        // Null when the response has none.
        return mSuccess;
    }

    /**
     * The swiped card information
     * @return the swiped card information
     */
    public TenderSwipedCardDto getSwipedCard()
    {
        // Returns the stored nested object, so changes made through it show up in this DTO.
        return mSwipedCard;
    }

    /**
     * Matches the TaxAmount as on the original Transaction.
     *
     * @return the tax amount
     */
    public BigDecimal getTaxAmount()
    {
        return mTaxAmount;
    }

    /**
     * Matches the TenderCreditStatusTypeId as on the original Transaction.
     * @return the tender credit status type
     */
    public TenderCreditStatusType getTenderCreditStatusType() {
        return mTenderCreditStatusType;
    }

    /**
     * Matches the TenderMethodId as on the original Transaction.
     *
     * @return the tender method
     */
    public TenderMethod getTenderMethod()
    {
        // The enum is read from the JSON key TenderMethodId. Id-suffixed keys are also used for
        // the tender type, status, credit status, payment type, card data source and credit
        // adjustment fields.
        return mTenderMethod;
    }

    /**
     * Matches the TenderNumber in the Tender table.
     *
     * @return the tender number
     */
    public long getTenderNumber()
    {
        // Tender, transaction and batch numbers are primitive longs, so each reads 0 when its key
        // was absent. That 0 cannot be told apart from a real value of 0.
        return mTenderNumber;
    }

    /**
     * Matches the TenderStatusTypeId as on the original Transaction
     * @return the tender status type
     */
    public TenderStatusType getTenderStatusType() {
        return mTenderStatusType;
    }

    /**
     * Matches the TenderTypeId as on the original Transaction.
     *
     * @return the tender type
     */
    public TenderType getTenderType()
    {
        return mTenderType;
    }

    /**
     * @return TRUE if the user the captured the card from the original Transaction is Terminal, FALSE otherwise
     */
    public Boolean getTerminalCapture()
    {
        // Read from the JSON key TerminalCapture. Boxed, so null is possible besides TRUE and
        // FALSE.
        return mIsTerminalCapture;
    }

    /**
     * Matches the TipAmount as on the original Transaction.
     *
     * @return the tip amount
     */
    public BigDecimal getTipAmount()
    {
        return mTipAmount;
    }

    /**
     * Matches the TenderAmount as on the original Transaction.
     *
     * @return the total amount
     */
    public BigDecimal getTotalAmount()
    {
        return mTotalAmount;
    }

    /**
     * Matches the TenderAmount as on the original Transaction.
     *
     * @return the total amount adjust
     */
    public BigDecimal getTotalAmountAdjust()
    {
        return mTotalAmountAdjust;
    }

    /**
     * Matches the TransactionNumber in the Transaction table.
     *
     * @return the transaction number
     */
    public long getTransactionNumber()
    {
        return mTransactionNumber;
    }

    /**
     * Sets the approved flag
     *
     * @param approved the new approved flag
     */
    public void setApproved(final Boolean approved)
    {
        // Accepts null, which callers of getApproved must then handle.
        mIsApproved = approved;
    }

    /**
     * Sets the approval code
     *
     * @param approvalCode the new approval code
     */
    public void setApprovalCode(final String approvalCode)
    {
        mApprovalCode = approvalCode;
    }

    /**
     * Sets the approved amount
     *
     * @param approvedAmount the new approved amount
     */
    public void setApprovedAmount(final BigDecimal approvedAmount)
    {
        mApprovedAmount = approvedAmount;
    }

    /**
     * Sets the auth code
     *
     * @param authCode the new auth code
     */
    public void setAuthCode(final String authCode)
    {
        mAuthCode = authCode;
    }

    /**
     * Sets the batch number
     *
     * @param batchNumber the new batch number
     */
    public void setBatchNumber(final long batchNumber)
    {
        mBatchNumber = batchNumber;
    }

    /**
     * Sets the card data source type
     *
     * @param cardDataSourceType the card data source type
     */
    public void setCardDataSourceType(final CardDataSourceType cardDataSourceType)
    {
        mCardDataSourceType = cardDataSourceType;
    }

    /**
     * Sets the card not present boolean
     *
     * @param cardNotPresent the new card not present flag
     */
    public void setCardNotPresent(final Boolean cardNotPresent)
    {
        mIsCardNotPresent = cardNotPresent;
    }

    /**
     * Sets the card number
     *
     * @param cardNumber the new card number
     */
    public void setCardNumber(final String cardNumber)
    {
        mCardNumber = cardNumber;
    }

    /**
     * Sets the cash back amount
     *
     * @param cashBackAmount the new cash back amount
     */
    public void setCashBackAmount(final BigDecimal cashBackAmount)
    {
        mCashBackAmount = cashBackAmount;
    }

    /**
     * Sets the credit adjustment type
     *
     * @param creditAdjustmentType the new credit adjustment type
     */
    public void setCreditAdjustmentType(final CreditAdjustmentType creditAdjustmentType)
    {
        mCreditAdjustmentType = creditAdjustmentType;
    }

    /**
     * Sets the CVM response code
     *
     * @param cvmResponseCode the new CVM response code
     */
    public void setCvmResponseCode(final String cvmResponseCode)
    {
        mCvmResponseCode = cvmResponseCode;
    }

    /**
     * Sets the EMV issuer authentication data
     *
     * @param emvIssuerAuthenticationData the new EMV issuer authentication data
     */
    public void setEMVIssuerAuthenticationData(final String emvIssuerAuthenticationData)
    {
        mEMVIssuerAuthenticationData = emvIssuerAuthenticationData;
    }

    /**
     * Sets the EMV issuer authorization code
     *
     * @param emvIssuerAuthorizationCode the new EMV issuer authorization code
     */
    public void setEMVIssuerAuthorizationCode(final String emvIssuerAuthorizationCode)
    {
        mEMVIssuerAuthorizationCode = emvIssuerAuthorizationCode;
    }

    /**
     * Sets the EMV Issuer ID
     *
     * @param emvIssuerId the new EMV issuer ID
     */
    public void setEMVIssuerId(final String emvIssuerId)
    {
        mEMVIssuerId = emvIssuerId;
    }

    /**
     * Sets the EMV issuer scripts
     *
     * @param emvIssuerScripts the new EMV issuer scripts
     */
    public void setEMVIssuerScripts(final String emvIssuerScripts)
    {
        mEMVIssuerScripts = emvIssuerScripts;
    }

    /**
     * Sets the Force Auth code
     *
     * @param forceAuth the new force auth flag
     */
    public void setForceAuth(final Boolean forceAuth)
    {
        mIsForceAuth = forceAuth;
    }

    /**
     * Sets the Gateway auth code
     *
     * @param gatewayAuthCode the new gateway auth code
     */
    public void setGatewayAuthCode(final String gatewayAuthCode)
    {
        mGatewayAuthCode = gatewayAuthCode;
    }

    /**
     * Sets the gateway auth date time
     *
     * @param gatewayAuthDateTime the new gateway the new gateway auth date time
     */
    public void setGatewayAuthDateTime(final Date gatewayAuthDateTime)
    {
        // Keeps the caller's Date object. Later changes the caller makes to that Date show up
        // here.
        mGatewayAuthDateTime = gatewayAuthDateTime;
    }

    /**
     * Sets the Gateway Authorization Response
     * @param mGatewayAuthResponse the new gateway authorization response
     */
    public void setGatewayAuthResponse(String mGatewayAuthResponse) {
        // The parameter has the field's name, so the this. prefix is required. Without it the
        // parameter would be assigned to itself and the field left unchanged.
        this.mGatewayAuthResponse = mGatewayAuthResponse;
    }

    /**
     * Sets the gateway card token
     *
     * @param gatewayCardToken the new gateway card token
     */
    public void setGatewayCardToken(final String gatewayCardToken)
    {
        mGatewayCardToken = gatewayCardToken;
    }

    /**
     * Sets the gateway group identifier
     *
     * @param mGatewayGroupIdentifier the new gateway group identifier
     */
    public void setGatewayGroupIdentifier(final String mGatewayGroupIdentifier)
    {
        // The final parameter shares the field's name. Without this. the line would assign to the
        // parameter and fail to compile.
        this.mGatewayGroupIdentifier = mGatewayGroupIdentifier;
    }

    /**
     * Sets the gateway identifier
     *
     * @param mGatewayIdentifier the new gateway identifier
     */
    public void setGatewayIdentifier(final String mGatewayIdentifier)
    {
        // this. is needed because the final parameter has the field's name.
        this.mGatewayIdentifier = mGatewayIdentifier;
    }

    /**
     * Sets the gift card gateway request Id
     *
     * @param giftCardGatewayRequestId the new gift card gateway request Id
     */
    public void setGiftCardGatewayRequestId(final Integer giftCardGatewayRequestId)
    {
        mGiftCardGatewayRequestId = giftCardGatewayRequestId;
    }

    /**
     * Sets the gift card number
     *
     * @param giftCardNumber the new gift card number
     */
    public void setGiftCardNumber(final String giftCardNumber)
    {
        mGiftCardNumber = giftCardNumber;
    }

    /**
     * Sets the gift card remaining balance
     *
     * @param giftCardRemainingBalance the remaining balance
     */
    public void setGiftCardRemainingBalance(final BigDecimal giftCardRemainingBalance)
    {
        mGiftCardRemainingBalance = giftCardRemainingBalance;
    }

    /**
     * Sets the gift card new card number
     *
     * @param giftCardReplaceNewCardNumber the new replacement card number
     */
    public void setGiftCardReplaceNewCardNumber(final String giftCardReplaceNewCardNumber)
    {
        mGiftCardReplaceNewCardNumber = giftCardReplaceNewCardNumber;
    }

    /**
     * Sets the gift card security code
     *
     * @param mGiftCardSecurityCode the new gift card security code
     */
    public void setGiftCardSecurityCode(final String mGiftCardSecurityCode)
    {
        // this. is needed because the final parameter has the field's name.
        this.mGiftCardSecurityCode = mGiftCardSecurityCode;
    }

    /**
     * Sets the Invoice Number
     * @param invoiceNumber the new invoice number
     */
    public void setInvoiceNumber(final String invoiceNumber) {
        mInvoiceNumber = invoiceNumber;
    }

    /**
     * Sets the keyed card information
     *
     * @param mKeyedCard the new keyed card information
     */
    public void setKeyedCard(final TenderKeyedCardDto mKeyedCard)
    {
        // this. is needed because the final parameter has the field's name. Stores the caller's
        // instance; only the copy constructor builds a separate one.
        this.mKeyedCard = mKeyedCard;
    }

    /**
     * Sets the order amount
     *
     * @param orderAmount the new order amount
     */
    public void setOrderAmount(final BigDecimal orderAmount)
    {
        mOrderAmount = orderAmount;
    }

    /**
     * Sets the PaymentTypeId in the original Transaction
     * @param mPaymentType the new payment type
     */
    public void setPaymentType(final PaymentType mPaymentType) {
        // this. is needed because the final parameter has the field's name.
        this.mPaymentType = mPaymentType;
    }

    /**
     * Sets the redacted info
     *
     * @param redactedInfo the new redacted info
     */
    public void setRedactedInfo(final String redactedInfo)
    {
        mRedactedInfo = redactedInfo;
    }

    /**
     * Sets the register Id
     *
     * @param registerId the new register Id
     */
    public void setRegisterId(final Integer registerId)
    {
        mRegisterId = registerId;
    }

    /**
     * Sets the requested amount
     *
     * @param requestedAmount the new requested amount
     */
    public void setRequestedAmount(final BigDecimal requestedAmount)
    {
        mRequestedAmount = requestedAmount;
    }

    /**
     * Sets the response text
     *
     * @param mResponseText the new response text
     */
    public void setResponseText(final String mResponseText)
    {
        // this. is needed because the final parameter has the field's name.
        this.mResponseText = mResponseText;
    }

    /**
     * Sets the nested success data transfer object
     *
     * @param success the nested success dto
     */
    public void setSuccess(final GatewayDto success)
    {
        // Stores the reference as given. Passing this object itself, or a chain that leads back to
        // it, makes the copy constructor recurse without end.
        mSuccess = success;
    }

    /**
     * Sets the swiped card information
     *
     * @param swipedCard information
     */
    public void setSwipedCard(final TenderSwipedCardDto swipedCard)
    {
        mSwipedCard = swipedCard;
    }

    /**
     * Sets the tax amount
     *
     * @param taxAmount the new tax amount
     */
    public void setTaxAmount(final BigDecimal taxAmount)
    {
        mTaxAmount = taxAmount;
    }

    /**
     * Sets the TenderCreditStatusTypeId as on the original Transaction.
     * @param mTenderCreditStatusType the new tender credit status type
     */
    public void setTenderCreditStatusType(final TenderCreditStatusType mTenderCreditStatusType) {
        // this. is needed because the final parameter has the field's name.
        this.mTenderCreditStatusType = mTenderCreditStatusType;
    }

    /**
     * Sets the tender method
     *
     * @param tenderMethod the new tender data source method
     */
    public void setTenderMethod(final TenderMethod tenderMethod)
    {
        mTenderMethod = tenderMethod;
    }

    /**
     * Sets the TenderNumber in the Tender table.
     *
     * @param tenderNumber the tender number
     */
    public void setTenderNumber(final long tenderNumber)
    {
        mTenderNumber = tenderNumber;
    }

    /**
     * Set the TenderStatusTypeId
     * @param mTenderStatusType the new tender status type
     */
    public void setTenderStatusType(final TenderStatusType mTenderStatusType) {
        // this. is needed because the final parameter has the field's name.
        this.mTenderStatusType = mTenderStatusType;
    }

    /**
     * Sets the tender type
     *
     * @param tenderType the new tender type
     */
    public void setTenderType(final TenderType tenderType)
    {
        mTenderType = tenderType;
    }

    /**
     * Sets the terminal capture flag
     *
     * @param terminalCapture the new terminal capture flag
     */
    public void setTerminalCapture(final Boolean terminalCapture)
    {
        mIsTerminalCapture = terminalCapture;
    }

    /**
     * Sets the tip amount
     *
     * @param tipAmount the new tip amount
     */
    public void setTipAmount(final BigDecimal tipAmount)
    {
        mTipAmount = tipAmount;
    }

    /**
     * Sets the total amount
     *
     * @param totalAmount the new total amount
     */
    public void setTotalAmount(final BigDecimal totalAmount)
    {
        mTotalAmount = totalAmount;
    }

    /**
     * Sets the total amount adjust
     *
     * @param totalAmountAdjust the new total amount adjust
     */
    public void setTotalAmountAdjust(final BigDecimal totalAmountAdjust)
    {
        mTotalAmountAdjust = totalAmountAdjust;
    }

    /**
     * Sets the TransactionNumber in the Transaction table.
     *
     * @param transactionNumber the transaction number
     */
    public void setTransactionNumber(final long transactionNumber)
    {
        mTransactionNumber = transactionNumber;
    }

    /**
     * Copy constructor
     *
     * @param source The source
     */
    public GatewayDto(final GatewayDto source)
    {
        // Java requires the base copy constructor to run before any field here is assigned. Source
        // must not be null, since every line below reads from it.
        super(source);

        // Primitives, Strings, boxed numbers and flags, BigDecimals and enum constants are
        // immutable, so copying the reference is enough. Only the Date and the nested DTOs below
        // get new instances.
        mTransactionNumber = source.mTransactionNumber;
        mTenderNumber = source.mTenderNumber;
        mBatchNumber = source.mBatchNumber;
        mOrderAmount = source.mOrderAmount;
        mTaxAmount = source.mTaxAmount;
        mTipAmount = source.mTipAmount;
        mCashBackAmount = source.mCashBackAmount;
        mTotalAmount = source.mTotalAmount;
        mTotalAmountAdjust = source.mTotalAmountAdjust;
        mRegisterId = source.mRegisterId;
        mTenderMethod = source.mTenderMethod;
        mTenderType = source.mTenderType;
        mTenderStatusType = source.mTenderStatusType;
        mTenderCreditStatusType = source.mTenderCreditStatusType;
        mRedactedInfo = source.mRedactedInfo;
        mPaymentType = source.mPaymentType;
        // Flags are boxed Booleans, so a null in the source stays null here rather than becoming
        // FALSE.
        mIsForceAuth = source.mIsForceAuth;
        mAuthCode = source.mAuthCode;
        mIsTerminalCapture = source.mIsTerminalCapture;
        mCardDataSourceType = source.mCardDataSourceType;
        mIsCardNotPresent = source.mIsCardNotPresent;
        mCardNumber = source.mCardNumber;
        mGatewayAuthCode = source.mGatewayAuthCode;
        mGatewayIdentifier = source.mGatewayIdentifier;
        mGatewayGroupIdentifier = source.mGatewayGroupIdentifier;
        mGatewayCardToken = source.mGatewayCardToken;

        // Date is mutable, so a new Date with the same millisecond value is made. Sharing the
        // source's instance would let a change to one alter the other. A null source date leaves
        // this field null.
        if(source.mGatewayAuthDateTime != null)
        {
            mGatewayAuthDateTime = new Date(source.mGatewayAuthDateTime.getTime());
        }

        mGatewayAuthResponse = source.mGatewayAuthResponse;
        mInvoiceNumber = source.mInvoiceNumber;
        mIsApproved = source.mIsApproved;
        mApprovalCode = source.mApprovalCode;
        mApprovedAmount = source.mApprovedAmount;
        mResponseText = source.mResponseText;
        mCvmResponseCode = source.mCvmResponseCode;
        mEMVIssuerId = source.mEMVIssuerId;
        mEMVIssuerAuthorizationCode = source.mEMVIssuerAuthorizationCode;
        mEMVIssuerAuthenticationData = source.mEMVIssuerAuthenticationData;
        mEMVIssuerScripts = source.mEMVIssuerScripts;

        // A new keyed card DTO is built from the source's, so the copy does not hold the same
        // object. Null stays null.
        if (source.mKeyedCard != null)
        {
            mKeyedCard = new TenderKeyedCardDto(source.mKeyedCard);
        }

        // Built as a new instance like the keyed card. Null stays null.
        if (source.mSwipedCard != null)
        {
            mSwipedCard = new TenderSwipedCardDto(source.mSwipedCard);
        }

        // The requested amount and remaining balance are BigDecimal and can be shared, since
        // BigDecimal cannot change in place.
        mRequestedAmount = source.mRequestedAmount;
        mGiftCardSecurityCode = source.mGiftCardSecurityCode;
        mGiftCardRemainingBalance = source.mGiftCardRemainingBalance;
        mGiftCardNumber = source.mGiftCardNumber;
        mGiftCardReplaceNewCardNumber = source.mGiftCardReplaceNewCardNumber;
        mGiftCardGatewayRequestId = source.mGiftCardGatewayRequestId;
        mCreditAdjustmentType = source.mCreditAdjustmentType;

        // Copies the nested success recursively through this constructor, so each level of the
        // chain gets a new object. A chain that refers back to an earlier object never ends and
        // overflows the stack.
        if(source.mSuccess != null)
        {
            mSuccess = new GatewayDto(source.mSuccess);
        }
    }


}
