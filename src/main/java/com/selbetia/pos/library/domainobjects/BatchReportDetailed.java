/*
 * Holds the figures of one detailed batch report: money totals, sale and refund counts, a tender
 * quantity, and six lists of transaction, user, tax, fee, tip and tender rows. It only stores what
 * callers set. No total is computed from another, so the code that fills the object must keep them
 * consistent, for instance the grand total against the subtotal, tax and fee, tip and discount.
 * The getters hand back the stored objects themselves.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;
import java.util.List;

public class BatchReportDetailed {

    /**
     * Every money total starts at BigDecimal.ZERO, so a total whose setter was never called reads
     * as zero rather than null. Passing null to a setter replaces that default.
     */
    private BigDecimal              mSubtotal              = BigDecimal.ZERO;
    private BigDecimal              mTaxAndFeeTotal        = BigDecimal.ZERO;
    private BigDecimal              mTipTotal              = BigDecimal.ZERO;
    private BigDecimal              mDiscountTotal         = BigDecimal.ZERO;
    private BigDecimal              mGrandTotal            = BigDecimal.ZERO;

    private BigDecimal              mSalesTotal            = BigDecimal.ZERO;
    private BigDecimal              mRefundTotal           = BigDecimal.ZERO;
    /**
     * Counts default to 0 like any int field and are not checked, so a negative value is stored as
     * given.
     */
    private int                     mSalesCount;
    private int                     mRefundCount;

    /**
     * Kept apart from the tender list, and nothing here ties it to the size of getTenderDetails().
     */
    private int                     mTenderQuantity;

    /**
     * Unlike the totals, the detail lists stay null until their setters run, so readers must
     * handle null. Each setter keeps the caller's list reference, so later changes to that list
     * show up in the report.
     */
    private List<BatchReportTransaction> mTransactionDetails;
    private List<BatchReportUser>        mUserDetails;
    private List<BatchReportTax>         mTaxDetails;
    private List<BatchReportFee>         mFeeDetails;
    private List<BatchReportTip>         mTipDetails;
    private List<BatchReportTender>      mTenderDetails;


    public BigDecimal getDiscountTotal() {
        return mDiscountTotal;
    }

    public List<BatchReportFee> getFeeDetails() {
        return mFeeDetails;
    }

    public BigDecimal getGrandTotal() {
        return mGrandTotal;
    }

    public int getRefundCount() {
        return mRefundCount;
    }

    public BigDecimal getRefundTotal() {
        return mRefundTotal;
    }

    public int getSalesCount() {
        return mSalesCount;
    }

    public BigDecimal getSalesTotal() {
        return mSalesTotal;
    }

    public BigDecimal getSubtotal() {
        return mSubtotal;
    }

    public BigDecimal getTaxAndFeeTotal() {
        return mTaxAndFeeTotal;
    }

    public List<BatchReportTax> getTaxDetails() {
        return mTaxDetails;
    }

    public List<BatchReportTender> getTenderDetails() {
        return mTenderDetails;
    }

    public int getTenderQuantity() {
        return mTenderQuantity;
    }

    public List<BatchReportTip> getTipDetails() {
        return mTipDetails;
    }

    public BigDecimal getTipTotal() {
        return mTipTotal;
    }

    public List<BatchReportTransaction> getTransactionDetails() {
        return mTransactionDetails;
    }

    public List<BatchReportUser> getUserDetails() {
        return mUserDetails;
    }

    public void setDiscountTotal(BigDecimal pDiscountTotal) {
        mDiscountTotal = pDiscountTotal;
    }

    public void setFeeDetails(List<BatchReportFee> pFeeDetails) {
        mFeeDetails = pFeeDetails;
    }

    public void setGrandTotal(BigDecimal pGrandTotal) {
        mGrandTotal = pGrandTotal;
    }

    public void setRefundCount(int pRefundCount) {
        mRefundCount = pRefundCount;
    }

    public void setRefundTotal(BigDecimal pRefundTotal) {
        mRefundTotal = pRefundTotal;
    }

    public void setSalesCount(int pSalesCount) {
        mSalesCount = pSalesCount;
    }

    public void setSalesTotal(BigDecimal pSalesTotal) {
        mSalesTotal = pSalesTotal;
    }

    public void setSubtotal(BigDecimal pSubtotal) {
        mSubtotal = pSubtotal;
    }

    public void setTaxAndFeeTotal(BigDecimal pTaxAndFeeTotal) {
        mTaxAndFeeTotal = pTaxAndFeeTotal;
    }

    public void setTaxDetails(List<BatchReportTax> pTaxDetails) {
        mTaxDetails = pTaxDetails;
    }

    public void setTenderDetails(List<BatchReportTender> pTenderDetails) {
        mTenderDetails = pTenderDetails;
    }

    public void setTenderQuantity(int pTenderQuantity) {
        mTenderQuantity = pTenderQuantity;
    }

    public void setTipDetails(List<BatchReportTip> pTipDetails) {
        mTipDetails = pTipDetails;
    }

    public void setTipTotal(BigDecimal pTipTotal) {
        mTipTotal = pTipTotal;
    }

    public void setTransactionDetails(List<BatchReportTransaction> pTransactionDetails) {
        mTransactionDetails = pTransactionDetails;
    }

    public void setUserDetails(List<BatchReportUser> pUserDetails) {
        mUserDetails = pUserDetails;
    }
}
