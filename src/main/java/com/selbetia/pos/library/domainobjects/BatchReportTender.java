/*
 * Describes one tender row of a batch report: an id and name, a payment type, a quantity with its
 * total amount, and a tip count, tip amount and sales total. Tenders sort by id alone, so a list
 * of them can be put in ascending id order.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.PaymentType;

import java.math.BigDecimal;

public class BatchReportTender implements Comparable<BatchReportTender> {

    private int                 mId;
    private String              mName;

    private PaymentType         mPaymentType;

    private int                 mQuantity;
    /**
     * Amounts start at zero. The id, quantity and tip count start at 0, and the name and payment
     * type start at null; the no-argument constructor leaves all of them that way.
     */
    private BigDecimal          mTotalAmount    = BigDecimal.ZERO;

    private int                 mTipCount;
    private BigDecimal          mTipAmount      = BigDecimal.ZERO;
    private BigDecimal          mSalesTotal     = BigDecimal.ZERO;

    public BatchReportTender() {

    }

    public BatchReportTender(int pId, String pName) {

        mId = pId;
        mName = pName;
    }


    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public BigDecimal getSalesTotal() {
        return mSalesTotal;
    }

    public BigDecimal getTipAmount() {
        return mTipAmount;
    }

    public int getTipCount() {
        return mTipCount;
    }

    public BigDecimal getTotalAmount() {
        return mTotalAmount;
    }

    public void setId(int pId) {
        mId = pId;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public void setPaymentType(PaymentType pPaymentType) {
        mPaymentType = pPaymentType;
    }

    public void setQuantity(int pQuantity) {
        mQuantity = pQuantity;
    }

    public void setSalesTotal(BigDecimal pSalesTotal) {
        mSalesTotal = pSalesTotal;
    }

    public void setTipAmount(BigDecimal pTipAmount) {
        mTipAmount = pTipAmount;
    }

    public void setTipCount(int pTipCount) {
        mTipCount = pTipCount;
    }

    public void setTotalAmount(BigDecimal pTotalAmount) {
        mTotalAmount = pTotalAmount;
    }

    /**
     * Compares ids with explicit less-than and greater-than tests instead of subtracting them, so
     * extreme values such as Integer.MIN_VALUE against 1 cannot overflow into the wrong sign. Name
     * and amounts are ignored, so two tenders with id 3 compare as 0 even when their names differ.
     * A null argument throws NullPointerException at getId().
     */
    @Override
    public int compareTo(BatchReportTender pTender) {

        if(this.getId() < pTender.getId()) {

            return -1;
        } else if(this.getId() > pTender.getId()) {

            return 1;
        } else {

            return 0;
        }
    }
}
