/*
 * Stores and reads Invoice rows in the SQLite table invoices through Room, turning each invoice
 * into 36 column values and back. All writes use two reusable statements. One is an INSERT OR
 * REPLACE adapter that binds the columns in a fixed slot order; the other is a DELETE that empties
 * the table. Both run as suspending calls inside a write transaction. The reads filter by status,
 * fetch by id, watch the whole table as a Flow, or search by substring. Each read binds its
 * arguments on the calling thread, then maps cursor rows into the Invoice constructor on Room's
 * executor, converting enums, dates, money and flags through the converter classes. setInvoices
 * and setInvoicesSync run the interface's own default bodies, and only setInvoices wraps that body
 * in a transaction.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.enums.AddressType;
import com.selbetia.pos.library.webservices.enums.EmailAddressType;
import com.selbetia.pos.library.webservices.enums.NamePrefixType;
import com.selbetia.pos.library.webservices.enums.PhoneType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.data.converters.AddressTypeConverter;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.EmailAddressTypeConverter;
import com.selbetia.posmobile.data.converters.NamePrefixTypeConverter;
import com.selbetia.posmobile.data.converters.PhoneTypeConverter;
import com.selbetia.posmobile.data.converters.TransactionStatusTypeConverter;
import com.selbetia.posmobile.data.converters.TransactionTypeConverter;
import com.selbetia.posmobile.data.entities.Invoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceDao_Impl implements InvoiceDao {
  // Every statement, transaction and cursor in this class goes through this database. Room's
  // invalidation tracking on it is also what makes getInvoices emit again after a write to
  // invoices.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every addInvoices call. Its SQL is compiled when
  // the statement is first acquired, not when the DAO is created.
  private final EntityInsertionAdapter<Invoice> __insertionAdapterOfInvoice;

  // Shared DELETE statement that is compiled once and handed out through acquire and release. A
  // caller must give it back after use so the next deleteInvoices can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoices;

  // Only builds the two write helpers and keeps the database. No SQL is run here, so creating the
  // DAO costs nothing until a method is called.
  public InvoiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoice = new EntityInsertionAdapter<Invoice>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the slot numbers 1 to 36 that bind must follow; for example, slot
        // 6 is total_due and slot 36 is state_name. OR REPLACE means a row that clashes with an
        // existing key is deleted and then written again in full, so adding an invoice with an id
        // that is already stored overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `invoices` (`id`,`customer_id`,`invoice_number`,`qr_code_url`,`transaction_id`,`total_due`,`transaction_status_type`,`transaction_type_id`,`account_location_id`,`due_date`,`send_email`,`send_text`,`first_name`,`last_name`,`phone_number`,`phone_type`,`app_transaction_number`,`parent_invoice_id`,`first_viewed_date_time`,`last_viewed_date_time`,`first_sent_date_time`,`last_sent_date_time`,`prefix_id`,`middle_initial`,`business_name`,`address1`,`address2`,`city`,`state_id`,`zip`,`country_id`,`address_type`,`email_address`,`email_address_type_id`,`state_code`,`state_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Invoice value) {
        // These three values are bound with no null branch, so the getters must always yield a
        // number. The table always receives a number for id, customer_id and invoice_number.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCustomerId());
        stmt.bindLong(3, value.getInvoiceNumber());
        // A nullable text field gets SQL NULL instead of text, and the read side turns that NULL
        // back into null. For example, an invoice with no QR link stores NULL in slot 4.
        if (value.getQrCodeUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQrCodeUrl());
        }
        // The transaction id is bound as a plain long with no null branch, the same way as the
        // first three slots.
        stmt.bindLong(5, value.getTransactionId());
        final String _tmp;
        // The money amount is stored as the text form the converter produces, not as a SQLite
        // number. This is also why searchInvoices can match it with LIKE. A null from the
        // converter becomes SQL NULL in slot 6.
        _tmp = BigDecimalTypeConverter.toString(value.getTotalDue());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final int _tmp_1;
        // The status enum is stored as an int from the converter. The result is held in an int
        // with no null branch, so every status written must map to a number. filterInvoices later
        // compares against this same mapping.
        _tmp_1 = TransactionStatusTypeConverter.toInteger(value.getTransactionStatusType());
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        // The transaction type goes through the same enum-to-int step as the status, and lands in
        // the column transaction_type_id.
        _tmp_2 = TransactionTypeConverter.toInteger(value.getTransactionType());
        stmt.bindLong(8, _tmp_2);
        // The account location is bound as a plain number with no null branch.
        stmt.bindLong(9, value.getAccountLocationId());
        // The due date is turned into a long by the converter and bound with no null branch. The
        // four viewed and sent timestamps in slots 19 to 22 follow the same rule.
        stmt.bindLong(10, DateTypeConverter.toLong(value.getDueDate()));
        final int _tmp_3;
        // The two flags are stored as 1 or 0. For example, sendEmail true with sendText false puts
        // 1 in slot 11 and 0 in slot 12. The readers treat any nonzero value as true.
        _tmp_3 = value.isSendEmail() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSendText() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        // First name, last name and phone number are each nullable text, each with its own NULL
        // branch.
        if (value.getFirstName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhoneNumber());
        }
        final int _tmp_5;
        // The phone type enum is stored as an int through its converter, with no NULL case.
        _tmp_5 = PhoneTypeConverter.toInteger(value.getPhoneType());
        stmt.bindLong(16, _tmp_5);
        // The app transaction number and the parent invoice id are nullable whole numbers. A null
        // is stored as SQL NULL rather than 0, so the reads can tell a missing value from zero.
        if (value.getAppTransactionNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getAppTransactionNumber());
        }
        if (value.getParentInvoiceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getParentInvoiceId());
        }
        // All four viewed and sent times go through the same date converter as the due date and
        // are always bound as a long.
        stmt.bindLong(19, DateTypeConverter.toLong(value.getFirstViewedDateTime()));
        stmt.bindLong(20, DateTypeConverter.toLong(value.getLastViewedDateTime()));
        stmt.bindLong(21, DateTypeConverter.toLong(value.getFirstSentDateTime()));
        stmt.bindLong(22, DateTypeConverter.toLong(value.getLastSentDateTime()));
        final int _tmp_6;
        // The name prefix enum lands in the column prefix_id, not in a column named after the
        // field. The read side looks it up under that same name.
        _tmp_6 = NamePrefixTypeConverter.toInteger(value.getNamePrefixType());
        stmt.bindLong(23, _tmp_6);
        // Middle initial, business name and both address lines are nullable text, bound as NULL
        // when absent.
        if (value.getMiddleInitial() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMiddleInitial());
        }
        if (value.getBusinessName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBusinessName());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAddress2());
        }
        if (value.getCity() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCity());
        }
        // State id and country id are nullable numbers, stored as NULL when absent. They come back
        // as null Integer values rather than 0.
        if (value.getStateId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getStateId());
        }
        // Zip is nullable text like the other address fields.
        if (value.getZip() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getZip());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getCountryId());
        }
        final int _tmp_7;
        // The address type and, two slots later, the email address type are enum ints with no NULL
        // case.
        _tmp_7 = AddressTypeConverter.toInteger(value.getAddressType());
        stmt.bindLong(32, _tmp_7);
        if (value.getEmailAddress() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getEmailAddress());
        }
        final int _tmp_8;
        _tmp_8 = EmailAddressTypeConverter.toInteger(value.getEmailAddressType());
        stmt.bindLong(34, _tmp_8);
        // The last two slots hold the state code and state name as nullable text, matching the
        // final two columns of the INSERT list.
        if (value.getStateCode() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getStateCode());
        }
        if (value.getStateName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getStateName());
        }
      }
    };
    // This DELETE has no WHERE clause, so running it removes every invoice row, including rows
    // from any earlier addInvoices.
    this.__preparedStmtOfDeleteInvoices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invoices";
        return _query;
      }
    };
  }

  @Override
  public Object addInvoices(final Invoice[] invoices, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order is begin, insert, mark successful, then end in finally. If insert throws
        // partway, for example on the third of five rows, the success mark is skipped and
        // endTransaction rolls back the first two rows as well.
        __db.beginTransaction();
        try {
          // The adapter binds and runs its INSERT OR REPLACE once per array element, reusing one
          // compiled statement for all of them.
          __insertionAdapterOfInvoice.insert(invoices);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspending caller receives once the commit has
          // finished.
          return Unit.INSTANCE;
        } finally {
          // This runs on every path, so the transaction is never left open. It commits only when
          // setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteInvoices(Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction starts and is held until the
        // finally block gives it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoices.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows that this returns is dropped, so callers cannot tell whether
          // the table was already empty.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The release comes after endTransaction and inside finally, so the statement returns to
          // the shared slot even when the DELETE fails. Without it, every later deleteInvoices
          // would have to compile a fresh statement.
          __preparedStmtOfDeleteInvoices.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object filterInvoices(final TransactionStatusType status,
      Continuation<? super List<Invoice>> arg1) {
    final String _sql = "SELECT * FROM invoices WHERE transaction_status_type = ?";
    // Takes a pooled query object sized for one argument. It is given back to the pool in the
    // finally block of the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The binding happens on the caller's thread before the work is handed off, so the Callable
    // only reads the query and does not change it.
    _tmp = TransactionStatusTypeConverter.toInteger(status);
    _statement.bindLong(_argIndex, _tmp);
    // inTransaction is false, so the SELECT runs on Room's query executor without a surrounding
    // transaction. The coroutine resumes with the list.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Invoice>>() {
      @Override
      public List<Invoice> call() throws Exception {
        // The query is run directly on the database with no cursor copy and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up by name once per query, not per row. If any of the 36 names is
          // missing from the table, getColumnIndexOrThrow throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_number");
          final int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_code_url");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_due");
          final int _cursorIndexOfTransactionStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_status_type");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type_id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfSendEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_email");
          final int _cursorIndexOfSendText = CursorUtil.getColumnIndexOrThrow(_cursor, "send_text");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_type");
          final int _cursorIndexOfAppTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "app_transaction_number");
          final int _cursorIndexOfParentInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_invoice_id");
          final int _cursorIndexOfFirstViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_viewed_date_time");
          final int _cursorIndexOfLastViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_viewed_date_time");
          final int _cursorIndexOfFirstSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sent_date_time");
          final int _cursorIndexOfLastSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sent_date_time");
          final int _cursorIndexOfNamePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix_id");
          final int _cursorIndexOfMiddleInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_initial");
          final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "business_name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
          final int _cursorIndexOfEmailAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address_type_id");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
          // The list is presized to the number of rows. When no rows match, the loop never runs
          // and an empty list is returned, never null.
          final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Invoice _item;
            final long _tmpId;
            // Primitive columns are read with no NULL check; a NULL in such a column would come
            // back as 0 from the cursor.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final long _tmpInvoiceNumber;
            _tmpInvoiceNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
            final String _tmpQrCodeUrl;
            // Nullable text is checked with isNull first, so a NULL column becomes a null field
            // instead of going through getString.
            if (_cursor.isNull(_cursorIndexOfQrCodeUrl)) {
              _tmpQrCodeUrl = null;
            } else {
              _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            }
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final BigDecimal _tmpTotalDue;
            final String _tmp_1;
            // The stored text is passed to the money converter, or null when the column is NULL.
            // What a null turns into then depends on that converter.
            if (_cursor.isNull(_cursorIndexOfTotalDue)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTotalDue);
            }
            _tmpTotalDue = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final TransactionStatusType _tmpTransactionStatusType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTransactionStatusType);
            // The int is mapped back to an enum through the converter's reverse method. A stored
            // int the converter does not recognise is handled there, not here.
            _tmpTransactionStatusType = TransactionStatusTypeConverter.toTransactionStatusType(_tmp_2);
            final TransactionType _tmpTransactionType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTransactionType);
            _tmpTransactionType = TransactionTypeConverter.toTransactionType(_tmp_3);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final Date _tmpDueDate;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfDueDate);
            _tmpDueDate = DateTypeConverter.toDate(_tmp_4);
            final boolean _tmpSendEmail;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSendEmail);
            // Any nonzero int reads as true. Stored 1 gives true, and stored 0 gives false.
            _tmpSendEmail = _tmp_5 != 0;
            final boolean _tmpSendText;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSendText);
            _tmpSendText = _tmp_6 != 0;
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final PhoneType _tmpPhoneType;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPhoneType);
            _tmpPhoneType = PhoneTypeConverter.toPhoneType(_tmp_7);
            final Long _tmpAppTransactionNumber;
            // Without the isNull check, getLong would turn a NULL into 0 and the Long would never
            // be null. The same guard keeps parent_invoice_id null when there is no parent.
            if (_cursor.isNull(_cursorIndexOfAppTransactionNumber)) {
              _tmpAppTransactionNumber = null;
            } else {
              _tmpAppTransactionNumber = _cursor.getLong(_cursorIndexOfAppTransactionNumber);
            }
            final Long _tmpParentInvoiceId;
            if (_cursor.isNull(_cursorIndexOfParentInvoiceId)) {
              _tmpParentInvoiceId = null;
            } else {
              _tmpParentInvoiceId = _cursor.getLong(_cursorIndexOfParentInvoiceId);
            }
            final Date _tmpFirstViewedDateTime;
            final long _tmp_8;
            // The date columns are read with getLong and no NULL check, so the converter always
            // receives a long. A NULL stored value would reach it as 0.
            _tmp_8 = _cursor.getLong(_cursorIndexOfFirstViewedDateTime);
            _tmpFirstViewedDateTime = DateTypeConverter.toDate(_tmp_8);
            final Date _tmpLastViewedDateTime;
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOfLastViewedDateTime);
            _tmpLastViewedDateTime = DateTypeConverter.toDate(_tmp_9);
            final Date _tmpFirstSentDateTime;
            final long _tmp_10;
            _tmp_10 = _cursor.getLong(_cursorIndexOfFirstSentDateTime);
            _tmpFirstSentDateTime = DateTypeConverter.toDate(_tmp_10);
            final Date _tmpLastSentDateTime;
            final long _tmp_11;
            _tmp_11 = _cursor.getLong(_cursorIndexOfLastSentDateTime);
            _tmpLastSentDateTime = DateTypeConverter.toDate(_tmp_11);
            final NamePrefixType _tmpNamePrefixType;
            final int _tmp_12;
            // The prefix is read from prefix_id, the same column the INSERT writes slot 23 to.
            _tmp_12 = _cursor.getInt(_cursorIndexOfNamePrefixType);
            _tmpNamePrefixType = NamePrefixTypeConverter.toNamePrefixType(_tmp_12);
            final String _tmpMiddleInitial;
            if (_cursor.isNull(_cursorIndexOfMiddleInitial)) {
              _tmpMiddleInitial = null;
            } else {
              _tmpMiddleInitial = _cursor.getString(_cursorIndexOfMiddleInitial);
            }
            final String _tmpBusinessName;
            if (_cursor.isNull(_cursorIndexOfBusinessName)) {
              _tmpBusinessName = null;
            } else {
              _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            }
            final String _tmpAddress1;
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpAddress1 = null;
            } else {
              _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            final String _tmpAddress2;
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpAddress2 = null;
            } else {
              _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final Integer _tmpStateId;
            // State and country ids are boxed as Integer, so a NULL column stays null rather than
            // becoming 0.
            if (_cursor.isNull(_cursorIndexOfStateId)) {
              _tmpStateId = null;
            } else {
              _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final AddressType _tmpAddressType;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfAddressType);
            // The address type and email type are converted back from their ints exactly as they
            // were written, with no NULL case.
            _tmpAddressType = AddressTypeConverter.toAddressType(_tmp_13);
            final String _tmpEmailAddress;
            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
              _tmpEmailAddress = null;
            } else {
              _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            }
            final EmailAddressType _tmpEmailAddressType;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfEmailAddressType);
            _tmpEmailAddressType = EmailAddressTypeConverter.toEmailAddressType(_tmp_14);
            final String _tmpStateCode;
            if (_cursor.isNull(_cursorIndexOfStateCode)) {
              _tmpStateCode = null;
            } else {
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
            }
            final String _tmpStateName;
            if (_cursor.isNull(_cursorIndexOfStateName)) {
              _tmpStateName = null;
            } else {
              _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            }
            // The arguments must follow the Invoice constructor's parameter order, which matches
            // the column order used by the INSERT.
            _item = new Invoice(_tmpId,_tmpCustomerId,_tmpInvoiceNumber,_tmpQrCodeUrl,_tmpTransactionId,_tmpTotalDue,_tmpTransactionStatusType,_tmpTransactionType,_tmpAccountLocationId,_tmpDueDate,_tmpSendEmail,_tmpSendText,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpPhoneType,_tmpAppTransactionNumber,_tmpParentInvoiceId,_tmpFirstViewedDateTime,_tmpLastViewedDateTime,_tmpFirstSentDateTime,_tmpLastSentDateTime,_tmpNamePrefixType,_tmpMiddleInitial,_tmpBusinessName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpStateId,_tmpZip,_tmpCountryId,_tmpAddressType,_tmpEmailAddress,_tmpEmailAddressType,_tmpStateCode,_tmpStateName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the query always happens, even when a column
          // lookup or converter throws. After the release, the pooled query may be handed to
          // another caller, so this Callable must not touch it again.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getInvoice(final long invoiceId, Continuation<? super Invoice> arg1) {
    final String _sql = "SELECT * FROM invoices WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long on the caller's thread, before the Callable is scheduled.
    _statement.bindLong(_argIndex, invoiceId);
    // This read also runs on the query executor without a transaction, the same as filterInvoices.
    return CoroutinesRoom.execute(__db, false, new Callable<Invoice>() {
      @Override
      public Invoice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These are the same 36 lookups as the list queries. A missing column throws here before
          // the first row is examined.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_number");
          final int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_code_url");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_due");
          final int _cursorIndexOfTransactionStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_status_type");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type_id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfSendEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_email");
          final int _cursorIndexOfSendText = CursorUtil.getColumnIndexOrThrow(_cursor, "send_text");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_type");
          final int _cursorIndexOfAppTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "app_transaction_number");
          final int _cursorIndexOfParentInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_invoice_id");
          final int _cursorIndexOfFirstViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_viewed_date_time");
          final int _cursorIndexOfLastViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_viewed_date_time");
          final int _cursorIndexOfFirstSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sent_date_time");
          final int _cursorIndexOfLastSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sent_date_time");
          final int _cursorIndexOfNamePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix_id");
          final int _cursorIndexOfMiddleInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_initial");
          final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "business_name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
          final int _cursorIndexOfEmailAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address_type_id");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
          final Invoice _result;
          // Only the first row is mapped. Any later rows are ignored, and for a duplicate id,
          // which the INSERT OR REPLACE would normally prevent, the one SQLite returns first wins.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final long _tmpInvoiceNumber;
            _tmpInvoiceNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
            final String _tmpQrCodeUrl;
            if (_cursor.isNull(_cursorIndexOfQrCodeUrl)) {
              _tmpQrCodeUrl = null;
            } else {
              _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            }
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final BigDecimal _tmpTotalDue;
            final String _tmp;
            // Here the money text is held in _tmp rather than _tmp_1, but the handling is the
            // same: NULL becomes null before conversion.
            if (_cursor.isNull(_cursorIndexOfTotalDue)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTotalDue);
            }
            _tmpTotalDue = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final TransactionStatusType _tmpTransactionStatusType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTransactionStatusType);
            _tmpTransactionStatusType = TransactionStatusTypeConverter.toTransactionStatusType(_tmp_1);
            final TransactionType _tmpTransactionType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTransactionType);
            _tmpTransactionType = TransactionTypeConverter.toTransactionType(_tmp_2);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final Date _tmpDueDate;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfDueDate);
            _tmpDueDate = DateTypeConverter.toDate(_tmp_3);
            final boolean _tmpSendEmail;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSendEmail);
            // The flag rule is the same as in the list readers: stored 1 gives true, and stored 0
            // gives false.
            _tmpSendEmail = _tmp_4 != 0;
            final boolean _tmpSendText;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSendText);
            _tmpSendText = _tmp_5 != 0;
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final PhoneType _tmpPhoneType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPhoneType);
            _tmpPhoneType = PhoneTypeConverter.toPhoneType(_tmp_6);
            final Long _tmpAppTransactionNumber;
            // The nullable Long guard keeps a missing app transaction number as null rather than
            // 0.
            if (_cursor.isNull(_cursorIndexOfAppTransactionNumber)) {
              _tmpAppTransactionNumber = null;
            } else {
              _tmpAppTransactionNumber = _cursor.getLong(_cursorIndexOfAppTransactionNumber);
            }
            final Long _tmpParentInvoiceId;
            if (_cursor.isNull(_cursorIndexOfParentInvoiceId)) {
              _tmpParentInvoiceId = null;
            } else {
              _tmpParentInvoiceId = _cursor.getLong(_cursorIndexOfParentInvoiceId);
            }
            final Date _tmpFirstViewedDateTime;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfFirstViewedDateTime);
            _tmpFirstViewedDateTime = DateTypeConverter.toDate(_tmp_7);
            final Date _tmpLastViewedDateTime;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfLastViewedDateTime);
            _tmpLastViewedDateTime = DateTypeConverter.toDate(_tmp_8);
            final Date _tmpFirstSentDateTime;
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOfFirstSentDateTime);
            _tmpFirstSentDateTime = DateTypeConverter.toDate(_tmp_9);
            final Date _tmpLastSentDateTime;
            final long _tmp_10;
            _tmp_10 = _cursor.getLong(_cursorIndexOfLastSentDateTime);
            _tmpLastSentDateTime = DateTypeConverter.toDate(_tmp_10);
            final NamePrefixType _tmpNamePrefixType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfNamePrefixType);
            _tmpNamePrefixType = NamePrefixTypeConverter.toNamePrefixType(_tmp_11);
            final String _tmpMiddleInitial;
            if (_cursor.isNull(_cursorIndexOfMiddleInitial)) {
              _tmpMiddleInitial = null;
            } else {
              _tmpMiddleInitial = _cursor.getString(_cursorIndexOfMiddleInitial);
            }
            final String _tmpBusinessName;
            if (_cursor.isNull(_cursorIndexOfBusinessName)) {
              _tmpBusinessName = null;
            } else {
              _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            }
            final String _tmpAddress1;
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpAddress1 = null;
            } else {
              _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            final String _tmpAddress2;
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpAddress2 = null;
            } else {
              _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final Integer _tmpStateId;
            if (_cursor.isNull(_cursorIndexOfStateId)) {
              _tmpStateId = null;
            } else {
              _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final AddressType _tmpAddressType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAddressType);
            _tmpAddressType = AddressTypeConverter.toAddressType(_tmp_12);
            final String _tmpEmailAddress;
            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
              _tmpEmailAddress = null;
            } else {
              _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            }
            final EmailAddressType _tmpEmailAddressType;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfEmailAddressType);
            _tmpEmailAddressType = EmailAddressTypeConverter.toEmailAddressType(_tmp_13);
            final String _tmpStateCode;
            if (_cursor.isNull(_cursorIndexOfStateCode)) {
              _tmpStateCode = null;
            } else {
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
            }
            final String _tmpStateName;
            if (_cursor.isNull(_cursorIndexOfStateName)) {
              _tmpStateName = null;
            } else {
              _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            }
            // The single mapped row becomes the result. Its field order follows the same
            // constructor order as the list readers.
            _result = new Invoice(_tmpId,_tmpCustomerId,_tmpInvoiceNumber,_tmpQrCodeUrl,_tmpTransactionId,_tmpTotalDue,_tmpTransactionStatusType,_tmpTransactionType,_tmpAccountLocationId,_tmpDueDate,_tmpSendEmail,_tmpSendText,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpPhoneType,_tmpAppTransactionNumber,_tmpParentInvoiceId,_tmpFirstViewedDateTime,_tmpLastViewedDateTime,_tmpFirstSentDateTime,_tmpLastSentDateTime,_tmpNamePrefixType,_tmpMiddleInitial,_tmpBusinessName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpStateId,_tmpZip,_tmpCountryId,_tmpAddressType,_tmpEmailAddress,_tmpEmailAddressType,_tmpStateCode,_tmpStateName);
          } else {
            // With an empty cursor the method yields null instead of throwing. For example, an id
            // of 0 that was never inserted returns null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released once the single read is done, just as in filterInvoices.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Flow<List<Invoice>> getInvoices() {
    final String _sql = "SELECT * FROM invoices";
    // No arguments are bound, so the pooled query is sized for zero. The same object is reused by
    // every re-run of this Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names the table whose changes trigger a re-query. A table left out of it would not
    // cause new emissions.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"invoices"}, new Callable<List<Invoice>>() {
      @Override
      public List<Invoice> call() throws Exception {
        // Each emission opens a new cursor on the one shared query. That is why the query is not
        // released after a single run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_number");
          final int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_code_url");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_due");
          final int _cursorIndexOfTransactionStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_status_type");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type_id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfSendEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_email");
          final int _cursorIndexOfSendText = CursorUtil.getColumnIndexOrThrow(_cursor, "send_text");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_type");
          final int _cursorIndexOfAppTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "app_transaction_number");
          final int _cursorIndexOfParentInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_invoice_id");
          final int _cursorIndexOfFirstViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_viewed_date_time");
          final int _cursorIndexOfLastViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_viewed_date_time");
          final int _cursorIndexOfFirstSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sent_date_time");
          final int _cursorIndexOfLastSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sent_date_time");
          final int _cursorIndexOfNamePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix_id");
          final int _cursorIndexOfMiddleInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_initial");
          final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "business_name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
          final int _cursorIndexOfEmailAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address_type_id");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
          // The whole table is mapped on each emission. An empty table emits an empty list rather
          // than nothing.
          final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Invoice _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final long _tmpInvoiceNumber;
            _tmpInvoiceNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
            final String _tmpQrCodeUrl;
            if (_cursor.isNull(_cursorIndexOfQrCodeUrl)) {
              _tmpQrCodeUrl = null;
            } else {
              _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            }
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final BigDecimal _tmpTotalDue;
            final String _tmp;
            // Money, enum, date and flag columns are converted exactly as in the suspending
            // readers, so a Flow emission and a getInvoice call for the same row build equal field
            // values.
            if (_cursor.isNull(_cursorIndexOfTotalDue)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTotalDue);
            }
            _tmpTotalDue = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final TransactionStatusType _tmpTransactionStatusType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTransactionStatusType);
            _tmpTransactionStatusType = TransactionStatusTypeConverter.toTransactionStatusType(_tmp_1);
            final TransactionType _tmpTransactionType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTransactionType);
            _tmpTransactionType = TransactionTypeConverter.toTransactionType(_tmp_2);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final Date _tmpDueDate;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfDueDate);
            _tmpDueDate = DateTypeConverter.toDate(_tmp_3);
            final boolean _tmpSendEmail;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSendEmail);
            _tmpSendEmail = _tmp_4 != 0;
            final boolean _tmpSendText;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSendText);
            _tmpSendText = _tmp_5 != 0;
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final PhoneType _tmpPhoneType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPhoneType);
            _tmpPhoneType = PhoneTypeConverter.toPhoneType(_tmp_6);
            final Long _tmpAppTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfAppTransactionNumber)) {
              _tmpAppTransactionNumber = null;
            } else {
              _tmpAppTransactionNumber = _cursor.getLong(_cursorIndexOfAppTransactionNumber);
            }
            final Long _tmpParentInvoiceId;
            if (_cursor.isNull(_cursorIndexOfParentInvoiceId)) {
              _tmpParentInvoiceId = null;
            } else {
              _tmpParentInvoiceId = _cursor.getLong(_cursorIndexOfParentInvoiceId);
            }
            final Date _tmpFirstViewedDateTime;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfFirstViewedDateTime);
            _tmpFirstViewedDateTime = DateTypeConverter.toDate(_tmp_7);
            final Date _tmpLastViewedDateTime;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfLastViewedDateTime);
            _tmpLastViewedDateTime = DateTypeConverter.toDate(_tmp_8);
            final Date _tmpFirstSentDateTime;
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOfFirstSentDateTime);
            _tmpFirstSentDateTime = DateTypeConverter.toDate(_tmp_9);
            final Date _tmpLastSentDateTime;
            final long _tmp_10;
            _tmp_10 = _cursor.getLong(_cursorIndexOfLastSentDateTime);
            _tmpLastSentDateTime = DateTypeConverter.toDate(_tmp_10);
            final NamePrefixType _tmpNamePrefixType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfNamePrefixType);
            _tmpNamePrefixType = NamePrefixTypeConverter.toNamePrefixType(_tmp_11);
            final String _tmpMiddleInitial;
            if (_cursor.isNull(_cursorIndexOfMiddleInitial)) {
              _tmpMiddleInitial = null;
            } else {
              _tmpMiddleInitial = _cursor.getString(_cursorIndexOfMiddleInitial);
            }
            final String _tmpBusinessName;
            if (_cursor.isNull(_cursorIndexOfBusinessName)) {
              _tmpBusinessName = null;
            } else {
              _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            }
            final String _tmpAddress1;
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpAddress1 = null;
            } else {
              _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            final String _tmpAddress2;
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpAddress2 = null;
            } else {
              _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final Integer _tmpStateId;
            if (_cursor.isNull(_cursorIndexOfStateId)) {
              _tmpStateId = null;
            } else {
              _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final AddressType _tmpAddressType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAddressType);
            _tmpAddressType = AddressTypeConverter.toAddressType(_tmp_12);
            final String _tmpEmailAddress;
            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
              _tmpEmailAddress = null;
            } else {
              _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            }
            final EmailAddressType _tmpEmailAddressType;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfEmailAddressType);
            _tmpEmailAddressType = EmailAddressTypeConverter.toEmailAddressType(_tmp_13);
            final String _tmpStateCode;
            if (_cursor.isNull(_cursorIndexOfStateCode)) {
              _tmpStateCode = null;
            } else {
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
            }
            final String _tmpStateName;
            if (_cursor.isNull(_cursorIndexOfStateName)) {
              _tmpStateName = null;
            } else {
              _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            }
            // Each row becomes one Invoice, in cursor order. No ORDER BY is given, so the order is
            // whatever SQLite returns.
            _item = new Invoice(_tmpId,_tmpCustomerId,_tmpInvoiceNumber,_tmpQrCodeUrl,_tmpTransactionId,_tmpTotalDue,_tmpTransactionStatusType,_tmpTransactionType,_tmpAccountLocationId,_tmpDueDate,_tmpSendEmail,_tmpSendText,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpPhoneType,_tmpAppTransactionNumber,_tmpParentInvoiceId,_tmpFirstViewedDateTime,_tmpLastViewedDateTime,_tmpFirstSentDateTime,_tmpLastSentDateTime,_tmpNamePrefixType,_tmpMiddleInitial,_tmpBusinessName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpStateId,_tmpZip,_tmpCountryId,_tmpAddressType,_tmpEmailAddress,_tmpEmailAddressType,_tmpStateCode,_tmpStateName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query has to outlive this run, because
          // invalidation can call the Callable again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object searchInvoices(final String search, Continuation<? super List<Invoice>> arg1) {
    final String _sql = "SELECT * FROM invoices WHERE first_name LIKE \'%\' || ? || \'%\' OR middle_initial LIKE \'%\' || ? || \'%\' OR last_name LIKE \'%\' || ? || \'%\' OR phone_number LIKE \'%\' || ? || \'%\' OR id LIKE \'%\' || ? || \'%\' OR total_due LIKE \'%\' || ? || \'%\'";
    // The pooled query is sized for six arguments, one for each LIKE placeholder, in the order
    // first_name, middle_initial, last_name, phone_number, id, total_due.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // The same null-or-text choice is repeated for each slot. If the SQL gains or loses a column,
    // the number of slots bound here and the size passed to acquire must change with it.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // Each placeholder has its own index and must be bound separately; SQLite does not share one
    // value across repeated question marks.
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The last slot feeds the total_due comparison. That comparison works on the text the money
    // converter stored, not on a number.
    _argIndex = 6;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The SQL is built and bound on the caller's thread, and only the cursor work moves to the
    // query executor.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Invoice>>() {
      @Override
      public List<Invoice> call() throws Exception {
        // One cursor holds every row that matched at least one of the six LIKE tests. A row that
        // matches several times still appears only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_number");
          final int _cursorIndexOfQrCodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_code_url");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_due");
          final int _cursorIndexOfTransactionStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_status_type");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type_id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfSendEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_email");
          final int _cursorIndexOfSendText = CursorUtil.getColumnIndexOrThrow(_cursor, "send_text");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_type");
          final int _cursorIndexOfAppTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "app_transaction_number");
          final int _cursorIndexOfParentInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_invoice_id");
          final int _cursorIndexOfFirstViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_viewed_date_time");
          final int _cursorIndexOfLastViewedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_viewed_date_time");
          final int _cursorIndexOfFirstSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sent_date_time");
          final int _cursorIndexOfLastSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sent_date_time");
          final int _cursorIndexOfNamePrefixType = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix_id");
          final int _cursorIndexOfMiddleInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_initial");
          final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "business_name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "address_type");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
          final int _cursorIndexOfEmailAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address_type_id");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
          // The list is presized from the match count, and no matches gives an empty list.
          final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Invoice _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final long _tmpInvoiceNumber;
            _tmpInvoiceNumber = _cursor.getLong(_cursorIndexOfInvoiceNumber);
            final String _tmpQrCodeUrl;
            if (_cursor.isNull(_cursorIndexOfQrCodeUrl)) {
              _tmpQrCodeUrl = null;
            } else {
              _tmpQrCodeUrl = _cursor.getString(_cursorIndexOfQrCodeUrl);
            }
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final BigDecimal _tmpTotalDue;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTotalDue)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTotalDue);
            }
            // total_due is still converted to BigDecimal here even though the search matched it as
            // text, so callers get the same money object as from the other reads.
            _tmpTotalDue = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final TransactionStatusType _tmpTransactionStatusType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTransactionStatusType);
            _tmpTransactionStatusType = TransactionStatusTypeConverter.toTransactionStatusType(_tmp_1);
            final TransactionType _tmpTransactionType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTransactionType);
            _tmpTransactionType = TransactionTypeConverter.toTransactionType(_tmp_2);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final Date _tmpDueDate;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfDueDate);
            _tmpDueDate = DateTypeConverter.toDate(_tmp_3);
            final boolean _tmpSendEmail;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSendEmail);
            _tmpSendEmail = _tmp_4 != 0;
            final boolean _tmpSendText;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSendText);
            _tmpSendText = _tmp_5 != 0;
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final PhoneType _tmpPhoneType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPhoneType);
            _tmpPhoneType = PhoneTypeConverter.toPhoneType(_tmp_6);
            final Long _tmpAppTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfAppTransactionNumber)) {
              _tmpAppTransactionNumber = null;
            } else {
              _tmpAppTransactionNumber = _cursor.getLong(_cursorIndexOfAppTransactionNumber);
            }
            final Long _tmpParentInvoiceId;
            if (_cursor.isNull(_cursorIndexOfParentInvoiceId)) {
              _tmpParentInvoiceId = null;
            } else {
              _tmpParentInvoiceId = _cursor.getLong(_cursorIndexOfParentInvoiceId);
            }
            final Date _tmpFirstViewedDateTime;
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfFirstViewedDateTime);
            _tmpFirstViewedDateTime = DateTypeConverter.toDate(_tmp_7);
            final Date _tmpLastViewedDateTime;
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfLastViewedDateTime);
            _tmpLastViewedDateTime = DateTypeConverter.toDate(_tmp_8);
            final Date _tmpFirstSentDateTime;
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOfFirstSentDateTime);
            _tmpFirstSentDateTime = DateTypeConverter.toDate(_tmp_9);
            final Date _tmpLastSentDateTime;
            final long _tmp_10;
            _tmp_10 = _cursor.getLong(_cursorIndexOfLastSentDateTime);
            _tmpLastSentDateTime = DateTypeConverter.toDate(_tmp_10);
            final NamePrefixType _tmpNamePrefixType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfNamePrefixType);
            _tmpNamePrefixType = NamePrefixTypeConverter.toNamePrefixType(_tmp_11);
            final String _tmpMiddleInitial;
            if (_cursor.isNull(_cursorIndexOfMiddleInitial)) {
              _tmpMiddleInitial = null;
            } else {
              _tmpMiddleInitial = _cursor.getString(_cursorIndexOfMiddleInitial);
            }
            final String _tmpBusinessName;
            if (_cursor.isNull(_cursorIndexOfBusinessName)) {
              _tmpBusinessName = null;
            } else {
              _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            }
            final String _tmpAddress1;
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpAddress1 = null;
            } else {
              _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            final String _tmpAddress2;
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpAddress2 = null;
            } else {
              _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final Integer _tmpStateId;
            if (_cursor.isNull(_cursorIndexOfStateId)) {
              _tmpStateId = null;
            } else {
              _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final AddressType _tmpAddressType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAddressType);
            _tmpAddressType = AddressTypeConverter.toAddressType(_tmp_12);
            final String _tmpEmailAddress;
            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
              _tmpEmailAddress = null;
            } else {
              _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            }
            final EmailAddressType _tmpEmailAddressType;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfEmailAddressType);
            _tmpEmailAddressType = EmailAddressTypeConverter.toEmailAddressType(_tmp_13);
            final String _tmpStateCode;
            if (_cursor.isNull(_cursorIndexOfStateCode)) {
              _tmpStateCode = null;
            } else {
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
            }
            final String _tmpStateName;
            if (_cursor.isNull(_cursorIndexOfStateName)) {
              _tmpStateName = null;
            } else {
              _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            }
            // Each matching row is built with the same 36-argument constructor call as the other
            // readers.
            _item = new Invoice(_tmpId,_tmpCustomerId,_tmpInvoiceNumber,_tmpQrCodeUrl,_tmpTransactionId,_tmpTotalDue,_tmpTransactionStatusType,_tmpTransactionType,_tmpAccountLocationId,_tmpDueDate,_tmpSendEmail,_tmpSendText,_tmpFirstName,_tmpLastName,_tmpPhoneNumber,_tmpPhoneType,_tmpAppTransactionNumber,_tmpParentInvoiceId,_tmpFirstViewedDateTime,_tmpLastViewedDateTime,_tmpFirstSentDateTime,_tmpLastSentDateTime,_tmpNamePrefixType,_tmpMiddleInitial,_tmpBusinessName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpStateId,_tmpZip,_tmpCountryId,_tmpAddressType,_tmpEmailAddress,_tmpEmailAddressType,_tmpStateCode,_tmpStateName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor and the pooled six-argument query are released on every path, including a
          // conversion failure partway through the rows.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object setInvoices(final Invoice[] invoicesList, Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The DAO passes itself as the receiver, so calls made inside the default body reach these
        // implementations and join the open transaction.
        return InvoiceDao.DefaultImpls.setInvoices(InvoiceDao_Impl.this, invoicesList, __cont);
      }
    }, arg1);
  }

  @Override
  public void setInvoicesSync(List<Invoice> list) {
    InvoiceDao.DefaultImpls.setInvoicesSync(this, list);
  }
}
