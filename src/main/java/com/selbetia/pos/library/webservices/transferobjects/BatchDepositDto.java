/*
 * Records one deposit within a batch: its payment type, the money amounts, who created and last
 * revised it and when, the batch it belongs to and optional custom tender fields. Gson maps fields
 * to the JSON keys in the annotations, and the accessors store and return the given objects
 * without copying. BatchCloseDto's copy constructor uses this class's copy constructor to
 * duplicate each deposit. That constructor rebuilds the dates and copies the custom tender fields
 * through their own copy constructor.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.PaymentType;

import java.math.BigDecimal;
import java.util.Date;

public class BatchDepositDto extends BaseDto {

    /**
     * Primitive identifiers default to 0 when the JSON omits them.
     */
    @SerializedName("BatchDepositNumber")
    private long mBatchDepositNumber;

    @SerializedName("PaymentTypeId")
    private PaymentType mPaymentType;

    /**
     * The amounts are BigDecimal, which keeps decimal currency values exact. Nothing here checks
     * that they add up; they are carried as received.
     */
    @SerializedName("DepositAmount")
    private BigDecimal mDepositAmount;

    @SerializedName("OrderAmount")
    private BigDecimal mOrderAmount;

    @SerializedName("TipAmount")
    private BigDecimal mTipAmount;

    @SerializedName("ChangeAmount")
    private BigDecimal mChangeAmount;

    @SerializedName("TotalAmount")
    private BigDecimal mTotalAmount;

    @SerializedName("AmountReceived")
    private BigDecimal mAmountReceived;

    @SerializedName("OverShortAmount")
    private BigDecimal mOverShortAmount;

    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;

    /**
     * The creation and revision user ids are primitive ints, so a missing id reads as 0, unlike
     * BatchCloseDto's nullable Integer user ids.
     */
    @SerializedName("CreationUserId")
    private int mCreationUserId;

    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    @SerializedName("RevisionUserId")
    private int mRevisionUserId;

    @SerializedName("BatchNumber")
    private long mBatchNumber;

    /**
     * This nested object is null when absent from the JSON.
     */
    @SerializedName("CustomTenderFields")
    private CustomTenderFieldsDto mCustomTenderFields;

    public BigDecimal getAmountReceived() {
        return mAmountReceived;
    }

    public long getBatchDepositNumber() {
        return mBatchDepositNumber;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public BigDecimal getChangeAmount() {
        return mChangeAmount;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public CustomTenderFieldsDto getCustomTenderFields() {
        return mCustomTenderFields;
    }

    public BigDecimal getDepositAmount() {
        return mDepositAmount;
    }

    public BigDecimal getOrderAmount() {
        return mOrderAmount;
    }

    public BigDecimal getOverShortAmount() {
        return mOverShortAmount;
    }

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public BigDecimal getTipAmount() {
        return mTipAmount;
    }

    public BigDecimal getTotalAmount() {
        return mTotalAmount;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.mAmountReceived = amountReceived;
    }

    public void setBatchDepositNumber(long batchDepositNumber) {
        this.mBatchDepositNumber = batchDepositNumber;
    }

    public void setBatchNumber(long batchNumber) {
        this.mBatchNumber = batchNumber;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        this.mChangeAmount = changeAmount;
    }

    public void setCreationDateTime(Date creationDateTime) {
        this.mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        this.mCreationUserId = creationUserId;
    }

    public void setCustomTenderFields(CustomTenderFieldsDto customTenderFields) {
        this.mCustomTenderFields = customTenderFields;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.mDepositAmount = depositAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.mOrderAmount = orderAmount;
    }

    public void setOverShortAmount(BigDecimal overShortAmount) {
        this.mOverShortAmount = overShortAmount;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.mPaymentType = paymentType;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        this.mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        this.mRevisionUserId = revisionUserId;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.mTipAmount = tipAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.mTotalAmount = totalAmount;
    }

    public BatchDepositDto() {
        super();
    }

    /**
     * The amounts are shared because BigDecimal is immutable. The dates are rebuilt because Date
     * is mutable, and a shared instance would let setTime on one object change the other.
     */
    public BatchDepositDto(BatchDepositDto from) {
        super(from);
        this.mBatchDepositNumber = from.mBatchDepositNumber;

        this.mPaymentType = from.mPaymentType;
        this.mDepositAmount = from.mDepositAmount;
        this.mOrderAmount = from.mOrderAmount;
        this.mTipAmount = from.mTipAmount;
        this.mChangeAmount = from.mChangeAmount;
        this.mTotalAmount = from.mTotalAmount;
        this.mAmountReceived = from.mAmountReceived;
        this.mOverShortAmount = from.mOverShortAmount;

        // A null date stays null instead of throwing on getTime.
        if (from.mCreationDateTime != null) {
            this.mCreationDateTime = new Date(from.mCreationDateTime.getTime());
        }
        this.mCreationUserId = from.mCreationUserId;

        if (from.mRevisionDateTime != null) {
            this.mRevisionDateTime = new Date(from.mRevisionDateTime.getTime());
        }
        this.mRevisionUserId = from.mRevisionUserId;

        this.mBatchNumber = from.mBatchNumber;

        // The custom tender fields are rebuilt through CustomTenderFieldsDto's copy constructor
        // rather than shared, and null stays null.
        if (from.mCustomTenderFields != null) {
            this.mCustomTenderFields = new CustomTenderFieldsDto(from.mCustomTenderFields);
        }
    }
}
