/*
 * Lists invoice due date choices as selectable rows and keeps one selected position that it
 * redraws on every tap. Each row binds an InvoiceDueDate through the holder, which adapts text and
 * visibility to tablet or phone and to whether the entry is a day count or the custom date option.
 * Tapping a fixed date clears any custom date and reports it through onDueDateSelected. Tapping
 * the custom option only calls onCustomDueDateSelected, so the caller must supply the date.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DateListItemBinding;

import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.Objects;

public final class DateSelectionAdapter extends ListAdapter<InvoiceDueDate, DateSelectionAdapter.DateSelectionItemViewHolder> {

    @Deprecated
    private static final int DEFAULT_DATE_SELECTION = 2;

    private final DateSelectionListAdapterCallback adapterCallback;
    private DateListItemBinding binding;
    private int selectedPosition;
    /**
     * Text shown in the custom row while non-null; it is set in the constructor and cleared here
     * only when a fixed date is tapped.
     */
    private String customDueDate;

    public DateSelectionAdapter(DateSelectionListAdapterCallback adapterCallback, String customDueDate) {
        super(new DateDiffCallback());
        this.adapterCallback = adapterCallback;
        this.customDueDate = customDueDate;
        selectedPosition = DEFAULT_DATE_SELECTION;
    }

    @Override
    public void onBindViewHolder(@NonNull DateSelectionAdapter.DateSelectionItemViewHolder holder, int position) {
        InvoiceDueDate invoiceDueDate = getItem(position);
        if (customDueDate != null) {
            // a custom due date keeps the custom row selected
            selectedPosition = 5;
        }
        holder.bind(invoiceDueDate, customDueDate, selectedPosition == position);
        holder.itemView.setOnClickListener(view -> {
            // Reads the holder's position at tap time rather than the position captured at bind,
            // which can be out of date after list changes.
            selectedPosition = holder.getAbsoluteAdapterPosition();
            InvoiceDueDate selectedDate = getItem(selectedPosition);

            // While customDueDate is non-null, each rebind forces the selection back to index 5,
            // so a fixed-date tap must clear it first.
            if (selectedDate.getDueDateType() == DueDateType.AVAILABLE_DUE_DATE) {
                customDueDate = null;
                adapterCallback.onDueDateSelected(selectedDate);
            } else {
                adapterCallback.onCustomDueDateSelected();
            }
            // Rebinds every row, not just the two affected, so both the old and the new selected
            // rows refresh their checked state.
            notifyItemRangeChanged(0, getItemCount());
        });
    }

    @NonNull
    @Override
    public DateSelectionAdapter.DateSelectionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = DateListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DateSelectionAdapter.DateSelectionItemViewHolder(binding);
    }

    public static final class DateSelectionItemViewHolder extends RecyclerView.ViewHolder {

        private final DateListItemBinding binding;

        public DateSelectionItemViewHolder(@NonNull DateListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(InvoiceDueDate invoiceDueDate, String customDueDate, boolean isSelected) {
            binding.getRoot().setSelected(isSelected);

            // These views may be absent from some variants of the row layout, so each one is
            // touched only when the binding holds it.
            if(binding.dueDateRadioButton != null)
                binding.dueDateRadioButton.setChecked(isSelected);

            binding.txtInvoiceDueDate.setText(invoiceDueDate.getDateString());

            if(binding.customDueDateIcon != null)
                ViewKt.setVisible(binding.customDueDateIcon,invoiceDueDate.getDueDateType() == DueDateType.CUSTOM_DUE_DATE);
            if(binding.invoiceDueInLabel != null)
                ViewKt.setVisible(binding.invoiceDueInLabel, invoiceDueDate.getDueDateType() != DueDateType.CUSTOM_DUE_DATE);
            if(binding.invoiceDueInLabel != null)
                binding.invoiceDueInLabel.setSelected(isSelected);
            if(binding.invoiceDueInLabel != null)
                binding.invoiceDueInLabel.setText(binding.invoiceDueInLabel.getContext().getString(R.string.invoice_due_in_label));
            binding.txtInvoiceDueDate.setSelected(isSelected);
            if(binding.invoiceDayLabel != null)
                binding.invoiceDayLabel.setSelected(isSelected);
            if(binding.invoiceDayLabel != null)
                ViewKt.setVisible(binding.invoiceDayLabel, invoiceDueDate.getDueDateType() != DueDateType.CUSTOM_DUE_DATE);

            binding.txtInvoiceDueDays.setSelected(isSelected);

            // On tablets the days count is set as is; on phones it goes through
            // due_in_days_formatter and is hidden for the custom entry.
            if (TabletUtils.isTablet()) {
                binding.txtInvoiceDueDays.setText(invoiceDueDate.getDaysCount());
            } else {
                binding.txtInvoiceDueDays.setVisibility(invoiceDueDate.getDueDateType() != DueDateType.CUSTOM_DUE_DATE ? View.VISIBLE : View.GONE);
                binding.txtInvoiceDueDays.setText(binding.getRoot().getContext().getString(R.string.due_in_days_formatter, invoiceDueDate.getDaysCount()));
            }

            // For the custom entry, phones replace the date text with the custom label and hide
            // the days field, while tablets show the label in invoiceDueInLabel.
            if (invoiceDueDate.getDueDateType() == DueDateType.CUSTOM_DUE_DATE) {
                if (!TabletUtils.isTablet()) {
                    binding.txtInvoiceDueDate.setText(binding.getRoot().getContext().getString(R.string.custom_due_date_label));
                    binding.txtInvoiceDueDays.setVisibility(View.GONE);
                }
                else{
                    if(binding.invoiceDueInLabel != null)
                        binding.invoiceDueInLabel.setText(binding.getRoot().getContext().getString(R.string.custom_due_date_label));
                    if(binding.invoiceDueInLabel != null)
                        ViewKt.setVisible(binding.invoiceDueInLabel, true);

                }
                // A chosen custom date fills the field freed above: the days field on phones, the
                // date field on tablets.
                if (customDueDate != null) {
                    if (!TabletUtils.isTablet()) {
                        binding.txtInvoiceDueDays.setText(customDueDate);
                        binding.txtInvoiceDueDays.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.txtInvoiceDueDate.setText(customDueDate);
                    }
                }
            } else {
                // Restores visibility for fixed-date rows, since a recycled holder may have hidden
                // this field while showing the custom entry.
                binding.txtInvoiceDueDays.setVisibility(View.VISIBLE);
            }
        }
    }

    private static final class DateDiffCallback extends DiffUtil.ItemCallback<InvoiceDueDate> {
        @Override
        public boolean areItemsTheSame(@NonNull InvoiceDueDate oldItem, @NonNull InvoiceDueDate newItem) {
            // Rows are matched and compared only by days count, so entries with equal counts are
            // treated as the same and are not rebound.
            return Objects.equals(oldItem.getDaysCount(), newItem.getDaysCount());
        }

        @Override
        public boolean areContentsTheSame(@NonNull InvoiceDueDate oldItem, @NonNull InvoiceDueDate newItem) {
            return Objects.equals(oldItem.getDaysCount(), newItem.getDaysCount());
        }
    }

    public interface DateSelectionListAdapterCallback {
        void onDueDateSelected(InvoiceDueDate invoiceDueDate);
        void onCustomDueDateSelected();
    }

}
