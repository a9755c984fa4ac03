package app.prefs;

/**
 * A Long setting for the application preferences.
 */
final class LongSetting extends Setting<Long> {
    /**
     * Constructs a new Long setting with the specified key and value.
     *
     * @param key   the key of this setting
     * @param value the long value for this setting
     */
    LongSetting(String key, Long value) {
        // The key is not kept; a null value is stored unchanged.
        super(key, value);
    }
}
