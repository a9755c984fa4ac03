/*
 * Holds one point-of-sale transaction record: local numbering (transaction, batch, register),
 * server-side timestamps and user ids, order flags, customer and receipt details, money totals,
 * notes and attached metadata, all read and written through plain getters and setters. Instances
 * come from three constructors: an empty one that leaves every field at its Java default, a copy
 * constructor that duplicates another instance, and one that checks and maps a TransactionDto from
 * the web service layer. The DTO constructor passes each value through the public setters, fills
 * in zero for several missing amounts, fixes the sign of the discount and can derive the
 * discountable subtotal from the line items. Getters and setters hand over the stored objects
 * themselves, so a caller that changes a returned Date or list changes this transaction too.
 */
package com.selbetia.pos.library.domainobjects;

import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.OrderStatusType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionCustomFieldDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Represents a Transaction from a POS point of view. **/
public class TxDbTransaction extends BaseDto {
    /**
     * Local transaction number. The DTO constructor rejects zero or negative values, and it also
     * uses this number to build the receipt identifier when the DTO has none.
     */
    private long   mTransactionNumber;
    /**
     * Stays 0 unless set; the DTO constructor copies the parent number only when the DTO supplies
     * a non-null value.
     */
    private long   mParentTransactionNumber;
    /**
     * Batch number and batch order number must both be greater than zero for the DTO constructor
     * to accept the DTO.
     */
    private long   mBatchNumber;
    private int    mBatchOrderNumber;
    private String mOfflineOrderNumber;
    /**
     * Never filled by the DTO constructor, so a transaction built from a DTO starts with null cart
     * metadata; the copy constructor gives the copy its own CartMetaData instance.
     */
    private CartMetaData mCartMetaData;
    /**
     * The record status, record creation time and process id are also left unset by the DTO
     * constructor and start as null there.
     */
    private TransactionRecordStatus mRecordStatus;
    private Date   mRecordCreationDateTime;

    private String mProcessId;
    /**
     * Register id must be greater than zero for the DTO constructor to accept the DTO.
     */
    private int    mRegisterId;
    private String mRegisterName;
    /**
     * Remains false after DTO mapping when the DTO leaves this flag null.
     */
    private boolean           mIsTransactionOnServer;

    // Server-side transaction data:
    private long   mServerTransactionId;
    /**
     * Server-side timestamps are copied from the DTO as given and may each be null; the copy
     * constructor clones every non-null one into a new Date.
     */
    private Date   mCreationDateTime;
    /**
     * Creation and revision user ids must be greater than zero for the DTO constructor to accept
     * the DTO.
     */
    private int    mCreationUserId;
    private Date   mRevisionDateTime;
    private int    mRevisionUserId;
    private Date   mCompletionDateTime;
    private Date   mClaimDateTime;
    private Date   mAcknowledgmentDateTime;
    private Date   mReadyDateTime;
    private Date   mPickupDateTime;

    /**
     * Transaction type must be non-null when built from a DTO, because the discount sign step
     * calls equals on it.
     */
    private TransactionType mTransactionType;
    private TransactionStatusType mTransactionStatusType;
    private TransactionSourceType mTransactionSourceType;

    private String mOrderType;
    private Integer mOrderTypeId;  // May not have a value.
    private String mOrderName;
    private String mIdentifierName;
    /**
     * Order-ahead and prepaid flags stay false when the DTO supplies null for them.
     */
    private boolean mIsOrderAhead;
    private boolean mIsPrePaid;
    private int     mItemsNotPrinted;
    /**
     * Not set by the DTO constructor, so a transaction built from a DTO starts with false; only
     * the setter and the copy constructor change it.
     */
    private boolean mIsServerUpdateNeeded;

    /**
     * The DTO user id must be greater than zero; the validation message reports it under the label
     * ServerUserId.
     */
    private int    mUserId;
    private String mUsername;
    private String mCustomerLoyaltyId;
    private String mCustomerId;
    private String mTaxExemptNumber;

    /**
     * When set by the DTO constructor this holds a signed value, negative for ordinary
     * transactions and positive for refunds; the setter itself stores whatever it is given.
     */
    private BigDecimal mDiscountAmount;
    /**
     * Either taken from the DTO or, when the DTO has none, summed from the discountable line items
     * by the DTO constructor.
     */
    private BigDecimal mDiscountableSubtotal;
    /**
     * Subtotal, tax, due, paid, tips and grand total are copied from the DTO with no default, so
     * any of them can be null; code that adds them up must check first.
     */
    private BigDecimal mSubtotal;
    private BigDecimal mTotalTax;
    private BigDecimal mTotalDue;
    private BigDecimal mTotalPaid;
    private BigDecimal mTotalTips;
    /**
     * Fees and change are set to zero by the DTO constructor when the DTO has no value, unlike the
     * totals above.
     */
    private BigDecimal mTotalFees;
    private BigDecimal mTotalChange;
    private BigDecimal mGrandTotal;

    private ReceiptType mReceiptType;
    private String      mReceiptLanguage;
    private String      mReceiptIdentifier;
    private String      mReceiptEmail;
    private boolean     mIsSendReceiptEmail;
    private Date        mReceiptEmailSentDateTime;
    /**
     * The deprecated SMS receipt fields are still carried through both constructors and their
     * setters.
     */
    @Deprecated private String mReceiptSMS;
    @Deprecated private boolean mIsSendReceiptSMS;
    @Deprecated private Date    mReceiptSMSSentDateTime;

    private String      mComments;
    private NotificationType mNotificationType;

    /**
     * Left null by the DTO constructor; the copy constructor builds a new list holding copies of
     * each note.
     */
    private List<TxDbNote> mNotes;
    /**
     * Stored as the DTO's own object by the DTO constructor, but rebuilt as a new instance by the
     * copy constructor.
     */
    private TransactionMetaDataDto mMetaData;
    private String mErrorMessage;

    /**
     * Assigned by reference in both constructors, so a copy and its source share the same list
     * instance.
     */
    private List<TransactionCustomFieldDto> mTransactionCustomFields;
    private TransactionTenderInfo mTransactionTenderInfo;
    /**
     * Set to zero by the DTO constructor when the DTO has no rounding amount.
     */
    private BigDecimal mTotalRoundingAmount;
    private Date mAcceptedDateTime;
    private String mCustomerName;
    private OrderStatusType mOrderStatusType;
    private String mCustomerPhone;
    private String mCustomerInvoiceNumber;
    /**
     * Boxed so that an absent invoice id or invoice customer id can be held as null.
     */
    private Long    mInvoiceId;
    private Integer mInvoiceCustomerId;
    
    /**
     * Leaves object fields null, numbers at zero and flags false; callers fill the record through
     * the setters.
     */
    public TxDbTransaction() {  }

    /**
     * Returns the stored Date itself; a caller that needs to alter it should copy it first, as the
     * copy constructor does for every date field.
     */
    public Date getAcceptedDateTime() { return mAcceptedDateTime; }

    public Date getAcknowledgmentDateTime() { return mAcknowledgmentDateTime; }

    public long   getBatchNumber()      { return mBatchNumber; }
    public int    getBatchOrderNumber() { return mBatchOrderNumber; }

    public CartMetaData getCartMetaData() { return mCartMetaData; }

    public Date   getClaimDateTime() { return mClaimDateTime; }
    public String getComments()      { return mComments; }
    public Date   getCompletionDateTime() { return mCompletionDateTime; }

    /** The date/time this transaction was created. **/
    public Date getCreationDateTime() { return mCreationDateTime; }

    /** The id of the user who created this transaction. **/
    public int    getCreationUserId()    { return mCreationUserId; }

    /** The identifier of the customer. **/
    public String getCustomerId() { return mCustomerId; }

    public String getCustomerInvoiceNumber() { return mCustomerInvoiceNumber; }

    /** The loyalty id of the customer, if available. **/
    public String getCustomerLoyaltyId() { return mCustomerLoyaltyId; }
    public String getCustomerName()      { return mCustomerName; }
    public String getCustomerPhone()     { return mCustomerPhone; }

    /** Total discount amount for the transaction. **/
    public BigDecimal getDiscountAmount()       { return mDiscountAmount; }

    /** Total of the discountable subtotal amount applied. **/
    public BigDecimal getDiscountableSubtotal() { return mDiscountableSubtotal; }

    public String getErrorMessage() { return mErrorMessage; }

    public BigDecimal getGrandTotal() { return mGrandTotal; }
    public String getIdentifierName() { return mIdentifierName; }

    public Integer getInvoiceCustomerId()  { return mInvoiceCustomerId; }
    public Long    getInvoiceId()          { return mInvoiceId; }

    public int    getItemsNotPrinted() { return mItemsNotPrinted; }
    public TransactionMetaDataDto getMetaData() { return mMetaData; }

    /**
     * Returns the live list, so adding or removing notes through it changes this transaction.
     */
    public List<TxDbNote> getNotes() { return mNotes; }

    public NotificationType getNotificationType() { return mNotificationType; }
    public String getOfflineOrderNumber() { return mOfflineOrderNumber; }
    public String getOrderName() { return mOrderName; }
    public OrderStatusType getOrderStatusType() { return mOrderStatusType; }

    /** Given order type in POS.  Note: this may be empty. */
    public String  getOrderType() { return mOrderType; }

    /** The order type id associated to the given order type.  Note: this may be null. **/
    public Integer getOrderTypeId() { return mOrderTypeId; }
    public long    getParentTransactionNumber() { return mParentTransactionNumber; }
    public Date    getPickupDateTime() { return mPickupDateTime; }
    public String  getProcessId() { return mProcessId; }

    public Date    getReadyDateTime() { return mReadyDateTime; }
    public String getReceiptEmail() { return mReceiptEmail; }
    public Date   getReceiptEmailSentDateTime() { return mReceiptEmailSentDateTime; }

    /** Identifier for this receipt. **/
    public String getReceiptIdentifier()  { return mReceiptIdentifier; }

    /** The language to use for the receipt. **/
    public String getReceiptLanguage()  { return mReceiptLanguage; }

    @Deprecated public String getReceiptSMS() { return mReceiptSMS; }
    @Deprecated public Date getReceiptSMSSentDateTime() { return mReceiptSMSSentDateTime; }
    public ReceiptType getReceiptType() { return mReceiptType; }

    public Date   getRecordCreationDateTime() { return mRecordCreationDateTime; }

    public TransactionRecordStatus getRecordStatus() { return mRecordStatus; }
    public int    getRegisterId() { return mRegisterId; }

    public String getRegisterName() { return mRegisterName; }
    public Date   getRevisionDateTime() { return mRevisionDateTime; }

    public int    getRevisionUserId() { return mRevisionUserId; }
    public long   getServerTransactionId() { return mServerTransactionId; }

    public BigDecimal getSubtotal() { return mSubtotal; }
    public String getTaxExemptNumber() { return mTaxExemptNumber; }

    public BigDecimal getTotalChange() { return mTotalChange; }
    public BigDecimal getTotalDue() { return mTotalDue; }
    public BigDecimal getTotalFees() { return mTotalFees; }
    public BigDecimal getTotalPaid() { return mTotalPaid; }
    public BigDecimal getTotalRoundingAmount() { return mTotalRoundingAmount; }
    public BigDecimal getTotalTax() { return mTotalTax; }
    public BigDecimal getTotalTips() { return mTotalTips; }

    /**
     * Returns the same list instance that copies of this transaction also hold.
     */
    public List<TransactionCustomFieldDto> getTransactionCustomFields() {  return mTransactionCustomFields; }
    public long getTransactionNumber() { return mTransactionNumber; }
    public TransactionSourceType getTransactionSourceType() { return mTransactionSourceType; }
    public TransactionStatusType getTransactionStatusType() { return mTransactionStatusType; }
    public TransactionTenderInfo getTransactionTenderInfo() { return mTransactionTenderInfo; }
    public TransactionType getTransactionType() { return mTransactionType; }

    public int    getUserId()       { return mUserId; }
    public String getUsername()     { return mUsername; }
    public boolean isOrderAhead() { return mIsOrderAhead; }
    public boolean isPrePaid() { return mIsPrePaid; }

    public boolean isSendReceiptEmail() { return mIsSendReceiptEmail; }
    @Deprecated public boolean isSendReceiptSMS() { return mIsSendReceiptSMS; }

    public boolean isServerUpdateNeeded() { return mIsServerUpdateNeeded; }
    public boolean isTransactionOnServer(){ return mIsTransactionOnServer; }

    public void setAcceptedDateTime(Date aAcceptedDateTime) {
        mAcceptedDateTime = aAcceptedDateTime;
    }
    public void setAcknowledgmentDateTime(Date aAcknowledgmentDateTime) {
        mAcknowledgmentDateTime = aAcknowledgmentDateTime;
    }
    public void setBatchNumber(long aBatchNumber) {
        mBatchNumber = aBatchNumber;
    }
    public void setBatchOrderNumber(int aBatchOrderNumber) {
        mBatchOrderNumber = aBatchOrderNumber;
    }

    /**
     * Stores the reference as given; the object is not copied here.
     */
    public void setCartMetaData(CartMetaData aCartMetaData) { mCartMetaData = aCartMetaData; }

    public void setClaimDateTime(Date aClaimDateTime) {
        mClaimDateTime = aClaimDateTime;
    }

    public void setComments(String aComments) {
        mComments = aComments;
    }

    public void setCompletionDateTime(Date aCompletionDateTime) {
        mCompletionDateTime = aCompletionDateTime;
    }

    public void setCreationDateTime(Date aCreationDateTime) {
        mCreationDateTime = aCreationDateTime;
    }
    public void setCreationUserId(int aCreationUserId) {
        mCreationUserId = aCreationUserId;
    }

    public void setCustomerId(String aCustomerId) { mCustomerId = aCustomerId; }
    public void setCustomerInvoiceNumber(String aCustomerInvoiceNumber) { mCustomerInvoiceNumber = aCustomerInvoiceNumber; }
    public void setCustomerLoyaltyId(String aCustomerLoyaltyId) { mCustomerLoyaltyId = aCustomerLoyaltyId; }
    public void setCustomerName(String aCustomerName) { mCustomerName = aCustomerName; }
    public void setCustomerPhone(String aCustomerPhone) { mCustomerPhone = aCustomerPhone; }

    /**
     * No sign handling happens here; only the DTO constructor applies the negative-unless-refund
     * rule.
     */
    public void setDiscountAmount(BigDecimal aDiscountAmount) { mDiscountAmount = aDiscountAmount; }
    public void setDiscountableSubtotal(BigDecimal aDiscountableSubtotal) { mDiscountableSubtotal = aDiscountableSubtotal; }

    public void setErrorMessage(String aErrorMessage) {  mErrorMessage = aErrorMessage; }
    public void setGrandTotal(BigDecimal aGrandTotal) { mGrandTotal = aGrandTotal; }
    public void setIdentifierName(String aIdentifierName) { mIdentifierName = aIdentifierName; }

    public void setInvoiceCustomerId(Integer aInvoiceCustomerId) { mInvoiceCustomerId = aInvoiceCustomerId; }
    public void setInvoiceId(Long aInvoiceId)                    { mInvoiceId = aInvoiceId; }

    public void setItemsNotPrinted(int aItemsNotPrinted) {
        mItemsNotPrinted = aItemsNotPrinted;
    }
    public void setMetaData(TransactionMetaDataDto aMetaData) { mMetaData = aMetaData; }
    /**
     * Keeps the caller's list instance, so later changes to that list show up in this transaction.
     */
    public void setNotes(List<TxDbNote> aNotes) {
        mNotes = aNotes;
    }

    public void setNotificationType(NotificationType aNotificationType) {
        mNotificationType = aNotificationType;
    }
    public void setOfflineOrderNumber(String aOfflineOrderNumber) {
        mOfflineOrderNumber = aOfflineOrderNumber;
    }
    public void setOrderAhead(boolean aIsOrderAhead) {
        mIsOrderAhead = aIsOrderAhead;
    }
    public void setOrderName(String aOrderName) { mOrderName = aOrderName; }
    public void setOrderStatusType(OrderStatusType aOrderStatusType) {
        mOrderStatusType = aOrderStatusType;
    }
    public void setOrderType(String aOrderType) {
        mOrderType = aOrderType;
    }
    public void setOrderTypeId(Integer aOrderTypeId) {
        mOrderTypeId = aOrderTypeId;
    }
    public void setParentTransactionNumber(long aParentTransactionNumber) { mParentTransactionNumber = aParentTransactionNumber; }
    public void setPickupDateTime(Date aPickupDateTime) {
        mPickupDateTime = aPickupDateTime;
    }
    public void setPrePaid(boolean aIsPrePaid) { mIsPrePaid = aIsPrePaid; }
    public void setProcessId(String aProcessId) { mProcessId = aProcessId; }

    public void setReadyDateTime(Date aReadyDateTime) {
        mReadyDateTime = aReadyDateTime;
    }
    public void setReceiptEmail(String aReceiptEmail) { mReceiptEmail = aReceiptEmail; }
    public void setReceiptEmailSentDateTime(Date aReceiptEmailSentDateTime) { mReceiptEmailSentDateTime = aReceiptEmailSentDateTime; }
    public void setReceiptIdentifier(String aReceiptIdentifier) { mReceiptIdentifier = aReceiptIdentifier; }
    public void setReceiptLanguage(String aReceiptLanguage) { mReceiptLanguage = aReceiptLanguage; }
    @Deprecated public void setReceiptSMS(String aReceiptSMS) { mReceiptSMS = aReceiptSMS; }
    @Deprecated public void setReceiptSMSSentDateTime(Date aReceiptSMSSentDateTime) { mReceiptSMSSentDateTime = aReceiptSMSSentDateTime; }
    public void setReceiptType(ReceiptType aReceiptType) { mReceiptType = aReceiptType; }


    public void setRecordCreationDateTime(Date aRecordCreationDateTime) { mRecordCreationDateTime = aRecordCreationDateTime; }
    public void setRecordStatus(TransactionRecordStatus aRecordStatus) { mRecordStatus = aRecordStatus; }

    public void setRegisterId(int aRegisterId) {
        mRegisterId = aRegisterId;
    }
    public void setRegisterName(String aRegisterName) {
        mRegisterName = aRegisterName;
    }
    public void setRevisionDateTime(Date aRevisionDateTime) {
        mRevisionDateTime = aRevisionDateTime;
    }
    public void setRevisionUserId(int aRevisionUserId) {
        mRevisionUserId = aRevisionUserId;
    }
    public void setSendReceiptEmail(boolean aSendReceiptEmail) { mIsSendReceiptEmail = aSendReceiptEmail; }
    @Deprecated public void setSendReceiptSMS(boolean aSendReceiptSMS) { mIsSendReceiptSMS = aSendReceiptSMS; }
    public void setServerTransactionId(long aServerTransactionId) {
        mServerTransactionId = aServerTransactionId;
    }
    /**
     * The only way to change this flag apart from the copy constructor.
     */
    public void setServerUpdateNeeded(boolean aIsServerUpdateNeeded) {
        mIsServerUpdateNeeded = aIsServerUpdateNeeded;
    }
    public void setSubtotal(BigDecimal aSubtotal) {
        mSubtotal = aSubtotal;
    }

    public void setTaxExemptNumber(String aTaxExemptNumber) { mTaxExemptNumber = aTaxExemptNumber; }

    public void setTotalChange(BigDecimal aTotalChange) {
        mTotalChange = aTotalChange;
    }
    public void setTotalDue(BigDecimal aTotalDue) {
        mTotalDue = aTotalDue;
    }
    public void setTotalFees(BigDecimal aTotalFees) {
        mTotalFees = aTotalFees;
    }
    public void setTotalPaid(BigDecimal aTotalPaid) {
        mTotalPaid = aTotalPaid;
    }
    public void setTotalRoundingAmount(BigDecimal aTotalRoundingAmount) { mTotalRoundingAmount = aTotalRoundingAmount; }
    public void setTotalTax(BigDecimal aTotalTax) {
        mTotalTax = aTotalTax;
    }
    public void setTotalTips(BigDecimal aTotalTips) {
        mTotalTips = aTotalTips;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public void setTransactionCustomFields(List<TransactionCustomFieldDto> aTransactionCustomFields) {
        mTransactionCustomFields = aTransactionCustomFields;
    }

    public void setTransactionNumber(long aTransactionNumber) {
        mTransactionNumber = aTransactionNumber;
    }
    public void setTransactionOnServer(boolean aIsTransactionOnServer){
        mIsTransactionOnServer = aIsTransactionOnServer;
    }
    public void setTransactionSourceType(TransactionSourceType aTransactionSourceType) {
        mTransactionSourceType = aTransactionSourceType;
    }
    public void setTransactionStatusType(TransactionStatusType aTransactionStatusType) {
        mTransactionStatusType = aTransactionStatusType;
    }

    public void setTransactionTenderInfo(TransactionTenderInfo aTransactionTenderInfo) {  mTransactionTenderInfo = aTransactionTenderInfo; }

    public void setTransactionType(TransactionType aTransactionType) {
        mTransactionType = aTransactionType;
    }
    public void setUserId(int aUserId) {
        mUserId = aUserId;
    }
    public void setUsername(String aUsername) {
        mUsername = aUsername;
    }

    /** Copy constructor. **/
    public TxDbTransaction(TxDbTransaction aCopyMe) {
        // Primitives, enums, strings and BigDecimals are assigned directly because they cannot be
        // changed in place; the mutable members below get new instances so edits to the copy do
        // not reach the source.
        this.mTransactionNumber = aCopyMe.getTransactionNumber();
        this.mParentTransactionNumber = aCopyMe.getParentTransactionNumber();
        this.mBatchNumber = aCopyMe.getBatchNumber();
        this.mBatchOrderNumber = aCopyMe.getBatchOrderNumber();
        this.mOfflineOrderNumber = aCopyMe.getOfflineOrderNumber();
        // The copy gets its own CartMetaData built by that class's copy constructor; a null source
        // value leaves this field null.
        if(aCopyMe.getCartMetaData() != null) {
            this.mCartMetaData = new CartMetaData(aCopyMe.getCartMetaData());
        }
        this.mRecordStatus = aCopyMe.getRecordStatus();
        // Each non-null Date is cloned from its millisecond value, so the two transactions never
        // share a Date object; null stays null.
        if(aCopyMe.getRecordCreationDateTime() != null) {
            this.mRecordCreationDateTime = new Date(aCopyMe.getRecordCreationDateTime().getTime());
        }
        this.mProcessId = aCopyMe.getProcessId();
        this.mRegisterId = aCopyMe.getRegisterId();
        this.mRegisterName = aCopyMe.getRegisterName();
        this.mIsTransactionOnServer = aCopyMe.isTransactionOnServer();
        this.mServerTransactionId = aCopyMe.getServerTransactionId();
        if(aCopyMe.getCreationDateTime() != null) {
            this.mCreationDateTime = new Date(aCopyMe.getCreationDateTime().getTime());
        }
        this.mCreationUserId = aCopyMe.getCreationUserId();
        if(aCopyMe.getRevisionDateTime() != null) {
            this.mRevisionDateTime = new Date(aCopyMe.getRevisionDateTime().getTime());
        }
        this.mRevisionUserId = aCopyMe.getRevisionUserId();
        if(aCopyMe.getCompletionDateTime() != null) {
            this.mCompletionDateTime = new Date(aCopyMe.getCompletionDateTime().getTime());
        }
        if(aCopyMe.getClaimDateTime() != null) {
            this.mClaimDateTime = new Date(aCopyMe.getClaimDateTime().getTime());
        }
        if(aCopyMe.getAcknowledgmentDateTime() != null) {
            this.mAcknowledgmentDateTime = new Date(aCopyMe.getAcknowledgmentDateTime().getTime());
        }
        if(aCopyMe.getReadyDateTime() != null) {
            this.mReadyDateTime = new Date(aCopyMe.getReadyDateTime().getTime());
        }
        if(aCopyMe.getPickupDateTime() != null) {
            this.mPickupDateTime = new Date(aCopyMe.getPickupDateTime().getTime());
        }

        this.mTransactionType = aCopyMe.getTransactionType();
        this.mTransactionStatusType = aCopyMe.getTransactionStatusType();
        this.mTransactionSourceType = aCopyMe.getTransactionSourceType();

        this.mOrderType = aCopyMe.getOrderType();
        this.mOrderTypeId = aCopyMe.getOrderTypeId();
        this.mOrderName = aCopyMe.getOrderName();
        this.mIdentifierName = aCopyMe.getIdentifierName();
        this.mIsOrderAhead = aCopyMe.isOrderAhead();
        this.mIsPrePaid = aCopyMe.isPrePaid();
        this.mItemsNotPrinted = aCopyMe.getItemsNotPrinted();
        this.mIsServerUpdateNeeded = aCopyMe.isServerUpdateNeeded();

        this.mUserId = aCopyMe.getUserId();
        this.mUsername = aCopyMe.getUsername();
        this.mCustomerLoyaltyId = aCopyMe.getCustomerLoyaltyId();
        this.mCustomerId = aCopyMe.getCustomerId();
        this.mTaxExemptNumber = aCopyMe.getTaxExemptNumber();
        this.mDiscountAmount = aCopyMe.getDiscountAmount();
        this.mDiscountableSubtotal = aCopyMe.getDiscountableSubtotal();
        this.mSubtotal = aCopyMe.getSubtotal();
        this.mTotalTax = aCopyMe.getTotalTax();
        this.mTotalDue = aCopyMe.getTotalDue();
        this.mTotalPaid = aCopyMe.getTotalPaid();
        this.mTotalTips = aCopyMe.getTotalTips();
        this.mTotalFees = aCopyMe.getTotalFees();
        this.mTotalChange = aCopyMe.getTotalChange();
        this.mGrandTotal = aCopyMe.getGrandTotal();

        this.mReceiptType = aCopyMe.getReceiptType();
        this.mReceiptLanguage = aCopyMe.getReceiptLanguage();
        this.mReceiptIdentifier = aCopyMe.getReceiptIdentifier();
        this.mReceiptEmail = aCopyMe.getReceiptEmail();
        this.mIsSendReceiptEmail = aCopyMe.isSendReceiptEmail();
        if(aCopyMe.getReceiptEmailSentDateTime() != null) {
            this.mReceiptEmailSentDateTime= new Date(aCopyMe.getReceiptEmailSentDateTime().getTime());
        }
        // Deprecated SMS values are copied like the others, keeping the copy identical to the
        // source.
        this.mReceiptSMS = aCopyMe.getReceiptSMS();
        this.mIsSendReceiptSMS = aCopyMe.isSendReceiptSMS();
        if(aCopyMe.getReceiptSMSSentDateTime() != null) {
            this.mReceiptSMSSentDateTime = new Date(aCopyMe.getReceiptSMSSentDateTime().getTime());
        }

        this.mComments = aCopyMe.getComments();
        this.mNotificationType = aCopyMe.getNotificationType();

        // A null note list stays null; otherwise a new list sized to the source is filled with
        // per-note copies, so an empty source list yields a new empty list.
        if(aCopyMe.getNotes() != null) {
            mNotes = new ArrayList<TxDbNote>(aCopyMe.getNotes().size());
            for(TxDbNote note : aCopyMe.getNotes()) {
                mNotes.add(new TxDbNote(note));
            }
        }
        // Metadata gets a new instance here, unlike the DTO constructor, which keeps the DTO's
        // object.
        if(aCopyMe.getMetaData() != null) {
            mMetaData = new TransactionMetaDataDto(aCopyMe.getMetaData());
        }
        mErrorMessage = aCopyMe.getErrorMessage();
        // Assigned by reference, so the copy and the source share one custom field list and
        // changes to it are seen by both.
        mTransactionCustomFields = aCopyMe.getTransactionCustomFields();
        if(aCopyMe.getTransactionTenderInfo() != null) {
            // Tender info is rebuilt through its copy constructor so the copy holds its own
            // instance.
            mTransactionTenderInfo = new TransactionTenderInfo(aCopyMe.getTransactionTenderInfo());
        }
        this.mTotalRoundingAmount = aCopyMe.getTotalRoundingAmount();
        if(aCopyMe.getAcceptedDateTime() != null) {
            this.mAcceptedDateTime = new Date(aCopyMe.getAcceptedDateTime().getTime());
        }
        this.mCustomerName = aCopyMe.getCustomerName();
        this.mOrderStatusType = aCopyMe.getOrderStatusType();
        this.mCustomerPhone = aCopyMe.getCustomerPhone();
        this.mCustomerInvoiceNumber = aCopyMe.getCustomerInvoiceNumber();
        // Long and Integer wrappers cannot be changed in place and may be null, so they are
        // assigned directly.
        this.mInvoiceId = aCopyMe.getInvoiceId();
        this.mInvoiceCustomerId = aCopyMe.getInvoiceCustomerId();
    }

    /**
     * Maps a TransactionDto into a local record, first checking that the seven required ids are
     * positive and throwing before any field is set if they are not. Cart metadata, record status,
     * record creation time, process id, notes, error message, tender info and the server-update
     * flag are not taken from the DTO and keep their defaults.
     */
    public TxDbTransaction(TransactionDto aTransactionDto) throws Exception{
        // Collects the label of every failing check so one exception lists all of them; a DTO with
        // transaction number 0 and register id -1 gives the message "TransactionDto missing
        // required data: TransactionNumber RegisterId".
        final StringBuilder sb = new StringBuilder();
        if(aTransactionDto.getTransactionNumber() <= 0) {
            sb.append(" TransactionNumber");
        }
        if(aTransactionDto.getBatchNumber() <= 0) {
            sb.append(" BatchNumber");
        }
        if(aTransactionDto.getBatchOrderNumber() <= 0) {
            sb.append(" BatchOrderNumber");
        }
        if(aTransactionDto.getRegisterId() <= 0) {
            sb.append(" RegisterId");
        }
        if(aTransactionDto.getUserId() <= 0) {
            // The labels here differ from the getter names: user id is reported as ServerUserId
            // and the creation and revision user ids as CreationAuthorId and RevisionAuthorId.
            sb.append(" ServerUserId");
        }
        if(aTransactionDto.getCreationUserId() <= 0) {
            sb.append(" CreationAuthorId");
        }
        if(aTransactionDto.getRevisionUserId() <= 0) {
            sb.append(" RevisionAuthorId");
        }

        // Throwing here, before the first setter call, means a rejected DTO never produces a
        // half-filled object.
        if(sb.length() > 0) {
            throw new IllegalArgumentException("TransactionDto missing required data:"+sb.toString());
        }

        setTransactionNumber(aTransactionDto.getTransactionNumber());

        // Transaction number is used if there is no prior receiptIdentifier string.
        if(!TextUtils.isEmpty(aTransactionDto.getReceiptIdentifier())){
            // TextUtils.isEmpty treats both null and zero-length identifiers as missing, so either
            // case takes the generated fallback below.
            setReceiptIdentifier(aTransactionDto.getReceiptIdentifier());
        }else {
            // The fallback is produced by UniqueIdGenerator from the transaction number, which the
            // checks above have already confirmed is positive.
            setReceiptIdentifier(UniqueIdGenerator.encodeUniqueId(aTransactionDto.getTransactionNumber()));
        }

        setBatchNumber(aTransactionDto.getBatchNumber());
        setBatchOrderNumber(aTransactionDto.getBatchOrderNumber());
        setOfflineOrderNumber(aTransactionDto.getOfflineOrderNumber());
        setRegisterId(aTransactionDto.getRegisterId());
        setRegisterName(aTransactionDto.getRegisterName());
        // The guard is needed because setTransactionOnServer takes a primitive, and unboxing a
        // null Boolean would throw; a null leaves the flag false.
        if(aTransactionDto.getTransactionOnServer() != null)
        setTransactionOnServer(aTransactionDto.getTransactionOnServer());

        // Same unboxing guard: a null server transaction id leaves the field at 0, and a null
        // parent number leaves it at 0 too.
        if(aTransactionDto.getServerTransactionId() != null) {
            setServerTransactionId(aTransactionDto.getServerTransactionId());
        }
        if(aTransactionDto.getParentTransactionNumber() != null) {
            setParentTransactionNumber(aTransactionDto.getParentTransactionNumber());
        }

        // Dates are stored as the DTO's own objects, not cloned, so the record and the DTO share
        // them.
        setCreationDateTime(aTransactionDto.getCreationDateTime());
        setCreationUserId(aTransactionDto.getCreationUserId());
        setRevisionDateTime(aTransactionDto.getRevisionDateTime());
        setRevisionUserId(aTransactionDto.getRevisionUserId());
        setCompletionDateTime(aTransactionDto.getCompletionDateTime());
        setClaimDateTime(aTransactionDto.getClaimDateTime());
        setAcknowledgmentDateTime(aTransactionDto.getAcknowledgmentDateTime());
        setReadyDateTime(aTransactionDto.getReadyDateTime());
        setPickupDateTime(aTransactionDto.getPickupDateTime());
        setTransactionType(aTransactionDto.getTransactionType());
        setTransactionStatusType(aTransactionDto.getTransactionStatusType());
        setTransactionSourceType(aTransactionDto.getTransactionSourceType());
        setOrderType(aTransactionDto.getOrderType());

        // A null order type id is skipped, leaving the field null.
        if(aTransactionDto.getOrderTypeId() != null) {
            setOrderTypeId(aTransactionDto.getOrderTypeId());
        }

        setOrderName(aTransactionDto.getOrderName());
        setIdentifierName(aTransactionDto.getIdentifierName());

        // Both Boolean flags are guarded against unboxing a null, which leaves them false.
        if(aTransactionDto.getOrderAhead() != null) {
            setOrderAhead(aTransactionDto.getOrderAhead());
        }
        if(aTransactionDto.getPrePaid() != null) {
            setPrePaid(aTransactionDto.getPrePaid());
        }
        setItemsNotPrinted(aTransactionDto.getItemsNotPrinted());
        setUserId(aTransactionDto.getUserId());
        setUsername(aTransactionDto.getUserName());
        setCustomerLoyaltyId(aTransactionDto.getCustomerLoyaltyId());
        setCustomerId(aTransactionDto.getCustomerId());
        setTaxExemptNumber(aTransactionDto.getTaxExemptNumber());
        // Discount amount is negative, except for refunds where it stays positive.
        BigDecimal discountAmount = (aTransactionDto.getDiscountAmount() == null) ? BigDecimal.ZERO : aTransactionDto.getDiscountAmount().abs();
        // The absolute value is taken first, so the DTO's sign does not matter: a discount of 2.50
        // or -2.50 is stored as 2.50 for a Refund and -2.50 for any other type, and a null
        // discount becomes zero. A null transaction type throws a NullPointerException at this
        // equals call.
        setDiscountAmount((aTransactionDto.getTransactionType().equals(TransactionType.Refund))? discountAmount : discountAmount.negate());
        if(aTransactionDto.getDiscountableSubtotal() != null) {
            // DiscountableSubtotal is provided.  Use this value.
            setDiscountableSubtotal(aTransactionDto.getDiscountableSubtotal());
        }else {
            // Compute DiscountableSubtotal.
            BigDecimal discountableAmount = BigDecimal.ZERO;
            // With no item list the computed discountable subtotal stays at zero.
            if (aTransactionDto.getItems() != null) {
                for (final TransactionItemDto transactionItemDto : aTransactionDto.getItems()) {
                    // Add discountable amount.
                    if (transactionItemDto.isDiscountable() && transactionItemDto.getAmount() != null) {
                        // For each item marked discountable with a non-null amount, the unit price
                        // plus the modifier amount is multiplied by the order quantity; unit price
                        // 3.00, modifier 0.50 and quantity 2 add 7.00 to the running total. Those
                        // three values must be non-null for any item that passes the check.
                        BigDecimal unitWithItemModiferPrice = transactionItemDto.getUnitPrice().add(transactionItemDto.getModifierAmount());
                        discountableAmount = discountableAmount.add(unitWithItemModiferPrice.multiply(transactionItemDto.getOrderQuantity()));
                    }
                }
            }
            setDiscountableSubtotal(discountableAmount); // Use the total of all discountable items.
        }
        // These amounts are copied as given and may be null.
        setSubtotal(aTransactionDto.getSubtotal());
        // The total tax comes from the DTO's sales tax amount.
        setTotalTax(aTransactionDto.getSalesTaxAmount());
        setTotalDue(aTransactionDto.getTotalDue());
        setTotalPaid(aTransactionDto.getTotalPaid());
        setTotalTips(aTransactionDto.getTotalTips());
        // A null fee total becomes zero so later code always has a number.
        setTotalFees((aTransactionDto.getTotalFees() == null) ? BigDecimal.ZERO : aTransactionDto.getTotalFees());
        // A null change total also becomes zero.
        if(aTransactionDto.getTotalChange() != null) {
            setTotalChange(aTransactionDto.getTotalChange());
        }else{
            setTotalChange(BigDecimal.ZERO);
        }
        setGrandTotal(aTransactionDto.getGrandTotal());
        // A null receipt type is skipped, leaving the field at its null default.
        if(aTransactionDto.getReceiptType() != null) {
            setReceiptType(aTransactionDto.getReceiptType());
        }
        setReceiptLanguage(aTransactionDto.getReceiptLanguage());
        setReceiptEmail(aTransactionDto.getReceiptEmail());
        // The receipt email flag is guarded against unboxing a null and stays false when absent;
        // the SMS flag below is handled the same way.
        if(aTransactionDto.getSendReceiptEmail() != null) {
            setSendReceiptEmail(aTransactionDto.getSendReceiptEmail());
        }
        setReceiptEmailSentDateTime(aTransactionDto.getReceiptEmailSentDateTime());
        setReceiptSMS(aTransactionDto.getReceiptSMS());
        if(aTransactionDto.getSendReceiptSMS() != null) {
            setSendReceiptSMS(aTransactionDto.getSendReceiptSMS());
        }
        setReceiptSMSSentDateTime(aTransactionDto.getReceiptSMSSentDateTime());
        setComments(aTransactionDto.getComments());
        setNotificationType(aTransactionDto.getNotificationType());
        // Metadata and custom fields are kept as the DTO's own objects rather than copied.
        setMetaData(aTransactionDto.getMetaData());
        setTransactionCustomFields(aTransactionDto.getTransactionCustomFields());

        // A null rounding amount becomes zero, like fees and change.
        if(aTransactionDto.getTotalRoundingAmount() != null){
            setTotalRoundingAmount(aTransactionDto.getTotalRoundingAmount());
        } else {
            setTotalRoundingAmount(BigDecimal.ZERO);
        }
        setAcceptedDateTime(aTransactionDto.getAcceptedDateTime());
        setCustomerName(aTransactionDto.getCustomerName());
        setOrderStatusType(aTransactionDto.getOrderStatusType());
        setCustomerPhone(aTransactionDto.getCustomerPhone());
        setCustomerInvoiceNumber(aTransactionDto.getCustomerInvoiceNumber());
        // Invoice id and invoice customer id are copied as boxed values and stay null when the DTO
        // has none.
        setInvoiceId(aTransactionDto.getInvoiceId());
        setInvoiceCustomerId(aTransactionDto.getInvoiceCustomerId());
    }

}
