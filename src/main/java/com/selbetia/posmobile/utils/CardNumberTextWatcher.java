/*
 * Keeps a card number field formatted as the user types. It tracks the raw digits in its own
 * buffer, rewrites the field with dash groups, caps both inputs' lengths with InputFilters based
 * on the detected card type, and updates a card icon. afterTextChanged is the only active
 * callback. The views are held weakly, and the digits are read back through getRawNumber and
 * getMaskedNumber.
 */
package com.selbetia.posmobile.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.posmobile.ui.views.MobileMaterialEditText;
import com.vitalpos.posmobile.R;

import java.lang.ref.WeakReference;

import androidx.core.content.ContextCompat;

public class CardNumberTextWatcher implements TextWatcher
{
   private WeakReference<MobileMaterialEditText> numberInput;
   private WeakReference<MobileMaterialEditText> groupedNumberInput;
   private WeakReference<ImageView> cardIconView;
   /**
    * Digits only, no dashes; afterTextChanged keeps it in step with the field, and it backs
    * getRawNumber and getMaskedNumber.
    */
   private StringBuilder digits = new StringBuilder(20);
   /**
    * Last formatted text, restored when the field grows past the allowed length so the extra input
    * is discarded.
    */
   private String formattedNumber = "";

   public CardNumberTextWatcher(MobileMaterialEditText numberInput, MobileMaterialEditText groupedNumberInput, ImageView cardIconView)
   {
      this.numberInput = new WeakReference<>(numberInput);
      this.groupedNumberInput = new WeakReference<>(groupedNumberInput);
      this.cardIconView = new WeakReference<>(cardIconView);
   }

   /**
    * Each insert index counts the dashes already added. Example: 4111111111111111 becomes
    * 4111-1111-1111-1111 via inserts at 4, 9 and 14; if isAmex accepts 378282246310005, it becomes
    * 3782-822463-10005 via inserts at 4 and 11.
    */
   private String formatCardNumber(String number)
   {
      StringBuilder builder = new StringBuilder(number);

      if (builder.length() > 4) builder.insert(4, '-');

      // Amex numbers are grouped 4-6-5, all others 4-4-4-4
      if (!CardNumberUtils.isAmex(number))
      {
         if (builder.length() > 9) builder.insert(9, '-');
         if (builder.length() > 14) builder.insert(14, '-');
      }
      else if (builder.length() > 11) builder.insert(11, '-');

      return builder.toString();
   }

   /**
    * Numbers of 8 digits or fewer come back unmasked; longer ones keep only the last four.
    * Example: 4111111111111111 gives ************1111.
    */
   private String maskDigits(String number, char mask)
   {
      StringBuilder builder = new StringBuilder(number);

      String maskString = Character.toString(mask);

      if (builder.length() > 8)
      {
         for (int i = 0; i < builder.length() - 4; i++)
         {
            builder.replace(i, i + 1, maskString);
         }
      }

      return builder.toString();
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after)
   {

   }

   public void onTextChanged(CharSequence s, int start, int before, int count)
   {

   }

   public void afterTextChanged(Editable s)
   {
      // Removing the listener stops the s.replace calls below from re-entering this method; it is
      // added back at the end.
      numberInput.get().removeTextChangedListener(this);

      String str = s.toString().replace(Character.toString('-'), "");
      // Only the change in length is tracked. Any growth appends the new tail, so the watcher
      // assumes typing happens at the end, and any shrink takes the remaining field text.
      if (str.length() > digits.length())
      {
         digits.append(str.subSequence(digits.length(), str.length()));
      }
      else if (str.length() < digits.length())
      {
         digits.replace(0, digits.length(), str);
      }

      // Drops the last character when the buffer holds a non-digit or more than 19 digits.
      if (!digits.toString().matches("^[0-9]{0,19}$"))
      {
         digits.replace(0, digits.length(), digits.substring(0, digits.length() - 1));
      }

      //set the total length
      int totalLength = CardNumberUtils.detectCardType(digits.toString());
      InputFilter[] groupedFilters = new InputFilter[1];
      groupedFilters[0] = new InputFilter.LengthFilter(totalLength);
      groupedNumberInput.get().setFilters(groupedFilters);

      int length = CardNumberUtils.lastValidLength(digits.toString());
      InputFilter[] filters = new InputFilter[1];
      // The main field's limit is the valid digit count plus room for dashes: two for isAmex
      // numbers (4-6-5 grouping), three otherwise (4-4-4-4).
      if (CardNumberUtils.isAmex(digits.toString()))
      {
         filters[0] = new InputFilter.LengthFilter(length + 2);
      }
      else
      {
         filters[0] = new InputFilter.LengthFilter(length + 3);
      }
      numberInput.get().setFilters(filters);

      // Within the limit the field is rebuilt from str and replaced only if the text differs; past
      // it, the previous formattedNumber is put back. Example: if lastValidLength gives 16, up to
      // 19 digits are reformatted.
      if (str.length() <= length + 3)
      {
         formattedNumber = formatCardNumber(str);
         if (!formattedNumber.equals(s.toString()))
         {
            s.replace(0, s.length(), formattedNumber, 0, formattedNumber.length());
         }
      }
      else
      {
         s.replace(0, s.length(), formattedNumber);
      }

      updateCardIcon(digits.toString());

      numberInput.get().addTextChangedListener(this);
   }

   public String getMaskedNumber()
   {
      return maskDigits(digits.toString(), '*');
   }

   public String getRawNumber()
   {
      return digits.toString();
   }

   /**
    * The first matching card check picks the icon image and background color, falling back to the
    * generic tender look; colors are resolved with numberInput's context.
    */
   public void updateCardIcon(String number)
   {
      if (cardIconView == null) return;

      if (CardNumberUtils.isVisa(number))
      {
         cardIconView.get().setBackgroundColor(ContextCompat.getColor(numberInput.get().getContext(), R.color.visa_tender));
         cardIconView.get().setImageResource(R.drawable.ccard_icons_visa_tender);
      }
      else if (CardNumberUtils.isMastercard(number))
      {
         cardIconView.get().setBackgroundColor(ContextCompat.getColor(numberInput.get().getContext(), R.color.mastercard_tender));
         cardIconView.get().setImageResource(R.drawable.ccard_icons_mastercard_tender);
      }
      else if (CardNumberUtils.isAmex(number))
      {
         cardIconView.get().setBackgroundColor(ContextCompat.getColor(numberInput.get().getContext(), R.color.amex_tender));
         cardIconView.get().setImageResource(R.drawable.ccard_icons_amex_tender);
      }
      else if (CardNumberUtils.isDiscover(number))
      {
         cardIconView.get().setBackgroundColor(ContextCompat.getColor(numberInput.get().getContext(), R.color.discover_tender));
         cardIconView.get().setImageResource(R.drawable.ccard_icons_discover_tender);
      }
      else if (CardNumberUtils.isJcb(number))
      {
         cardIconView.get().setBackgroundColor(ContextCompat.getColor(numberInput.get().getContext(), R.color.jcb_tender));
         cardIconView.get().setImageResource(R.drawable.ccard_icons_jcb_tender);
      }
      else
      {
         cardIconView.get().setBackgroundColor(ContextCompat.getColor(numberInput.get().getContext(), R.color.generic_tender));
         cardIconView.get().setImageResource(R.drawable.ic_generic_tender);
      }
   }
}
