package app.prefs;

/**
 * A String setting for the application preferences.
 */
final class StringSetting extends Setting<String> {
    /**
     * Constructs a new String setting with the specified key and value.
     *
     * @param key   the key of this setting
     * @param value the String value for this setting
     */
    StringSetting(String key, String value) {
        // The key is not kept; a null or empty value is stored unchanged.
        super(key, value);
    }
}
