/*
 * Keeps one shared SQLiteOpenHelper for the transactions database at schema version 77. onCreate
 * builds the full current schema in one pass. onUpgrade either drops and rebuilds the tables when
 * the stored version is below 54, or runs a fall-through chain of migrations from the stored
 * version up to the latest. onOpen turns on foreign key enforcement for writable connections,
 * which is what makes the ON DELETE CASCADE clauses act. The private helpers create tables that
 * were added in later versions and backfill item category ids from stored JSON text.
 */
package app.transactions;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.DatabaseNames;

import com.selbetia.pos.library.utils.PosLogger;

public class TransactionDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag used by onUpgrade and migrateItemCategoryIds.
     */
    private static final String TAG = TransactionDatabaseHelper.class.getName();

    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * it is higher. A new version needs both a new case at the end of the switch in onUpgrade and
     * the same change in onCreate, so that a fresh install and an upgraded one end with the same
     * tables.
     */
    private static final int DATABASE_VERSION = 77;

    /**
     * The single shared helper, created lazily and guarded by the synchronized getInstance.
     */
    private static TransactionDatabaseHelper instance;

    /**
     * Private so that every caller goes through getInstance. The null factory makes the database
     * use the default cursor factory.
     */
    private TransactionDatabaseHelper(Context context) {
        super(context, DatabaseNames.TRANSACTIONS, null, DATABASE_VERSION);
    }

    /**
     * Gets an instance of the database helper. Clients should use this method
     * instead of the constructor.
     */
    public static synchronized TransactionDatabaseHelper getInstance(Context context) {
        // The synchronized method keeps two threads from creating two helpers for the same file.
        // Storing the application context keeps this static field from holding on to an activity.
        if (instance == null) {
            instance = new TransactionDatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet. It creates every table at
     * version 77 directly, so none of the migration steps run on a fresh install.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Money columns such as STARTINGCASH are text, matching the base DAO, which writes
        // BigDecimal values through formatDecimal and reads them back with parseDecimal. Date
        // columns are integers that toDate turns into Date values, or null when the value is zero
        // or below.
        db.execSQL("create table BATCHES(BATCHNUMBER integer unique not null, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, PROCESSID text, LOCALBATCHNUMBER integer not null, STARTINGCASH text not null, OPENDATETIME integer not null, OPENUSERID integer not null, CLOSEDATETIME integer, CLOSEUSERID integer, NOTIFICATIONTYPEID integer not null, METADATA text, ERRORMESSAGE text );");
        // Each parent table is created before its child tables. Deleting a batch removes its notes
        // and transfers, but only while foreign keys are enabled in onOpen.
        db.execSQL("create table BATCHNOTES(NOTENUMBER integer unique not null, BATCHNUMBER integer not null, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, NOTE text not null, TYPEID integer not null, METADATA text, FOREIGN KEY (BATCHNUMBER) REFERENCES BATCHES (BATCHNUMBER) ON DELETE CASCADE );");
        db.execSQL("create table BATCHTRANSFERS(TRANSFERNUMBER integer unique not null, BATCHNUMBER integer not null, TRANSFERTYPEID integer not null, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, AMOUNT text not null, COMMENT text, PAIDUSERID integer, FOREIGN KEY (BATCHNUMBER) REFERENCES BATCHES (BATCHNUMBER) ON DELETE CASCADE );");
        // TRANSACTIONNUMBER is the unique key that ITEMS, TAXES, DISCOUNTS, TRANSACTIONNOTES,
        // TENDERS and FEES reference.
        db.execSQL("create table TRANSACTIONS(TRANSACTIONNUMBER integer unique not null, PARENTTRANSACTIONNUMBER integer, BATCHNUMBER text not null, BATCHORDERNUMBER integer not null, OFFLINEORDERNUMBER text, CARTMETADATA text, RECORDSTATUSID integer not null, RECORDCREATIONDATETIME integer not null, PROCESSID text, REGISTERID integer not null, REGISTERNAME text not null, ISTRANSACTIONONSERVER boolean not null, SERVERTRANSACTIONID integer, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, COMPLETIONDATETIME integer, CLAIMDATETIME integer, ACKNOWLEDGEMENTDATETIME integer, READYDATETIME integer, PICKUPDATETIME integer, TRANSACTIONTYPEID integer not null, TRANSACTIONSTATUSTYPEID integer not null, TRANSACTIONSOURCETYPEID integer not null, ORDERTYPE text, ORDERTYPEID integer, ORDERNAME text, IDENTIFIERNAME text, ISORDERAHEAD boolean not null, ISPREPAID boolean not null, ITEMSNOTPRINTED integer, ISSERVERUPDATENEEDED boolean not null, USERID int not null, USERNAME text not null, CUSTOMERLOYALTYID text, CUSTOMERID text, TAXEXEMPTNUMBER text, DISCOUNTAMOUNT text not null, DISCOUNTABLESUBTOTAL text not null, SUBTOTAL text not null, TOTALTAX text not null, TOTALDUE text not null, TOTALPAID text not null, TOTALTIPS text not null, TOTALFEES text not null, TOTALCHANGE text not null, TOTALROUNDINGAMOUNT text not null, GRANDTOTAL text not null, RECEIPTTYPE integer, RECEIPTLANGUAGE text, RECEIPTIDENTIFIER text not null, RECEIPTEMAIL text, ISSENDRECEIPTEMAIL boolean not null, RECEIPTEMAILSENTDATETIME integer, RECEIPTSMS text, ISSENDRECEIPTSMS boolean not null, RECEIPTSMSSENTDATETIME integer, COMMENTS text, NOTIFICATIONTYPEID integer not null, METADATA text, ERRORMESSAGE text, CUSTOMFIELDS text, TENDERINFO text, ACCEPTEDDATETIME integer, CUSTOMERNAME text, ORDERSTATUSTYPEID integer, CUSTOMERPHONE text, CUSTOMERINVOICENUMBER text, INVOICEID integer, INVOICECUSTOMERID integer);");
        // Deleting a transaction cascades to its items, and from each item to its modifiers and
        // its tax and discount association rows.
        db.execSQL("create table ITEMS(ITEMNUMBER integer unique not null, PARENTITEMNUMBER integer, TRANSACTIONNUMBER integer not null, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, QUANTITY text not null, ISALLOWPARTIAL boolean not null, REFUNDEDQUANTITY text, INVENTORYID integer, CATEGORYID integer not null, PRODUCTCODE text, PARTNUMBER text, TITLE text not null, UNITPRICE text not null, ISDISCOUNTABLE boolean not null, ISGIFTCARD boolean not null, ADDITIONALINFO text, PRINTSTATIONID integer, PRINTDATETIME integer, COMMENTS text, METADATA text, COST text, ISTRACKABLE boolean not null, FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON DELETE CASCADE );");
        db.execSQL("create table MODIFIERS(MODIFIERNUMBER integer unique not null, PARENTMODIFIERNUMBER integer, ITEMNUMBER integer not null, INVENTORYID integer not null, ISPRODUCT boolean not null, TITLE text not null, UNITPRICE text not null, ISDEFAULT boolean not null, PRINTTYPE integer not null, FOREIGN KEY (ITEMNUMBER) REFERENCES ITEMS (ITEMNUMBER) ON DELETE CASCADE );");
        db.execSQL("create table TAXES(TAXNUMBER integer unique not null, PARENTTAXNUMBER integer, TRANSACTIONNUMBER integer not null, INVENTORYID integer not null, NAME text not null, RATE text not null, AMOUNT text, FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON DELETE CASCADE );");
        // Association rows linking a tax to an item are removed when either the tax or the item is
        // deleted.
        db.execSQL("create table TAXITEMASSNS(ITEMTAXNUMBER integer unique not null, PARENTITEMTAXNUMBER integer, TAXNUMBER integer not null, ITEMNUMBER integer not null, AMOUNT text, FOREIGN KEY (TAXNUMBER) REFERENCES TAXES (TAXNUMBER) ON DELETE CASCADE FOREIGN KEY (ITEMNUMBER) REFERENCES ITEMS (ITEMNUMBER) ON DELETE CASCADE );");
        db.execSQL("create table DISCOUNTS(DISCOUNTNUMBER integer unique not null, PARENTDISCOUNTNUMBER integer, TRANSACTIONNUMBER integer not null, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, INVENTORYID integer, NAME text, CODE text, DESCRIPTION text, SKU text, TYPEID integer not null, LEVELTYPEID integer not null, METHODTYPEID integer not null, MODEID integer not null, MINITEMS integer, MAXITEMS integer, AMOUNT text, SETAMOUNT text, SETPERCENTAGE text, ISLOYALTYREWARD boolean not null, IGNORESDISCOUNTABLEPOLICY boolean not null, ADDITIONALINFO text, FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON DELETE CASCADE );");
        db.execSQL("create table DISCOUNTITEMASSNS(ITEMDISCOUNTNUMBER integer unique not null, PARENTITEMDISCOUNTNUMBER integer, DISCOUNTNUMBER integer not null, ITEMNUMBER integer not null, AMOUNT text, FOREIGN KEY (DISCOUNTNUMBER) REFERENCES DISCOUNTS (DISCOUNTNUMBER) ON DELETE CASCADE FOREIGN KEY (ITEMNUMBER) REFERENCES ITEMS (ITEMNUMBER) ON DELETE CASCADE );");
        db.execSQL("create table TRANSACTIONNOTES(NOTENUMBER integer unique not null, PARENTNOTENUMBER integer, TRANSACTIONNUMBER integer not null, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, NOTE text not null, TYPEID integer not null, METADATA text, FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON DELETE CASCADE );");
        // TENDERS is the only table that also cascades on update, so changing a transaction's
        // TRANSACTIONNUMBER renumbers its tenders as well.
        db.execSQL("create table TENDERS(TENDERNUMBER integer unique not null, PARENTTENDERNUMBER integer, TRANSACTIONNUMBER integer not null, BATCHNUMBER integer not null, RECORDSTATUS integer not null, QUEUEDACTIONID integer, CREATIONDATETIME integer not null, CREATIONUSERID integer not null, REVISIONDATETIME integer not null, REVISIONUSERID integer not null, COMPLETIONDATETIME integer, PROCESSID text, CARTMETADATA text, PAYMENTTYPE integer not null, PAYMENTCARDTYPE integer, TENDERTYPE integer not null, TENDERSTATUSTYPE integer not null, TENDERCREDITSTATUSTYPE integer, TENDERMETHOD integer not null, TENDERNAME text, ISCREATEDOFFLINE boolean not null, ISCARDNOTPRESENT boolean, ISFORCEAUTH boolean, ISTERMINALCAPTURE boolean, ISFULLYINTEGRATED boolean, ISSIGNATUREREQUIRED boolean not null, ISSTOREANDFORWARD boolean not null, TIPMETHOD integer not null, SIGNATUREMETHOD integer not null, ORDERAMOUNT text not null, CHANGEAMOUNT text, TIPAMOUNT text, TOTALAMOUNT text not null, TOTALFEES text not null, AMOUNTRECEIVED text not null, REFUNDEDAMOUNT text, ROUNDINGAMOUNT text not null, ISREFUNDFROMFAILURE boolean, ISTIPREFUNDED boolean, DESCRIPTION text, GROUPID integer, REDACTEDINFO text, AUTHCODE text, SIGNATURE text, ADDITIONALINFO text, RECEIPTMETADATA text, CUSTOMTENDERFIELDS text, CVMRESULT text, FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON UPDATE CASCADE ON DELETE CASCADE );");
        db.execSQL("create table FEES(FEENUMBER integer unique not null, PARENTFEENUMBER integer, TRANSACTIONNUMBER integer not null, AMOUNT text, REFUNDEDAMOUNT text, NAME text not null, TYPE integer not null, VALUETYPE integer not null, SETAMOUNT text, SETPERCENTAGE text, FEESTATUS integer not null, ISREFUNDABLE boolean not null, FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON DELETE CASCADE );");
        // FEENUMBER is unique here, so each fee links to at most one tender. Only the tender side
        // carries a foreign key.
        db.execSQL("create table FEETENDERASSNS(FEENUMBER integer unique not null, TENDERNUMBER integer not null, FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE CASCADE );");
        db.execSQL("create table DISCOUNTTENDERASSNS(TENDERDISCOUNTNUMBER integer unique not null, PARENTTENDERDISCOUNTNUMBER integer, DISCOUNTNUMBER integer not null, TENDERNUMBER integer not null, AMOUNT text, FOREIGN KEY (DISCOUNTNUMBER) REFERENCES DISCOUNTS (DISCOUNTNUMBER) ON DELETE CASCADE FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE CASCADE );");
        // A column declared ROWID integer primary key is an alias for SQLite's rowid, which is
        // assigned automatically on insert. This table and TRANSACTIONEVENTS have no foreign keys,
        // so nothing cascades into them.
        db.execSQL("create table NOTIFICATIONS(ROWID integer primary key, REFERENCENUMBER integer not null, CREATIONDATETIME integer not null, CHANNELTYPEID integer not null, NOTIFICATIONTYPEID integer not null, CATEGORYID integer not null, LANGUAGECODE text not null, PHONE text, EMAIL text, UPLOADATTEMPTS integer not null, METADATA text);");
        db.execSQL("create table TRANSACTIONEVENTS(ROWID integer primary key, TRANSACTIONNUMBER integer not null, CREATIONDATETIME integer not null, CATEGORYID integer not null, EVENTTYPEID integer not null, UPLOADATTEMPTS integer not null, METADATA text);");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Enable foreign key constraints
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Stored versions below 54 are not migrated: the listed tables are dropped together with their
     * rows. From 54 on, the switch enters at the case for the stored version and falls through
     * every later case. For example, a stored version of 74 adds INVOICEID, then
     * INVOICECUSTOMERID, then creates TRANSACTIONEVENTS, which leaves the schema at 77.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PosLogger.logDebugWithTag(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
        if (oldVersion < 54) {
            db.execSQL("DROP TABLE IF EXISTS STATIONITEMS");
            db.execSQL("DROP TABLE IF EXISTS STATIONTRANSACTIONS");
            db.execSQL("DROP TABLE IF EXISTS TENDERS");
            db.execSQL("DROP TABLE IF EXISTS TRANSACTIONS");
            db.execSQL("DROP TABLE IF EXISTS CARTMESSAGES");
            db.execSQL("DROP TABLE IF EXISTS CARTDISCOUNTPRODUCTASSNS");
            db.execSQL("DROP TABLE IF EXISTS CARTDISCOUNTS");
            db.execSQL("DROP TABLE IF EXISTS CARTPRODUCTTAXES");
            db.execSQL("DROP TABLE IF EXISTS CARTPRODUCTMODIFIERS");
            db.execSQL("DROP TABLE IF EXISTS CARTPRODUCTS");
            db.execSQL("DROP TABLE IF EXISTS CARTLIST");

            // onCreate already produces the version-77 schema, so the return keeps the switch from
            // applying migrations on top of it.
            onCreate(db);
            return;
        }

        // Each step falls through to the next so all later migrations run in order
        switch (oldVersion) {
            case 54:
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN QUEUEDACTIONID integer;");
            case 55:
                // Copies the old CUSTOMERID values into the new loyalty column and then clears
                // CUSTOMERID. The copy must run before the clear, or the values would be lost.
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN CUSTOMERLOYALTYID text;");
                db.execSQL("UPDATE TRANSACTIONS SET CUSTOMERLOYALTYID = CUSTOMERID;");
                db.execSQL("UPDATE TRANSACTIONS SET CUSTOMERID = NULL;");

            case 56:
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN TENDERNAME text;");
                // SQLite only accepts a NOT NULL column in ALTER TABLE when it has a non-null
                // default. Existing rows therefore get 0 here, and '0.00' in the later TOTALFEES
                // and rounding columns.
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN ISCREATEDOFFLINE boolean not null DEFAULT 0;");
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN ISREFUNDFROMFAILURE boolean;");
            case 57:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN TOTALFEES text not null DEFAULT '0.00';");
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN TOTALFEES text not null DEFAULT '0.00';");

                // FEES is created without REFUNDEDAMOUNT, which case 61 adds later. These steps
                // must keep their order, or the ALTER at 61 would target a missing table or a
                // column that already exists.
                createFeesTable(db);
                createFeeTenderAssnsTable(db);
            case 58:
                createDiscountTenderAssnsTable(db);
            case 59:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN CUSTOMFIELDS text;");
            case 60:
                // Existing items start with category 0. migrateItemCategoryIds then overwrites
                // that value where the id can be read from ADDITIONALINFO.
                db.execSQL("ALTER TABLE ITEMS ADD COLUMN CATEGORYID integer not null DEFAULT 0;");
                this.migrateItemCategoryIds(db);
            case 61:
                db.execSQL("ALTER TABLE FEES ADD COLUMN REFUNDEDAMOUNT text;");
            case 62:
                db.execSQL("ALTER TABLE DISCOUNTS ADD COLUMN IGNORESDISCOUNTABLEPOLICY boolean not null DEFAULT 0;");
            case 63:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN TENDERINFO text;");
            case 64:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN RECEIPTSMS text;");
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN ISSENDRECEIPTSMS boolean not null DEFAULT 0;");
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN RECEIPTSMSSENTDATETIME integer;");
            case 65:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN TOTALROUNDINGAMOUNT text not null DEFAULT '0.00';");
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN ROUNDINGAMOUNT text not null DEFAULT '0.00';");
            case 66:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN RECEIPTLANGUAGE text;");
            case 67:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN ORDERTYPEID integer;");
            case 68:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN ACCEPTEDDATETIME integer;");
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN CUSTOMERNAME text;");
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN ORDERSTATUSTYPEID integer;");
            case 69:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN RECEIPTTYPE integer;");
            case 70:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN CUSTOMERPHONE text;");
            case 71:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN CUSTOMERINVOICENUMBER text;");
            case 72:
                // The table created here lacks UPLOADATTEMPTS and METADATA, which case 73 adds
                // immediately after through the fall-through.
                this.createNotificationsTable(db);
            case 73:
                db.execSQL("ALTER TABLE NOTIFICATIONS ADD COLUMN UPLOADATTEMPTS integer not null DEFAULT 0;");
                db.execSQL("ALTER TABLE NOTIFICATIONS ADD COLUMN METADATA text;");
            case 74:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN INVOICEID integer;");
            case 75:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN INVOICECUSTOMERID integer;");
            case 76:
                // Latest step. A migration for version 77 would follow here, without a break, so
                // that older databases keep falling through to it.
                this.createTransactionEventsTable(db);

        }
    }

    /**
     * Reads the category id as plain text rather than parsing JSON. If ADDITIONALINFO contains
     * "CategoryId":, the code strips the leading {"CategoryId": and keeps everything before the
     * first comma. Otherwise it stores '0'. For example, {"CategoryId":12,"Name":"x"} becomes
     * 12,"Name":"x"}, the first comma is at position 3, and SUBSTR of length 2 yields "12". This
     * yields the bare number only when CategoryId is the first key and a comma follows its value.
     */
    private void migrateItemCategoryIds(SQLiteDatabase database) {
        // The regex collapses runs of spaces left by the indentation of the concatenated pieces
        // into single spaces. It does not change the meaning of the SQL.
        String execSQL = ("" +
                "UPDATE ITEMS SET CATEGORYID = (" +
                "    SELECT (" +
                "        CASE WHEN I.ADDITIONALINFO IS NOT NULL" +
                "            AND INSTR(I.ADDITIONALINFO, '\"CategoryId\":') != 0" +
                "        THEN SUBSTR(" +
                "            REPLACE(I.ADDITIONALINFO, '{\"CategoryId\":', '')," +
                "            1," +
                "            INSTR(REPLACE(I.ADDITIONALINFO, '{\"CategoryId\":', ''), ',') - 1)" +
                "        ELSE '0'" +
                "        END" +
                "    ) " +
                "    FROM ITEMS AS I" +
                "    WHERE ITEMS.ITEMNUMBER = I.ITEMNUMBER" +
                " );")
                .replaceAll(" +", " ");
        // A failed backfill is logged rather than thrown, so the upgrade continues and the
        // affected items keep CATEGORYID 0 from the column default.
        try {
            database.execSQL(execSQL);
        } catch (SQLException e) {
            PosLogger.logError(TAG, e);
        }
    }

    /**
     * Same columns and cascades as the DISCOUNTTENDERASSNS definition in onCreate. It is called
     * only from the version 58 step.
     */
    private void createDiscountTenderAssnsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE DISCOUNTTENDERASSNS (TENDERDISCOUNTNUMBER integer unique not null, PARENTTENDERDISCOUNTNUMBER integer, DISCOUNTNUMBER integer not null, TENDERNUMBER integer not null, AMOUNT text, FOREIGN KEY (DISCOUNTNUMBER) REFERENCES DISCOUNTS (DISCOUNTNUMBER) ON DELETE CASCADE, FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE CASCADE);");
    }

    /**
     * Called only from the version 57 step, right after TOTALFEES is added to TRANSACTIONS and
     * TENDERS.
     */
    private void createFeesTable(SQLiteDatabase db) {
        // Create the Fees table
        db.execSQL("CREATE TABLE FEES (FEENUMBER integer unique not null, PARENTFEENUMBER integer, TRANSACTIONNUMBER integer not null, AMOUNT text, NAME text not null, TYPE integer not null, VALUETYPE integer not null, SETAMOUNT text, SETPERCENTAGE text, FEESTATUS integer not null, ISREFUNDABLE boolean not null, FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON DELETE CASCADE);");
    }

    private void createFeeTenderAssnsTable(SQLiteDatabase db) {
        // Create the FeeTenderAssns table
        db.execSQL("CREATE TABLE FEETENDERASSNS (FEENUMBER integer unique not null, TENDERNUMBER integer not null, FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE CASCADE);");
    }

    /**
     * IF NOT EXISTS makes this step harmless when NOTIFICATIONS is already present.
     */
    private void createNotificationsTable(SQLiteDatabase db) {
        // Create the Notifications table
        db.execSQL("CREATE TABLE IF NOT EXISTS NOTIFICATIONS(ROWID integer primary key, REFERENCENUMBER integer not null, CREATIONDATETIME integer not null, CHANNELTYPEID integer not null, NOTIFICATIONTYPEID integer not null, CATEGORYID integer not null, LANGUAGECODE text not null, PHONE text, EMAIL text);");
    }

    /**
     * This definition already includes UPLOADATTEMPTS and METADATA, so unlike NOTIFICATIONS it
     * needs no follow-up ALTER step.
     */
    private void createTransactionEventsTable(SQLiteDatabase db) {
        // Create the Transaction Events table
        db.execSQL("CREATE TABLE IF NOT EXISTS TRANSACTIONEVENTS(ROWID integer primary key, TRANSACTIONNUMBER integer not null, CREATIONDATETIME integer not null, CATEGORYID integer not null, EVENTTYPEID integer not null, UPLOADATTEMPTS integer not null, METADATA text);");
    }
}
