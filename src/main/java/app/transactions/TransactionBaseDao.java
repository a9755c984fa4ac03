package app.transactions;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selbetia.pos.library.utils.StorageUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Base class for DAOs over the transaction database. Subclasses share one helper, so they all use
 * the same underlying connection.
 */
public class TransactionBaseDao {
    /**
     * One monitor shared by every DAO. getNamedLock falls back to it when an id is zero or
     * negative.
     */
    protected static final Object sharedLock = new Object();

    protected SQLiteDatabase database;
    private TransactionDatabaseHelper dbHelper;

    /**
     * Creates a DAO backed by the transaction database.
     * @param context Context reference
     */
    public TransactionBaseDao(Context context) {
        // The application context is used because the helper is a process-wide singleton and must
        // not keep a shorter-lived context alive.
        dbHelper = TransactionDatabaseHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Empty or null text maps to null. Malformed text throws NumberFormatException.
     */
    protected BigDecimal parseDecimal(String value) {
        if (TextUtils.isEmpty(value)) return null;

        return new BigDecimal(value);
    }

    /**
     * Convenience method for querying the database directly.
     * @param table The table name to compile the query against.
     * @param columns A list of which columns to return. Passing null will
     * return all columns, which is discouraged to prevent reading
     * data from storage that isn't going to be used.
     * @param selection A filter declaring which rows to return, formatted
     * as an SQL WHERE clause (excluding the WHERE itself). Passing null
     * will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     * replaced by the values from selectionArgs, in order that they
     * appear in the selection. The values will be bound as Strings.
     * @param groupBy A filter declaring how to group rows, formatted as an SQL
     * GROUP BY clause (excluding the GROUP BY itself). Passing null
     * will cause the rows to not be grouped.
     * @param having A filter declare which row groups to include in the cursor,
     * if row grouping is being used, formatted as an SQL HAVING
     * clause (excluding the HAVING itself).  Passing null will cause
     * all row groups to be included, and is required when row
     * grouping is not being used.
     * @param orderBy How to order the rows, formatted as an SQL ORDER BY
     * clause (excluding the ORDER BY itself). Passing null will use
     * the default sort order, which may be unordered.
     * @param limit Limits the number of rows returned by the query,
     * formatted as LIMIT clause. Passing null denotes no LIMIT clause.
     *
     * @return A Cursor object, which is positioned before the first entry. Note that
     * Cursors are not synchronized, see the documentation for more details.
     */
    public Cursor query(
            String table,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy,
            String limit) {
        // Fetched on every query. The helper returns its cached connection once it has been
        // opened.
        openWritableDatabase();
        return database.query(
                table,
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit);
    }

    protected Date toDate(long value) {
        // Zero or negative timestamps are treated as unset and give null, not the epoch.
        if (value <= 0) return null;

        return new Date(value);
    }

    protected Integer getIntegerColumn(Cursor cursor, String columnName) {
        // The isNull check is needed because getInt returns 0 for SQL NULL. The column must be in
        // the cursor's projection.
        return cursor.isNull(cursor.getColumnIndex(columnName)) ?
                null :
                cursor.getInt(cursor.getColumnIndex(columnName));
    }

    protected Object getNamedLock(long resourceId) {
        if (resourceId <= 0) return sharedLock;

        // The string is interned, so every DAO instance gets the same monitor for an id. For
        // example, id 42 always locks on "TransactionsDao_NAMED_LOCK_42".
        return ("TransactionsDao_NAMED_LOCK_" + resourceId).intern();
    }

    /**
     * Inverse of parseDecimal. The text round-trips through new BigDecimal(String), scale
     * included.
     */
    protected String formatDecimal(BigDecimal value) {
        return value == null ?
                null :
                value.toString();
    }

    protected void initDatabase() {
        StorageUtils.logDatabaseLocation("transaction.db");
    }

    /**
     * This may create or upgrade the schema on first use, so it can throw SQLException.
     */
    protected void openWritableDatabase() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    protected void onReset() {
        // Do nothing by default
    }

    /**
     * Only status 1 counts as active. Every other value is inactive.
     */
    protected boolean isStatusActive(int statusId) {
        return statusId == 1 ?
                true :
                false;
    }
}
