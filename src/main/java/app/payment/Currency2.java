/*
 * Currencies, each holding a four-character numeric code as a public string.
 */
package app.payment;

public enum Currency2 {
    /**
     * United States Dollar
     */
    USD("0840");

    public final String numericCode;

    Currency2(String numericCode) {
        this.numericCode = numericCode;
    }
}
