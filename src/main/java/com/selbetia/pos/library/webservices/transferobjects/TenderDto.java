/*
 * Carries one tender record between the app and a web service as a Gson-mapped transfer object,
 * holding amounts, status enums, card-entry details, gateway authorization results, signature
 * data, fees and discounts. Each @SerializedName annotation fixes the JSON key for its field, so a
 * payload must match the wire name rather than the Java field name. Values are only read and
 * written through plain getters and setters, with no checks, and nothing is computed from other
 * fields. The copy constructor builds a new tender from another one, rebuilding the creation,
 * revision and completion dates, the nested card and receipt objects, and the fee and discount
 * lists instead of sharing them.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Any field added to this class must also be copied in TenderDto(TenderDto), or copies will leave
 * it at its Java default. The empty constructor leaves objects and boxed values null and
 * mBatchNumber, mTenderNumber, mTransactionNumber, mCreationUserId and mRevisionUserId at 0.
 */
public class TenderDto extends BaseDto {
    /**
     * Gson reads and writes this field under the key AdditionalInfo. Renaming the Java field keeps
     * the JSON format unchanged, but changing the annotation string changes the JSON contract.
     */
    @SerializedName("AdditionalInfo")
    private String mAdditionalInfo;
    /**
     * Money values use BigDecimal, which Gson builds from the number's text, so no binary
     * floating-point rounding is added. Compare them with compareTo, because equals also checks
     * scale and treats 5.0 and 5.00 as different.
     */
    @SerializedName("AmountReceived")
    private BigDecimal mAmountReceived;
    /**
     * This is a primitive long, so it stays 0 when the key is missing from the JSON. A stored 0
     * therefore cannot be told apart from an absent batch number.
     */
    @SerializedName("BatchNumber")
    private long mBatchNumber;
    /**
     * The JSON key ends in Id while the field holds an enum. How a JSON value maps onto a constant
     * is decided by CardDataSourceType and Gson's enum handling, not by this class.
     */
    @SerializedName("CardDataSourceTypeId")
    private CardDataSourceType mCardDataSourceType;
    /**
     * This is a boxed Boolean, so it has three states: true, false, and null when the key was
     * absent. Callers that unbox it directly throw NullPointerException on null.
     */
    @SerializedName("IsCardNotPresent")
    private Boolean mIsCardNotPresent;
    @SerializedName("CardholderName")
    private String mCardholderName;
    @SerializedName("ChangeAmount")
    private BigDecimal mChangeAmount;
    @SerializedName("CompletionDateTime")
    private Date mCompletionDateTime;
    /**
     * The key CreatedOffline differs from the field name mIsCreatedOffline, so match server
     * payloads by the key.
     */
    @SerializedName("CreatedOffline")
    private Boolean mIsCreatedOffline;
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    /**
     * This field is mapped from the key CreationAuthorId, not CreationUserId. As a primitive int,
     * it reads 0 when the key is absent.
     */
    @SerializedName("CreationAuthorId")
    private int mCreationUserId;
    @SerializedName("CustomFields")
    private String mCustomFields;
    @SerializedName("CvmResult")
    private CvmResult mCvmResult;
    @SerializedName("Description")
    private String mDescription;
    /**
     * This field is null when the key is absent, and both the field and the copy constructor keep
     * null distinct from an empty list.
     */
    @SerializedName("Discounts")
    private List<TransactionTenderDiscountDto> mDiscounts;
    @SerializedName("Fees")
    private List<TenderFeeDto> mFees;
    @SerializedName("IsForceAuth")
    private Boolean mIsForceAuth;
    @SerializedName("IsFullyIntegrated")
    private Boolean mIsFullyIntegrated;
    @SerializedName("GatewayAuthCode")
    private String mGatewayAuthCode;
    @SerializedName("GatewayAuthDateTime")
    private Date mGatewayAuthDateTime;
    @SerializedName("GatewayAuthResponse")
    private String mGatewayAuthResponse;
    @SerializedName("GatewayCardToken")
    private String mGatewayCardToken;
    @SerializedName("GatewayEMVIssuerAuthenticationData")
    private String mGatewayEMVIssuerAuthenticationData;
    @SerializedName("GatewayEMVIssuerIdentifier")
    private String mGatewayEMVIssuerIdentifier;
    @SerializedName("GatewayEMVIssuerScripts")
    private String mGatewayEMVIssuerScripts;
    @SerializedName("GatewayGroupIdentifier")
    private String mGatewayGroupIdentifier;
    @SerializedName("GatewayIdentifier")
    private String mGatewayIdentifier;
    /**
     * The JSON key is GatewayRequestId, although the field and its accessors carry a different
     * name. It is boxed, so it can be null.
     */
    @SerializedName("GatewayRequestId")
    private Integer mGiftCardGatewayRequestId;
    @SerializedName("GroupId")
    private Integer mGroupId;
    @SerializedName("HasSignature")
    private Boolean mHasSignature;
    @SerializedName("KeyedCard")
    private TenderKeyedCardDto mKeyedCard;
    @SerializedName("OrderAmount")
    private BigDecimal mOrderAmount;
    /**
     * This is a boxed Long, so it can be null. The primitive mTenderNumber and mTransactionNumber
     * fall back to 0 instead.
     */
    @SerializedName("ParentTenderNumber")
    private Long mParentTenderNumber;
    @SerializedName("PaymentCardTypeId")
    private PaymentCardType mPaymentCardType;
    @SerializedName("PaymentTypeId")
    private PaymentType mPaymentType;
    @SerializedName("PreauthCard")
    private TenderPreauthCardDto mPreauthCard;
    @SerializedName("ReceiptMetaData")
    private ReceiptMetaDataDto mReceiptMetaData;
    @SerializedName("RedactedInfo")
    private String mRedactedInfo;
    @SerializedName("IsRefundFromFailure")
    private Boolean mIsRefundFromFailure;
    @SerializedName("RefundedAmount")
    private BigDecimal mRefundedAmount;
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    /**
     * The key RevisionAuthorId feeds this field. Because the type is a primitive int, an absent
     * key gives 0.
     */
    @SerializedName("RevisionAuthorId")
    private int mRevisionUserId;
    @SerializedName("RoundingAmount")
    private BigDecimal mRoundingAmount;
    @SerializedName("SAFAuthCode")
    private String mSAFAuthCode;
    @SerializedName("Signature")
    private String mSignature;
    @SerializedName("SignatureMethodId")
    private SignatureMethod mSignatureMethod;
    @SerializedName("IsSignatureRequired")
    private Boolean mIsSignatureRequired;
    @SerializedName("SignatureUrl")
    private String mSignatureUrl;
    @SerializedName("SwipedCard")
    private TenderSwipedCardDto mSwipedCard;
    /**
     * The key TerminalType maps to a SwiperType enum stored as mSwiperType. Because the three
     * names differ, keep the annotation when renaming anything.
     */
    @SerializedName("TerminalType")
    private SwiperType mSwiperType;
    @SerializedName("TenderCreditStatusTypeId")
    private TenderCreditStatusType mTenderCreditStatusType;
    @SerializedName("TenderMethodId")
    private TenderMethod mTenderMethod;
    @SerializedName("TenderName")
    private String mTenderName;
    /**
     * This primitive long reads as 0 when the key is absent. The copy constructor copies it before
     * any other tender field.
     */
    @SerializedName("TenderNumber")
    private long mTenderNumber;
    @SerializedName("TenderStatusTypeId")
    private TenderStatusType mTenderStatusType;
    @SerializedName("TenderTypeId")
    private TenderType mTenderType;
    @SerializedName("IsTerminalCapture")
    private Boolean mIsTerminalCapture;
    @SerializedName("IsTipAdjust")
    private Boolean mIsTipAdjust;
    @SerializedName("TipAmount")
    private BigDecimal mTipAmount;
    @SerializedName("TipMethodId")
    private TipMethod mTipMethod;
    @SerializedName("IsTipRefunded")
    private Boolean mIsTipRefunded;
    @SerializedName("TotalAmount")
    private BigDecimal mTotalAmount;
    @SerializedName("TotalFees")
    private BigDecimal mTotalFees;
    @SerializedName("TransactionNumber")
    private long mTransactionNumber;

    //-- Getters & Setters --//
    public String getAdditionalInfo() {
        // Getters return stored references as they are, with no copying or defaults. A field that
        // was never set or was absent from the JSON yields null, or 0 for the primitive fields.
        return mAdditionalInfo;
    }

    public BigDecimal getAmountReceived() {
        return mAmountReceived;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public CardDataSourceType getCardDataSourceType() {
        return mCardDataSourceType;
    }

    /**
     * This getter returns the boxed value, which may be null. Test it with
     * Boolean.TRUE.equals(...) rather than unboxing it.
     */
    public Boolean getCardNotPresent() {
        return mIsCardNotPresent;
    }

    public String getCardholderName() {
        return mCardholderName;
    }

    public BigDecimal getChangeAmount() {
        return mChangeAmount;
    }

    /**
     * This getter returns the stored Date itself, and Date is mutable. Calling setTime on the
     * result changes this tender's completion time.
     */
    public Date getCompletionDateTime() {
        return mCompletionDateTime;
    }

    public Boolean getCreatedOffline() {
        return mIsCreatedOffline;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public String getCustomFields() {
        return mCustomFields;
    }

    public CvmResult getCvmResult() {
        return mCvmResult;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * This getter returns the live list, so adding or removing items through it changes this
     * tender. The result may be null.
     */
    public List<TransactionTenderDiscountDto> getDiscounts() {
        return mDiscounts;
    }

    public List<TenderFeeDto> getFees() {
        return mFees;
    }

    public Boolean getForceAuth() {
        return mIsForceAuth;
    }

    public Boolean getFullyIntegrated() {
        return mIsFullyIntegrated;
    }

    public String getGatewayAuthCode() {
        return mGatewayAuthCode;
    }

    public Date getGatewayAuthDateTime() {
        return mGatewayAuthDateTime;
    }

    public String getGatewayAuthResponse() {
        return mGatewayAuthResponse;
    }

    public String getGatewayCardToken() {
        return mGatewayCardToken;
    }

    public String getGatewayEMVIssuerAuthenticationData() {
        return mGatewayEMVIssuerAuthenticationData;
    }

    public String getGatewayEMVIssuerIdentifier() {
        return mGatewayEMVIssuerIdentifier;
    }

    public String getGatewayEMVIssuerScripts() {
        return mGatewayEMVIssuerScripts;
    }

    public String getGatewayGroupIdentifier() {
        return mGatewayGroupIdentifier;
    }

    public String getGatewayIdentifier() {
        return mGatewayIdentifier;
    }

    /**
     * This getter returns the value held under the JSON key GatewayRequestId.
     */
    public Integer getGiftCardGatewayRequestId() {
        return mGiftCardGatewayRequestId;
    }

    public Integer getGroupId() {
        return mGroupId;
    }

    public Boolean getHasSignature() {
        return mHasSignature;
    }

    public TenderKeyedCardDto getKeyedCard() {
        return mKeyedCard;
    }

    public BigDecimal getOrderAmount() {
        return mOrderAmount;
    }

    /**
     * The result may be null. Unboxing it into a long without a check throws NullPointerException.
     */
    public Long getParentTenderNumber() {
        return mParentTenderNumber;
    }

    public PaymentCardType getPaymentCardType() {
        return mPaymentCardType;
    }

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public TenderPreauthCardDto getPreauthCard() {
        return mPreauthCard;
    }

    public ReceiptMetaDataDto getReceiptMetaData() {
        return mReceiptMetaData;
    }

    public String getRedactedInfo() {
        return mRedactedInfo;
    }

    public Boolean getRefundFromFailure() {
        return mIsRefundFromFailure;
    }

    public BigDecimal getRefundedAmount() {
        return mRefundedAmount;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public BigDecimal getRoundingAmount() {
        return mRoundingAmount;
    }

    public String getSAFAuthCode() {
        return mSAFAuthCode;
    }

    public String getSignature() {
        return mSignature;
    }

    public SignatureMethod getSignatureMethod() {
        return mSignatureMethod;
    }

    public Boolean getSignatureRequired() {
        return mIsSignatureRequired;
    }

    public String getSignatureUrl() {
        return mSignatureUrl;
    }

    public TenderSwipedCardDto getSwipedCard() {
        return mSwipedCard;
    }

    public SwiperType getSwiperType() {
        return mSwiperType;
    }

    public TenderCreditStatusType getTenderCreditStatusType() {
        return mTenderCreditStatusType;
    }

    public TenderMethod getTenderMethod() {
        return mTenderMethod;
    }

    public String getTenderName() {
        return mTenderName;
    }

    /**
     * Primitive getters such as this one never return null. A result of 0 stands for both a real
     * zero and an unset value.
     */
    public long getTenderNumber() {
        return mTenderNumber;
    }

    public TenderStatusType getTenderStatusType() {
        return mTenderStatusType;
    }

    public TenderType getTenderType() {
        return mTenderType;
    }

    public Boolean getTerminalCapture() {
        return mIsTerminalCapture;
    }

    public Boolean getTipAdjust() {
        return mIsTipAdjust;
    }

    public BigDecimal getTipAmount() {
        return mTipAmount;
    }

    public TipMethod getTipMethod() {
        return mTipMethod;
    }

    public Boolean getTipRefunded() {
        return mIsTipRefunded;
    }

    public BigDecimal getTotalAmount() {
        return mTotalAmount;
    }

    public BigDecimal getTotalFees() {
        return mTotalFees;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    /**
     * Setters assign the argument directly, with no null checks, range checks or copying.
     */
    public void setAdditionalInfo(String additionalInfo) {
        mAdditionalInfo = additionalInfo;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        mAmountReceived = amountReceived;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public void setCardDataSourceType(CardDataSourceType cardDataSourceType) {
        mCardDataSourceType = cardDataSourceType;
    }

    public void setCardNotPresent(Boolean cardNotPresent) {
        mIsCardNotPresent = cardNotPresent;
    }

    public void setCardholderName(String cardholderName) {
        mCardholderName = cardholderName;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        mChangeAmount = changeAmount;
    }

    /**
     * This setter keeps the caller's Date object, so later changes the caller makes to that Date
     * show up in this tender.
     */
    public void setCompletionDateTime(Date completionDateTime) {
        mCompletionDateTime = completionDateTime;
    }

    public void setCreatedOffline(Boolean createdOffline) {
        mIsCreatedOffline = createdOffline;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        mCreationUserId = creationUserId;
    }

    public void setCustomFields(String customFields) {
        mCustomFields = customFields;
    }

    public void setCvmResult(CvmResult cvmResult) {
        mCvmResult = cvmResult;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * This setter stores the caller's list reference, so a later change to that list is a change
     * to this tender. Passing null clears the discounts.
     */
    public void setDiscounts(List<TransactionTenderDiscountDto> discounts) {
        mDiscounts = discounts;
    }

    /**
     * As with setDiscounts, the list is kept by reference, not copied.
     */
    public void setFees(List<TenderFeeDto> fees) {
        mFees = fees;
    }

    public void setForceAuth(Boolean forceAuth) {
        mIsForceAuth = forceAuth;
    }

    public void setFullyIntegrated(Boolean fullyIntegrated) {
        mIsFullyIntegrated = fullyIntegrated;
    }

    public void setGatewayAuthCode(String gatewayAuthCode) {
        mGatewayAuthCode = gatewayAuthCode;
    }

    public void setGatewayAuthDateTime(Date gatewayAuthDateTime) {
        mGatewayAuthDateTime = gatewayAuthDateTime;
    }

    public void setGatewayAuthResponse(String gatewayAuthResponse) {
        mGatewayAuthResponse = gatewayAuthResponse;
    }

    public void setGatewayCardToken(String gatewayCardToken) {
        mGatewayCardToken = gatewayCardToken;
    }

    public void setGatewayEMVIssuerAuthenticationData(String gatewayEMVIssuerAuthData) {
        mGatewayEMVIssuerAuthenticationData = gatewayEMVIssuerAuthData;
    }

    public void setGatewayEMVIssuerIdentifier(String gatewayEMVIssuerIdentifier) {
        mGatewayEMVIssuerIdentifier = gatewayEMVIssuerIdentifier;
    }

    public void setGatewayEMVIssuerScripts(String gatewayEMVIssuerScripts) {
        mGatewayEMVIssuerScripts = gatewayEMVIssuerScripts;
    }

    public void setGatewayGroupIdentifier(String gatewayGroupId) {
        mGatewayGroupIdentifier = gatewayGroupId;
    }

    public void setGatewayIdentifier(String gatewayIdentifier) {
        mGatewayIdentifier = gatewayIdentifier;
    }

    public void setGiftCardGatewayRequestId(Integer giftCardGatewayRequestId) {
        mGiftCardGatewayRequestId = giftCardGatewayRequestId;
    }

    public void setGroupId(Integer groupId) {
        mGroupId = groupId;
    }

    public void setHasSignature(Boolean hasSignature) {
        mHasSignature = hasSignature;
    }

    public void setKeyedCard(TenderKeyedCardDto keyedCard) {
        mKeyedCard = keyedCard;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        mOrderAmount = orderAmount;
    }

    public void setParentTenderNumber(Long parentTenderNumber) {
        mParentTenderNumber = parentTenderNumber;
    }

    public void setPaymentCardType(PaymentCardType paymentCardType) {
        mPaymentCardType = paymentCardType;
    }

    public void setPaymentType(PaymentType paymentType) {
        mPaymentType = paymentType;
    }

    public void setPreauthCard(TenderPreauthCardDto preauthCard) {
        mPreauthCard = preauthCard;
    }

    public void setReceiptMetaData(ReceiptMetaDataDto receiptMetaData) {
        mReceiptMetaData = receiptMetaData;
    }

    public void setRedactedInfo(String redactedInfo) {
        mRedactedInfo = redactedInfo;
    }

    public void setRefundFromFailure(Boolean refundFromFailure) {
        mIsRefundFromFailure = refundFromFailure;
    }

    public void setRefundedAmount(BigDecimal refundedAmount) {
        mRefundedAmount = refundedAmount;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        mRevisionUserId = revisionUserId;
    }

    public void setRoundingAmount(BigDecimal roundingAmount) {
        mRoundingAmount = roundingAmount;
    }

    /**
     * The parameter name keeps the field's SAF prefix in the form sAFAuthCode. The value is
     * written under the key SAFAuthCode.
     */
    public void setSAFAuthCode(String sAFAuthCode) {
        mSAFAuthCode = sAFAuthCode;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public void setSignatureMethod(SignatureMethod signatureMethod) {
        mSignatureMethod = signatureMethod;
    }

    public void setSignatureRequired(Boolean signatureRequired) {
        mIsSignatureRequired = signatureRequired;
    }

    public void setSignatureUrl(String signatureUrl) {
        mSignatureUrl = signatureUrl;
    }

    public void setSwipedCard(TenderSwipedCardDto swipedCard) {
        mSwipedCard = swipedCard;
    }

    public void setSwiperType(SwiperType swiperType) {
        mSwiperType = swiperType;
    }

    public void setTenderCreditStatusType(TenderCreditStatusType tenderCreditStatusType) {
        mTenderCreditStatusType = tenderCreditStatusType;
    }

    public void setTenderMethod(TenderMethod tenderMethod) {
        mTenderMethod = tenderMethod;
    }

    public void setTenderName(String tenderName) {
        mTenderName = tenderName;
    }

    /**
     * This setter accepts any long, including 0 and negative values, and nothing here checks for
     * uniqueness.
     */
    public void setTenderNumber(long tenderNumber) {
        mTenderNumber = tenderNumber;
    }

    public void setTenderStatusType(TenderStatusType tenderStatusType) {
        mTenderStatusType = tenderStatusType;
    }

    public void setTenderType(TenderType tenderType) {
        mTenderType = tenderType;
    }

    public void setTerminalCapture(Boolean terminalCapture) {
        mIsTerminalCapture = terminalCapture;
    }

    public void setTipAdjust(Boolean tipAdjust) {
        mIsTipAdjust = tipAdjust;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        mTipAmount = tipAmount;
    }

    public void setTipMethod(TipMethod tipMethod) {
        mTipMethod = tipMethod;
    }

    public void setTipRefunded(Boolean tipRefunded) {
        mIsTipRefunded = tipRefunded;
    }

    /**
     * The total is stored as given, and nothing here checks it against the order, tip, fee or
     * rounding amounts.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        mTotalAmount = totalAmount;
    }

    public void setTotalFees(BigDecimal totalFees) {
        mTotalFees = totalFees;
    }

    public void setTransactionNumber(long transactionNumber) {
        mTransactionNumber = transactionNumber;
    }

    //-- Constructors --//
    public TenderDto() {

    }

    /**
     * The copy constructor builds a new tender from tenderDto, which must not be null because its
     * fields are read directly. Strings, BigDecimals, boxed numbers and enum constants are shared
     * by reference. The creation, revision and completion dates, the nested DTOs and the lists are
     * recreated, so edits to those on the copy do not reach the source.
     */
    public TenderDto(TenderDto tenderDto) {
        // This call must be the first statement. BaseDto's copy constructor receives the same
        // source before any tender field is set.
        super(tenderDto);

        //Construct the object out of the passed tender object
        mTenderNumber = tenderDto.mTenderNumber;
        // A plain assignment is enough here because Long is immutable, so sharing the reference
        // leaves neither tender able to change the other, and null stays null.
        mParentTenderNumber = tenderDto.mParentTenderNumber;
        mTransactionNumber = tenderDto.mTransactionNumber;
        mBatchNumber = tenderDto.mBatchNumber;
        // A non-null Date is rebuilt from its millisecond value, so a creation time of 1000 ms
        // becomes a separate new Date(1000) that is equal to the original. The null check avoids
        // calling getTime on null, which would throw NullPointerException.
        if (tenderDto.mCreationDateTime != null) {
            mCreationDateTime = new Date(tenderDto.mCreationDateTime.getTime());
        }
        mCreationUserId = tenderDto.mCreationUserId;
        if (tenderDto.mRevisionDateTime != null) {
            mRevisionDateTime = new Date(tenderDto.mRevisionDateTime.getTime());
        }
        mRevisionUserId = tenderDto.mRevisionUserId;
        if (tenderDto.mCompletionDateTime != null) {
            mCompletionDateTime = new Date(tenderDto.mCompletionDateTime.getTime());
        }
        // Enum constants are singletons, so copying the reference is the whole copy.
        mPaymentType = tenderDto.mPaymentType;
        mPaymentCardType = tenderDto.mPaymentCardType;
        mTenderType = tenderDto.mTenderType;
        mTenderStatusType = tenderDto.mTenderStatusType;
        mTenderCreditStatusType = tenderDto.mTenderCreditStatusType;
        mTenderMethod = tenderDto.mTenderMethod;
        mTenderName = tenderDto.mTenderName;
        mIsCreatedOffline = tenderDto.mIsCreatedOffline;
        mCardDataSourceType = tenderDto.mCardDataSourceType;
        mIsCardNotPresent = tenderDto.mIsCardNotPresent;
        mIsForceAuth = tenderDto.mIsForceAuth;
        mIsTerminalCapture = tenderDto.mIsTerminalCapture;
        mIsFullyIntegrated = tenderDto.mIsFullyIntegrated;
        mIsSignatureRequired = tenderDto.mIsSignatureRequired;
        mTipMethod = tenderDto.mTipMethod;
        mSignatureMethod = tenderDto.mSignatureMethod;
        // BigDecimal values are immutable, so sharing them lets neither tender alter the other's
        // amount.
        mOrderAmount = tenderDto.mOrderAmount;
        mChangeAmount = tenderDto.mChangeAmount;
        mTipAmount = tenderDto.mTipAmount;
        mTotalFees = tenderDto.mTotalFees;
        mTotalAmount = tenderDto.mTotalAmount;
        mAmountReceived = tenderDto.mAmountReceived;
        mRefundedAmount = tenderDto.mRefundedAmount;
        mIsTipAdjust = tenderDto.mIsTipAdjust;
        mIsRefundFromFailure = tenderDto.mIsRefundFromFailure;
        mIsTipRefunded = tenderDto.mIsTipRefunded;
        mDescription = tenderDto.mDescription;
        mGroupId = tenderDto.mGroupId;
        mCardholderName = tenderDto.mCardholderName;
        mRedactedInfo = tenderDto.mRedactedInfo;
        mSwiperType = tenderDto.mSwiperType;
        mSAFAuthCode = tenderDto.mSAFAuthCode;
        mGatewayIdentifier = tenderDto.mGatewayIdentifier;
        mGatewayGroupIdentifier = tenderDto.mGatewayGroupIdentifier;
        mGatewayAuthDateTime = tenderDto.mGatewayAuthDateTime;
        mGatewayAuthCode = tenderDto.mGatewayAuthCode;
        mGatewayAuthResponse = tenderDto.mGatewayAuthResponse;
        mGatewayEMVIssuerIdentifier = tenderDto.mGatewayEMVIssuerIdentifier;
        mGatewayEMVIssuerAuthenticationData = tenderDto.mGatewayEMVIssuerAuthenticationData;
        mGatewayEMVIssuerScripts = tenderDto.mGatewayEMVIssuerScripts;
        mGatewayCardToken = tenderDto.mGatewayCardToken;
        mHasSignature = tenderDto.mHasSignature;
        mSignature = tenderDto.mSignature;
        mSignatureUrl = tenderDto.mSignatureUrl;
        mAdditionalInfo = tenderDto.mAdditionalInfo;
        // Nested DTOs are copied through their own copy constructors only when present. A null
        // source field leaves the copy's field null instead of passing null on.
        if(tenderDto.mReceiptMetaData != null) {
            mReceiptMetaData = new ReceiptMetaDataDto(tenderDto.mReceiptMetaData);
        }
        mCustomFields = tenderDto.mCustomFields;
        mCvmResult = tenderDto.mCvmResult;

        // The keyed, swiped and preauth card data are each rebuilt the same way. A source with
        // only one of them set gives a copy whose other two stay null.
        if(tenderDto.mKeyedCard != null) {
            mKeyedCard = new TenderKeyedCardDto(tenderDto.mKeyedCard);
        }

        if(tenderDto.mSwipedCard != null) {
            mSwipedCard = new TenderSwipedCardDto(tenderDto.mSwipedCard);
        }

        if(tenderDto.mPreauthCard != null) {
            mPreauthCard = new TenderPreauthCardDto(tenderDto.mPreauthCard);
        }

        // This is a boxed Integer, which is immutable, so assignment is enough.
        mGiftCardGatewayRequestId = tenderDto.mGiftCardGatewayRequestId;

        // A null fee list stays null, and an empty one becomes a new empty list. This keeps the
        // source's null-versus-empty distinction in the copy.
        if(tenderDto.mFees != null) {
            // The new list is sized to the source count; for example, 3 fees give capacity 3, so
            // adding them never grows the backing array.
            mFees = new ArrayList<>(tenderDto.mFees.size());
            // Each fee goes through TenderFeeDto's copy constructor in order. The copy keeps the
            // source's ordering and holds new fee objects rather than the source's instances.
            for (TenderFeeDto tenderFee : tenderDto.mFees) {
                mFees.add(new TenderFeeDto(tenderFee));
            }
        }

        // Discounts follow the same rule as fees: null stays null, order is kept, and each element
        // is rebuilt through its own copy constructor.
        if(tenderDto.mDiscounts != null) {
            mDiscounts = new ArrayList<>(tenderDto.mDiscounts.size());
            for (TransactionTenderDiscountDto tenderDiscount : tenderDto.mDiscounts) {
                mDiscounts.add(new TransactionTenderDiscountDto(tenderDiscount));
            }
        }

        // This field is copied last, but the order of assignments in this constructor does not
        // matter. Each one reads only from tenderDto, never from a field already set on the copy.
        mRoundingAmount = tenderDto.mRoundingAmount;
    }
}
