package app.prefs;

/**
 * A Boolean setting for the application preferences.
 */
final class BooleanSetting extends Setting<Boolean> {
    /**
     * Constructs a new Boolean setting with the specified key and value.
     *
     * @param key   the key of this setting
     * @param value the Boolean value for this setting
     */
    BooleanSetting(String key, Boolean value) {
        // Boxed parameter, but reached through ofBoolean it is never null.
        super(key, value);
    }
}
