package labels;

import java.util.Locale;

/**
 * Turns the location's order-type word ("sale", "order", ...) into the label shown in messages
 * and on receipts.
 */
public final class OrderTypeLabels {

    private OrderTypeLabels() {
    }

    /**
     * Capitalizes the first letter: "sale" gives "Sale". Null and empty text come back unchanged.
     */
    public static String getLabel(String orderType) {
        if (isNullOrEmpty(orderType)) {
            return orderType;
        }
        return orderType.substring(0, 1).toUpperCase(Locale.getDefault()) + orderType.substring(1);
    }

    public static String label(String orderType) {
        return getLabel(orderType);
    }

    public static String labelFor(String orderType) {
        return getLabel(orderType);
    }

    public static String formatLabel(String orderType) {
        return getLabel(orderType);
    }

    public static String toDisplayLabel(String orderType) {
        return getLabel(orderType);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
