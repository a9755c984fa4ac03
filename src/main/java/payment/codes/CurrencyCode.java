package payment.codes;

/**
 * ISO 4217 currency, by its numeric code.
 */
public enum CurrencyCode {

    USD(840);

    private final int code;

    CurrencyCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static CurrencyCode fromCode(int code) {
        for (CurrencyCode currency : values()) {
            if (currency.code == code) {
                return currency;
            }
        }
        return null;
    }
}
