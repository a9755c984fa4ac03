/*
 * Builds a carousel menu entry for a payment type by mapping it to a PaymentMethod and taking the
 * label, colour and icon from that method's resources.
 */
package com.selbetia.posmobile.ui.adapter;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.PosMobileApp;

import app.common.PaymentMethod;

public class MobilePaymentTypeMenuItemWrapper extends MobileCustomMenuItemWrapper<PaymentMethod> {

  private MobilePaymentTypeMenuItemWrapper(PaymentMethod id, int intId, String name, int textBg, int icon) {
    super(id, intId, name, textBg, icon);
  }

  /**
   * Returns null when the payment type has no PaymentMethod; the int id is the enum ordinal, so it
   * follows the constants' declared order.
   */
  public static MobilePaymentTypeMenuItemWrapper build(PaymentType paymentType) {
    final PaymentMethod paymentMethod = PaymentMethod.fromPaymentType(paymentType);
    return paymentMethod == null ? null : new MobilePaymentTypeMenuItemWrapper(
      paymentMethod,
      paymentMethod.ordinal(),
      PosMobileApp.getInstance().getResources().getString(paymentMethod.labelRes),
      PosMobileApp.getInstance().getResources().getColor(paymentMethod.colorRes),
      paymentMethod.iconRes);
  }

}
