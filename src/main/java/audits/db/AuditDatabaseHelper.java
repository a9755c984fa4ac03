/*
 * Single shared SQLiteOpenHelper for the audit database at schema version 1, creating one AUDITS
 * table that holds an integer ID and a non-null text body per row.
 */
package audits.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import audits.schema.AuditSchema;

import com.selbetia.pos.library.utils.PosLogger;

public class AuditDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = AuditDatabaseHelper.class.getName();

    private static AuditDatabaseHelper instance;


    private AuditDatabaseHelper(Context context) {
        super(context, AuditSchema.DATABASE_NAME, null, 1);
    }

    /**
     * Synchronized lazy creation keeps this at one instance across threads; the application
     * context stops the static field from holding an Activity.
     */
    public synchronized static AuditDatabaseHelper getInstance(Context context){
        if(instance == null){
            instance = new AuditDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // An integer primary key aliases SQLite's rowid, so inserts that leave out ID are given
        // one automatically.
        database.execSQL("create table AUDITS(ID integer primary key, CONTENTBODY text not null );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only logs the versions; the table is left unchanged.
        PosLogger.logDebugWithTag(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
    }
}
