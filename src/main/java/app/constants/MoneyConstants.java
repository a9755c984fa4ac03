/*
 * BigDecimal money limits, each fixed once in the static initializer, plus a nested three-value
 * Environment enum.
 */
package app.constants;

import app.webapi.PosApiClient;

import java.math.BigDecimal;

public class MoneyConstants {

    public final static BigDecimal MAX_AMOUNT;

    public final static BigDecimal CENTS_PER_UNIT;

    public final static BigDecimal MAX_TOTAL;

    public final static BigDecimal MAX_CENTS;

    static {
        PosApiClient.Environment environment = PosApiClient.Environment.Test;
        MAX_AMOUNT = new BigDecimal("100000");
        new BigDecimal("100000");
        CENTS_PER_UNIT = new BigDecimal("100");
        MAX_TOTAL = new BigDecimal("100000");
        // MAX_CENTS is MAX_AMOUNT expressed in cents: 100000 × 100 = 10000000.
        MAX_CENTS = new BigDecimal("10000000");
    }

    public enum Environment {
        Development,
        Demonstration,
        Production
    }
}
