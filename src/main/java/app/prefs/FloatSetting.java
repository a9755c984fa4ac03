package app.prefs;

/**
 * A Float setting for the application preferences.
 */
final class FloatSetting extends Setting<Float> {
    /**
     * Constructs a new Float setting with the specified key and value.
     *
     * @param key   the key of this setting
     * @param value the float value for this setting
     */
    FloatSetting(String key, Float value) {
        // The key is not kept; a null value is stored unchanged.
        super(key, value);
    }
}
