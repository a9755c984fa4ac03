/*
 * Turns a discount into display text. A percentage discount shows as a whole percent, and any
 * other type shows as a currency amount formatted by the app's locale settings.
 */
package com.selbetia.posmobile.data.entities;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import app.locale.LocaleSettings;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Discount_extKt {

    public static final String getValueForDisplay(Discount receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$getValueForDisplay");
        String string;
        // The stored percentage is a fraction: 0.125 moves two places to 12.5, rounds half up to
        // 13 and shows as "13%". A null percentage shows as "0%".
        if (receiver.getDiscountType() == DiscountType.Percentage) {
            StringBuilder sb = new StringBuilder();
            BigDecimal setPercentage = receiver.getSetPercentage();
            BigDecimal movedPoint;
            BigDecimal wholePercent;
            String percentText;
            // Any missing step falls back to "0"
            if (setPercentage == null || (movedPoint = setPercentage.movePointRight(2)) == null
                    || (wholePercent = movedPoint.setScale(0, RoundingMode.HALF_UP)) == null || (percentText = wholePercent.toString()) == null) {
                percentText = "0";
            }
            sb.append(percentText);
            sb.append('%');
            string = sb.toString();
        } else {
            // Any type other than Percentage, including a null type, takes this branch and formats
            // setAmount. A null result from the formatter becomes "$0.00".
            CurrencyFormatter currencyManager = LocaleSettings.getInstance().getLocaleConfig();
            String formatted = currencyManager.format(true, receiver.getSetAmount());
            if (formatted == null) {
                formatted = "$0.00";
            }
            string = formatted;
            Intrinsics.checkNotNullExpressionValue(string, "CurrencyManager.getInsta\u2026ue, setAmount) ?: \"$0.00\"");
        }
        return string;
    }
}
