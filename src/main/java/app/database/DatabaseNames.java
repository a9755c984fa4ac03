package app.database;

/**
 * File names of the app's SQLite databases that are not Room's.
 */
public final class DatabaseNames {
    public static final String TRANSACTIONS = "transaction.db";

    private DatabaseNames() {
    }
}
