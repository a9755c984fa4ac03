/*
 * Fills each row of a list of TenderRecord payments. The icon and label come from the payment
 * type: gift certificates and checks use fixed resources, and card rows combine the wrapper's type
 * label and brand with the last four digits and may add a tip and a cardholder name. Other types
 * go through the same wrapper without a card type. The amount column depends on the sale mode:
 * STANDARD shows the amount due and, when allowed, a remove button that reports the tender through
 * PaymentsListCallbacks; REFUND shows the refundable amount and the credited change.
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
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.RefundUtils;
import com.selbetia.posmobile.utils.ViewStyles;
import com.vitalpos.posmobile.R;

import app.common.SaleMode;

import java.util.List;

import app.payment2.TenderRecord;

public class MobilePaymentsAdapter extends ArrayAdapter<TenderRecord> {
  
  private static final String TAG = MobilePaymentsAdapter.class.getName();
  
  /**
   * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
   */
  private static class ViewHolder {
    ImageView tenderImage;
    TextView tenderLabel;
    TextView tenderAmount;
    ImageView tenderRemove;
    TextView tenderRefundedAmount;
    TextView tenderCardholderName;
    TextView tipAmount;
  }
  
  // Used for when showing the transaction details
  private SaleMode mTransactionDetailsMode;
  
  /**
   * Read only in STANDARD mode.
   */
  private boolean mAllowRemovePayments;
  
  private PaymentsListCallbacks mCallbacks;
  /**
   * The cardholder name is shown only for credit and gift card tenders, and only when this is set
   * and the tender's note is non-null.
   */
  private boolean mShowCardholderName;

  /**
   * Uses STANDARD mode; the other constructor takes the mode.
   */
  public MobilePaymentsAdapter(Context context, List<TenderRecord> items, boolean allowRemovePayments, PaymentsListCallbacks callbacks, boolean showCardholderName) {
    super(context, R.layout.payments_list_item, items);
    mShowCardholderName = showCardholderName;
    mTransactionDetailsMode = SaleMode.STANDARD;  // Default to this
    mAllowRemovePayments = allowRemovePayments;
    mCallbacks = callbacks;
  }
  
  public MobilePaymentsAdapter(Context context, SaleMode transactionDetailsMode, List<TenderRecord> items, boolean allowRemovePayments, PaymentsListCallbacks callbacks, boolean showCardholderName) {
    super(context, R.layout.payments_list_item, items);
    mTransactionDetailsMode = transactionDetailsMode;
    mAllowRemovePayments = allowRemovePayments;
    mCallbacks = callbacks;
    mShowCardholderName = showCardholderName;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      convertView = inflater.inflate(R.layout.payments_list_item, parent, false);
      
      // Cache View references in the ViewHolder
      viewHolder = new ViewHolder();
      viewHolder.tenderImage = convertView.findViewById(R.id.tender_image);
      viewHolder.tenderLabel = convertView.findViewById(R.id.tender_label);
      viewHolder.tenderAmount = convertView.findViewById(R.id.tender_amount);
      viewHolder.tenderRemove = convertView.findViewById(R.id.tender_remove_image);
      viewHolder.tenderRefundedAmount = convertView.findViewById(R.id.tender_refunded_amount);
      viewHolder.tenderCardholderName = convertView.findViewById(R.id.tender_cardholder_name);
      viewHolder.tipAmount = convertView.findViewById(R.id.tip_amount);
  
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    
    // A null item leaves the row as it was and returns it.
    final TenderRecord tender = getItem(position);
    if (tender != null) {
      final PaymentType paymentType = tender.getPaymentType();
      // A recycled row may come from a card's: only the card branch below shows these again.
      viewHolder.tenderCardholderName.setVisibility(View.GONE);
      viewHolder.tipAmount.setVisibility(View.GONE);
      // Gift certificates and checks share this branch with cards, but only credit and gift cards
      // reach the brand label, tip and cardholder name logic.
      if (PaymentType.CreditCard.equals(paymentType) ||
          PaymentType.GiftCard.equals(paymentType) ||
          paymentType == PaymentType.GiftCertificate ||
          paymentType == PaymentType.Check) {
        
        if (tender.getPaymentType() == PaymentType.GiftCertificate) {
          viewHolder.tenderImage.setImageResource(R.drawable.ic_gift_certificate_tender);
          viewHolder.tenderLabel.setText(getContext().getString(R.string.payment_type_gift_certificate));
        } else if (tender.getPaymentType() == PaymentType.Check) {
          viewHolder.tenderImage.setImageResource(R.drawable.ic_check_tender);
          viewHolder.tenderLabel.setText(getContext().getString(R.string.payment_type_check));
        } else {
          // Use the stored card type, else derive it from the card number
          PaymentCardType paymentCardType = null;
          if (tender.getCardType() != null) {
            paymentCardType = tender.getCardType();
          } else if (tender.getCardNumber() != null) {
            paymentCardType = PaymentCardType.fromCardNumber(tender.getCardNumber());
          }
          // With no card type a credit card maps to GenericTender, and a gift card maps to
          // GiftCard whatever the card type is.
          final MobilePaymentResourceWrapper paymentResourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, paymentCardType);
          if (paymentResourceWrapper != null) {
            viewHolder.tenderImage.setImageResource(paymentResourceWrapper.iconResource);
            
            final String typeLabel = getContext().getString(paymentResourceWrapper.paymentTypeResource);
            
            String cardNumberUnmaskedLabel = getContext().getString(R.string.payment_method_card_unknown_last4digits);
            // A number that is null, empty or shorter than four characters keeps the placeholder
            // string.
            if (!TextUtils.isEmpty(tender.getCardNumber()) && tender.getCardNumber().length() >= 4) {
              cardNumberUnmaskedLabel = CardNumberUtils.getLast4Digits(tender.getCardNumber());
            }
      
            String tenderLabel = null;
      
            // Only the four brand entries carry a display name, so they use the format with the
            // brand; GenericTender and GiftCard use the one without.
            if (paymentResourceWrapper.paymentCardDisplayName != null) {
              tenderLabel = String.format(getContext().getString(R.string.payment_method_card_with_name_number), typeLabel, paymentResourceWrapper.paymentCardDisplayName, cardNumberUnmaskedLabel);
            }
            else {
              tenderLabel = String.format(getContext().getString(R.string.payment_method_card_with_number), typeLabel, cardNumberUnmaskedLabel);
            }
      
            viewHolder.tenderLabel.setText(tenderLabel);
            
            // Takes the text after the first typeLabel.length() characters, which is the text
            // after the type label when the format begins with it, and gives it the amount's
            // typeface style. For example, a 6-character type label in a 20-character label styles
            // characters 6 to 19.
            final String beginStr = tenderLabel.substring(typeLabel.length(), tenderLabel.length());
            ViewStyles.applyStyleToMatch(viewHolder.tenderLabel, viewHolder.tenderAmount.getTypeface().getStyle(), beginStr);
          }

          // tip
          if (tender.getAmountCharged() != null && tender.getAmountCharged().signum() != 0) {
            viewHolder.tipAmount.setText(String.format(getContext().getString(R.string.payment_method_tip), CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, tender.getAmountCharged())));
            viewHolder.tipAmount.setVisibility(View.VISIBLE);
          } else {
            viewHolder.tipAmount.setVisibility(View.GONE);
          }
  
          // cardholder name
          if(tender.getNote() != null && mShowCardholderName){
            viewHolder.tenderCardholderName.setText(tender.getNote());
            viewHolder.tenderCardholderName.setVisibility(View.VISIBLE);
          }
        }
      } else {
        // Of the types that reach here, only Cash has an entry; for any other, the error is logged
        // and the icon and label are not set.
        final MobilePaymentResourceWrapper paymentResourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(paymentType, null);
        if (paymentResourceWrapper != null) {
          viewHolder.tenderImage.setImageResource(paymentResourceWrapper.iconResource);
          
          // A negative amount due with a customer name, such as -5.00, shows the name instead of
          // the type label.
          if (tender.getCustomerName() != null && tender.getAmountDue().signum() < 0) {
            viewHolder.tenderLabel.setText(tender.getCustomerName());
          } else {
            viewHolder.tenderLabel.setText(getContext().getString(paymentResourceWrapper.paymentTypeResource));
          }
        } else {
          AppLogger.logError(TAG, "PaymentType Not supported.");
        }
      }
      
      // Any other mode leaves the amount, remove and refunded views as they were.
      switch (mTransactionDetailsMode) {
        case STANDARD:
          viewHolder.tenderAmount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, tender.getAmountDue()));
          if (mAllowRemovePayments) {
            viewHolder.tenderRemove.setVisibility(View.VISIBLE);
            ImageViewCompat.setImageTintList(viewHolder.tenderRemove, ButtonColorStates.createDrawableColors(getContext()));
            // Set on every bind, so a recycled row's button reports the tender shown now and not
            // an earlier one.
            viewHolder.tenderRemove.setOnClickListener((view) -> {
                AppLogger.logDebug(TAG, "ONCLICK: tenderRemove");
                mCallbacks.onDeleteTenderClicked(tender);
            });
          } else {
            viewHolder.tenderRemove.setVisibility(View.GONE);
          }
  
          viewHolder.tenderRefundedAmount.setVisibility(View.GONE);
          break;
        case REFUND:
          viewHolder.tenderRemove.setVisibility(View.GONE);
          viewHolder.tenderAmount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(false, RefundUtils.refundableAmount(tender)));
  
          // The change due is shown as the credited amount in a fixed label that is not taken from
          // string resources.
          String creditBalanceRemaining = "Credited: (" + CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, tender.getChangeDue()) + ")";
          viewHolder.tenderRefundedAmount.setVisibility(View.VISIBLE);
          viewHolder.tenderRefundedAmount.setText(creditBalanceRemaining);
        // REFUND falls through into default, which only breaks, so the fallthrough has no effect.
        default:
          break;
      }
    }
    
    return convertView;
  }
  
  public interface PaymentsListCallbacks {
    void onDeleteTenderClicked(TenderRecord tender);
  }
}
