/*
 * Bundles the result of removing a tender from a cart. It holds the tender, whether voiding it
 * failed and the message, whether a cash refund applies and the tender name for it, plus an offset
 * tender number and a queued action. Three factory methods each fill a different subset of these
 * fields. The setters return this, so callers can chain the offset fields onto a factory's result.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.constants.enums.TenderAction;

public class CartRemoveTenderPayload {
    /**
     * Starts as an empty TxDbTender, but every factory replaces it with the tender passed in, even
     * a null one.
     */
    private TxDbTender mTender = new TxDbTender();
    private boolean mFailedToVoid;
    private String mFailureMessage;
    private boolean mCashRefund;
    private String mCashRefundTenderName;
    /**
     * Stays -1 until setOffsetTenderNumber is called. No factory sets it or the queued action.
     */
    private long mOffsetTenderNumber = -1;
    private TenderAction mOffsetTenderQueuedAction;

    /**
     * Fills the tender, the failure fields and the cash refund fields together.
     */
    public static CartRemoveTenderPayload standardRemoval(TxDbTender tender, boolean failedToVoid, String failureMessage, boolean cashRefund, String cashRefundTenderName){
        CartRemoveTenderPayload payload = new CartRemoveTenderPayload();
        payload.setTender(tender);
        payload.setFailedToVoid(failedToVoid);
        payload.setFailureMessage(failureMessage);
        payload.setCashRefund(cashRefund);
        payload.setCashRefundTenderName(cashRefundTenderName);

        return payload;
    }

    /**
     * Sets only the tender and failure fields, so isCashRefund returns false and the refund tender
     * name is null.
     */
    public static CartRemoveTenderPayload failedTenderRemoval(TxDbTender tender, boolean failedToVoid, String failureMessage){
        CartRemoveTenderPayload payload = new CartRemoveTenderPayload();
        payload.setTender(tender);
        payload.setFailedToVoid(failedToVoid);
        payload.setFailureMessage(failureMessage);

        return payload;
    }

    /**
     * Sets only the tender and refund fields, so isFailedToVoid returns false and the failure
     * message is null.
     */
    public static CartRemoveTenderPayload unwindTenderRemoval(TxDbTender tender, boolean cashRefund, String cashRefundTenderName){
        CartRemoveTenderPayload payload = new CartRemoveTenderPayload();
        payload.setTender(tender);
        payload.setCashRefund(cashRefund);
        payload.setCashRefundTenderName(cashRefundTenderName);

        return payload;
    }

    public String getCashRefundTenderName() {
        return mCashRefundTenderName;
    }

    public String getFailureMessage() {
        return mFailureMessage;
    }

    public long getOffsetTenderNumber() {
        return mOffsetTenderNumber;
    }

    public TenderAction getOffsetTenderQueuedAction() {
        return mOffsetTenderQueuedAction;
    }

    public TxDbTender getTender() {
        return mTender;
    }

    public boolean isCashRefund() {
        return mCashRefund;
    }

    public boolean isFailedToVoid() {
        return mFailedToVoid;
    }

    /**
     * Returns this so calls can be chained, as in
     * standardRemoval(...).setOffsetTenderNumber(n).setOffsetTenderQueuedAction(a).
     */
    public CartRemoveTenderPayload setCashRefund(boolean cashRefund) {
        mCashRefund = cashRefund;
        return this;
    }

    public CartRemoveTenderPayload setCashRefundTenderName(String cashRefundTenderName) {
        mCashRefundTenderName = cashRefundTenderName;
        return this;
    }

    public CartRemoveTenderPayload setFailedToVoid(boolean failedToVoid) {
        mFailedToVoid = failedToVoid;
        return this;
    }

    public CartRemoveTenderPayload setFailureMessage(String failureMessage) {
        mFailureMessage = failureMessage;
        return this;
    }

    public CartRemoveTenderPayload setOffsetTenderNumber(long offsetTenderNumber) {
        mOffsetTenderNumber = offsetTenderNumber;
        return this;
    }

    public CartRemoveTenderPayload setOffsetTenderQueuedAction(TenderAction offsetTenderQueuedAction) {
        mOffsetTenderQueuedAction = offsetTenderQueuedAction;
        return this;
    }

    public CartRemoveTenderPayload setTender(TxDbTender tender) {
        mTender = tender;
        return this;
    }
}
