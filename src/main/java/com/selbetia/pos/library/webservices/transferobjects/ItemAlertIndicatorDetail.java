/*
 * Links an alert message id and its indicator text to the transaction item numbers it applies to,
 * serialized as MessageId, Indicator and TransactionItemNumbers.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemAlertIndicatorDetail extends BaseDto {

    @SerializedName("MessageId")
    private int mMessageId;

    @SerializedName("Indicator")
    private String mIndicator;

    @SerializedName("TransactionItemNumbers")
    private List<Long> mTransactionItemNumbers;

    /**
     * Starting with an empty list lets callers add item numbers through the getter without a null
     * check.
     */
    public ItemAlertIndicatorDetail() {
        mTransactionItemNumbers = new ArrayList<>();
    }

    public String getIndicator() {
        return mIndicator;
    }

    public int getMessageId() {
        return mMessageId;
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<Long> getTransactionItemNumbers() {
        return mTransactionItemNumbers;
    }

    public void setIndicator(String indicator) {
        this.mIndicator = indicator;
    }

    public void setMessageId(int messageId) {
        this.mMessageId = messageId;
    }

    public void setTransactionItemNumbers(List<Long> transactionItemNumbers) {
        this.mTransactionItemNumbers = transactionItemNumbers;
    }

    /**
     * Unlike the no-argument constructor, this leaves the list null when the source list is null;
     * otherwise the Long values go into a new ArrayList, so the two lists can change
     * independently.
     */
    public ItemAlertIndicatorDetail(ItemAlertIndicatorDetail dto) {
        super(dto);
        mMessageId = dto.getMessageId();
        mIndicator = dto.getIndicator();

        if (dto.getTransactionItemNumbers() != null) {
            mTransactionItemNumbers = new ArrayList<>(dto.getTransactionItemNumbers().size());
            mTransactionItemNumbers.addAll(dto.getTransactionItemNumbers());
        }
    }
}
