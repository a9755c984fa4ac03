/*
 * Maps a null BigDecimal to BigDecimal.ZERO and returns any other value unchanged.
 */
package math;

import java.math.BigDecimal;

public final class DecimalUtils {

    public static BigDecimal orZero(BigDecimal decimal) {
        return decimal == null ? BigDecimal.ZERO : decimal;
    }
}
