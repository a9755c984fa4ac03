package audits.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selbetia.pos.audits.domainobjects.AuditBatch;
import com.selbetia.pos.audits.transferobjects.AuditDto;
import com.selbetia.pos.library.utils.PosLogger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * All public methods hold the same static lock, so reads and writes to AUDITS are serialized
 * across every instance.
 */
public class AuditRepository {
    protected static final Object lock = new Object();

    private static final String tag = "g9.b";

    private AuditDatabaseHelper dbHelper;

    private SQLiteDatabase database;

    public AuditRepository(Context context){
        dbHelper = AuditDatabaseHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Returns true only when a row was inserted. A null auditDto throws; oversized audits are
     * stored with a truncated message; other failures are logged and return false.
     */
    public boolean saveAudit(AuditDto auditDto, Map<String, String> mintPayload, int maxAuditMessageSize){
        synchronized (lock) {
            if (auditDto == null) {
                throw new IllegalArgumentException("AuditDto can't be null");
            }


            // Called outside the try, so a failure to open propagates instead of returning false.
            openDatabase();
            long rowId = 0;
            try {

                String contentBody = auditDto.toJson();

                //Check to make sure it is small enough to fit into the space we have allocated
                AuditBatch auditBatch = new AuditBatch();
                String batchString = auditBatch.getSingleBodyForBatch(contentBody);
                // Fits when the audit as a single batch body, the payload's keys and values and
                // the "[]" brackets together stay within maxAuditMessageSize UTF-8 bytes.
                if (measureString(batchString, true) + measureMap(mintPayload, true) + measureString("[]", true) > maxAuditMessageSize) {


                    //this audit will not fit, we need to truncate the message
                    //start by calculating the number of characters we need to keep

                    //first get the size of an empty batch body, the payload and the surrounding brackets
                    batchString = auditBatch.getSingleBodyForBatch(null);
                    // These sizes are UTF-8 byte counts, because the result is a byte budget
                    // for the message.
                    int messageSize = measureString(batchString, true);
                    messageSize += measureMap(mintPayload, true);
                    messageSize += measureString("[]", true);


                    //now find out the remaining number of characters we have available
                    int remainingCharacters = (maxAuditMessageSize / measureString("x", true)) - messageSize;

                    //keep a margin of 22 characters
                    remainingCharacters -= 22;


                    //cut message down to appropriate length
                    String messageToCut = auditDto.getMsg();
                    // Budget is maxAuditMessageSize divided by the one byte of "x", minus the
                    // overhead and a 22-character margin equal to the length of " [truncated for
                    // audit]"; e.g. 1000 - 300 - 22 = 678 UTF-8 bytes kept. A negative budget makes
                    // substring throw, which is caught and logged.
                    messageToCut = messageToCut.substring(0, Math.min(messageToCut.length(), remainingCharacters));
                    while (measureString(messageToCut, true) > remainingCharacters) {
                        messageToCut = messageToCut.substring(0, messageToCut.offsetByCodePoints(messageToCut.length(), -1));
                    }

                    //mark the message as truncated
                    messageToCut += " [truncated for audit]";

                    auditDto.setMsg(messageToCut);


                    // Re-serialized so the stored body carries the truncated message.
                    contentBody = auditDto.toJson();
                }

                // insertOrThrow returns the new row id; on failure it throws and rowId stays 0.
                ContentValues values = new ContentValues();
                values.put("CONTENTBODY", contentBody);

                /**
                 * attempt to write it to the disk. If insert is successful the rowId will be positive
                 */
                rowId = database.insertOrThrow("AUDITS", null, values);
            } catch (Exception ex) {
                PosLogger.logError(tag, ex);
            }
            // Reached after any caught exception; closeDatabase leaves the connection open.
            closeDatabase();

            return rowId > 0;
        }
    }

    /**
     * Deletes every id in the batch and returns false if the batch is null, has null ids or is
     * empty, or if any id matched no row. Rows already deleted stay deleted.
     */
    public boolean deleteBatch(AuditBatch auditBatch){

        synchronized(lock){
            if(auditBatch == null || auditBatch.getIds() == null || auditBatch.getCount() == 0){
                PosLogger.logDebugWithTag(tag, "invalid auditBatch, skipping");
                return false;
            }

            openDatabase();

            boolean success = true;
            for(long id : auditBatch.getIds()) {
                String[] whereArgs = { String.valueOf(id) };


                int rowsDeleted = database.delete("AUDITS", "ID = ?", whereArgs);
                if(rowsDeleted <= 0 ){
                    success = false;
                }
            }
            closeDatabase();

            return success;
        }
    }

    /**
     * Adds rows in query order until the first body that would exceed batchMaxSize; later rows are
     * not tried. An empty table, or a first row already over the limit, yields an empty batch.
     */
    public AuditBatch loadBatch(int batchMaxSize){
        synchronized (lock) {
            openDatabase();
            String[] columns = { "ID", "CONTENTBODY" };
            long id = 0;
            Cursor cursor = database.query("AUDITS",
                    columns, null, null, null, null, null);

            //load audit items until we reach the maximum allowable size for the message.
            AuditBatch auditBatch = new AuditBatch();

            try {

                if (cursor.moveToFirst()) {
                    do {
                        id = cursor.getLong(cursor.getColumnIndex("ID"));
                        String auditContentBody = cursor.getString(cursor.getColumnIndex("CONTENTBODY"));

                        //rough estimate based on the number of bytes
                        int currentSize = measureString(auditContentBody, true);
                        // Size is this body's UTF-8 bytes plus the batch message so far; e.g. a
                        // 300-byte body with 800 bytes batched stops at batchMaxSize 1000.
                        if (auditBatch.getBatchMessage() != null) {
                            currentSize += measureString(auditBatch.getBatchMessage(), true);
                        }

                        if (currentSize > batchMaxSize) {
                            break;
                        }

                        auditBatch.addId(id);
                        auditBatch.addContentBody(auditContentBody);



                    } while (cursor.moveToNext());
                }
            }catch(Exception ex){
                PosLogger.logError(tag, ex);
            }
            // Closed after the catch, so the cursor is released even when reading a row fails.
            cursor.close();
            closeDatabase();

            return auditBatch;
        }
    }

    public boolean hasAudits(){
        synchronized (lock){
            openDatabase();
            String[] columns = { "ID" };
            Cursor cursor = database.query("AUDITS",
                    columns, null, null, null, null, null);
            // True only when at least one row exists.
            boolean hasAudits = cursor.moveToFirst();
            cursor.close();
            closeDatabase();

            return hasAudits;
        }
    }

    /**
     * A null string counts as 0. useUtf8 gives the encoded byte count, otherwise the UTF-16 char
     * count; "é" is 2 against 1.
     */
    private int measureString(String data, boolean useUtf8) throws UnsupportedEncodingException {
        if(data == null){
            return 0;
        }
        if(useUtf8) {
            return data.getBytes("UTF-8").length;
        }
        else {
            return data.length();
        }
    }

    /**
     * Keys and values are concatenated without separators, so {"a":"bc"} measures 3; a null value
     * is appended as "null".
     */
    private int measureMap(Map<String, String> data, boolean useUtf8) throws UnsupportedEncodingException {
        if(data == null){
            return 0;
        }
        StringBuilder builder = new StringBuilder();
        for(String key : data.keySet()){
            builder.append(key);
            builder.append(data.get(key));
        }
        if(useUtf8) {
            return builder.toString().getBytes("UTF-8").length;
        }
        else{
            return builder.toString().length();
        }
    }

    /**
     * Open the database to read or write operations
     */
    private void openDatabase() throws SQLException
    {
        // getWritableDatabase returns the helper's cached connection, so calling this for every
        // operation doesn't reopen the file.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Leaves the database open.
     */
    private void closeDatabase()
    {
    }

}
