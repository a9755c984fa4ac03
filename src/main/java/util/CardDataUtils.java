package util;

import app.payment.CardBrand;

import com.norvivan.payments.library.domain.CardData;
import com.selbetia.pos.library.utils.CardNumberUtils;

import card.CardDataHelper;

/**
 * Masked number and brand of the card a transaction used.
 */
public final class CardDataUtils {

    private CardDataUtils() {}

    /**
     * Every digit but the last four becomes '*'. Returns null without a card number.
     */
    public static String getMaskedPan(CardData cardData) {
        String pan = cardData.getPan();
        return pan == null ? null : CardNumberUtils.maskCardNumber(pan, 0, 4, '*', false);
    }

    public static CardBrand getCardType(CardData cardData) {
        return CardDataHelper.getCardType(cardData.getPan());
    }
}
