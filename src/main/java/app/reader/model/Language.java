package app.reader.model;

import app.emv.HexConverter;

/**
 * System language.
 */
public enum Language {

    /** English. */
    ENGLISH("en", "01"),

    /** French. */
    FRENCH("fr", "02"),

    /** Chinese. */
    CHINESE("zh", "00"),

    /** Spanish. */
    SPANISH("es", "03"),

    /** Portuguese. */
    PORTUGUESE("pt", "04"),

    /** German. */
    GERMAN("de", "05"),

    /** Dutch. */
    DUTCH("nl","06"),

    /** Italian. */
    ITALIAN("it", "07"),

    /** Russian. */
    RUSSIAN("ru", "08"),

    /** Polish. */
    POLISH("pl", "09"),

    /** Swedish. */
    SWEDISH("sv", "0A");

    private String code;

    private String hexLanguageCode;

    /**
     * The second argument is the device language code. getHexCode returns it as given.
     */
    private Language(String code, String hexLanguageCode) {
        this.code = code;
        this.hexLanguageCode = hexLanguageCode;
    }

    public String getCode() {
        // Falls back to "en" for an empty code; no constant here has one.
        return code.isEmpty() ? "en" : code;
    }

    public String getHexCode() {
        return hexLanguageCode;
    }
}
