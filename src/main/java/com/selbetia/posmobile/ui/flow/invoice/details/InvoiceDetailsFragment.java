/*
 * Fills the invoice summary tab of the details dialog from an invoice and its cart. Both come from
 * the constructor or, when the cart is null, from the parent dialog's shared view model in
 * onCreate. In onViewCreated, each label is set to a formatted value or to a "no data" or
 * zero-currency string. The amount due is the cart's overage minus the tendered total.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.payment2.CheckoutTransaction;
import app.ui.binding.InvoiceDetailsBinding;
import app.mobile.mapper.DateExtensionsKt;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.Note;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Its binding exists only between onCreateView and onDestroyView. Every label is written once in
 * onViewCreated.
 */
public final class InvoiceDetailsFragment extends MobileFragment<BaseViewModel> {
    private InvoiceDetailsBinding binding;
    private CheckoutTransaction cart;
    private CurrencyFormatter currencyInstance;
    private Invoice invoice;

    /**
     * Returns the text of the first note of type MerchantNote, or null when the list is null,
     * empty or has no such note.
     */
    private final String getMerchantNote(CheckoutTransaction cart) {
        Collection<Note> notes = cart.getNoteList();
        if (notes != null && !notes.isEmpty()) {
            Iterable<Note> noteList = cart.getNoteList();
            if (noteList != null) {
                for (Note note : noteList) {
                    if (note.getNoteType() == NoteType.MerchantNote) {
                        return note.getNote();
                    }
                }
            }
        }
        return null;
    }

    public final CheckoutTransaction getCart() {
        return this.cart;
    }

    public final Invoice getInvoice() {
        return this.invoice;
    }

    public InvoiceDetailsFragment(Invoice invoice, CheckoutTransaction cart) {
        this.invoice = invoice;
        this.cart = cart;
        // The formatter is built once from the app's currency locale and is used for the total,
        // paid and due amounts.
        CurrencyFormatter instance = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        this.currencyInstance = instance;
    }

    public InvoiceDetailsFragment() {
        // Passes nulls so that onCreate fetches the invoice and cart from the parent dialog.
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tab the system makes again takes the invoice and cart the details dialog's shared view
        // model holds, and stays empty when that holds none (after a process restore).
        if (cart == null) {
            // The parent must be InvoiceDetailsLandscapeDialog or the cast throws. Its view model
            // is scoped to the activity, so it is the same instance the dialog observes.
            InvoiceDetailsViewModel details = ((InvoiceDetailsLandscapeDialog) requireParentFragment()).getInvoiceDetailsViewModel();
            Resource<Invoice> selected = details.getSelectedInvoice().getValue();
            Resource<CheckoutTransaction> selectedCart = details.getSelectedInvoiceCart().getValue();
            invoice = selected == null ? null : selected.data;
            cart = selectedCart == null ? null : selectedCart.data;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InvoiceDetailsBinding inflated = InvoiceDetailsBinding.inflate(inflater, container, false);
        this.binding = inflated;
        return inflated != null ? inflated.getRoot() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    // The completion date is only meaningful once the transaction has fully ended
    private final boolean showCompletionDate(CheckoutTransaction cart) {
        return cart.getEndDate() != null && cart.getStatus() != TransactionStatusType.Suspended && cart.getStatus() != TransactionStatusType.Pending && cart.getStatus() != TransactionStatusType.PartiallyCompleted && cart.getStatus() != TransactionStatusType.PartiallyFailed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InvoiceDetailsBinding binding = this.binding;
        if (binding != null && cart != null) {
            CheckoutTransaction cart = this.cart;
            // setVisibility(0) is View.VISIBLE. Otherwise the label keeps its layout visibility
            // and shows the "no data" string.
            if (showCompletionDate(cart)) {
                TextView completedDate = binding.lblCompletedDate;
                completedDate.setText(DateExtensionsKt.toInvoiceDate(cart.getEndDate()));
                TextView completedDateLabel = binding.lblCompletedDate;
                completedDateLabel.setVisibility(0);
            } else {
                TextView completedDate = binding.lblCompletedDate;
                completedDate.setText(binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
            }
            // The cart's reference is shown in the created-by label. A null or empty reference
            // shows the "no data" string.
            if (!TextUtils.isEmpty(cart.getReference())) {
                TextView createdBy = binding.lblCreatedBy;
                createdBy.setText(cart.getReference());
                TextView createdByLabel = binding.lblCreatedBy;
                createdByLabel.setVisibility(0);
            } else {
                TextView createdBy = binding.lblCreatedBy;
                createdBy.setText(binding.getRoot().getContext().getString(R.string.invoice_details_no_data));
            }
            TextView total = binding.lblTotal;
            total.setText(this.currencyInstance.format(true, cart.getTotalAmount()));
            BigDecimal totalPaid = cart.getTenderTotal();
            // compareTo returning 1 means strictly positive. A zero tender total shows the
            // zero-currency string rather than a formatted 0.
            if (totalPaid.compareTo(new BigDecimal(0.0d)) == 1) {
                TextView paid = binding.lblPaid;
                paid.setText(this.currencyInstance.format(true, totalPaid));
            } else {
                TextView paid = binding.lblPaid;
                paid.setText(binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
            }
            BigDecimal overage = cart.getOverage();
            // With an overage of 50 and 20 paid, due is 30 and is formatted. With an overage of 20
            // and 20 paid, due is 0, and a null overage gives null; both show the zero-currency
            // string.
            BigDecimal totalDue = overage != null ? overage.subtract(totalPaid) : null;
            if (totalDue != null && totalDue.compareTo(new BigDecimal(0.0d)) == 1) {
                TextView due = binding.lblDue;
                due.setText(this.currencyInstance.format(true, totalDue));
            } else {
                TextView due = binding.lblDue;
                due.setText(binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
            }
            TextView message = binding.lblMessage;
            // Null when the cart has no merchant note.
            message.setText(getMerchantNote(cart));
            TextView dueDate = binding.lblDueDate;
            dueDate.setText(DateExtensionsKt.toInvoiceDate(this.invoice.getDueDate()));
            TextView subtotal = binding.lblSubtotal;
            // The subtotal, surcharge and tax labels each build a fresh formatter from the app
            // currency locale instead of using currencyInstance.
            subtotal.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getSubtotal()));
            // Any nonzero surcharge total, negative included, is formatted into the discount
            // label. Only exactly zero shows the zero-currency string.
            if (cart.getSurchargeTotal().signum() != 0) {
                TextView discountTotal = binding.lblDiscountTotal;
                discountTotal.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getSurchargeTotal()));
            } else {
                TextView discountTotal = binding.lblDiscountTotal;
                discountTotal.setText(binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
            }
            // Only a positive tax amount is formatted; zero or a negative amount shows the
            // zero-currency string.
            if (cart.getTaxAmount().signum() > 0) {
                TextView taxFeeTotal = binding.lblTaxFeeTotal;
                taxFeeTotal.setText(CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale()).format(true, cart.getTaxAmount()));
            } else {
                TextView taxFeeTotal = binding.lblTaxFeeTotal;
                taxFeeTotal.setText(binding.getRoot().getContext().getString(R.string.currency_zero_dollar));
            }
        }
    }
}
