/*
 * Shows invoices in a RecyclerView list and lets the user select at most one row. The adapter
 * keeps the selected position and marks each row's view selected while binding. On a tap it
 * updates that position, reports the chosen invoice or null to the callback, and rebinds every
 * row. The view holder fills the labels from the invoice and colors the side indicator from the
 * row's selected state, so the adapter must set that state before calling bind. When a new list is
 * submitted, DiffUtil matches invoices by id and compares their contents with equals.
 */
package com.selbetia.posmobile.ui.flow.invoice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.common.InvoiceStatus;
import app.mobile.mapper.DateExtensionsKt;
import app.ui.binding.InvoiceListItemBinding;

import com.google.android.material.chip.Chip;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.vitalpos.posmobile.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InvoiceListAdapter extends ListAdapter<Invoice, InvoiceListAdapter.InvoiceListItemViewHolder> {

    /**
     * Set from outside through isSearchFilter and passed to every bind, where it decides whether
     * the phone number can appear. Changing it does not rebind rows already on screen.
     */
    private boolean isSearchFilter;
    private final boolean isTablet;
    /**
     * Adapter position of the selected row, or RecyclerView.NO_POSITION when none is selected. It
     * stores an index, not an invoice, so after submitList the same index stays selected unless
     * clear or clearSelections ran.
     */
    private int selectedPosition;

    private final InvoiceListAdapterCallback invoiceListAdapterCallback;
    /**
     * Reassigned on each onCreateViewHolder, so it refers only to the binding of the most recently
     * created row; each holder keeps its own binding.
     */
    private InvoiceListItemBinding binding;

    /**
     * The selection starts empty, and isTablet is fixed for the adapter's life and handed to every
     * bind.
     */
    public InvoiceListAdapter(boolean isTablet, InvoiceListAdapterCallback invoiceListAdapterCallback) {
        super(new InvoiceDiffCallback());
        this.isTablet = isTablet;
        this.invoiceListAdapterCallback = invoiceListAdapterCallback;
        this.selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Resets the selection before emptying the list, so no stale position carries over to the next
     * submitted list.
     */
    public final void clear() {
        clearSelections();
        submitList(null);
    }

    /**
     * Rebinds every row, because a row's selected state is set only in onBindViewHolder.
     */
    public final void clearSelections() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public final void isSearchFilter(boolean value) {
        isSearchFilter = value;
    }

    @Override
    public void onBindViewHolder(InvoiceListItemViewHolder invoiceListItemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(invoiceListItemViewHolder, "holder");
        final Invoice invoice = getItem(position);
        // This has to come before bind, because bind reads itemView.isSelected() to pick the
        // indicator color.
        invoiceListItemViewHolder.itemView.setSelected(selectedPosition == position);
        // A new listener is installed on each bind. It reads the position at tap time rather than
        // using the bound position, because rows can move after binding.
        invoiceListItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The handler reads the row's current adapter position and the invoice there.
                // Tapping the selected row clears the selection and reports null. Tapping any
                // other row selects it and reports its invoice.
                int currentPosition = invoiceListItemViewHolder.getAdapterPosition();
                // The holder has no adapter position, for example while its row is being removed,
                // so the tap is ignored.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Example: with row 2 selected, tapping row 2 leaves nothing selected, while
                // tapping row 5 sets selectedPosition to 5 and passes getItem(5).
                if (currentPosition == selectedPosition) {
                    invoiceListItemViewHolder.itemView.setSelected(false);
                    selectedPosition = RecyclerView.NO_POSITION;
                    invoiceListAdapterCallback.onItemSelected(null);
                } else {
                    selectedPosition = currentPosition;
                    invoiceListAdapterCallback.onItemSelected(getItem(currentPosition));
                }

                // A full rebind lets the previously selected row lose its selected state and mint
                // indicator while the tapped row gains them.
                notifyDataSetChanged();
            }
        });

        Intrinsics.checkNotNullExpressionValue(invoice, "invoice");
        invoiceListItemViewHolder.bind(invoice, isSearchFilter, isTablet);
    }

    @Override
    public InvoiceListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        InvoiceListItemBinding inflate = InvoiceListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "InvoiceListItemBinding.i\u2026.context), parent, false)");
        binding = inflate;
        InvoiceListItemBinding invoiceListItemBinding = this.binding;
        if (invoiceListItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return new InvoiceListItemViewHolder(invoiceListItemBinding);
    }

    /**
     * Holds one row's binding and writes an invoice into its views. The same holder is bound again
     * as rows are recycled, so each optional view is set in both branches of its check.
     */
    public static final class InvoiceListItemViewHolder extends RecyclerView.ViewHolder {

        private final InvoiceListItemBinding binding;

        public InvoiceListItemViewHolder(InvoiceListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(Invoice invoice, boolean isSearchFilter, boolean isTablet) {
            Intrinsics.checkNotNullParameter(invoice, "invoice");
            InvoiceListItemBinding invoiceListItemBinding = this.binding;
            // The names are joined with one space, so an empty last name leaves a trailing space.
            String customerName = invoice.getFirstName() + " " + invoice.getLastName();
            TextView textView = invoiceListItemBinding.customerNameLabel;
            Intrinsics.checkNotNullExpressionValue(textView, "lblCustomerName");
            textView.setText(customerName);

            // TextUtils.isEmpty treats null and the empty string alike, so either hides the label.
            // The else branch must set GONE because a recycled row may still show another
            // invoice's business name.
            if (!TextUtils.isEmpty(invoice.getBusinessName())) {
                TextView textView2 = invoiceListItemBinding.businessNameLabel;
                Intrinsics.checkNotNullExpressionValue(textView2, "lblBusinessName");
                textView2.setText(invoice.getBusinessName());
                TextView textView3 = invoiceListItemBinding.businessNameLabel;
                Intrinsics.checkNotNullExpressionValue(textView3, "lblBusinessName");
                textView3.setVisibility(View.VISIBLE);
            } else {
                TextView textView2 = invoiceListItemBinding.businessNameLabel;
                Intrinsics.checkNotNullExpressionValue(textView2, "lblBusinessName");
                textView2.setVisibility(View.GONE);
            }

            TextView textView4 = invoiceListItemBinding.invoiceNumberLabel;
            Intrinsics.checkNotNullExpressionValue(textView4, "lblInvoiceNumber");
            ViewGroup root = this.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            // The number is inserted into the invoice_number_format string resource rather than
            // shown bare.
            textView4.setText(root.getResources().getString(R.string.invoice_number_format, invoice.getInvoiceNumber()));
            TextView textView5 = invoiceListItemBinding.invoiceNumberLabel;
            TextView textView6 = invoiceListItemBinding.dueDateLabel;
            Intrinsics.checkNotNullExpressionValue(textView6, "lblDueDate");
            // The invoice number takes the same dark gray color state list as the due date, built
            // from the due date label's context.
            textView5.setTextColor(ButtonColorStates.createColorsFromResource(textView6.getContext(), R.color.dark_gray));

            TextView textView7 = invoiceListItemBinding.dueDateLabel;
            Intrinsics.checkNotNullExpressionValue(textView7, "lblDueDate");
            textView7.setText(DateExtensionsKt.toInvoiceDate(invoice.getDueDate()));
            TextView textView8 = invoiceListItemBinding.dueDateLabel;
            Intrinsics.checkNotNullExpressionValue(textView8, "lblDueDate");
            textView8.setTextColor(ButtonColorStates.createColorsFromResource(textView8.getContext(), R.color.dark_gray));

            // The phone number shows only in search mode, and only when it contains a character
            // other than whitespace, because StringsKt.isBlank counts whitespace-only text as
            // blank. The visible label then shows the formatted number, not the raw one that was
            // checked.
            if (!isSearchFilter || StringsKt.isBlank(invoice.getPhoneNumber())) {
                View view = invoiceListItemBinding.phoneNumberLabel;
                Intrinsics.checkNotNullExpressionValue(view, "lblPhoneNumber");
                view.setVisibility(View.GONE);
            } else {
                View view2 = invoiceListItemBinding.phoneNumberLabel;
                Intrinsics.checkNotNullExpressionValue(view2, "lblPhoneNumber");
                view2.setVisibility(View.VISIBLE);
                TextView textView9 = invoiceListItemBinding.phoneNumberLabel;
                Intrinsics.checkNotNullExpressionValue(textView9, "lblPhoneNumber");
                textView9.setText(invoice.getFormattedPhoneNumber());
            }

            TextView textView10 = invoiceListItemBinding.totalLabel;
            Intrinsics.checkNotNullExpressionValue(textView10, "lblTotal");
            // A locale manager is created on every bind to get the app currency locale, and
            // CurrencyFormatter.getInstance formats the total due for that locale.
            MobileApplicationLocaleManager localeManager = new MobileApplicationLocaleManager();
            textView10.setText(CurrencyFormatter.getInstance(localeManager.getAppCurrencyLocale()).format(true, invoice.getTotalDue()));
            // The status supplies a color used by the chip, the status label and the unselected
            // indicator, as well as a label string and an icon.
            InvoiceStatus invoiceStatusType = invoice.getInvoiceStatusType();
            int colorRes = invoiceStatusType.getColorRes();
            ViewGroup root2 = this.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root2, "binding.root");
            String string = root2.getResources().getString(invoiceStatusType.getLabelRes());
            Intrinsics.checkNotNullExpressionValue(string, "binding.root.resources.g\u2026g(invoiceStatus.labelRes)");
            invoiceListItemBinding.statusIcon.setImageResource(invoiceStatusType.getIconRes());
            ImageView imageView = invoiceListItemBinding.statusIcon;
            Intrinsics.checkNotNullExpressionValue(imageView, "statusIcon");
            ImageViewCompat.setImageTintList(imageView, ButtonColorStates.createDrawableColors(imageView.getContext()));
            Chip chip = invoiceListItemBinding.statusChip;
            // statusChip and statusLabel are checked for null, so the inflated layout may lack
            // either one; each is filled only when present.
            if (chip != null) {
                chip.setChipBackgroundColorResource(colorRes);
            }

            Chip chip2 = invoiceListItemBinding.statusChip;
            if (chip2 != null) {
                chip2.setText(string);
            }

            TextView textView11 = invoiceListItemBinding.statusLabel;
            if (textView11 != null) {
                textView11.setText(string);
            }

            TextView textView12 = invoiceListItemBinding.statusLabel;
            if (textView12 != null) {
                textView12.setTextColor(ButtonColorStates.createColorsFromResource(textView12.getContext(), colorRes));
            }

            // The indicator shows mint while selected, otherwise the status color.
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            if (itemView.isSelected()) {
                View view3 = invoiceListItemBinding.itemIndicator;
                ViewGroup root3 = invoiceListItemBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root3, "root");
                view3.setBackgroundColor(ContextCompat.getColor(root3.getContext(), R.color.mint));
            } else {
                View view4 = invoiceListItemBinding.itemIndicator;
                ViewGroup root4 = invoiceListItemBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root4, "root");
                view4.setBackgroundColor(ContextCompat.getColor(root4.getContext(), colorRes));
            }

            View itemView2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            View itemView3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            // The row background is rebuilt on every bind as a drawable that shows mint in the
            // selected state.
            itemView2.setBackground(ButtonColorStates.createSelectedDrawableFromResource(itemView3.getContext(), R.color.mint));
        }
    }

    /**
     * Receives the tapped invoice, or null when a tap clears the selection.
     */
    public interface InvoiceListAdapterCallback {
        void onItemSelected(Invoice invoice);
    }

    /**
     * Lets ListAdapter work out list changes: two rows are the same item when their ids match, and
     * unchanged when the whole invoices compare equal.
     */
    private static final class InvoiceDiffCallback extends DiffUtil.ItemCallback<Invoice> {
        public InvoiceDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(Invoice invoice, Invoice invoice2) {
            Intrinsics.checkNotNullParameter(invoice, "oldItem");
            Intrinsics.checkNotNullParameter(invoice2, "newItem");
            return invoice.getId() == invoice2.getId();
        }

        @Override
        public boolean areContentsTheSame(Invoice invoice, Invoice invoice2) {
            Intrinsics.checkNotNullParameter(invoice, "oldItem");
            Intrinsics.checkNotNullParameter(invoice2, "newItem");
            // Intrinsics.areEqual is null-safe and otherwise uses Invoice.equals, so what counts
            // as a content change depends on that equals.
            return Intrinsics.areEqual(invoice, invoice2);
        }
    }
}
