package app.prefs;

/**
 * An Integer setting for the application preferences.
 */
final class IntSetting extends Setting<Integer> {
    /**
     * Constructs a new Integer setting with the specified key and value.
     *
     * @param key   the key of this setting
     * @param value the integer value for this setting
     */
    IntSetting(String key, Integer value) {
        // The key is not kept; a null value is stored unchanged.
        super(key, value);
    }
}
