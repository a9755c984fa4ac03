/*
 * Maps a payment type, and for card payments a card brand, to the drawable, label string and
 * background colour used to draw a tender row. The four brand entries also carry the brand's
 * display name. GenericTender, Cash and GiftCard carry none, and callers use that to choose a
 * shorter label. fromPaymentType does the lookup and returns null for combinations that have no
 * entry.
 */
package com.selbetia.posmobile.ui.adapter;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.vitalpos.posmobile.R;

public enum MobilePaymentResourceWrapper {
  MasterCard(R.drawable.ic_mastercard_tender, R.string.payment_type_credit, PaymentCardType.MasterCard.displayName),
  Visa(R.drawable.ic_visa_tender, R.string.payment_type_credit, PaymentCardType.Visa.displayName),
  Discover(R.drawable.ic_discover_tender, R.string.payment_type_credit, PaymentCardType.Discover.displayName),
  Amex(R.drawable.ic_amex_tender, R.string.payment_type_credit, PaymentCardType.AmericanExpress.displayName),
  GenericTender(R.drawable.ic_generic_tender, R.string.payment_type_credit_card, null),
  Cash(R.drawable.ic_cash_tender, R.string.payment_type_cash, null, R.color.mint),
  GiftCard(R.drawable.ic_gift_card_tender, R.string.payment_type_gift_card, null);

  public final int iconResource;
  public final int paymentTypeResource;
  public final int backgroundColorResource;
  public final String paymentCardDisplayName;
  
  /**
   * The three-argument form gives the light blue background; only Cash passes its own colour.
   */
  MobilePaymentResourceWrapper(int iconRes, int paymentTypeRes, String paymentCardDisplayName) {
    this.iconResource = iconRes;
    this.paymentTypeResource = paymentTypeRes;
    this.paymentCardDisplayName = paymentCardDisplayName;
    this.backgroundColorResource = R.color.light_blue;
  }
  
  MobilePaymentResourceWrapper(int iconRes, int paymentTypeRes, String paymentCardDisplayName, int colorRes) {
    this.iconResource = iconRes;
    this.paymentTypeResource = paymentTypeRes;
    this.paymentCardDisplayName = paymentCardDisplayName;
    this.backgroundColorResource = colorRes;
  }
  
  /**
   * paymentType must not be null, because a switch on a null enum throws. A credit card with a
   * null card type maps to GenericTender, but a card type other than the four listed gives null.
   * Any payment type other than CreditCard, Cash or GiftCard also gives null.
   */
  public static MobilePaymentResourceWrapper fromPaymentType(PaymentType paymentType, PaymentCardType cardType) {
    MobilePaymentResourceWrapper ret = null;
    switch (paymentType) {
      // Without a card type, fall back to the generic credit card icon
      case CreditCard:
        if (cardType != null) {
          switch (cardType) {
            case Visa:
              ret = Visa;
              break;
            case MasterCard:
              ret = MasterCard;
              break;
            case Discover:
              ret = Discover;
              break;
            case AmericanExpress:
              ret = Amex;
              break;
          }
        }
        else {
          ret = GenericTender;
        }
        break;
      case Cash:
        ret = Cash;
        break;
      case GiftCard:
        ret = GiftCard;
        break;
    }

    return ret;
  }

}
