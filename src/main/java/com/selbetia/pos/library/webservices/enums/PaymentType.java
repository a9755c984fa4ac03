/*
 * Describes payment tenders, each with a key, a position for on-screen ordering and two flags.
 * fromKey maps a key back to its constant, getUiComparator sorts by position, and toString gives a
 * display label. Invoice and FlavorDefined use the negative keys -2 and -1, and no constant uses
 * 100002, so fromKey(100002) returns null.
 */
package com.selbetia.pos.library.webservices.enums;

import java.util.Comparator;

public enum PaymentType {
    Invoice(-2, 9, false, false),
    FlavorDefined(-1, 0, false, true),
    CreditCard(100000, 1, true, true),
    Cash(100001, 2, false, false),
    Check(100003, 4, false, false),
    GiftCertificate(100004, 5, false, false),
    DebitCard(100005, 3, true, true),
    GiftCard(100006, 6, false, true),
    CustomTender(100007, 8, false, false),
    EbtCard(100008, 7, true, true);

    /**
     * Orders by ascending uiIndex, so sorting Cash, CreditCard and FlavorDefined gives
     * FlavorDefined (0), CreditCard (1), Cash (2).
     */
    private static final Comparator<PaymentType> UI_COMPARATOR = new Comparator<PaymentType>() {
        @Override
        public int compare(PaymentType paymentType, PaymentType t1) {
            return Integer.compare(paymentType.uiIndex, t1.uiIndex);
        }
    };

    public final int key;
    private final int uiIndex;
    private final boolean isAuthorized;
    private final boolean showHistoricalVoids;

    PaymentType(int key, int uiIndex, boolean isAuthorized, boolean showHistoricalVoids) {
        this.key = key;
        this.uiIndex = uiIndex;
        this.isAuthorized = isAuthorized;
        this.showHistoricalVoids = showHistoricalVoids;
    }

    public static PaymentType fromKey(int key) {
        for (PaymentType paymentType : PaymentType.values()) {
            if (paymentType.key == key) {
                return paymentType;
            }
        }
        return null;
    }

    public static Comparator<PaymentType> getUiComparator() {
        return UI_COMPARATOR;
    }

    /**
     * True only for CreditCard, DebitCard and EbtCard.
     */
    public boolean isAuthorized() {
        return isAuthorized;
    }

    public boolean showHistoricalVoids() {
        return showHistoricalVoids;
    }

    @Override
    public String toString() {
        // Invoice and FlavorDefined have no case and fall through to an empty string, while Cash
        // and Check use their constant names.
        switch (this) {
            case CreditCard:
                return "Credit Card";
            case Cash:
            case Check:
                return name();
            case GiftCertificate:
                return "Gift Certificate";
            case DebitCard:
                return "Debit Card";
            case GiftCard:
                return "Gift Card";
            case CustomTender:
                return "Custom Tender";
            case EbtCard:
                return "EBT Card";
        }
        return "";
    }
}
