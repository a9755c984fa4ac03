/*
 * Static cart rules: the amount still due on a cart, and whether removing a tender calls for an
 * offsetting tender.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.PaymentType;

import java.math.BigDecimal;

import math.DecimalUtils;

public final class CartRules {
	
	private CartRules() {}
	
	public static BigDecimal getTotalDue(Cart pCart) {
		// Both amounts pass through DecimalUtils.orZero before being added, e.g. total 10.00 plus
		// rounding 0.02 gives 10.02.
		BigDecimal vTotalDue = DecimalUtils.orZero(pCart.getTotalDue());
		BigDecimal vRoundingDue = DecimalUtils.orZero(pCart.getTotalRoundingAmount());
		return vTotalDue.add(vRoundingDue);
	}
	
	public static boolean removalTriggersOffsetTender(TxDbTender pPayment) {
		// A tender with no payment type never triggers an offset; authorized types and gift cards
		// always do, and others only when wallet or stored-value custom fields are set.
		if(pPayment.getPaymentType() == null)
			return false;

		if (pPayment.getPaymentType().isAuthorized()) {
			return true;
		} else if (pPayment.getPaymentType() == PaymentType.GiftCard) {
			return true;
		} else {
			return pPayment.getCustomFields() != null && (pPayment.getCustomFields().isWallet() || pPayment.getCustomFields().isStoredValue());
		}
	}
}
