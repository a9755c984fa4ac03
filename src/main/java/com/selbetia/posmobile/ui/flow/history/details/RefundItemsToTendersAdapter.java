/*
 * Shows, in a RecyclerView, the tenders of a past transaction that a refund can be spread across,
 * with header rows (view type 0) mixed among tender rows (any other type). Callers fill one shared
 * list in two batches: refundable wrappers are put in front and non-refundable ones at the back,
 * and each batch redraws the whole list. Binding fills each tender row with paid, tip, refund and,
 * on tablets, remaining amounts, plus an icon and label for the tender. Only refundable rows get
 * selection state, normal colours and a click handler that reports the wrapper and its position to
 * the listener. Non-refundable rows are shown in red with a dash as the refund amount.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment2.TenderRecord;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import math.DecimalUtils;

public class RefundItemsToTendersAdapter extends RecyclerView.Adapter {
    private static final String TAG = RefundItemsToTendersAdapter.class.getName();
    /**
     * Row order as shown; refundable batches are inserted at index 0 and non-refundable batches at
     * the end.
     */
    private List<RefundItemsTenderWrapper> mItemWrapperList;
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before any bind, so
     * the bind helpers that read it depend on that order.
     */
    private Context mContext;
    private OnItemTransactionClickListener mItemClickListener;
    private boolean mIsTablet;
    /**
     * When true, card tenders never show the cardholder line.
     */
    private boolean mIsHideCardholderName;

    public RefundItemsToTendersAdapter(boolean isTablet, OnItemTransactionClickListener listener) {
        mItemWrapperList = new ArrayList<>();
        mIsHideCardholderName = false;
        mIsTablet = isTablet;
        mItemClickListener = listener;
    }

    /**
     * Prepends the batch, so refundable rows end up above any non-refundable rows added before or
     * after. The whole list is refreshed rather than just the inserted range.
     */
    public void addRefundableList(List<RefundItemsTenderWrapper> list) {
        mItemWrapperList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addNonRefundableList(List<RefundItemsTenderWrapper> list) {
        mItemWrapperList.addAll(mItemWrapperList.size(), list);
        notifyDataSetChanged();
    }

    /**
     * Returns null, after logging, when the list is missing or the position is outside 0..size-1,
     * so callers must check the result.
     */
    private RefundItemsTenderWrapper getItem(int position) {
        if (null == mItemWrapperList) {
            PosLogger.logDebugWithTag(TAG, "getItem() mWrappers is null");
            return null;
        }

        if (position < 0 || position >= mItemWrapperList.size()) {
            PosLogger.logDebugWithTag(TAG, "getItem() invalid position");
            return null;
        }

        return mItemWrapperList.get(position);
    }

    @Override
    public int getItemCount() {
        return mItemWrapperList.size();
    }

    @Override
    public int getItemViewType(int pos) {
        RefundItemsTenderWrapper wrapper = getItem(pos);

        // An unresolvable position falls back to type 1, which onCreateViewHolder treats as a
        // tender row.
        return wrapper != null ? wrapper.getViewType() : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The casts below assume the holder's class matches the wrapper's view type, as
        // onCreateViewHolder guarantees for type 0 versus any other type.
        RefundItemsTenderWrapper wrapper = getItem(pos);

        if (wrapper != null) {
            if (wrapper.getViewType() == 0) {
                ((TitleViewHolder) viewHolder).mHeaderName.setText(wrapper.getName());
            } else {
                setItemData((ItemsViewHolder) viewHolder, wrapper);

                // Holders are recycled, so each branch sets selection, colours and the click
                // handler explicitly instead of relying on the previous row's state.
                if (wrapper.isRefundable()) {
                    viewHolder.itemView.setSelected(wrapper.isSelected());
                    setRefundableTextColor((ItemsViewHolder) viewHolder);
                    ((ItemsViewHolder) viewHolder).bind(wrapper, pos);
                } else {
                    // A non-refundable row can never look selected and gets no click handler, so
                    // tapping it reports nothing to the listener.
                    viewHolder.itemView.setSelected(false);
                    setNonRefundableTextColor((ItemsViewHolder) viewHolder);
                    viewHolder.itemView.setOnClickListener(null);
                    ((ItemsViewHolder) viewHolder).mRefund.setText(mContext.getResources().getString(R.string.refund_items_no_quantity));
                }
            }
        } else {
            PosLogger.logDebugWithTag(TAG, "onBindViewHolder() wrapper for the position is null");
        }
    }

    private void setItemData(ItemsViewHolder itemViewHolder, RefundItemsTenderWrapper wrapper) {

        String dash = mContext.getString(R.string.refund_items_no_quantity);
        // Shows a formatted tip only when it is present and above zero; a null, zero or negative
        // tip is shown as the dash string.
        String tips = wrapper.getTipAmountToRefund() != null && wrapper.getTipAmountToRefund().compareTo(BigDecimal.ZERO) > 0 ? getFormattedPrice(wrapper.getTipAmountToRefund()) : dash;
        String paid = getFormattedPrice(wrapper.getDisplayedPaidAmount());

        // paid text view
        itemViewHolder.mPaid.setText(paid);

        // item tips
        itemViewHolder.mTips.setText(tips);

        // tender type and tender type number
        setImageAndTenderDetails(wrapper.getTender(), itemViewHolder);

        // refund
        String refund = getFormattedPrice(wrapper.getAmountToRefund());
        // This text is replaced further down by the refundable or non-refundable value, so the
        // refund cell ends up showing that later value.
        itemViewHolder.mRefund.setText(refund);

        // remaining
        if (mIsTablet) {
            // Remaining after this refund, for example 25.00 remaining minus 10.00 to refund shows
            // 15.00. Only tablet layouts show this column.
            String remaining = getFormattedPrice(wrapper.getAmountRemaining().subtract(wrapper.getAmountToRefund()));
            itemViewHolder.mRemaining.setText(remaining);
        }

        // A refundable row's refund cell shows the refund amount, plus the tip when the wrapper
        // includes it; null values count as zero. For example, 10.00 with a 2.00 tip shows 12.00
        // when the tip is included and 10.00 when it is not.
        if (wrapper.isRefundable()) {
            BigDecimal tip = BigDecimal.ZERO;

            if (wrapper.isIncludingTip()) {
                tip = tip.add(DecimalUtils.orZero(wrapper.getTipAmountToRefund()));
            }

            tip = tip.add(DecimalUtils.orZero(wrapper.getAmountToRefund()));

            itemViewHolder.mRefund.setText(getFormattedPrice(tip));
        } else {
            itemViewHolder.mRefund.setText(mContext.getString(R.string.refund_items_no_quantity));
        }
    }

    /**
     * Only Cash, GiftCertificate, Check and the three card types set a specific image and label. Any
     * other payment type gets the generic image and an empty label.
     */
    private void setImageAndTenderDetails(TenderRecord tender, ItemsViewHolder itemViewHolder) {
        // Hidden first so that every branch other than a card with a name leaves the line hidden,
        // even on a recycled view that showed one before.
        itemViewHolder.mTenderCardHolderName.setVisibility(View.GONE);
        if (tender.getPaymentType() == PaymentType.Cash) {
            itemViewHolder.mTenderImage.setImageResource(R.drawable.ic_cash_tender);
            itemViewHolder.mTenderTypeNumber.setText(mContext.getString(R.string.payment_type_cash));
        } else if (tender.getPaymentType() == PaymentType.GiftCertificate) {
            itemViewHolder.mTenderImage.setImageResource(R.drawable.ic_gift_certificate_tender);
            itemViewHolder.mTenderTypeNumber.setText(mContext.getString(R.string.payment_type_gift_certificate));
        } else if (tender.getPaymentType() == PaymentType.Check) {
            itemViewHolder.mTenderImage.setImageResource(R.drawable.ic_check_tender);
            itemViewHolder.mTenderTypeNumber.setText(mContext.getString(R.string.payment_type_check));
        } else if (tender.getPaymentType() == PaymentType.CreditCard || tender.getPaymentType() == PaymentType.DebitCard || tender.getPaymentType() == PaymentType.GiftCard) {
            if (tender.getPaymentType() == PaymentType.GiftCard) {
                itemViewHolder.mTenderImage.setImageResource(R.drawable.ic_gift_card_tender);
            } else if (tender.getPaymentType() == PaymentType.DebitCard) {
                itemViewHolder.mTenderImage.setImageResource(R.drawable.ic_debit_tender);
            } else if (tender.getCardType() != null) {
                itemViewHolder.mTenderImage.setImageResource(getImageViaPaymentCardType(tender.getCardType()));
            } else {
                itemViewHolder.mTenderImage.setImageResource(getImageViaRedactedInfo(tender.getCardNumber()));
            }

            String unknown = mContext.getString(R.string.payment_method_card_unknown_last4digits);
            String pType = getPaymentTypeString(tender.getPaymentType());
            // An empty or null card number shows the unknown-digits string; otherwise only the
            // last four digits appear in the label.
            String cNumber = TextUtils.isEmpty(tender.getCardNumber()) ? unknown

                    : CardNumberUtils.getLast4Digits(tender.getCardNumber());

            // The label is built from a format resource taking the payment type text and then the
            // digits.
            String cardNum = String.format(mContext.getString(R.string.payment_method_card_with_number), pType, cNumber);

            itemViewHolder.mTenderTypeNumber.setText(cardNum);

            if (mIsHideCardholderName) {
                itemViewHolder.mTenderCardHolderName.setVisibility(View.GONE);
            } else {
                String cardHolderName = null;

                // The cardholder name is read from the tender's note; an empty or null note keeps
                // the line hidden.
                if (!TextUtils.isEmpty(tender.getNote())) {
                    cardHolderName = tender.getNote();
                }

                if (cardHolderName != null) {
                    itemViewHolder.mTenderCardHolderName.setText(cardHolderName);
                    itemViewHolder.mTenderCardHolderName.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.mTenderCardHolderName.setVisibility(View.GONE);
                }
            }
        } else {
            // Any other payment type also clears the label so a recycled row shows no old text.
            itemViewHolder.mTenderImage.setImageResource(R.drawable.ic_generic_tender);
            itemViewHolder.mTenderTypeNumber.setText("");
        }
    }


    /**
     * Any payment type other than the three card types falls back to the credit label.
     */
    private String getPaymentTypeString(PaymentType paymentType) {
        switch (paymentType) {
            case CreditCard:
                return mContext.getString(R.string.payment_type_credit);
            case DebitCard:
                return mContext.getString(R.string.payment_type_debit);
            case GiftCard:
                return mContext.getString(R.string.payment_type_gift_card);
            default:
                return mContext.getString(R.string.payment_type_credit);
        }
    }

    /**
     * Brands not listed in the switch drop out of it and get the generic icon.
     */
    private int getImageViaPaymentCardType(PaymentCardType type) {
        switch (type) {
            case Visa:
                return R.drawable.ic_visa_tender;
            case MasterCard:
                return R.drawable.ic_mastercard_tender;
            case AmericanExpress:
                return R.drawable.ic_amex_tender;
            case Discover:
                return R.drawable.ic_discover_tender;
        }
        return R.drawable.ic_generic_tender; // assume unknown
    }

    /**
     * Checks the brands in order Visa, Mastercard, Amex, Discover and returns the first match, or
     * the generic icon if none match.
     */
    private int getImageViaRedactedInfo(String redactedCardNumber) {
        if (CardNumberUtils.isVisa(redactedCardNumber)) {
            return R.drawable.ic_visa_tender;
        } else if (CardNumberUtils.isMastercard(redactedCardNumber)) {
            return R.drawable.ic_mastercard_tender;
        } else if (CardNumberUtils.isAmex(redactedCardNumber)) {
            return R.drawable.ic_amex_tender;
        } else if (CardNumberUtils.isDiscover(redactedCardNumber)) {
            return R.drawable.ic_discover_tender;
        }
        return R.drawable.ic_generic_tender; // treat unknown
    }

    /**
     * The formatter is looked up with the current locale on every call, so a locale change shows
     * up on the next bind.
     */
    private static String getFormattedPrice(BigDecimal price) {
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, price);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        mContext = parent.getContext();
        // Type 0 gets the header layout; every other type gets the tender row layout.
        if (viewType == 0) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.refund_items_to_tender_header_item, parent, false);
            return new TitleViewHolder(mView, mIsTablet);
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.refund_items_to_tenders_list_item, parent, false);
            return new ItemsViewHolder(mView);
        }
    }

    /**
     * Uses colour state lists and a selected-state background, so a row marked selected in
     * onBindViewHolder is drawn with the highlight.
     */
    private void setRefundableTextColor(ItemsViewHolder itemViewHolder) {
        itemViewHolder.mTenderTypeNumber.setTextColor(ButtonColorStates.createColorsFromResource(itemViewHolder.itemView.getContext(), R.color.text_normal));
        itemViewHolder.mPaid.setTextColor(ButtonColorStates.createColorsFromResource(itemViewHolder.itemView.getContext(), R.color.text_normal));
        itemViewHolder.mRefund.setTextColor(ButtonColorStates.createColorsFromResource(itemViewHolder.itemView.getContext(), R.color.text_normal));
        itemViewHolder.mTips.setTextColor(ButtonColorStates.createColorsFromResource(itemViewHolder.itemView.getContext(), R.color.text_normal));

        // findViewById returns null when the inflated layout lacks a view, so optional views are
        // null-checked before use.
        if (itemViewHolder.mTipsText != null)
            itemViewHolder.mTipsText.setTextColor(ButtonColorStates.createColorsFromResource(itemViewHolder.itemView.getContext(), R.color.text_normal));

        itemViewHolder.mTenderCardHolderName.setTextColor(ButtonColorStates.createColorsFromResource(itemViewHolder.itemView.getContext(), R.color.text_normal));

        if (itemViewHolder.mRemaining != null)
            itemViewHolder.mRemaining.setTextColor(ButtonColorStates.createColorsFromResource(itemViewHolder.itemView.getContext(), R.color.text_normal));

        itemViewHolder.itemView.setBackground(ButtonColorStates.createSelectedDrawableFromResource(itemViewHolder.itemView.getContext(), R.color.mint));
    }

    /**
     * Uses one fixed red colour for the amount cells only; the background and the tender label
     * colours are not changed here.
     */
    private void setNonRefundableTextColor(ItemsViewHolder itemViewHolder) {
        int color = itemViewHolder.itemView.getContext().getResources().getColor(R.color.color_item_red);
        itemViewHolder.mTips.setTextColor(color);
        itemViewHolder.mPaid.setTextColor(color);
        itemViewHolder.mRefund.setTextColor(color);

        if (itemViewHolder.mRemaining != null)
            itemViewHolder.mRemaining.setTextColor(color);
    }

    /**
     * Receives the wrapper and the adapter position a tapped refundable row had when it was bound.
     */
    public interface OnItemTransactionClickListener {
        void onItemClick(RefundItemsTenderWrapper item, int position);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView mHeaderName;
        public TextView mHeaderTips;
        public TextView mHeaderRemaining;

        /**
         * On tablets the tips and remaining headers are found and shown, matching the extra
         * remaining column in tender rows.
         */
        public TitleViewHolder(View itemView, boolean isTablet) {
            super(itemView);
            mHeaderName = itemView.findViewById(R.id.header_name);

            if (isTablet) {
                mHeaderTips = itemView.findViewById(R.id.header_tips);
                mHeaderRemaining = itemView.findViewById(R.id.header_remaining);
                mHeaderRemaining.setVisibility(View.VISIBLE);
                mHeaderTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-static so bind can reach the adapter's click listener field.
     */
    class ItemsViewHolder extends RecyclerView.ViewHolder {
        public ImageView mTenderImage;
        public TextView mTenderTypeNumber;
        public TextView mTenderCardHolderName;
        public TextView mPaid;
        public TextView mTips;
        public TextView mRemaining;
        public TextView mRefund;
        public TextView mTipsText;
        public OnItemTransactionClickListener listener;

        public ItemsViewHolder(View itemView) {
            super(itemView);
            mTenderImage = itemView.findViewById(R.id.tender_image);
            mTenderTypeNumber = itemView.findViewById(R.id.tender_type_number);
            mTenderCardHolderName = itemView.findViewById(R.id.tender_cardholder_name);
            mPaid =  itemView.findViewById(R.id.item_paid);
            mTips =  itemView.findViewById(R.id.item_tips);
            mRemaining =  itemView.findViewById(R.id.item_remaining);
            mRefund = itemView.findViewById(R.id.item_refund);
            mTipsText = itemView.findViewById(R.id.tips_text);
        }

        /**
         * The position is captured when the row is bound, so the listener gets that value and not
         * a recomputed one. No call is made when the adapter has no listener.
         */
        void bind(final RefundItemsTenderWrapper item, final int position) {
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            });
        }
    }
}
