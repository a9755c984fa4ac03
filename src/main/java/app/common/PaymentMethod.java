/*
 * Ties each app-level payment method to a library PaymentType plus label, color and icon
 * resources; fromPaymentType maps a PaymentType back to its method.
 */
package app.common;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.vitalpos.posmobile.R;

public enum PaymentMethod {
    CASH(PaymentType.Cash, R.string.payment_type_cash, R.color.mint, R.drawable.ic_cash),
    CREDIT(PaymentType.CreditCard, R.string.payment_type_credit_card, R.color.light_blue, R.drawable.ic_credit_card),
    GIFT_CARD(PaymentType.GiftCard, R.string.payment_type_gift_card, R.color.pink, R.drawable.ic_gift_card),
    INVOICE(PaymentType.Invoice, R.string.payment_type_invoice, R.color.purple, R.drawable.ic_all_invoices);

    public PaymentType paymentType;
    public int labelRes;
    public int colorRes;
    public int iconRes;

    PaymentMethod(PaymentType paymentType, int labelRes, int colorRes, int iconRes) {
        this.paymentType = paymentType;
        this.labelRes = labelRes;
        this.colorRes = colorRes;
        this.iconRes = iconRes;
    }

    /**
     * Linear scan over the four constants; returns null when no constant has the given type,
     * including when type is null, since equals(null) is false.
     */
    public static PaymentMethod fromPaymentType(PaymentType type) {
        for (PaymentMethod method : values()) {
            if (method.paymentType.equals(type)) {
                return method;
            }
        }
        return null;
    }
}
