package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.TenderAction;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderFieldsDto;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A tender of a transaction, as the local transaction database keeps it. **/
public class TxDbTender extends BaseDto {
    private long mTenderNumber;
    private long mParentTenderNumber;
    private long mTransactionNumber;
    private long mBatchNumber;
    private TenderRecordStatus mTenderRecordStatus;
    private TenderAction mQueuedTenderAction;
    private Date mCreationDateTime;
    private int mCreationUserId;
    private Date mRevisionDateTime;
    private int mRevisionUserId;
    private Date mCompletionDateTime;
    private String mProcessId;
    private TenderMetaData mCartMetaData;
    private PaymentType mPaymentType;
    private PaymentCardType mPaymentCardType;
    private TenderType mTenderType;
    private TenderStatusType mTenderStatusType;
    private TenderCreditStatusType mTenderCreditStatusType;
    private TenderMethod mTenderMethod;
    private String mTenderName;
    private boolean mCreatedOffline;
    private boolean mCardNotPresent;
    private boolean mForceAuth;
    private boolean mTerminalCapture;
    private boolean mFullyIntegrated;
    private boolean mSignatureRequired;
    private boolean mStoreAndForward;
    private TipMethod mTipMethod;
    private SignatureMethod mSignatureMethod;
    private BigDecimal mOrderAmount;
    private BigDecimal mChangeAmount;
    private BigDecimal mTipAmount;
    private BigDecimal mTotalFees;
    private BigDecimal mTotalAmount;
    private BigDecimal mAmountReceived;
    private BigDecimal mRefundedAmount;
    private boolean mRefundFromFailure;
    private boolean mTipRefunded;
    private String mDescription;
    private int mGroupId;
    private String mRedactedInfo;
    private String mAuthCode;
    private String mSignature;
    private TenderAdditionalInfo mAdditionalInfo;
    private ReceiptMetaDataDto mReceiptMetaData;
    private CustomTenderFieldsDto mCustomFields;
    private CvmResult mCvmResult;
    private BigDecimal mRoundingAmount;
    /** The cart discounts this tender brought, each with the amount it took off this tender. **/
    private List<Long> mAssociatedDiscountNumber;
    private List<BigDecimal> mAssociatedDiscountAmount;
    /** The cart fees this tender was charged. **/
    private List<Long> mAssociatedFeeNumbers;

    public TxDbTender() { }

    /**
     * Copy constructor. Dates, metadata, additional info and the association lists are copied, so
     * changing them on the copy leaves the source alone.
     */
    public TxDbTender(TxDbTender aCopyMe) {
        mTenderNumber = aCopyMe.getTenderNumber();
        mParentTenderNumber = aCopyMe.getParentTenderNumber();
        mTransactionNumber = aCopyMe.getTransactionNumber();
        mBatchNumber = aCopyMe.getBatchNumber();
        mTenderRecordStatus = aCopyMe.getTenderRecordStatus();
        mQueuedTenderAction = aCopyMe.getQueuedTenderAction();
        mCreationDateTime = copyOf(aCopyMe.getCreationDateTime());
        mCreationUserId = aCopyMe.getCreationUserId();
        mRevisionDateTime = copyOf(aCopyMe.getRevisionDateTime());
        mRevisionUserId = aCopyMe.getRevisionUserId();
        mCompletionDateTime = copyOf(aCopyMe.getCompletionDateTime());
        mProcessId = aCopyMe.getProcessId();
        if (aCopyMe.getCartMetaData() != null) {
            mCartMetaData = new TenderMetaData(aCopyMe.getCartMetaData());
        }
        mPaymentType = aCopyMe.getPaymentType();
        mPaymentCardType = aCopyMe.getPaymentCardType();
        mTenderType = aCopyMe.getTenderType();
        mTenderStatusType = aCopyMe.getTenderStatusType();
        mTenderCreditStatusType = aCopyMe.getTenderCreditStatusType();
        mTenderMethod = aCopyMe.getTenderMethod();
        mTenderName = aCopyMe.getTenderName();
        mCreatedOffline = aCopyMe.isCreatedOffline();
        mCardNotPresent = aCopyMe.isCardNotPresent();
        mForceAuth = aCopyMe.isForceAuth();
        mTerminalCapture = aCopyMe.isTerminalCapture();
        mFullyIntegrated = aCopyMe.isFullyIntegrated();
        mSignatureRequired = aCopyMe.isSignatureRequired();
        mStoreAndForward = aCopyMe.isStoreAndForward();
        mTipMethod = aCopyMe.getTipMethod();
        mSignatureMethod = aCopyMe.getSignatureMethod();
        mOrderAmount = aCopyMe.getOrderAmount();
        mChangeAmount = aCopyMe.getChangeAmount();
        mTipAmount = aCopyMe.getTipAmount();
        mTotalFees = aCopyMe.getTotalFees();
        mTotalAmount = aCopyMe.getTotalAmount();
        mAmountReceived = aCopyMe.getAmountReceived();
        mRefundedAmount = aCopyMe.getRefundedAmount();
        mRefundFromFailure = aCopyMe.isRefundFromFailure();
        mTipRefunded = aCopyMe.isTipRefunded();
        mDescription = aCopyMe.getDescription();
        mGroupId = aCopyMe.getGroupId();
        mRedactedInfo = aCopyMe.getRedactedInfo();
        mAuthCode = aCopyMe.getAuthCode();
        mSignature = aCopyMe.getSignature();
        mAdditionalInfo = new TenderAdditionalInfo(aCopyMe.getAdditionalInfo());
        mReceiptMetaData = aCopyMe.getReceiptMetaData();
        mCustomFields = aCopyMe.getCustomFields();
        mCvmResult = aCopyMe.getCvmResult();
        mRoundingAmount = aCopyMe.getRoundingAmount();
        if (aCopyMe.getAssociatedDiscountNumber() != null) {
            mAssociatedDiscountNumber = new ArrayList<>(aCopyMe.getAssociatedDiscountNumber());
        }
        if (aCopyMe.getAssociatedDiscountAmount() != null) {
            mAssociatedDiscountAmount = new ArrayList<>(aCopyMe.getAssociatedDiscountAmount());
        }
        if (aCopyMe.getAssociatedFeeNumbers() != null) {
            mAssociatedFeeNumbers = new ArrayList<>(aCopyMe.getAssociatedFeeNumbers());
        }
    }

    /**
     * Builds a tender from the server's TenderDto. Flags and numbers the DTO leaves out keep their
     * defaults of false and 0; the additional info and custom fields are parsed from their JSON.
     * Record status, group, discount links and fee links are for the caller to set.
     */
    public TxDbTender(TenderDto aTenderDto) {
        mTenderNumber = aTenderDto.getTenderNumber();
        if (aTenderDto.getParentTenderNumber() != null) {
            mParentTenderNumber = aTenderDto.getParentTenderNumber();
        }
        mTransactionNumber = aTenderDto.getTransactionNumber();
        mBatchNumber = aTenderDto.getBatchNumber();
        mCreationDateTime = copyOf(aTenderDto.getCreationDateTime());
        mCreationUserId = aTenderDto.getCreationUserId();
        mRevisionDateTime = copyOf(aTenderDto.getRevisionDateTime());
        mRevisionUserId = aTenderDto.getRevisionUserId();
        mCompletionDateTime = copyOf(aTenderDto.getCompletionDateTime());
        mPaymentType = aTenderDto.getPaymentType();
        mPaymentCardType = aTenderDto.getPaymentCardType();
        mTenderType = aTenderDto.getTenderType();
        mTenderStatusType = aTenderDto.getTenderStatusType();
        mTenderCreditStatusType = aTenderDto.getTenderCreditStatusType();
        mTenderMethod = aTenderDto.getTenderMethod();
        mTenderName = aTenderDto.getTenderName();
        mCreatedOffline = isTrue(aTenderDto.getCreatedOffline());
        mCardNotPresent = isTrue(aTenderDto.getCardNotPresent());
        mForceAuth = isTrue(aTenderDto.getForceAuth());
        mTerminalCapture = isTrue(aTenderDto.getTerminalCapture());
        mFullyIntegrated = isTrue(aTenderDto.getFullyIntegrated());
        mSignatureRequired = isTrue(aTenderDto.getSignatureRequired());
        mTipMethod = aTenderDto.getTipMethod();
        mSignatureMethod = aTenderDto.getSignatureMethod();
        mOrderAmount = aTenderDto.getOrderAmount();
        mChangeAmount = aTenderDto.getChangeAmount();
        mTipAmount = aTenderDto.getTipAmount();
        mTotalFees = aTenderDto.getTotalFees();
        mTotalAmount = aTenderDto.getTotalAmount();
        mAmountReceived = aTenderDto.getAmountReceived();
        mRefundedAmount = aTenderDto.getRefundedAmount();
        mRefundFromFailure = isTrue(aTenderDto.getRefundFromFailure());
        mTipRefunded = isTrue(aTenderDto.getTipRefunded());
        mDescription = aTenderDto.getDescription();
        mRedactedInfo = aTenderDto.getRedactedInfo();
        mAuthCode = aTenderDto.getGatewayAuthCode();
        mSignature = aTenderDto.getSignature();
        if (aTenderDto.getAdditionalInfo() != null) {
            mAdditionalInfo = (TenderAdditionalInfo) new TenderAdditionalInfo().fromJson(aTenderDto.getAdditionalInfo());
        }
        mReceiptMetaData = aTenderDto.getReceiptMetaData();
        if (aTenderDto.getCustomFields() != null) {
            mCustomFields = (CustomTenderFieldsDto) new CustomTenderFieldsDto().fromJson(aTenderDto.getCustomFields());
        }
        mCvmResult = aTenderDto.getCvmResult();
        mRoundingAmount = aTenderDto.getRoundingAmount();
    }

    private static Date copyOf(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    private static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public List<Long> getAssociatedDiscountNumber() { return mAssociatedDiscountNumber; }
    public List<BigDecimal> getAssociatedDiscountAmount() { return mAssociatedDiscountAmount; }
    public List<Long> getAssociatedFeeNumbers() { return mAssociatedFeeNumbers; }

    public void addAssociatedDiscountNumber(long discountNumber) {
        if (mAssociatedDiscountNumber == null) {
            mAssociatedDiscountNumber = new ArrayList<>();
        }
        mAssociatedDiscountNumber.add(discountNumber);
    }

    public void addAssociatedDiscountAmount(BigDecimal amount) {
        if (mAssociatedDiscountAmount == null) {
            mAssociatedDiscountAmount = new ArrayList<>();
        }
        mAssociatedDiscountAmount.add(amount);
    }

    public void addAssociatedFeeNumber(long feeNumber) {
        if (mAssociatedFeeNumbers == null) {
            mAssociatedFeeNumbers = new ArrayList<>();
        }
        mAssociatedFeeNumbers.add(feeNumber);
    }

    public long getTenderNumber() { return mTenderNumber; }
    public void setTenderNumber(long aTenderNumber) { mTenderNumber = aTenderNumber; }
    public long getParentTenderNumber() { return mParentTenderNumber; }
    public void setParentTenderNumber(long aParentTenderNumber) { mParentTenderNumber = aParentTenderNumber; }
    public long getTransactionNumber() { return mTransactionNumber; }
    public void setTransactionNumber(long aTransactionNumber) { mTransactionNumber = aTransactionNumber; }
    public long getBatchNumber() { return mBatchNumber; }
    public void setBatchNumber(long aBatchNumber) { mBatchNumber = aBatchNumber; }
    public TenderRecordStatus getTenderRecordStatus() { return mTenderRecordStatus; }
    public void setTenderRecordStatus(TenderRecordStatus aTenderRecordStatus) { mTenderRecordStatus = aTenderRecordStatus; }
    public TenderAction getQueuedTenderAction() { return mQueuedTenderAction; }
    public void setQueuedTenderAction(TenderAction aQueuedTenderAction) { mQueuedTenderAction = aQueuedTenderAction; }
    public Date getCreationDateTime() { return mCreationDateTime; }
    public void setCreationDateTime(Date aCreationDateTime) { mCreationDateTime = aCreationDateTime; }
    public int getCreationUserId() { return mCreationUserId; }
    public void setCreationUserId(int aCreationUserId) { mCreationUserId = aCreationUserId; }
    public Date getRevisionDateTime() { return mRevisionDateTime; }
    public void setRevisionDateTime(Date aRevisionDateTime) { mRevisionDateTime = aRevisionDateTime; }
    public int getRevisionUserId() { return mRevisionUserId; }
    public void setRevisionUserId(int aRevisionUserId) { mRevisionUserId = aRevisionUserId; }
    public Date getCompletionDateTime() { return mCompletionDateTime; }
    public void setCompletionDateTime(Date aCompletionDateTime) { mCompletionDateTime = aCompletionDateTime; }
    public String getProcessId() { return mProcessId; }
    public void setProcessId(String aProcessId) { mProcessId = aProcessId; }
    public TenderMetaData getCartMetaData() { return mCartMetaData; }
    public void setCartMetaData(TenderMetaData aCartMetaData) { mCartMetaData = aCartMetaData; }
    public PaymentType getPaymentType() { return mPaymentType; }
    public void setPaymentType(PaymentType aPaymentType) { mPaymentType = aPaymentType; }
    public PaymentCardType getPaymentCardType() { return mPaymentCardType; }
    public void setPaymentCardType(PaymentCardType aPaymentCardType) { mPaymentCardType = aPaymentCardType; }
    public TenderType getTenderType() { return mTenderType; }
    public void setTenderType(TenderType aTenderType) { mTenderType = aTenderType; }
    public TenderStatusType getTenderStatusType() { return mTenderStatusType; }
    public void setTenderStatusType(TenderStatusType aTenderStatusType) { mTenderStatusType = aTenderStatusType; }
    public TenderCreditStatusType getTenderCreditStatusType() { return mTenderCreditStatusType; }
    public void setTenderCreditStatusType(TenderCreditStatusType aTenderCreditStatusType) { mTenderCreditStatusType = aTenderCreditStatusType; }
    public TenderMethod getTenderMethod() { return mTenderMethod; }
    public void setTenderMethod(TenderMethod aTenderMethod) { mTenderMethod = aTenderMethod; }
    public String getTenderName() { return mTenderName; }
    public void setTenderName(String aTenderName) { mTenderName = aTenderName; }
    public boolean isCreatedOffline() { return mCreatedOffline; }
    public void setCreatedOffline(boolean aCreatedOffline) { mCreatedOffline = aCreatedOffline; }
    public boolean isCardNotPresent() { return mCardNotPresent; }
    public void setCardNotPresent(boolean aCardNotPresent) { mCardNotPresent = aCardNotPresent; }
    public boolean isForceAuth() { return mForceAuth; }
    public void setForceAuth(boolean aForceAuth) { mForceAuth = aForceAuth; }
    public boolean isTerminalCapture() { return mTerminalCapture; }
    public void setTerminalCapture(boolean aTerminalCapture) { mTerminalCapture = aTerminalCapture; }
    public boolean isFullyIntegrated() { return mFullyIntegrated; }
    public void setFullyIntegrated(boolean aFullyIntegrated) { mFullyIntegrated = aFullyIntegrated; }
    public boolean isSignatureRequired() { return mSignatureRequired; }
    public void setSignatureRequired(boolean aSignatureRequired) { mSignatureRequired = aSignatureRequired; }
    public boolean isStoreAndForward() { return mStoreAndForward; }
    public void setStoreAndForward(boolean aStoreAndForward) { mStoreAndForward = aStoreAndForward; }
    public TipMethod getTipMethod() { return mTipMethod; }
    public void setTipMethod(TipMethod aTipMethod) { mTipMethod = aTipMethod; }
    public SignatureMethod getSignatureMethod() { return mSignatureMethod; }
    public void setSignatureMethod(SignatureMethod aSignatureMethod) { mSignatureMethod = aSignatureMethod; }
    public BigDecimal getOrderAmount() { return mOrderAmount; }
    public void setOrderAmount(BigDecimal aOrderAmount) { mOrderAmount = aOrderAmount; }
    public BigDecimal getChangeAmount() { return mChangeAmount; }
    public void setChangeAmount(BigDecimal aChangeAmount) { mChangeAmount = aChangeAmount; }
    public BigDecimal getTipAmount() { return mTipAmount; }
    public void setTipAmount(BigDecimal aTipAmount) { mTipAmount = aTipAmount; }
    public BigDecimal getTotalFees() { return mTotalFees; }
    public void setTotalFees(BigDecimal aTotalFees) { mTotalFees = aTotalFees; }
    public BigDecimal getTotalAmount() { return mTotalAmount; }
    public void setTotalAmount(BigDecimal aTotalAmount) { mTotalAmount = aTotalAmount; }
    public BigDecimal getAmountReceived() { return mAmountReceived; }
    public void setAmountReceived(BigDecimal aAmountReceived) { mAmountReceived = aAmountReceived; }
    public BigDecimal getRefundedAmount() { return mRefundedAmount; }
    public void setRefundedAmount(BigDecimal aRefundedAmount) { mRefundedAmount = aRefundedAmount; }
    public boolean isRefundFromFailure() { return mRefundFromFailure; }
    public void setRefundFromFailure(boolean aRefundFromFailure) { mRefundFromFailure = aRefundFromFailure; }
    public boolean isTipRefunded() { return mTipRefunded; }
    public void setTipRefunded(boolean aTipRefunded) { mTipRefunded = aTipRefunded; }
    public String getDescription() { return mDescription; }
    public void setDescription(String aDescription) { mDescription = aDescription; }
    public int getGroupId() { return mGroupId; }
    public void setGroupId(int aGroupId) { mGroupId = aGroupId; }
    public String getRedactedInfo() { return mRedactedInfo; }
    public void setRedactedInfo(String aRedactedInfo) { mRedactedInfo = aRedactedInfo; }
    public String getAuthCode() { return mAuthCode; }
    public void setAuthCode(String aAuthCode) { mAuthCode = aAuthCode; }
    public String getSignature() { return mSignature; }
    public void setSignature(String aSignature) { mSignature = aSignature; }
    /**
     * Never null: a tender without additional info gets an empty one, which the checkout then
     * fills.
     */
    public TenderAdditionalInfo getAdditionalInfo() {
        if (mAdditionalInfo == null) {
            mAdditionalInfo = new TenderAdditionalInfo();
        }
        return mAdditionalInfo;
    }
    public void setAdditionalInfo(TenderAdditionalInfo aAdditionalInfo) { mAdditionalInfo = aAdditionalInfo; }
    public ReceiptMetaDataDto getReceiptMetaData() { return mReceiptMetaData; }
    public void setReceiptMetaData(ReceiptMetaDataDto aReceiptMetaData) { mReceiptMetaData = aReceiptMetaData; }
    public CustomTenderFieldsDto getCustomFields() { return mCustomFields; }
    public void setCustomFields(CustomTenderFieldsDto aCustomFields) { mCustomFields = aCustomFields; }
    public CvmResult getCvmResult() { return mCvmResult; }
    public void setCvmResult(CvmResult aCvmResult) { mCvmResult = aCvmResult; }
    public BigDecimal getRoundingAmount() { return mRoundingAmount; }
    public void setRoundingAmount(BigDecimal aRoundingAmount) { mRoundingAmount = aRoundingAmount; }
}
