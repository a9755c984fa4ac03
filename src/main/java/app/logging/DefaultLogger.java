/*
 * Gives one lazily created shared logger; getInstance is synchronized so concurrent first calls
 * cannot create two.
 */
package app.logging;

public class DefaultLogger extends BaseLogger {
    private static DefaultLogger instance;

    private DefaultLogger() {
    }

    public static synchronized DefaultLogger getInstance() {
        if (instance == null) {
            instance = new DefaultLogger();
        }
        return instance;
    }
}
