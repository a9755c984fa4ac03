package app.prefs;

/**
 * Base class for application settings. This class provides factory methods
 * to create settings of various types such as Boolean, Float, Int, Long, and String.
 *
 * @param <T> The type of the setting value.
 */
public abstract class Setting<T> {

    /**
     * The value of the setting.
     */
    protected final T value;

    /**
     * Constructs a new Setting object.
     *
     * @param key The key of the setting; it is not stored.
     * @param value The value of the setting.
     */
    protected Setting(String key, T value) {
        // Only the value is kept; the key is dropped here, so nothing in this class can report
        // which key a setting was made for.
        this.value = value;
    }

    /**
     * Creates a new Boolean setting.
     *
     * @param key The key of the setting.
     * @param value The value of the setting.
     * @return A new Setting object holding the given value.
     */
    public static Setting<Boolean> ofBoolean(String key, boolean value) {
        // The primitive parameter is boxed, so this factory never yields a null value; the other
        // factories pass a null argument through unchecked.
        return new BooleanSetting(key, value);
    }

    /**
     * Creates a new Float setting.
     *
     * @param key The key of the setting.
     * @param value The value of the setting.
     * @return A new Setting object holding the given value.
     */
    public static Setting<Float> ofFloat(String key, Float value) {
        // Each call builds a new instance; nothing is cached or shared between calls.
        return new FloatSetting(key, value);
    }

    /**
     * Creates a new Int setting.
     *
     * @param key The key of the setting.
     * @param value The value of the setting.
     * @return A new Setting object holding the given value.
     */
    public static Setting<Integer> ofInt(String key, Integer value) {
        return new IntSetting(key, value);
    }

    /**
     * Creates a new Long setting.
     *
     * @param key The key of the setting.
     * @param value The value of the setting.
     * @return A new Setting object holding the given value.
     */
    public static Setting<Long> ofLong(String key, Long value) {
        return new LongSetting(key, value);
    }

    /**
     * Creates a new String setting.
     *
     * @param key The key of the setting.
     * @param value The value of the setting.
     * @return A new Setting object holding the given value.
     */
    public static Setting<String> ofString(String key, String value) {
        return new StringSetting(key, value);
    }
}
