/*
 * Wraps a TenderRecord as a menu item that also carries its refundable amount as display text, its
 * payment type and its card number. buildWrapper resolves the icon, background color and display
 * name through MobilePaymentResourceWrapper and formats the refundable amount from RefundUtils
 * with the language locale. It returns null when the payment type and card type have no resource
 * mapping, so callers must skip null results.
 */
package com.selbetia.posmobile.ui.adapter;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.RefundUtils;

import app.payment2.TenderRecord;

public class RefundTenderWrapper extends MobileCustomMenuItemWrapper<TenderRecord>
{
    private final String mRefundableAmount;
    private final PaymentType mPaymentType;
    private final String mRedactedInfo;

    public RefundTenderWrapper(TenderRecord tender, String refundableAmount, int menuId, String name, int textBg, int icon)
    {
        super(tender, menuId, name, textBg, icon);
        mRefundableAmount = refundableAmount;
        mPaymentType = tender.getPaymentType();
        mRedactedInfo = tender.getCardNumber();
    }

    public static RefundTenderWrapper buildWrapper(TenderRecord tender, int menuId)
    {
        MobilePaymentResourceWrapper resourceWrapper = MobilePaymentResourceWrapper.fromPaymentType(tender.getPaymentType(), tender.getCardType());

        if (resourceWrapper != null)
        {
            int iconResId = resourceWrapper.iconResource;
            // getColor resolves the resource to a color value, so the item's text background holds
            // a color, not a resource id.
            int bgColorResId = PosMobileApp.getInstance().getResources().getColor(resourceWrapper.backgroundColorResource);
            String paymentMethodName = getDisplayName(tender, resourceWrapper);
            CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getLanguageLocale());
            String availableRefund = currencyFormatter.format(true, RefundUtils.refundableAmount(tender));
            return new RefundTenderWrapper(tender, availableRefund, menuId, paymentMethodName, bgColorResId, iconResId);
        }
        return null;
    }

    private static String getDisplayName(TenderRecord tender, MobilePaymentResourceWrapper resourceWrapper)
    {
        String paymentMethodName = null;
        // Credit and debit tenders show the card number when one is present, otherwise the payment
        // type name; every other type shows the payment type name.
        switch (tender.getPaymentType())
        {
            case DebitCard:
            case CreditCard:
            {
                paymentMethodName = (PosMobileApp.getInstance().getResources().getString(resourceWrapper.paymentTypeResource));
                if (tender.getCardNumber() != null)
                    paymentMethodName = tender.getCardNumber();
                break;
            }
            default:
                paymentMethodName =  PosMobileApp.getInstance().getResources().getString(resourceWrapper.paymentTypeResource);
        }
        return paymentMethodName;
    }

    public PaymentType getPaymentType()
    {
        return mPaymentType;
    }

    public String getRedactedInfo()
    {
        return mRedactedInfo;
    }

    public String getRefundableAmount()
    {
        return mRefundableAmount;
    }
}
