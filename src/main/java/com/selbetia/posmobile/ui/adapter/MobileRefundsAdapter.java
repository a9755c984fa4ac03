/*
 * Builds one row per refund tender for a list view, reusing rows through a ViewHolder kept in the
 * view's tag. For each tender, getView picks an icon and a label from MobilePaymentResourceWrapper
 * by payment type and formats the amount due with the current locale. Credit and gift cards also
 * get a masked card description, a tip line and, optionally, the note below the label. When
 * removal is allowed, the remove icon calls PaymentsListCallbacks with the tender shown in that
 * row.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsTenderWrapper;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.ViewStyles;
import com.vitalpos.posmobile.R;

import java.util.List;

import app.payment2.TenderRecord;

public class MobileRefundsAdapter extends ArrayAdapter<RefundItemsTenderWrapper>
{
    public interface PaymentsListCallbacks
    {
        void onDeleteTenderClicked(TenderRecord tender);
    }

    private static final String TAG = MobileRefundsAdapter.class.getName();
    /**
     * When true, every row shows a tinted remove icon wired to mCallbacks; when false, the icon is
     * hidden.
     */
    private boolean mAllowRemovePayments;
    private PaymentsListCallbacks mCallbacks;
    /**
     * Controls whether a card tender's note is shown in the cardholder-name line.
     */
    private final boolean mShowCardholderName;

    public MobileRefundsAdapter(Context context, List<RefundItemsTenderWrapper> tenders, boolean allowRemovePayments, PaymentsListCallbacks callbacks, boolean showCardholderName)
    {
        super(context, R.layout.payments_list_item, tenders);
        this.mAllowRemovePayments = allowRemovePayments;
        this.mCallbacks = callbacks;
        this.mShowCardholderName = showCardholderName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null convertView means a new row: it is inflated and its child views are looked up
        // once and stored in the tag, so later reuse only reads the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.payments_list_item, parent, false);
            holder = new ViewHolder();

            holder.tenderImage = (ImageView) convertView.findViewById(R.id.tender_image);
            holder.tenderLabel = (TextView) convertView.findViewById(R.id.tender_label);
            holder.tenderAmount = (TextView) convertView.findViewById(R.id.tender_amount);
            holder.tenderRemove = (ImageView) convertView.findViewById(R.id.tender_remove_image);
            holder.tenderCardholderName = (TextView) convertView.findViewById(R.id.tender_cardholder_name);
            holder.tipAmount = convertView.findViewById(R.id.tip_amount);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();

        //Update the view here with the item at position
        TenderRecord tender = getItem(position).getTender();
        // A null tender leaves the row's views as they were last bound.
        if(tender != null)
        {
            PaymentType paymentType = tender.getPaymentType();
            // A recycled row may come from a card's: only the card branch below shows these again.
            holder.tenderCardholderName.setVisibility(View.GONE);
            holder.tipAmount.setVisibility(View.GONE);
            if (PaymentType.CreditCard.equals(paymentType) || PaymentType.GiftCard.equals(paymentType))
            {
                // The card type comes from the tender when set. Otherwise it is inferred from the
                // card number, and it stays null when both are missing, which fromPaymentType then
                // receives as is.
                PaymentCardType paymentCardType = null;
                if (tender.getCardType() != null)
                    paymentCardType = tender.getCardType();
                else if (tender.getCardNumber() != null)
                    paymentCardType = PaymentCardType.fromCardNumber(tender.getCardNumber());
                MobilePaymentResourceWrapper resourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, paymentCardType);

                // With no resource mapping, the icon and label are not updated for this card row.
                if (resourceWrapper != null)
                {
                    holder.tenderImage.setImageResource(resourceWrapper.iconResource);

                    String paymentTypeStr = getContext().getString(resourceWrapper.paymentTypeResource), last4;
                    String method = getContext().getString(R.string.payment_method_card_unknown_last4digits);

                    // Card numbers that are empty or shorter than four characters use the
                    // unknown-last-digits string in place of the last four digits.
                    if (TextUtils.isEmpty(tender.getCardNumber()) || tender.getCardNumber().length() < 4)
                    {
                        last4 = method;
                    }
                    else
                    {
                        last4 = CardNumberUtils.getLast4Digits(tender.getCardNumber());
                    }

                    // The format takes the payment type text, the card's display name when there
                    // is one, and the last-four text, in that order.
                    if (resourceWrapper.paymentCardDisplayName != null)
                        method = String.format(getContext().getString(R.string.payment_method_card_with_name_number),
                                paymentTypeStr, resourceWrapper.paymentCardDisplayName, last4);
                    else
                        method = String.format(getContext().getString(R.string.payment_method_card_with_number),
                                paymentTypeStr, last4);

                    // A customer name, when present, replaces the card description as the label
                    // text.
                    if (tender.getCustomerName() == null)
                        holder.tenderLabel.setText(method);
                    else
                        holder.tenderLabel.setText(tender.getCustomerName());

                    // The format output is taken to begin with the payment type text, so that
                    // text's length marks where the part styled with the amount view's typeface
                    // style begins.
                    String styledString = method.substring(paymentTypeStr.length(), method.length());
                    ViewStyles.applyStyleToMatch(holder.tenderLabel, holder.tenderAmount.getTypeface().getStyle(), styledString);
                }

                // A null or zero amountCharged hides the tip line. Any other value, negative
                // included, is formatted with the current locale and put into the tip string.
                if (tender.getAmountCharged() == null || tender.getAmountCharged().signum() == 0)
                    holder.tipAmount.setVisibility(View.GONE);
                else
                {
                    String format = getContext().getString(R.string.payment_method_tip);
                    String tip = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, tender.getAmountCharged());
                    holder.tipAmount.setText(String.format(format, tip));
                    holder.tipAmount.setVisibility(View.VISIBLE);
                }

                // The note appears only when the adapter was built with showCardholderName;
                // otherwise the line stays hidden from the reset above.
                if (tender.getNote() != null && mShowCardholderName)
                {
                    holder.tenderCardholderName.setText(tender.getNote());
                    holder.tenderCardholderName.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Other payment types have no card type, so the lookup passes null, and the label
                // is the payment type name unless a customer name is set.
                MobilePaymentResourceWrapper resourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, null);

                if (resourceWrapper != null)
                {
                    holder.tenderImage.setImageResource(resourceWrapper.iconResource);

                    if (tender.getCustomerName() == null)
                        holder.tenderLabel.setText(getContext().getString(resourceWrapper.paymentTypeResource));
                    else
                        holder.tenderLabel.setText(tender.getCustomerName());
                }
                else
                    AppLogger.logError(TAG, "PaymentType Not supported.");
            }

            // The amount due is shown for every non-null tender, whether or not a resource mapping
            // was found.
            holder.tenderAmount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, tender.getAmountDue()));


            if (mAllowRemovePayments)
            {
                holder.tenderRemove.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(holder.tenderRemove, ButtonColorStates.createDrawableColors(getContext()));
                // The click listener is replaced on every bind and captures this call's tender, so
                // a reused row deletes the tender it currently shows.
                holder.tenderRemove.setOnClickListener(clickedView -> {
                    AppLogger.logDebug(TAG, "ONCLICK: tenderRemove");
                    mCallbacks.onDeleteTenderClicked(tender);
                });
            }
            else
                holder.tenderRemove.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so getView does not search the layout again when a row is
     * reused.
     */
    private static class ViewHolder
    {
        ImageView tenderImage, tenderRemove;
        TextView tenderLabel, tenderAmount, tenderCardholderName, tipAmount;
    }
};
