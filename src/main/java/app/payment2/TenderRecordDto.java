/*
 * Carries one tender record to and from a web service as JSON. Gson's SerializedName binds each
 * field to a fixed key, so the Java names can differ from the wire names. Getters and setters pass
 * values straight through, with no checks or conversion. When a key is missing from the JSON, Gson
 * leaves the object fields null and the int and long fields 0, so a null amount or a zero id means
 * the value was absent.
 */
package app.payment2;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.math.BigDecimal;
import java.util.Date;

public class TenderRecordDto extends BaseDto {
    @SerializedName("AmountReceived")
    private BigDecimal mAmountReceived;
    @SerializedName("BatchId")
    private int mBatchId;
    @SerializedName("ChangeAmount")
    private BigDecimal mChangeAmount;
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    @SerializedName("DepositAmount")
    private BigDecimal mDepositAmount;
    @SerializedName("Id")
    private long mId;
    @SerializedName("Name")
    private String mName;
    @SerializedName("OrderAmount")
    private BigDecimal mOrderAmount;
    @SerializedName("OverShortAmount")
    private BigDecimal mOverShortAmount;
    @SerializedName("PaymentTypeId")
    private int mPaymentTypeId;
    @SerializedName("TipAmount")
    private BigDecimal mTipAmount;
    @SerializedName("TotalAmount")
    private BigDecimal mTotalAmount;

    public BigDecimal getAmountReceived() {
        return mAmountReceived;
    }

    public int getBatchId() {
        return mBatchId;
    }

    public BigDecimal getChangeAmount() {
        return mChangeAmount;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public BigDecimal getDepositAmount() {
        return mDepositAmount;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public BigDecimal getOrderAmount() {
        return mOrderAmount;
    }

    public BigDecimal getOverShortAmount() {
        return mOverShortAmount;
    }

    public int getPaymentTypeId() {
        return mPaymentTypeId;
    }

    public BigDecimal getTipAmount() {
        return mTipAmount;
    }

    public BigDecimal getTotalAmount() {
        return mTotalAmount;
    }

    public void setAmountReceived(BigDecimal amount) {
        mAmountReceived = amount;
    }

    public void setBatchId(int batchId) {
        mBatchId = batchId;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        mChangeAmount = changeAmount;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        mDepositAmount = depositAmount;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        mOrderAmount = orderAmount;
    }

    public void setOverShortAmount(BigDecimal overShortAmount) {
        mOverShortAmount = overShortAmount;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        mPaymentTypeId = paymentTypeId;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        mTipAmount = tipAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        mTotalAmount = totalAmount;
    }
}
