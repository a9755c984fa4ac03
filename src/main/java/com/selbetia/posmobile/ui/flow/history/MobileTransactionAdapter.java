/*
 * Shows pages of transaction summaries in a RecyclerView and tracks one highlighted row. The
 * paging adapter rebinds rows, and each bind sets the texts, status borders, amount badge and a
 * click handler. A selection change can come from a tap on a row or from selectItemPosition by
 * transaction number. Either way it follows the same steps: remember the old position, store the
 * new one, tell the listener, then notify both positions so the old row draws unselected and the
 * new one selected. The cardholder-name flag is fixed when the adapter is built.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.vitalpos.posmobile.R;

import java.util.Objects;

import androidx.core.content.ContextCompat;
import app.payment2.MobileTransactionSummary;

public class MobileTransactionAdapter extends PagedListAdapter<MobileTransactionSummary, MobileTransactionAdapter.TransactionViewHolder> {

    /**
     * Both checks call Objects.equals on the summaries, so the summary's equals decides both
     * identity and content. A summary that no longer equals its old version is treated by DiffUtil
     * as removed and re-inserted rather than changed in place.
     */
    private static final DiffUtil.ItemCallback<MobileTransactionSummary> DIFF_CALLBACK = new DiffUtil.ItemCallback<MobileTransactionSummary>() {
        @Override
        public boolean areItemsTheSame(MobileTransactionSummary oldItem, MobileTransactionSummary newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(MobileTransactionSummary oldItem, MobileTransactionSummary newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    /**
     * Adapter position of the highlighted row, or NO_POSITION when no row is highlighted;
     * onBindViewHolder compares each bound position against it.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    private final boolean mShowCardholderName;
    /**
     * May be null, and when it is, neither taps nor selectItemPosition change the selection.
     */
    private OnTransactionClickListener mClickListener;

    public MobileTransactionAdapter(boolean showCardholderName, OnTransactionClickListener clickListener) {
        super(DIFF_CALLBACK);
        mShowCardholderName = showCardholderName;
        mClickListener = clickListener;
    }

    /**
     * Clears the highlight by storing NO_POSITION and notifying the previously selected position,
     * so that row rebinds with isSelected false.
     */
    public void resetSelectedItem() {
        int lastSelectedItem = mSelectedPosition;
        mSelectedPosition = RecyclerView.NO_POSITION;
        notifyItemChanged(lastSelectedItem);
        notifyItemChanged(mSelectedPosition);
    }

    /**
     * Searches the loaded list in order for the given transaction number, counting positions from
     * 0, so a match in the third entry gives position 2. Returns without change if CollectionUtils
     * reports the list empty. On a match it calls the listener first and then moves the highlight;
     * with no match nothing happens.
     */
    public void selectItemPosition(final long transactionNumber) {
        if (CollectionUtils.isEmpty(getCurrentList())) {
            return;
        }

        int position = 0;
        for (MobileTransactionSummary transaction : getCurrentList()) {
            if (transaction.getTransactionNumber() == transactionNumber) {
                if (mClickListener != null) {
                    mClickListener.onTransactionClicked(transactionNumber, position);
                    int lastSelectedItem = mSelectedPosition;
                    mSelectedPosition = position;
                    notifyItemChanged(lastSelectedItem);
                    notifyItemChanged(mSelectedPosition);
                }
                // Stops at the first match, so if a number appeared twice only the earlier row
                // would be selected.
                break;
            }
            position++;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        // PagedListAdapter.getItem also triggers loading of pages near this position.
        holder.bind(getItem(position), mSelectedPosition == position);
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_item, parent, false);
        return new TransactionViewHolder(view);
    }

    /**
     * An inner, non-static class, so row clicks can read and update the adapter's selection field
     * and call notifyItemChanged.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView transactionNumber;
        TextView serverName;
        TextView cardholderName;
        TextView status;
        TextView tenderCount;
        TextView amount;
        ImageView itemIndicator;
        ImageView imgInvoiceIcon;
        ImageView borderFailed;
        ImageView borderBadDebt;
        ImageView borderCancelled;
        ImageView borderRefunded;

        TransactionViewHolder(View view) {
            super(view);

            date = view.findViewById(R.id.date_time);
            transactionNumber = view.findViewById(R.id.txt_transaction_number);
            serverName = view.findViewById(R.id.txt_server_name);
            cardholderName = view.findViewById(R.id.txt_cardholder_name);
            status = view.findViewById(R.id.txt_transaction_status);
            tenderCount = view.findViewById(R.id.txt_tender_count);
            amount = view.findViewById(R.id.txt_transaction_amount);
            itemIndicator = view.findViewById(R.id.indicator);
            imgInvoiceIcon = view.findViewById(R.id.img_invoice_icon);
            borderFailed = view.findViewById(R.id.border_failed);
            borderBadDebt = view.findViewById(R.id.border_bad_debt);
            borderCancelled = view.findViewById(R.id.border_cancelled);
            borderRefunded = view.findViewById(R.id.border_refunded);
        }

        /**
         * Four statuses get their own border and a tinted indicator: cancelled, refunded (any of
         * three refund kinds), failed and bad debt. Each of them shows exactly one border. Any
         * other status hides all borders and the indicator and tints it transparent. Every branch
         * sets every view because holders are recycled and would otherwise keep an earlier row's
         * borders.
         */
        private void applyStatusIndicator(@NonNull TransactionStatusType status) {
            // Despite its name, this holds a resolved color value from ContextCompat.getColor,
            // which setColorFilter takes directly.
            int colorResource;

            if (TransactionStatusType.Cancelled.equals(status)) {
                colorResource = ContextCompat.getColor(itemIndicator.getContext(), R.color.history_list_item_status_cancelled);
                borderCancelled.setVisibility(View.VISIBLE);
                borderBadDebt.setVisibility(View.GONE);
                borderRefunded.setVisibility(View.GONE);
                borderFailed.setVisibility(View.GONE);
                itemIndicator.setVisibility(View.VISIBLE);
            } else if (isTransactionRefunded(status)) {
                colorResource = ContextCompat.getColor(itemIndicator.getContext(), R.color.history_list_item_status_refunded);
                borderCancelled.setVisibility(View.GONE);
                borderBadDebt.setVisibility(View.GONE);
                borderRefunded.setVisibility(View.VISIBLE);
                borderFailed.setVisibility(View.GONE);
                itemIndicator.setVisibility(View.VISIBLE);
            } else if (TransactionStatusType.Failed.equals(status)) {
                colorResource = ContextCompat.getColor(itemIndicator.getContext(), R.color.history_list_item_status_failed);
                borderCancelled.setVisibility(View.GONE);
                borderBadDebt.setVisibility(View.GONE);
                borderRefunded.setVisibility(View.GONE);
                borderFailed.setVisibility(View.VISIBLE);
                itemIndicator.setVisibility(View.VISIBLE);
            } else if (TransactionStatusType.BadDebt.equals(status)) {
                colorResource = ContextCompat.getColor(itemIndicator.getContext(), R.color.history_list_item_status_bad_debt);
                borderCancelled.setVisibility(View.GONE);
                borderBadDebt.setVisibility(View.VISIBLE);
                borderRefunded.setVisibility(View.GONE);
                borderFailed.setVisibility(View.GONE);
                itemIndicator.setVisibility(View.VISIBLE);
            } else {
                colorResource = ContextCompat.getColor(itemIndicator.getContext(), android.R.color.transparent);
                borderCancelled.setVisibility(View.GONE);
                borderBadDebt.setVisibility(View.GONE);
                borderRefunded.setVisibility(View.GONE);
                borderFailed.setVisibility(View.GONE);
                itemIndicator.setVisibility(View.GONE);
            }

            itemIndicator.setColorFilter(colorResource);
        }

        /**
         * Groups the three refund statuses so they share the refunded styling here and in the
         * amount badge.
         */
        private boolean isTransactionRefunded(TransactionStatusType statusType) {
            return TransactionStatusType.RefundedItems.equals(statusType) ||
                    TransactionStatusType.Refunded.equals(statusType) ||
                    TransactionStatusType.RefundedAmount.equals(statusType);
        }

        /**
         * A missing grand total shows the not-applicable string, so a recycled row does not keep
         * an earlier amount. Cancelled and refunded rows get the dark background and all other
         * statuses get the mint one.
         */
        private void showAmountBadge(MobileTransactionSummary mobileTransactionSummary, TransactionStatusType status) {
            if (mobileTransactionSummary.getGrandTotal() != null) {
                amount.setText(mobileTransactionSummary.getGrandTotal());
            } else {
                amount.setText(R.string.not_applicable);
            }

            if (TransactionStatusType.Cancelled.equals(status) || isTransactionRefunded(status)) {
                amount.setBackground(ContextCompat.getDrawable(amount.getContext(), R.drawable.bg_rounded_dark_selector));
            } else {
                amount.setBackground(ContextCompat.getDrawable(amount.getContext(), R.drawable.bg_rounded_mint_selector));
            }
        }

        /**
         * The name is trimmed and, when redacted info exists, gets it appended as "name - info":
         * for example " ANY NAME " with "x1" becomes "ANY NAME - x1". With no name the view is
         * hidden.
         */
        private void showCardholderName(MobileTransactionSummary mobileTransactionSummary) {
            if (mobileTransactionSummary.getCardholderName() != null) {
                String cardholderName = mobileTransactionSummary.getCardholderName().trim();
                if (mobileTransactionSummary.getRedactedInfo() != null) {
                    cardholderName = cardholderName.concat(" - ").concat(mobileTransactionSummary.getRedactedInfo());
                }

                this.cardholderName.setVisibility(View.VISIBLE);
                this.cardholderName.setText(cardholderName);
            } else {
                this.cardholderName.setVisibility(View.GONE);
            }

            // The extra tender count shows as "+2" for a count of 2. It appears only when the
            // count is non-zero and a cardholder name exists, so it is hidden whenever the name
            // is.
            if (mobileTransactionSummary.getAdditionalTenderCount() != 0 && mobileTransactionSummary.getCardholderName() != null) {
                this.tenderCount.setVisibility(View.VISIBLE);
                this.tenderCount.setText("+" + mobileTransactionSummary.getAdditionalTenderCount());
            } else {
                tenderCount.setVisibility(View.GONE);
            }
        }

        void bind(MobileTransactionSummary mobileTransactionSummary, boolean isSelected) {
            // A new listener is set on each bind and captures this row's summary.
            // getLayoutPosition is read at tap time, so the stored selection follows the row's
            // current position, not the position it was bound at.
            itemView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    int lastSelectedPosition = mSelectedPosition;
                    mSelectedPosition = getLayoutPosition();
                    mClickListener.onTransactionClicked(mobileTransactionSummary.getTransactionNumber(), mSelectedPosition);
                    notifyItemChanged(lastSelectedPosition);
                    notifyItemChanged(mSelectedPosition);
                }
            });
            itemView.setSelected(isSelected);

            date.setText(mobileTransactionSummary.getCompletionDate());
            serverName.setText(mobileTransactionSummary.getServerUserName());
            // When names are off, showCardholderName is skipped, so the name and tender count
            // views keep the layout's default visibility; the flag is fixed for the adapter's
            // whole life.
            if (mShowCardholderName) {
                showCardholderName(mobileTransactionSummary);
            }

            TransactionStatusType status = mobileTransactionSummary.getTransactionStatusType();
            showAmountBadge(mobileTransactionSummary, status);
            // displayName is read directly from the status, so each summary needs a non-null
            // status; the same value drives the badge and the indicator.
            this.status.setText(status.displayName);
            this.transactionNumber.setText(String.valueOf(mobileTransactionSummary.getTransactionNumber()));
            applyStatusIndicator(status);
            imgInvoiceIcon.setVisibility(mobileTransactionSummary.isInvoiced() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives the tapped or programmatically selected transaction number together with its
     * adapter position.
     */
    public interface OnTransactionClickListener {
        void onTransactionClicked(long transactionNumber, int position);
    }

}
