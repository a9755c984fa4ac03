/*
 * Countries, each keeping only a four-character numeric code as a public string.
 */
package app.payment;

public enum Country2 {
    /**
     * United States
     */
    US("", "0840");

    public final String numericCode;

    Country2(String alpha3Code, String numericCode) {
        this.numericCode = numericCode;
    }
}
