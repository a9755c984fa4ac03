/*
 * Plain holder for one row of an invoice list. The constructor sets the view type and name.
 * Optional fields carry an invoice, a note, a checkout transaction, a cart object and a tender
 * record, plus flags for the invoice and refund buttons, first and last position, and a view-more
 * row. Each field has a matching getter and setter with no checks. Unset object fields stay null
 * and flags stay false.
 */
package com.selbetia.posmobile.ui.adapter;

import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.Note;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

public final class InvoiceItemWrapper {
    private Invoice invoice;
    private Note transactionNote;
    private CheckoutTransaction cart;
    /**
     * Holds either a cart item or a cart discount; isItem and isDiscount on the wrapper tell
     * which.
     */
    private MobileCartObjectWrapper cartObject;
    private TenderRecord tenders;
    private boolean invoiceButton;
    private boolean refundButton;
    private String name;
    /**
     * Set by the constructor and changeable later through setViewType.
     */
    private int viewType;
    /**
     * firstItem and lastItem are plain flags; nothing here computes them from a list.
     */
    private boolean firstItem;
    private boolean lastItem;
    private boolean viewMore;

    public final Invoice getInvoice() {
        return this.invoice;
    }

    public final void setInvoice(Invoice value) {
        this.invoice = value;
    }

    public final Note getTransactionNote() {
        return this.transactionNote;
    }

    public final void setTransactionNote(Note value) {
        this.transactionNote = value;
    }

    public final CheckoutTransaction getCart() {
        return this.cart;
    }

    public final void setCart(CheckoutTransaction value) {
        this.cart = value;
    }

    public final MobileCartObjectWrapper getCartObject() {
        return this.cartObject;
    }

    public final void setCartObject(MobileCartObjectWrapper value) {
        this.cartObject = value;
    }

    public final TenderRecord getTenders() { return this.tenders; }

    public final void setTenders(TenderRecord value) { this.tenders = value; }

    public final boolean getInvoiceButton() {
        return this.invoiceButton;
    }

    public final void setInvoiceButton(boolean value) {
        this.invoiceButton = value;
    }

    public final boolean getRefundButton() {
        return this.refundButton;
    }

    public final void setRefundButton(boolean value) { this.refundButton = value; }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final int getViewType() {
        return this.viewType;
    }

    public final void setViewType(int value) {
        this.viewType = value;
    }

    public final boolean getFirstItem() {
        return this.firstItem;
    }

    public final void setFirstItem(boolean value) {
        this.firstItem = value;
    }

    public final boolean getLastItem() {
        return this.lastItem;
    }

    public final void setLastItem(boolean value) {
        this.lastItem = value;
    }

    public final boolean getViewMore() {
        return this.viewMore;
    }

    public final void setViewMore(boolean value) {
        this.viewMore = value;
    }

    /**
     * Only viewType and name are taken here; every other field keeps its Java default until its
     * setter runs.
     */
    public InvoiceItemWrapper(int viewType, String name) {
        this.viewType = viewType;
        this.name = name;
    }

}
