/*
 * Holds one point-of-sale transaction as a Gson-mapped transfer object: each field's
 * @SerializedName sets its JSON key, and some keys differ from the Java names (for example
 * "ServerUserId" fills mUserId, "FeeAmount" fills mTotalFees and "TransactionId" fills
 * mServerTransactionId). State is plain mutable fields with getter and setter pairs that store and
 * return values as given, with no validation and no links kept between totals, lists or dates. The
 * copy constructor makes an independent copy. It calls the BaseDto copy constructor, copies every
 * Date into a new instance, and rebuilds every child list by passing each element through that
 * element type's own copy constructor. Strings, boxed numbers, BigDecimals and enums are shared by
 * reference.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.OrderStatusType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionDto extends BaseDto
{

    //region:: Variables::
    @SerializedName("TransactionNumber") private long mTransactionNumber;
    /**
     * Kept apart from mBatchOrderNumber; neither value is derived from the other anywhere in this
     * class.
     */
    @SerializedName("BatchNumber") private long mBatchNumber;
    @SerializedName("BatchOrderNumber") private int mBatchOrderNumber;
    //Transaction Variables
    @SerializedName("OfflineOrderNumber") private String mOfflineOrderNumber;
    /**
     * Primitive int, so a missing register id reads as 0 and cannot be told apart from a real id
     * of 0.
     */
    @SerializedName("RegisterId") private int mRegisterId;
    @SerializedName("RegisterName") private String mRegisterName;
    /**
     * Boxed Boolean, so this has three states (true, false, or null when the key is absent);
     * getTransactionOnServer returns it as-is, and unboxing a null into a boolean throws
     * NullPointerException.
     */
    @SerializedName("IsTransactionOnServer") private Boolean mIsTransactionOnServer;
    /**
     * Filled from the JSON key "TransactionId", not "ServerTransactionId"; it is a separate value
     * from the primitive mTransactionNumber above.
     */
    @SerializedName("TransactionId") private Long mServerTransactionId; // nullable
    @SerializedName("ParentTransactionNumber") private Long mParentTransactionNumber; // nullable
    /**
     * Set by deserialization or setCreationDateTime; the copy constructor gives the copy its own
     * Date built from getTime(), so the two never share this instance.
     */
    @SerializedName("CreationDateTime") private Date mCreationDateTime;
    /**
     * The JSON key is "CreationAuthorId" while the Java name says user; getCreationUserId and
     * setCreationUserId read and write this field.
     */
    @SerializedName("CreationAuthorId") private int mCreationUserId;
    @SerializedName("RevisionDateTime") private Date mRevisionDateTime;
    /**
     * Filled from "RevisionAuthorId"; paired with mRevisionDateTime but nothing in this class
     * updates one when the other changes.
     */
    @SerializedName("RevisionAuthorId") private int mRevisionUserId;
    @SerializedName("CompletionDateTime") private Date mCompletionDateTime;
    @SerializedName("ClaimDateTime") private Date mClaimDateTime;
    @SerializedName("AcknowledgmentDateTime") private Date mAcknowledgmentDateTime;
    @SerializedName("ReadyDateTime") private Date mReadyDateTime;
    @SerializedName("PickupDateTime") private Date mPickupDateTime;
    /**
     * Each of these enum-typed fields is null when its key is missing from the JSON, and the copy
     * constructor shares the constant rather than copying it.
     */
    @SerializedName("TransactionTypeId") private TransactionType mTransactionType;
    @SerializedName("TransactionStatusTypeId") private TransactionStatusType mTransactionStatusType;
    @SerializedName("TransactionSourceTypeId") private TransactionSourceType mTransactionSourceType;
    /**
     * String form of the order type; the separate Integer mOrderTypeId, declared further down
     * among the getters, carries "OrderTypeId" and is never derived from this string.
     */
    @SerializedName("OrderType") private String mOrderType;
    @SerializedName("OrderName") private String mOrderName;
    @SerializedName("IdentifierName") private String mIdentifierName;
    @SerializedName("IsOrderAhead") private Boolean mIsOrderAhead;
    @SerializedName("IsPrePaid") private Boolean mIsPrePaid;
    @SerializedName("ItemsNotPrinted") private int mItemsNotPrinted;
    /**
     * Filled from "ServerUserId" and exposed as getUserId/setUserId, so the Java name drops the
     * "Server" prefix the JSON key has.
     */
    @SerializedName("ServerUserId") private int mUserId;
    /**
     * Filled from "ServerName" and exposed as getUserName/setUserName.
     */
    @SerializedName("ServerName") private String mUserName;
    @SerializedName("IsLoyaltyCustomer") private Boolean mIsLoyaltyCustomer;
    @SerializedName("CustomerLoyaltyId") private String mCustomerLoyaltyId;
    @SerializedName("CustomerId") private String mCustomerId;
    @SerializedName("IsTaxExempt") private Boolean mIsTaxExempt;
    @SerializedName("TaxExemptNumber") private String mTaxExemptNumber;
    /**
     * The amount fields from here to mGrandTotal are nullable BigDecimals stored exactly as
     * received. No sum such as subtotal plus tax equalling total due is checked or recomputed
     * here.
     */
    @SerializedName("DiscountAmount") private BigDecimal mDiscountAmount;
    @SerializedName("DiscountableSubtotal") private BigDecimal mDiscountableSubtotal;
    @SerializedName("Subtotal") private BigDecimal mSubtotal;
    @SerializedName("SalesTaxAmount") private BigDecimal mSalesTaxAmount;
    @SerializedName("TotalDue") private BigDecimal mTotalDue;
    @SerializedName("TotalPaid") private BigDecimal mTotalPaid;
    @SerializedName("TotalTips") private BigDecimal mTotalTips;
    @SerializedName("TotalChange") private BigDecimal mTotalChange;
    /**
     * Filled from the JSON key "FeeAmount" and exposed as getTotalFees; it is a single amount kept
     * apart from the mFees list, and nothing recalculates it from that list.
     */
    @SerializedName("FeeAmount") private BigDecimal mTotalFees;
    @SerializedName("GrandTotal") private BigDecimal mGrandTotal;
    //Receipt
    @SerializedName("ReceiptTypeId") private ReceiptType mReceiptType;
    @SerializedName("ReceiptLanguage") private String mReceiptLanguage;
    @SerializedName("ReceiptIdentifier") private String mReceiptIdentifier;
    @SerializedName("ReceiptEmail") private String mReceiptEmail;
    @SerializedName("SendReceiptEmail") private Boolean mIsSendReceiptEmail;
    @SerializedName("ReceiptEmailSentDateTime") private Date mReceiptEmailSentDateTime;
    @SerializedName("ReceiptSMS") @Deprecated private String mReceiptSMS;
    @SerializedName("SendReceiptSMS") @Deprecated private Boolean mIsSendReceiptSMS;
    @SerializedName("ReceiptSMSSentDateTime") @Deprecated private Date mReceiptSMSSentDateTime;
    @SerializedName("Comments") private String mComments;
    @SerializedName("NotificationTypeId") private NotificationType mNotificationType;
    //Objects
    @SerializedName("MetaData") private TransactionMetaDataDto mMetaData;
    /**
     * Each child list is null when its key is absent and is kept null by the copy constructor,
     * while an empty list is copied as a new empty list, so callers must check for null before
     * iterating.
     */
    @SerializedName("Items") private List<TransactionItemDto> mItems;
    @SerializedName("Discounts") private List<TransactionDiscountDto> mDiscounts;
    @SerializedName("Taxes") private List<TransactionTaxDto> mTaxes;
    @SerializedName("Notes") private List<NoteDto> mNotes;
    @SerializedName("Tenders") private List<TenderDto> mTenders;
    @SerializedName("Fees") private List<TransactionFeeDto> mFees;

    /**
     * Filled from the JSON key "CustomFields"; the Java name adds the "Transaction" prefix.
     */
    @SerializedName("CustomFields") private List<TransactionCustomFieldDto> mTransactionCustomFields;
    @SerializedName("CardholderName") private String mCardholderName;
    @SerializedName("RedactedInfo") private String mRedactedInfo;
    /**
     * Boxed Integer, so a missing count is null rather than 0; getAdditionalTenderCount returns it
     * as-is.
     */
    @SerializedName("AdditionalTenderCount") private Integer mAdditionalTenderCount;

    @SerializedName("TotalRoundingAmount") private BigDecimal mTotalRoundingAmount;
    @SerializedName("AcceptedDateTime") private Date mAcceptedDateTime;
    @SerializedName("CustomerName") private String mCustomerName;
    @SerializedName("OrderStatusTypeId") private OrderStatusType mOrderStatusType;
    @SerializedName("CustomerPhone") private String mCustomerPhone;

    //region:: Invoicing Fields
    @SerializedName("CustomerInvoiceNumber") private String mCustomerInvoiceNumber;
    /**
     * Boxed so that a transaction with no invoice can carry null instead of 0.
     */
    @SerializedName("InvoiceId") private Long mInvoiceId;
    @SerializedName("InvoiceCustomerId") private Integer mInvoiceCustomerId;
    //endregion

    //endregion

    //region:: Getters ::
    public Date getAcceptedDateTime() { return mAcceptedDateTime; }

    /**
     * Like the other Date getters, this returns the stored Date object itself, so a caller that
     * mutates it changes this DTO; only the copy constructor takes defensive copies.
     */
    public Date getAcknowledgmentDateTime()
    {
        return mAcknowledgmentDateTime;
    }

    public Integer getAdditionalTenderCount()
    {
        return mAdditionalTenderCount;
    }

    public long getBatchNumber()
    {
        return mBatchNumber;
    }

    public int getBatchOrderNumber()
    {
        return mBatchOrderNumber;
    }

    public String getCardholderName()
    {
        return mCardholderName;
    }

    public Date getClaimDateTime()
    {
        return mClaimDateTime;
    }

    public String getComments()
    {
        return mComments;
    }

    public Date getCompletionDateTime()
    {
        return mCompletionDateTime;
    }

    public Date getCreationDateTime()
    {
        return mCreationDateTime;
    }

    public int getCreationUserId()
    {
        return mCreationUserId;
    }

    public String getCustomerId()
    {
        return mCustomerId;
    }

    public String getCustomerInvoiceNumber()
    {
        return mCustomerInvoiceNumber;
    }

    public String getCustomerLoyaltyId()
    {
        return mCustomerLoyaltyId;
    }

    public String getCustomerName()
    {
        return mCustomerName;
    }

    public String getCustomerPhone()
    {
        return mCustomerPhone;
    }

    public BigDecimal getDiscountAmount()
    {
        return mDiscountAmount;
    }

    public BigDecimal getDiscountableSubtotal()
    {
        return mDiscountableSubtotal;
    }

    /**
     * List getters such as this one return the internal list reference, so adding or removing
     * elements through it changes this transaction's contents directly.
     */
    public List<TransactionDiscountDto> getDiscounts()
    {
        return mDiscounts;
    }

    public List<TransactionFeeDto> getFees()
    {
        return mFees;
    }

    public BigDecimal getGrandTotal()
    {
        return mGrandTotal;
    }

    public String getIdentifierName()
    {
        return mIdentifierName;
    }

    public Integer getInvoiceCustomerId()
    {
        return mInvoiceCustomerId;
    }

    public Long getInvoiceId()
    {
        return mInvoiceId;
    }

    public List<TransactionItemDto> getItems()
    {
        return mItems;
    }

    public int getItemsNotPrinted()
    {
        return mItemsNotPrinted;
    }

    /**
     * May return null when the JSON had no "IsLoyaltyCustomer" key; callers that need a boolean
     * must handle null before unboxing.
     */
    public Boolean getLoyaltyCustomer()
    {
        return mIsLoyaltyCustomer;
    }

    public TransactionMetaDataDto getMetaData()
    {
        return mMetaData;
    }

    public List<NoteDto> getNotes()
    {
        return mNotes;
    }

    public NotificationType getNotificationType()
    {
        return mNotificationType;
    }

    public String getOfflineOrderNumber()
    {
        return mOfflineOrderNumber;
    }

    public Boolean getOrderAhead()
    {
        return mIsOrderAhead;
    }

    public String getOrderName()
    {
        return mOrderName;
    }

    public OrderStatusType getOrderStatusType()
    {
        return mOrderStatusType;
    }

    public String getOrderType()
    {
        return mOrderType;
    }

    public Integer getOrderTypeId()
    {
        return mOrderTypeId;
    }

    /**
     * An ordinary instance field despite sitting among the getters; Gson maps it by its annotation
     * wherever it is declared, and the copy constructor copies it first.
     */
    @SerializedName("OrderTypeId") private Integer mOrderTypeId;

    public Long getParentTransactionNumber()
    {
        return mParentTransactionNumber;
    }

    public Date getPickupDateTime()
    {
        return mPickupDateTime;
    }

    public Boolean getPrePaid()
    {
        return mIsPrePaid;
    }

    public Date getReadyDateTime()
    {
        return mReadyDateTime;
    }

    public String getReceiptEmail()
    {
        return mReceiptEmail;
    }

    public Date getReceiptEmailSentDateTime()
    {
        return mReceiptEmailSentDateTime;
    }

    public String getReceiptIdentifier()
    {
        return mReceiptIdentifier;
    }

    public String getReceiptLanguage()
    {
        return mReceiptLanguage;
    }

    /**
     * Still works as a plain getter; the annotation only makes the compiler warn callers.
     */
    @Deprecated
    public String getReceiptSMS()
    {
        return mReceiptSMS;
    }

    @Deprecated
    public Date getReceiptSMSSentDateTime()
    {
        return mReceiptSMSSentDateTime;
    }

    public ReceiptType getReceiptType()
    {
        return mReceiptType;
    }

    public String getRedactedInfo()
    {
        return mRedactedInfo;
    }

    public int getRegisterId()
    {
        return mRegisterId;
    }

    public String getRegisterName()
    {
        return mRegisterName;
    }

    public Date getRevisionDateTime()
    {
        return mRevisionDateTime;
    }

    public int getRevisionUserId()
    {
        return mRevisionUserId;
    }

    public BigDecimal getSalesTaxAmount()
    {
        return mSalesTaxAmount;
    }

    public Boolean getSendReceiptEmail()
    {
        return mIsSendReceiptEmail;
    }

    @Deprecated
    public Boolean getSendReceiptSMS()
    {
        return mIsSendReceiptSMS;
    }

    /**
     * Returns the value read from the JSON key "TransactionId", or null when the key was absent.
     */
    public Long getServerTransactionId()
    {
        return mServerTransactionId;
    }

    public BigDecimal getSubtotal()
    {
        return mSubtotal;
    }

    public Boolean getTaxExempt()
    {
        return mIsTaxExempt;
    }

    public String getTaxExemptNumber()
    {
        return mTaxExemptNumber;
    }

    public List<TransactionTaxDto> getTaxes()
    {
        return mTaxes;
    }

    public List<TenderDto> getTenders()
    {
        return mTenders;
    }

    public BigDecimal getTotalChange()
    {
        return mTotalChange;
    }

    public BigDecimal getTotalDue()
    {
        return mTotalDue;
    }

    public BigDecimal getTotalFees()
    {
        return mTotalFees;
    }

    public BigDecimal getTotalPaid()
    {
        return mTotalPaid;
    }

    public BigDecimal getTotalRoundingAmount()
    {
        return mTotalRoundingAmount;
    }

    public BigDecimal getTotalTips()
    {
        return mTotalTips;
    }

    public List<TransactionCustomFieldDto> getTransactionCustomFields()
    {
        return mTransactionCustomFields;
    }

    public long getTransactionNumber()
    {
        return mTransactionNumber;
    }

    /**
     * Boxed result; null means the server flag was never set, which differs from an explicit
     * false.
     */
    public Boolean getTransactionOnServer()
    {
        return mIsTransactionOnServer;
    }

    public TransactionSourceType getTransactionSourceType()
    {
        return mTransactionSourceType;
    }

    public TransactionStatusType getTransactionStatusType()
    {
        return mTransactionStatusType;
    }

    public TransactionType getTransactionType()
    {
        return mTransactionType;
    }

    public int getUserId()
    {
        return mUserId;
    }

    public String getUserName()
    {
        return mUserName;
    }
    //endregion

    //region:: Setters
    public void setAcceptedDateTime(Date mAcceptedDateTime)
    {
        // The parameter has the same name as the field, so the this. qualifier is required;
        // without it the statement would assign the parameter to itself and leave the field
        // unchanged.
        this.mAcceptedDateTime = mAcceptedDateTime;
    }

    public void setAcknowledgmentDateTime(Date acknowledgmentDateTime)
    {
        mAcknowledgmentDateTime = acknowledgmentDateTime;
    }

    public void setAdditionalTenderCount(Integer additionalTenderCount)
    {
        mAdditionalTenderCount = additionalTenderCount;
    }

    public void setBatchNumber(long batchNumber)
    {
        mBatchNumber = batchNumber;
    }

    public void setBatchOrderNumber(int batchOrderNumber)
    {
        mBatchOrderNumber = batchOrderNumber;
    }

    public void setCardholderName(String cardholderName)
    {
        mCardholderName = cardholderName;
    }

    public void setClaimDateTime(Date claimDateTime)
    {
        mClaimDateTime = claimDateTime;
    }

    public void setComments(String comments)
    {
        mComments = comments;
    }

    public void setCompletionDateTime(Date completionDateTime)
    {
        mCompletionDateTime = completionDateTime;
    }

    public void setCreationDateTime(Date creationDateTime)
    {
        mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId)
    {
        mCreationUserId = creationUserId;
    }

    public void setCustomerId(String customerId)
    {
        mCustomerId = customerId;
    }

    public void setCustomerInvoiceNumber(String customerInvoiceNumber)
    {
        mCustomerInvoiceNumber = customerInvoiceNumber;
    }

    public void setCustomerLoyaltyId(String customerLoyaltyId)
    {
        mCustomerLoyaltyId = customerLoyaltyId;
    }

    public void setCustomerName(String customerName)
    {
        mCustomerName = customerName;
    }

    public void setCustomerPhone(String customerPhone)
    {
        mCustomerPhone = customerPhone;
    }

    public void setDiscountAmount(BigDecimal discountAmount)
    {
        mDiscountAmount = discountAmount;
    }

    public void setDiscountableSubtotal(BigDecimal discountableSubtotal)
    {
        mDiscountableSubtotal = discountableSubtotal;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through this DTO;
     * the same holds for every list setter here.
     */
    public void setDiscounts(List<TransactionDiscountDto> discounts)
    {
        mDiscounts = discounts;
    }

    public void setFees(List<TransactionFeeDto> fees)
    {
        mFees = fees;
    }

    public void setGrandTotal(BigDecimal grandTotal)
    {
        mGrandTotal = grandTotal;
    }

    public void setIdentifierName(String identifierName)
    {
        mIdentifierName = identifierName;
    }

    public void setInvoiceCustomerId(Integer invoiceCustomerId)
    {
        mInvoiceCustomerId = invoiceCustomerId;
    }

    public void setInvoiceId(Long invoiceId)
    {
        mInvoiceId = invoiceId;
    }

    public void setItems(List<TransactionItemDto> items)
    {
        mItems = items;
    }

    public void setItemsNotPrinted(int itemsNotPrinted)
    {
        mItemsNotPrinted = itemsNotPrinted;
    }

    /**
     * Parameter shadows the field of the same name, so this. is what makes the assignment reach
     * the field.
     */
    public void setLoyaltyCustomer(Boolean mIsLoyaltyCustomer)
    {
        this.mIsLoyaltyCustomer = mIsLoyaltyCustomer;
    }

    public void setMetaData(TransactionMetaDataDto metaData)
    {
        mMetaData = metaData;
    }

    public void setNotes(List<NoteDto> notes)
    {
        mNotes = notes;
    }

    public void setNotificationType(NotificationType notificationType)
    {
        mNotificationType = notificationType;
    }

    public void setOfflineOrderNumber(String offlineOrderNumber)
    {
        mOfflineOrderNumber = offlineOrderNumber;
    }

    public void setOrderAhead(Boolean orderAhead)
    {
        mIsOrderAhead = orderAhead;
    }

    public void setOrderName(String orderName)
    {
        mOrderName = orderName;
    }

    public void setOrderStatusType(OrderStatusType orderStatusType)
    {
        mOrderStatusType = orderStatusType;
    }

    public void setOrderType(String orderType)
    {
        mOrderType = orderType;
    }

    public void setOrderTypeId(Integer orderTypeId)
    {
        mOrderTypeId = orderTypeId;
    }

    public void setParentTransactionNumber(Long parentTransactionNumber)
    {
        mParentTransactionNumber = parentTransactionNumber;
    }

    public void setPickupDateTime(Date pickupDateTime)
    {
        mPickupDateTime = pickupDateTime;
    }

    /**
     * As in setLoyaltyCustomer, the shadowing parameter name makes the this. qualifier necessary.
     */
    public void setPrePaid(Boolean mIsPrePaid)
    {
        this.mIsPrePaid = mIsPrePaid;
    }

    public void setReadyDateTime(Date readyDateTime)
    {
        mReadyDateTime = readyDateTime;
    }

    public void setReceiptEmail(String receiptEmail)
    {
        mReceiptEmail = receiptEmail;
    }

    public void setReceiptEmailSentDateTime(Date receiptEmailSentDateTime)
    {
        mReceiptEmailSentDateTime = receiptEmailSentDateTime;
    }

    public void setReceiptIdentifier(String receiptIdentifier)
    {
        mReceiptIdentifier = receiptIdentifier;
    }

    public void setReceiptLanguage(String receiptLanguage)
    {
        mReceiptLanguage = receiptLanguage;
    }

    /**
     * Deprecated for callers, but the value is still stored and serialized as "ReceiptSMS".
     */
    @Deprecated
    public void setReceiptSMS(String receiptSMS)
    {
        mReceiptSMS = receiptSMS;
    }

    @Deprecated
    public void setReceiptSMSSentDateTime(Date receiptSMSSentDateTime)
    {
        mReceiptSMSSentDateTime = receiptSMSSentDateTime;
    }

    public void setReceiptType(ReceiptType receiptType)
    {
        mReceiptType = receiptType;
    }

    public void setRedactedInfo(String redactedInfo)
    {
        mRedactedInfo = redactedInfo;
    }

    public void setRegisterId(int registerId)
    {
        mRegisterId = registerId;
    }

    public void setRegisterName(String registerName)
    {
        mRegisterName = registerName;
    }

    public void setRevisionDateTime(Date revisionDateTime)
    {
        mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId)
    {
        mRevisionUserId = revisionUserId;
    }

    public void setSalesTaxAmount(BigDecimal salesTaxAmount)
    {
        mSalesTaxAmount = salesTaxAmount;
    }

    /**
     * Shadowing parameter again; the this. qualifier makes the assignment reach the field.
     */
    public void setSendReceiptEmail(Boolean mIsSendReceiptEmail)
    {
        this.mIsSendReceiptEmail = mIsSendReceiptEmail;
    }

    @Deprecated
    public void setSendReceiptSMS(Boolean mIsSendReceiptSMS)
    {
        // Same shadowing pattern as the other this.-qualified setters; dropping the qualifier
        // would silently discard the value.
        this.mIsSendReceiptSMS = mIsSendReceiptSMS;
    }

    public void setServerTransactionId(Long serverTransactionId)
    {
        mServerTransactionId = serverTransactionId;
    }

    public void setSubtotal(BigDecimal subtotal)
    {
        mSubtotal = subtotal;
    }

    /**
     * Parameter name equals the field name, so this. selects the field.
     */
    public void setTaxExempt(Boolean mIsTaxExempt)
    {
        this.mIsTaxExempt = mIsTaxExempt;
    }

    public void setTaxExemptNumber(String taxExemptNumber)
    {
        mTaxExemptNumber = taxExemptNumber;
    }

    public void setTaxes(List<TransactionTaxDto> taxes)
    {
        mTaxes = taxes;
    }

    public void setTenders(List<TenderDto> tenders)
    {
        mTenders = tenders;
    }

    public void setTotalChange(BigDecimal totalChange)
    {
        mTotalChange = totalChange;
    }

    public void setTotalDue(BigDecimal totalDue)
    {
        mTotalDue = totalDue;
    }

    public void setTotalFees(BigDecimal totalFees)
    {
        mTotalFees = totalFees;
    }

    public void setTotalPaid(BigDecimal totalPaid)
    {
        mTotalPaid = totalPaid;
    }

    public void setTotalRoundingAmount(BigDecimal totalRoundingAmount)
    {
        mTotalRoundingAmount = totalRoundingAmount;
    }

    public void setTotalTips(BigDecimal totalTips)
    {
        mTotalTips = totalTips;
    }

    public void setTransactionCustomFields(List<TransactionCustomFieldDto> transactionCustomFields)
    {
        mTransactionCustomFields = transactionCustomFields;
    }

    public void setTransactionNumber(long transactionNumber)
    {
        mTransactionNumber = transactionNumber;
    }

    /**
     * Parameter shadows the field, so the this. prefix is needed for the value to be kept.
     */
    public void setTransactionOnServer(Boolean mIsTransactionOnServer)
    {
        this.mIsTransactionOnServer = mIsTransactionOnServer;
    }

    public void setTransactionSourceType(TransactionSourceType transactionSourceType)
    {
        mTransactionSourceType = transactionSourceType;
    }

    public void setTransactionStatusType(TransactionStatusType transactionStatusType)
    {
        mTransactionStatusType = transactionStatusType;
    }

    public void setTransactionType(TransactionType transactionType)
    {
        mTransactionType = transactionType;
    }

    public void setUserId(int userId)
    {
        mUserId = userId;
    }

    public void setUserName(String userName)
    {
        mUserName = userName;
    }
    //endregion

    public TransactionDto()
    {
    }

    /**
     * Builds a copy of transactionDto in which the copy's dates, metadata and child lists are new
     * objects, while immutable values are shared; a null transactionDto makes the first field
     * access throw NullPointerException.
     */
    public TransactionDto(TransactionDto transactionDto)
    {
        // Runs the BaseDto copy constructor first, so any state declared in the superclass is
        // copied before the fields of this class.
        super(transactionDto);
        // The one field declared among the getters is copied first; after it the order follows the
        // field declarations.
        this.mOrderTypeId = transactionDto.mOrderTypeId;
        this.mTransactionNumber = transactionDto.mTransactionNumber;
        this.mBatchNumber = transactionDto.mBatchNumber;
        this.mBatchOrderNumber = transactionDto.mBatchOrderNumber;
        this.mOfflineOrderNumber = transactionDto.mOfflineOrderNumber;
        this.mRegisterId = transactionDto.mRegisterId;
        this.mRegisterName = transactionDto.mRegisterName;
        this.mIsTransactionOnServer = transactionDto.mIsTransactionOnServer;
        this.mServerTransactionId = transactionDto.mServerTransactionId;
        this.mParentTransactionNumber = transactionDto.mParentTransactionNumber;
        // Copies through getTime() so that later setTime calls on either object's Date do not
        // affect the other; when the source date is null the branch is skipped and the field keeps
        // its default null. Every Date field below follows this same pattern.
        if (transactionDto.mCreationDateTime != null)
        {
            this.mCreationDateTime = new Date(transactionDto.mCreationDateTime.getTime());
        }
        this.mCreationUserId = transactionDto.mCreationUserId;
        if (transactionDto.mRevisionDateTime != null)
        {
            this.mRevisionDateTime = new Date(transactionDto.mRevisionDateTime.getTime());
        }
        this.mRevisionUserId = transactionDto.mRevisionUserId;
        if (transactionDto.mCompletionDateTime != null)
        {
            this.mCompletionDateTime = new Date(transactionDto.mCompletionDateTime.getTime());
        }
        if (transactionDto.mClaimDateTime != null)
        {
            this.mClaimDateTime = new Date(transactionDto.mClaimDateTime.getTime());
        }
        if (transactionDto.mAcknowledgmentDateTime != null)
        {
            this.mAcknowledgmentDateTime = new Date(transactionDto.mAcknowledgmentDateTime.getTime());
        }
        if (transactionDto.mReadyDateTime != null)
        {
            this.mReadyDateTime = new Date(transactionDto.mReadyDateTime.getTime());
        }
        if (transactionDto.mPickupDateTime != null)
        {
            this.mPickupDateTime = new Date(transactionDto.mPickupDateTime.getTime());
        }
        this.mTransactionType = transactionDto.mTransactionType;
        this.mTransactionStatusType = transactionDto.mTransactionStatusType;
        this.mTransactionSourceType = transactionDto.mTransactionSourceType;
        this.mOrderType = transactionDto.mOrderType;
        this.mOrderName = transactionDto.mOrderName;
        this.mIdentifierName = transactionDto.mIdentifierName;
        this.mIsOrderAhead = transactionDto.mIsOrderAhead;
        this.mIsPrePaid = transactionDto.mIsPrePaid;
        this.mItemsNotPrinted = transactionDto.mItemsNotPrinted;
        this.mUserId = transactionDto.mUserId;
        this.mUserName = transactionDto.mUserName;
        this.mIsLoyaltyCustomer = transactionDto.mIsLoyaltyCustomer;
        this.mCustomerLoyaltyId = transactionDto.mCustomerLoyaltyId;
        this.mCustomerId = transactionDto.mCustomerId;
        this.mIsTaxExempt = transactionDto.mIsTaxExempt;
        this.mTaxExemptNumber = transactionDto.mTaxExemptNumber;
        // BigDecimal is immutable, so sharing the reference means neither copy can change the
        // other's amount; each amount field is copied the same way.
        this.mDiscountAmount = transactionDto.mDiscountAmount;
        this.mDiscountableSubtotal = transactionDto.mDiscountableSubtotal;
        this.mSubtotal = transactionDto.mSubtotal;
        this.mSalesTaxAmount = transactionDto.mSalesTaxAmount;
        this.mTotalDue = transactionDto.mTotalDue;
        this.mTotalPaid = transactionDto.mTotalPaid;
        this.mTotalTips = transactionDto.mTotalTips;
        this.mTotalChange = transactionDto.mTotalChange;
        this.mTotalFees = transactionDto.mTotalFees;
        this.mGrandTotal = transactionDto.mGrandTotal;
        this.mReceiptType = transactionDto.mReceiptType;
        this.mReceiptLanguage = transactionDto.mReceiptLanguage;
        this.mReceiptIdentifier = transactionDto.mReceiptIdentifier;
        this.mReceiptEmail = transactionDto.mReceiptEmail;
        this.mIsSendReceiptEmail = transactionDto.mIsSendReceiptEmail;
        if (transactionDto.mReceiptEmailSentDateTime != null)
        {
            this.mReceiptEmailSentDateTime = new Date(transactionDto.mReceiptEmailSentDateTime.getTime());
        }
        // The deprecated SMS fields are copied like any other, so a value set through the
        // deprecated setters survives copying.
        this.mReceiptSMS = transactionDto.mReceiptSMS;
        this.mIsSendReceiptSMS = transactionDto.mIsSendReceiptSMS;
        if (transactionDto.mReceiptSMSSentDateTime != null)
        {
            this.mReceiptSMSSentDateTime = new Date(transactionDto.mReceiptSMSSentDateTime.getTime());
        }
        this.mComments = transactionDto.mComments;
        this.mNotificationType = transactionDto.mNotificationType;
        // A null source metadata leaves this field null; otherwise TransactionMetaDataDto's copy
        // constructor decides how deeply it is copied.
        if (transactionDto.mMetaData != null)
        {
            this.mMetaData = new TransactionMetaDataDto(transactionDto.mMetaData);
        }
        // Example: a source with three items yields a new ArrayList with initial capacity 3
        // holding three new TransactionItemDto copies, so adding, removing or editing items on the
        // copy leaves the source untouched. A null source list stays null, and an empty one
        // becomes a new empty list.
        if (transactionDto.mItems != null)
        {
            this.mItems = new ArrayList<>(transactionDto.mItems.size());
            for (TransactionItemDto itemDto : transactionDto.mItems)
            {
                this.mItems.add(new TransactionItemDto(itemDto));
            }
        }
        // Discounts, taxes, notes, tenders and fees below use the same pattern: presize the new
        // list to the source size, then add a copy made by each element type's own copy
        // constructor.
        if (transactionDto.mDiscounts != null)
        {
            this.mDiscounts = new ArrayList<>(transactionDto.mDiscounts.size());
            for (TransactionDiscountDto discountDto : transactionDto.mDiscounts)
            {
                this.mDiscounts.add(new TransactionDiscountDto(discountDto));
            }
        }
        if (transactionDto.mTaxes != null)
        {
            this.mTaxes = new ArrayList<>(transactionDto.mTaxes.size());
            for (TransactionTaxDto taxDto : transactionDto.mTaxes)
            {
                this.mTaxes.add(new TransactionTaxDto(taxDto));
            }
        }
        if (transactionDto.mNotes != null)
        {
            this.mNotes = new ArrayList<>(transactionDto.mNotes.size());
            for (NoteDto noteDto : transactionDto.mNotes)
            {
                this.mNotes.add(new NoteDto(noteDto));
            }
        }
        if (transactionDto.mTenders != null)
        {
            this.mTenders = new ArrayList<>(transactionDto.mTenders.size());
            for (TenderDto tenderDto : transactionDto.mTenders)
            {
                this.mTenders.add(new TenderDto(tenderDto));
            }
        }
        // Fee elements are copied, but mTotalFees was already copied as a shared BigDecimal above
        // and is not recomputed from this list.
        if (transactionDto.mFees != null)
        {
            this.mFees = new ArrayList<>(transactionDto.mFees.size());
            for (TransactionFeeDto feeDto : transactionDto.mFees)
            {
                this.mFees.add(new TransactionFeeDto(feeDto));
            }
        }
        // The custom-fields list is rebuilt element by element like the other child lists, keeping
        // its null-versus-empty distinction.
        if (transactionDto.mTransactionCustomFields != null)
        {
            this.mTransactionCustomFields = new ArrayList<>(transactionDto.mTransactionCustomFields.size());
            for (TransactionCustomFieldDto customFieldDto : transactionDto.mTransactionCustomFields)
            {
                this.mTransactionCustomFields.add(new TransactionCustomFieldDto(customFieldDto));
            }
        }
        // These fields are declared after the child lists and are copied here by reference, since
        // String, Integer and BigDecimal cannot be mutated.
        this.mCardholderName = transactionDto.mCardholderName;
        this.mRedactedInfo = transactionDto.mRedactedInfo;
        this.mAdditionalTenderCount = transactionDto.mAdditionalTenderCount;
        this.mTotalRoundingAmount = transactionDto.mTotalRoundingAmount;
        // Declared late in the class but handled the same way as the earlier dates: a fresh Date
        // for non-null values, and null otherwise.
        if (transactionDto.mAcceptedDateTime != null)
        {
            this.mAcceptedDateTime = new Date(transactionDto.mAcceptedDateTime.getTime());
        }
        this.mCustomerName = transactionDto.mCustomerName;
        this.mOrderStatusType = transactionDto.mOrderStatusType;
        // Reads through the getter rather than the field, but getCustomerPhone returns the field
        // directly, so the result is the same reference.
        this.mCustomerPhone = transactionDto.getCustomerPhone();
        // The three invoicing fields are immutable String, Long and Integer values, so the copy
        // shares them by reference.
        this.mCustomerInvoiceNumber = transactionDto.mCustomerInvoiceNumber;
        this.mInvoiceId = transactionDto.mInvoiceId;
        this.mInvoiceCustomerId = transactionDto.mInvoiceCustomerId;
    }

}
