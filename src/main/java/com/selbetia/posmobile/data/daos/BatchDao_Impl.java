/*
 * Maps Batch and BatchDeposit objects to and from the batches and batch_deposits tables of a Room
 * database. Every operation comes as a pair: a suspending variant that takes a Continuation, and a
 * blocking Sync variant that runs on the caller's thread. Writes go through four adapters built
 * once in the constructor. Two insertion adapters bind an entity's fields to an INSERT OR REPLACE,
 * and two update adapters bind the same fields plus the row's key to an UPDATE OR REPLACE; each
 * write runs in its own transaction that commits only when the adapter call returns normally.
 * Reads acquire a pooled query, bind any argument, walk the cursor and turn stored longs, strings
 * and ints back into dates, decimals and enums through the converter classes. The cursor is closed
 * and the query released in a finally block, and the shared RoomDatabase is the only state.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.NotificationTypeConverter;
import com.selbetia.posmobile.data.converters.PaymentTypeConverter;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.BatchDeposit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * The suppression covers every member of the class, so a new member that raises an unchecked or
 * deprecation warning will also compile without one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BatchDao_Impl implements BatchDao {
  // The database every method works on; all four adapters are tied to it, and every transaction
  // and query below goes through it.
  private final RoomDatabase __db;

  // Writes one Batch per call through INSERT OR REPLACE for both createBatch variants; the adapter
  // keeps its prepared statement and reuses it across calls.
  private final EntityInsertionAdapter<Batch> __insertionAdapterOfBatch;

  // Writes BatchDeposit rows through INSERT OR REPLACE; the list form of insert used below binds
  // and executes the statement once per element.
  private final EntityInsertionAdapter<BatchDeposit> __insertionAdapterOfBatchDeposit;

  // Rewrites a stored batches row matched by batch_number, for both updateBatch variants; it only
  // updates, so a Batch with no stored row changes nothing.
  private final EntityDeletionOrUpdateAdapter<Batch> __updateAdapterOfBatch;

  // Rewrites a stored batch_deposits row matched by the pair of batch_id and payment_type_id, for
  // both updateDeposits variants.
  private final EntityDeletionOrUpdateAdapter<BatchDeposit> __updateAdapterOfBatchDeposit;

  // Builds the four write adapters once so every later call reuses them; nothing is read from or
  // written to the database here.
  public BatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL text, and bind fills its placeholders from one Batch each time
    // insert is called.
    this.__insertionAdapterOfBatch = new EntityInsertionAdapter<Batch>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with a stored key or unique value is deleted and
        // this one written in its place. Inserting a Batch whose key matches a stored row
        // therefore overwrites that row instead of raising a constraint error. The nineteen
        // placeholders are filled by bind in exactly this column order.
        return "INSERT OR REPLACE INTO `batches` (`batch_number`,`creation_datetime`,`creation_user_id`,`revision_datetime`,`revision_user_id`,`process_id`,`local_batch_number`,`starting_cash`,`open_date_time`,`open_user_id`,`close_datetime`,`close_user_id`,`notification_type`,`metadata`,`error_message`,`id`,`open`,`account_location_id`,`register_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Batch value) {
        // Bind indexes are 1-based and must line up with the column list in createQuery; moving a
        // column there without moving its bind would store values in the wrong columns. Primitive
        // fields like this one are bound directly, while boxed ones get a null check first.
        stmt.bindLong(1, value.getBatchNumber());
        // The date is stored as the number DateTypeConverter.toLong returns, and there is no null
        // branch here, unlike the boxed ids that follow.
        stmt.bindLong(2, DateTypeConverter.toLong(value.getCreationDateTime()));
        // A missing user id is stored as SQL NULL rather than 0, so on reading it comes back as
        // null and stays distinct from a user id of 0.
        if (value.getCreationUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreationUserId());
        }
        stmt.bindLong(4, DateTypeConverter.toLong(value.getRevisionDateTime()));
        if (value.getRevisionUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRevisionUserId());
        }
        // Strings are bound as text, and a null process id is stored as NULL; Cursor.getString
        // hands NULL back as null, so the round trip keeps it.
        if (value.getProcessId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProcessId());
        }
        stmt.bindLong(7, value.getLocalBatchNumber());
        // Starting cash is stored as the text BigDecimalTypeConverter.toString produces. A null
        // result becomes NULL, which the read path passes back through toBigDecimal.
        final String _tmp = BigDecimalTypeConverter.toString(value.getStartingCash());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, DateTypeConverter.toLong(value.getOpenDateTime()));
        if (value.getOpenUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOpenUserId());
        }
        stmt.bindLong(11, DateTypeConverter.toLong(value.getCloseDateTime()));
        if (value.getCloseUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCloseUserId());
        }
        // The notification type is stored as the integer NotificationTypeConverter gives it, with
        // no null branch; reads reverse it with toNotificationType.
        stmt.bindLong(13, NotificationTypeConverter.fromNotificationType(value.getNotificationType()));
        if (value.getMetaData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMetaData());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getErrorMessage());
        }
        // The id is a nullable column of its own, separate from batch_number, which is what the
        // update statement matches on; a null id is stored as NULL.
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getId());
        }
        // SQLite has no boolean type, so open is stored as 1 or 0, and the read path treats any
        // non-zero value as true.
        final int _tmp_1 = value.isOpen() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // Location and register ids are primitives and are always stored as numbers.
        stmt.bindLong(18, value.getAccountLocationId());
        stmt.bindLong(19, value.getRegisterId());
      }
    };
    // Same shape as the batch adapter, for deposits: SQL text from createQuery, and placeholders
    // filled from one BatchDeposit per bind.
    this.__insertionAdapterOfBatchDeposit = new EntityInsertionAdapter<BatchDeposit>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict rule as for batches: a deposit that collides with a stored key
        // or unique value replaces that row. The eleven placeholders are bound in this column
        // order.
        return "INSERT OR REPLACE INTO `batch_deposits` (`batch_id`,`payment_type_id`,`name`,`deposit_amount`,`order_amount`,`tip_amount`,`change_amount`,`total_amount`,`amount_received`,`over_short_amount`,`creation_date_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatchDeposit value) {
        // Column 1 is the owning batch's id, the value getDeposits filters on when reading
        // deposits back.
        stmt.bindLong(1, value.getBatchId());
        // The payment type is stored as the integer PaymentTypeConverter.toInteger gives it.
        // Together with batch_id it forms the pair the deposit update matches on.
        stmt.bindLong(2, PaymentTypeConverter.toInteger(value.getPaymentType()));
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Each of the seven amounts goes through BigDecimalTypeConverter.toString with its own
        // null check, so any one can be missing without touching the others. For example, a null
        // tip amount with a non-null total stores NULL in tip_amount only.
        final String _tmp = BigDecimalTypeConverter.toString(value.getDepositAmount());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = BigDecimalTypeConverter.toString(value.getOrderAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getTipAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getChangeAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = BigDecimalTypeConverter.toString(value.getTotalAmount());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5 = BigDecimalTypeConverter.toString(value.getAmountReceived());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6 = BigDecimalTypeConverter.toString(value.getOverShortAmount());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        // The deposit's creation time is bound with no null branch, like the batch dates.
        stmt.bindLong(11, DateTypeConverter.toLong(value.getCreationDateTime()));
      }
    };
    // The update adapter for batches binds all nineteen columns for SET and then the key for
    // WHERE.
    this.__updateAdapterOfBatch = new EntityDeletionOrUpdateAdapter<Batch>(__db) {
      @Override
      public String createQuery() {
        // Changes every column of the row whose batch_number equals the twentieth placeholder. OR
        // REPLACE means that if the new values collide with another row's unique value, that other
        // row is deleted so the update can go ahead.
        return "UPDATE OR REPLACE `batches` SET `batch_number` = ?,`creation_datetime` = ?,`creation_user_id` = ?,`revision_datetime` = ?,`revision_user_id` = ?,`process_id` = ?,`local_batch_number` = ?,`starting_cash` = ?,`open_date_time` = ?,`open_user_id` = ?,`close_datetime` = ?,`close_user_id` = ?,`notification_type` = ?,`metadata` = ?,`error_message` = ?,`id` = ?,`open` = ?,`account_location_id` = ?,`register_id` = ? WHERE `batch_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Batch value) {
        // Placeholders 1 to 19 repeat the insertion bindings exactly, so both bind methods have to
        // change together when a column is added or moved.
        stmt.bindLong(1, value.getBatchNumber());
        stmt.bindLong(2, DateTypeConverter.toLong(value.getCreationDateTime()));
        if (value.getCreationUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreationUserId());
        }
        stmt.bindLong(4, DateTypeConverter.toLong(value.getRevisionDateTime()));
        if (value.getRevisionUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRevisionUserId());
        }
        if (value.getProcessId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProcessId());
        }
        stmt.bindLong(7, value.getLocalBatchNumber());
        final String _tmp = BigDecimalTypeConverter.toString(value.getStartingCash());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, DateTypeConverter.toLong(value.getOpenDateTime()));
        if (value.getOpenUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOpenUserId());
        }
        stmt.bindLong(11, DateTypeConverter.toLong(value.getCloseDateTime()));
        if (value.getCloseUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCloseUserId());
        }
        stmt.bindLong(13, NotificationTypeConverter.fromNotificationType(value.getNotificationType()));
        if (value.getMetaData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMetaData());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getErrorMessage());
        }
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getId());
        }
        final int _tmp_1 = value.isOpen() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        stmt.bindLong(18, value.getAccountLocationId());
        stmt.bindLong(19, value.getRegisterId());
        // The twentieth placeholder is the WHERE key, and it is the same batch number already
        // bound to SET, so an update never moves a row to a new batch_number. A Batch whose number
        // is not stored matches no row, and nothing is written.
        stmt.bindLong(20, value.getBatchNumber());
      }
    };
    // The update adapter for deposits binds the eleven SET columns and then the two-part key.
    this.__updateAdapterOfBatchDeposit = new EntityDeletionOrUpdateAdapter<BatchDeposit>(__db) {
      @Override
      public String createQuery() {
        // The row is found by batch_id together with payment_type_id, and SET rewrites both with
        // the same values taken from the deposit.
        return "UPDATE OR REPLACE `batch_deposits` SET `batch_id` = ?,`payment_type_id` = ?,`name` = ?,`deposit_amount` = ?,`order_amount` = ?,`tip_amount` = ?,`change_amount` = ?,`total_amount` = ?,`amount_received` = ?,`over_short_amount` = ?,`creation_date_time` = ? WHERE `batch_id` = ? AND `payment_type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BatchDeposit value) {
        // Placeholders 1 to 11 mirror the deposit insertion bindings and must stay in step with
        // them.
        stmt.bindLong(1, value.getBatchId());
        stmt.bindLong(2, PaymentTypeConverter.toInteger(value.getPaymentType()));
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp = BigDecimalTypeConverter.toString(value.getDepositAmount());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = BigDecimalTypeConverter.toString(value.getOrderAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getTipAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getChangeAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = BigDecimalTypeConverter.toString(value.getTotalAmount());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5 = BigDecimalTypeConverter.toString(value.getAmountReceived());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6 = BigDecimalTypeConverter.toString(value.getOverShortAmount());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        stmt.bindLong(11, DateTypeConverter.toLong(value.getCreationDateTime()));
        // Placeholders 12 and 13 are the WHERE key, read from the same getters as placeholders 1
        // and 2. For example, a deposit with batch id 4 updates only the row whose batch_id is 4
        // and whose payment_type_id equals the converted value of its payment type.
        stmt.bindLong(12, value.getBatchId());
        stmt.bindLong(13, PaymentTypeConverter.toInteger(value.getPaymentType()));
      }
    };
  }

  // Suspending insert of one batch. Passing true to CoroutinesRoom.execute marks the block as a
  // transaction, so Room runs it on its transaction dispatcher and resumes the caller with Unit
  // after the commit.
  @Override
  public Object createBatch(final Batch batch, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order is begin, insert, mark successful, end in finally. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back before the
        // exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBatch.insert(batch);
          // Success has to be marked after the insert and before endTransaction; only then does
          // endTransaction commit instead of rolling back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking form of createBatch: the insert and its transaction run on the calling thread.
  @Override
  public void createBatchSync(Batch batch) {
    // Guards against calling this blocking method while a suspending Room transaction is active;
    // Room throws in that case instead of running the call outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert uses the same prepared statement as the suspending form, so the
      // replace-on-conflict rule applies here too.
      __insertionAdapterOfBatch.insert(batch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending insert of a whole list in one transaction. If any deposit fails, none of them is
  // kept; an empty list just commits an empty transaction.
  @Override
  public Object createDeposits(final List<BatchDeposit> deposits,
      Continuation<? super Unit> continuation) {
    // The true flag again puts the block on Room's transaction dispatcher, because it writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list form of insert binds and executes the statement once per element in list
          // order. A later deposit that collides with an earlier one in the same list replaces it.
          __insertionAdapterOfBatchDeposit.insert(deposits);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking form of createDeposits, with the same all-or-nothing rule for the list.
  @Override
  public void createDepositsSync(List<BatchDeposit> deposits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside the transaction opened just above, so a failure partway through the list
      // discards the deposits already written.
      __insertionAdapterOfBatchDeposit.insert(deposits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending lookup by batch_number that resolves to the matching Batch, or to null when no row
  // matches.
  @Override
  public Object getBatch(final long batchNumber, Continuation<? super Batch> continuation) {
    // A parameterised query, so batchNumber is bound as a value rather than spliced into the SQL
    // text.
    final String _sql = "SELECT * FROM batches WHERE batch_number = ?";
    // Takes a query object from Room's pool sized for one argument. It has to be released after
    // use, which the finally block inside call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batchNumber);
    // false marks a plain read, which Room runs on its query dispatcher with no transaction around
    // it.
    return CoroutinesRoom.execute(__db, false, new Callable<Batch>() {
      @Override
      public Batch call() throws Exception {
        // false asks for no copy of the cursor and null passes no cancellation signal, so this
        // block reads the cursor directly.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before any value is read. A column missing
          // from the result throws IllegalArgumentException here, for example after a schema
          // change renames it.
          final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
          final int _cursorIndexOfProcessId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_id");
          final int _cursorIndexOfLocalBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_batch_number");
          final int _cursorIndexOfStartingCash = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_cash");
          final int _cursorIndexOfOpenDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_date_time");
          final int _cursorIndexOfOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "open_user_id");
          final int _cursorIndexOfCloseDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_datetime");
          final int _cursorIndexOfCloseUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "close_user_id");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
          final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
          final Batch _result;
          // Only the first row is read and any further matches are ignored; an empty cursor leaves
          // the result null.
          if(_cursor.moveToFirst()) {
            final long _tmpBatchNumber;
            _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
            final Date _tmpCreationDateTime;
            // Dates are read with getLong and no isNull check, and then handed to
            // DateTypeConverter.toDate.
            _tmpCreationDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCreationDateTime));
            final Integer _tmpCreationUserId;
            // This isNull check lets a stored NULL come back as null; getInt alone would turn it
            // into 0.
            if (_cursor.isNull(_cursorIndexOfCreationUserId)) {
              _tmpCreationUserId = null;
            } else {
              _tmpCreationUserId = _cursor.getInt(_cursorIndexOfCreationUserId);
            }
            final Date _tmpRevisionDateTime;
            _tmpRevisionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfRevisionDateTime));
            final Integer _tmpRevisionUserId;
            if (_cursor.isNull(_cursorIndexOfRevisionUserId)) {
              _tmpRevisionUserId = null;
            } else {
              _tmpRevisionUserId = _cursor.getInt(_cursorIndexOfRevisionUserId);
            }
            final String _tmpProcessId;
            // getString returns null for a NULL column, so nullable strings need no separate
            // check.
            _tmpProcessId = _cursor.getString(_cursorIndexOfProcessId);
            final int _tmpLocalBatchNumber;
            _tmpLocalBatchNumber = _cursor.getInt(_cursorIndexOfLocalBatchNumber);
            final BigDecimal _tmpStartingCash;
            // The stored text goes back through the converter to become a BigDecimal, and a NULL
            // column reaches it as a null string.
            _tmpStartingCash = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfStartingCash));
            final Date _tmpOpenDateTime;
            _tmpOpenDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfOpenDateTime));
            final Integer _tmpOpenUserId;
            if (_cursor.isNull(_cursorIndexOfOpenUserId)) {
              _tmpOpenUserId = null;
            } else {
              _tmpOpenUserId = _cursor.getInt(_cursorIndexOfOpenUserId);
            }
            final Date _tmpCloseDateTime;
            _tmpCloseDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCloseDateTime));
            final Integer _tmpCloseUserId;
            if (_cursor.isNull(_cursorIndexOfCloseUserId)) {
              _tmpCloseUserId = null;
            } else {
              _tmpCloseUserId = _cursor.getInt(_cursorIndexOfCloseUserId);
            }
            final NotificationType _tmpNotificationType;
            // The stored integer is turned back into a NotificationType, the reverse of the
            // conversion in the adapters' bind.
            _tmpNotificationType = NotificationTypeConverter.toNotificationType(_cursor.getInt(_cursorIndexOfNotificationType));
            final String _tmpMetaData;
            _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
            final String _tmpErrorMessage;
            _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final boolean _tmpOpen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOpen);
            // Any non-zero value means open: a stored 1 gives true and a stored 0 gives false.
            _tmpOpen = _tmp != 0;
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final int _tmpRegisterId;
            _tmpRegisterId = _cursor.getInt(_cursorIndexOfRegisterId);
            // All nineteen values are passed by position, so the order must match Batch's
            // constructor; here it follows the same order as the table's column list.
            _result = new Batch(_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationUserId,_tmpRevisionDateTime,_tmpRevisionUserId,_tmpProcessId,_tmpLocalBatchNumber,_tmpStartingCash,_tmpOpenDateTime,_tmpOpenUserId,_tmpCloseDateTime,_tmpCloseUserId,_tmpNotificationType,_tmpMetaData,_tmpErrorMessage,_tmpId,_tmpOpen,_tmpAccountLocationId,_tmpRegisterId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspending lookup by local_batch_number that resolves to null when nothing matches. The query
  // has no ORDER BY, so if several rows share the number, the SQL does not fix which one becomes
  // the result.
  @Override
  public Object getBatchByLocalBatchNumber(final long localBatchNumber,
      Continuation<? super Batch> continuation) {
    final String _sql = "SELECT * FROM batches WHERE local_batch_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long argument is bound as given, even though this column is read back with getInt during
    // mapping.
    _statement.bindLong(_argIndex, localBatchNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<Batch>() {
      @Override
      public Batch call() throws Exception {
        // The statement bound above is executed only when Room runs this callable on its query
        // dispatcher.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
          final int _cursorIndexOfProcessId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_id");
          final int _cursorIndexOfLocalBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_batch_number");
          final int _cursorIndexOfStartingCash = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_cash");
          final int _cursorIndexOfOpenDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_date_time");
          final int _cursorIndexOfOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "open_user_id");
          final int _cursorIndexOfCloseDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_datetime");
          final int _cursorIndexOfCloseUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "close_user_id");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
          final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
          final Batch _result;
          // The same single-row mapping as getBatch: first row only, or null.
          if(_cursor.moveToFirst()) {
            final long _tmpBatchNumber;
            _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
            final Date _tmpCreationDateTime;
            _tmpCreationDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCreationDateTime));
            final Integer _tmpCreationUserId;
            if (_cursor.isNull(_cursorIndexOfCreationUserId)) {
              _tmpCreationUserId = null;
            } else {
              _tmpCreationUserId = _cursor.getInt(_cursorIndexOfCreationUserId);
            }
            final Date _tmpRevisionDateTime;
            _tmpRevisionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfRevisionDateTime));
            final Integer _tmpRevisionUserId;
            if (_cursor.isNull(_cursorIndexOfRevisionUserId)) {
              _tmpRevisionUserId = null;
            } else {
              _tmpRevisionUserId = _cursor.getInt(_cursorIndexOfRevisionUserId);
            }
            final String _tmpProcessId;
            _tmpProcessId = _cursor.getString(_cursorIndexOfProcessId);
            final int _tmpLocalBatchNumber;
            _tmpLocalBatchNumber = _cursor.getInt(_cursorIndexOfLocalBatchNumber);
            final BigDecimal _tmpStartingCash;
            _tmpStartingCash = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfStartingCash));
            final Date _tmpOpenDateTime;
            _tmpOpenDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfOpenDateTime));
            final Integer _tmpOpenUserId;
            if (_cursor.isNull(_cursorIndexOfOpenUserId)) {
              _tmpOpenUserId = null;
            } else {
              _tmpOpenUserId = _cursor.getInt(_cursorIndexOfOpenUserId);
            }
            final Date _tmpCloseDateTime;
            _tmpCloseDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCloseDateTime));
            final Integer _tmpCloseUserId;
            if (_cursor.isNull(_cursorIndexOfCloseUserId)) {
              _tmpCloseUserId = null;
            } else {
              _tmpCloseUserId = _cursor.getInt(_cursorIndexOfCloseUserId);
            }
            final NotificationType _tmpNotificationType;
            _tmpNotificationType = NotificationTypeConverter.toNotificationType(_cursor.getInt(_cursorIndexOfNotificationType));
            final String _tmpMetaData;
            _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
            final String _tmpErrorMessage;
            _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final boolean _tmpOpen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOpen);
            _tmpOpen = _tmp != 0;
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final int _tmpRegisterId;
            _tmpRegisterId = _cursor.getInt(_cursorIndexOfRegisterId);
            // The Batch is built from the first matching row with the same positional constructor
            // call as in getBatch.
            _result = new Batch(_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationUserId,_tmpRevisionDateTime,_tmpRevisionUserId,_tmpProcessId,_tmpLocalBatchNumber,_tmpStartingCash,_tmpOpenDateTime,_tmpOpenUserId,_tmpCloseDateTime,_tmpCloseUserId,_tmpNotificationType,_tmpMetaData,_tmpErrorMessage,_tmpId,_tmpOpen,_tmpAccountLocationId,_tmpRegisterId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and pooled query are released on every path, including a failed column
          // lookup.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form of getBatchByLocalBatchNumber that returns null when nothing matches and, like
  // the suspending form, takes the first row when several match.
  @Override
  public Batch getBatchByLocalBatchNumberSync(long localBatchNumber) {
    final String _sql = "SELECT * FROM batches WHERE local_batch_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localBatchNumber);
    // The suspending-transaction guard runs before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The query and its mapping run on the calling thread. Room's query path also checks for the
    // main thread unless the database was built to allow main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
      final int _cursorIndexOfProcessId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_id");
      final int _cursorIndexOfLocalBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_batch_number");
      final int _cursorIndexOfStartingCash = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_cash");
      final int _cursorIndexOfOpenDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_date_time");
      final int _cursorIndexOfOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "open_user_id");
      final int _cursorIndexOfCloseDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_datetime");
      final int _cursorIndexOfCloseUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "close_user_id");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
      final int _cursorIndexOfRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
      final Batch _result;
      // Only the first matching row is mapped.
      if(_cursor.moveToFirst()) {
        final long _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
        final Date _tmpCreationDateTime;
        _tmpCreationDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCreationDateTime));
        final Integer _tmpCreationUserId;
        if (_cursor.isNull(_cursorIndexOfCreationUserId)) {
          _tmpCreationUserId = null;
        } else {
          _tmpCreationUserId = _cursor.getInt(_cursorIndexOfCreationUserId);
        }
        final Date _tmpRevisionDateTime;
        _tmpRevisionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfRevisionDateTime));
        final Integer _tmpRevisionUserId;
        if (_cursor.isNull(_cursorIndexOfRevisionUserId)) {
          _tmpRevisionUserId = null;
        } else {
          _tmpRevisionUserId = _cursor.getInt(_cursorIndexOfRevisionUserId);
        }
        final String _tmpProcessId;
        _tmpProcessId = _cursor.getString(_cursorIndexOfProcessId);
        final int _tmpLocalBatchNumber;
        _tmpLocalBatchNumber = _cursor.getInt(_cursorIndexOfLocalBatchNumber);
        final BigDecimal _tmpStartingCash;
        _tmpStartingCash = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfStartingCash));
        final Date _tmpOpenDateTime;
        _tmpOpenDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfOpenDateTime));
        final Integer _tmpOpenUserId;
        if (_cursor.isNull(_cursorIndexOfOpenUserId)) {
          _tmpOpenUserId = null;
        } else {
          _tmpOpenUserId = _cursor.getInt(_cursorIndexOfOpenUserId);
        }
        final Date _tmpCloseDateTime;
        _tmpCloseDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCloseDateTime));
        final Integer _tmpCloseUserId;
        if (_cursor.isNull(_cursorIndexOfCloseUserId)) {
          _tmpCloseUserId = null;
        } else {
          _tmpCloseUserId = _cursor.getInt(_cursorIndexOfCloseUserId);
        }
        final NotificationType _tmpNotificationType;
        _tmpNotificationType = NotificationTypeConverter.toNotificationType(_cursor.getInt(_cursorIndexOfNotificationType));
        final String _tmpMetaData;
        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        final String _tmpErrorMessage;
        _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final boolean _tmpOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpen);
        _tmpOpen = _tmp != 0;
        final int _tmpAccountLocationId;
        _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
        final int _tmpRegisterId;
        _tmpRegisterId = _cursor.getInt(_cursorIndexOfRegisterId);
        _result = new Batch(_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationUserId,_tmpRevisionDateTime,_tmpRevisionUserId,_tmpProcessId,_tmpLocalBatchNumber,_tmpStartingCash,_tmpOpenDateTime,_tmpOpenUserId,_tmpCloseDateTime,_tmpCloseUserId,_tmpNotificationType,_tmpMetaData,_tmpErrorMessage,_tmpId,_tmpOpen,_tmpAccountLocationId,_tmpRegisterId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending count of all stored batches. COUNT(*) returns one row holding the number: 3 when
  // three batches are stored, 0 when there are none.
  @Override
  public Object getBatchCount(Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM batches";
    // The query takes no arguments, so the pooled object is acquired with a size of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // This read runs outside any transaction, so a write finishing at the same moment may or
        // may not be included in the count.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form of getBatchCount that returns a primitive int read from the single COUNT(*) row.
  @Override
  public int getBatchCountSync() {
    final String _sql = "SELECT COUNT(*) FROM batches";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt reads the count directly, with no null check, unlike the suspending form.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup by batch_number with the same mapping as getBatch; it returns null when no row
  // matches.
  @Override
  public Batch getBatchSync(long batchNumber) {
    final String _sql = "SELECT * FROM batches WHERE batch_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batchNumber);
    // The guard comes before the query, so misuse inside a suspending transaction fails before any
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
      final int _cursorIndexOfProcessId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_id");
      final int _cursorIndexOfLocalBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_batch_number");
      final int _cursorIndexOfStartingCash = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_cash");
      final int _cursorIndexOfOpenDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_date_time");
      final int _cursorIndexOfOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "open_user_id");
      final int _cursorIndexOfCloseDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_datetime");
      final int _cursorIndexOfCloseUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "close_user_id");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
      final int _cursorIndexOfRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
      final Batch _result;
      // First row only; no row leaves the result null.
      if(_cursor.moveToFirst()) {
        final long _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
        final Date _tmpCreationDateTime;
        _tmpCreationDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCreationDateTime));
        final Integer _tmpCreationUserId;
        if (_cursor.isNull(_cursorIndexOfCreationUserId)) {
          _tmpCreationUserId = null;
        } else {
          _tmpCreationUserId = _cursor.getInt(_cursorIndexOfCreationUserId);
        }
        final Date _tmpRevisionDateTime;
        _tmpRevisionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfRevisionDateTime));
        final Integer _tmpRevisionUserId;
        if (_cursor.isNull(_cursorIndexOfRevisionUserId)) {
          _tmpRevisionUserId = null;
        } else {
          _tmpRevisionUserId = _cursor.getInt(_cursorIndexOfRevisionUserId);
        }
        final String _tmpProcessId;
        _tmpProcessId = _cursor.getString(_cursorIndexOfProcessId);
        final int _tmpLocalBatchNumber;
        _tmpLocalBatchNumber = _cursor.getInt(_cursorIndexOfLocalBatchNumber);
        final BigDecimal _tmpStartingCash;
        _tmpStartingCash = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfStartingCash));
        final Date _tmpOpenDateTime;
        _tmpOpenDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfOpenDateTime));
        final Integer _tmpOpenUserId;
        if (_cursor.isNull(_cursorIndexOfOpenUserId)) {
          _tmpOpenUserId = null;
        } else {
          _tmpOpenUserId = _cursor.getInt(_cursorIndexOfOpenUserId);
        }
        final Date _tmpCloseDateTime;
        _tmpCloseDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCloseDateTime));
        final Integer _tmpCloseUserId;
        if (_cursor.isNull(_cursorIndexOfCloseUserId)) {
          _tmpCloseUserId = null;
        } else {
          _tmpCloseUserId = _cursor.getInt(_cursorIndexOfCloseUserId);
        }
        final NotificationType _tmpNotificationType;
        _tmpNotificationType = NotificationTypeConverter.toNotificationType(_cursor.getInt(_cursorIndexOfNotificationType));
        final String _tmpMetaData;
        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        final String _tmpErrorMessage;
        _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final boolean _tmpOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpen);
        _tmpOpen = _tmp != 0;
        final int _tmpAccountLocationId;
        _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
        final int _tmpRegisterId;
        _tmpRegisterId = _cursor.getInt(_cursorIndexOfRegisterId);
        // Positional construction in the same order as the other Batch reads.
        _result = new Batch(_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationUserId,_tmpRevisionDateTime,_tmpRevisionUserId,_tmpProcessId,_tmpLocalBatchNumber,_tmpStartingCash,_tmpOpenDateTime,_tmpOpenUserId,_tmpCloseDateTime,_tmpCloseUserId,_tmpNotificationType,_tmpMetaData,_tmpErrorMessage,_tmpId,_tmpOpen,_tmpAccountLocationId,_tmpRegisterId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending read of every deposit whose batch_id equals batchId. The list follows the order
  // SQLite returns, since no ORDER BY is given, and no match gives an empty list rather than null.
  @Override
  public Object getDeposits(final int batchId, Continuation<? super List<BatchDeposit>> continuation) {
    final String _sql = "SELECT * FROM batch_deposits WHERE batch_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding.
    _statement.bindLong(_argIndex, batchId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<BatchDeposit>>() {
      @Override
      public List<BatchDeposit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Deposit column positions are resolved once, before the row loop, so each row only does
          // indexed reads.
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_id");
          final int _cursorIndexOfPaymentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDepositAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "deposit_amount");
          final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
          final int _cursorIndexOfTipAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_amount");
          final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "change_amount");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfAmountReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_received");
          final int _cursorIndexOfOverShortAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "over_short_amount");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
          // The list is sized to the cursor's row count up front; for example, a batch with three
          // deposits allocates room for exactly three.
          final List<BatchDeposit> _result = new ArrayList<BatchDeposit>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and does
          // nothing on an empty cursor.
          while(_cursor.moveToNext()) {
            final BatchDeposit _item;
            final int _tmpBatchId;
            _tmpBatchId = _cursor.getInt(_cursorIndexOfBatchId);
            final PaymentType _tmpPaymentType;
            // The stored integer goes back through PaymentTypeConverter.toPaymentType, the reverse
            // of toInteger in the adapters.
            _tmpPaymentType = PaymentTypeConverter.toPaymentType(_cursor.getInt(_cursorIndexOfPaymentTypeId));
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final BigDecimal _tmpDepositAmount;
            // Each amount is converted on its own, so a NULL in one column yields a null string
            // for that amount only.
            _tmpDepositAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfDepositAmount));
            final BigDecimal _tmpOrderAmount;
            _tmpOrderAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfOrderAmount));
            final BigDecimal _tmpTipAmount;
            _tmpTipAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfTipAmount));
            final BigDecimal _tmpChangeAmount;
            _tmpChangeAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfChangeAmount));
            final BigDecimal _tmpTotalAmount;
            _tmpTotalAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfTotalAmount));
            final BigDecimal _tmpAmountReceived;
            _tmpAmountReceived = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfAmountReceived));
            final BigDecimal _tmpOverShortAmount;
            _tmpOverShortAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfOverShortAmount));
            final Date _tmpCreationDateTime;
            _tmpCreationDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCreationDateTime));
            // The values are passed by position, so the order must match BatchDeposit's
            // constructor, which here follows the table's column order.
            _item = new BatchDeposit(_tmpBatchId,_tmpPaymentType,_tmpName,_tmpDepositAmount,_tmpOrderAmount,_tmpTipAmount,_tmpChangeAmount,_tmpTotalAmount,_tmpAmountReceived,_tmpOverShortAmount,_tmpCreationDateTime);
            _result.add(_item);
          }
          // An empty list is returned when the batch has no deposits.
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if a conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form of getDeposits: the same filter, the same empty list when nothing matches, run
  // on the calling thread.
  @Override
  public List<BatchDeposit> getDepositsSync(int batchId) {
    final String _sql = "SELECT * FROM batch_deposits WHERE batch_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batchId);
    // The guard runs before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_id");
      final int _cursorIndexOfPaymentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDepositAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "deposit_amount");
      final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
      final int _cursorIndexOfTipAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_amount");
      final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "change_amount");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfAmountReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_received");
      final int _cursorIndexOfOverShortAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "over_short_amount");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
      // Sized from getCount, as in the suspending form.
      final List<BatchDeposit> _result = new ArrayList<BatchDeposit>(_cursor.getCount());
      // Each row becomes one BatchDeposit, appended in cursor order.
      while(_cursor.moveToNext()) {
        final BatchDeposit _item;
        final int _tmpBatchId;
        _tmpBatchId = _cursor.getInt(_cursorIndexOfBatchId);
        final PaymentType _tmpPaymentType;
        _tmpPaymentType = PaymentTypeConverter.toPaymentType(_cursor.getInt(_cursorIndexOfPaymentTypeId));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final BigDecimal _tmpDepositAmount;
        _tmpDepositAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfDepositAmount));
        final BigDecimal _tmpOrderAmount;
        _tmpOrderAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfOrderAmount));
        final BigDecimal _tmpTipAmount;
        _tmpTipAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfTipAmount));
        final BigDecimal _tmpChangeAmount;
        _tmpChangeAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfChangeAmount));
        final BigDecimal _tmpTotalAmount;
        _tmpTotalAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfTotalAmount));
        final BigDecimal _tmpAmountReceived;
        _tmpAmountReceived = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfAmountReceived));
        final BigDecimal _tmpOverShortAmount;
        _tmpOverShortAmount = BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfOverShortAmount));
        final Date _tmpCreationDateTime;
        _tmpCreationDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCreationDateTime));
        _item = new BatchDeposit(_tmpBatchId,_tmpPaymentType,_tmpName,_tmpDepositAmount,_tmpOrderAmount,_tmpTipAmount,_tmpChangeAmount,_tmpTotalAmount,_tmpAmountReceived,_tmpOverShortAmount,_tmpCreationDateTime);
        _result.add(_item);
      }
      // A batch with no deposits gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending read of the highest local_batch_number, which resolves to null for an empty table.
  // Sorting in descending order and taking one row gives the maximum; with stored numbers 3, 7 and
  // 5 it returns 7.
  @Override
  public Object getLatestLocalBatchNumber(Continuation<? super Integer> continuation) {
    // SQLite sorts NULL below every other value, so in descending order a NULL comes first only
    // when no row has a non-null number.
    final String _sql = "SELECT local_batch_number FROM batches ORDER BY local_batch_number DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The null check keeps a NULL column from reading as 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form that returns a primitive int. An empty table gives 0, so a caller cannot tell an
  // empty table from a stored 0; with stored numbers 3, 7 and 5 it returns 7.
  @Override
  public int getLatestLocalBatchNumberSync() {
    final String _sql = "SELECT local_batch_number FROM batches ORDER BY local_batch_number DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The value is read with getInt and no isNull check, unlike the suspending form.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending update of one stored batch, matched by batch_number, inside its own transaction.
  // The adapter's count of changed rows is discarded, so a batch that matches no row completes
  // normally with nothing written.
  @Override
  public Object updateBatch(final Batch batch, Continuation<? super Unit> continuation) {
    // true because the block writes, so Room runs it on its transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the batch to the shared update statement and executes it once.
          __updateAdapterOfBatch.handle(batch);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful was reached; if the update
          // threw, it rolls back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking form of updateBatch, with the same commit-or-roll-back behaviour, on the calling
  // thread.
  @Override
  public void updateBatchSync(Batch batch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A batch with no stored row matches nothing here, and the transaction still commits.
      __updateAdapterOfBatch.handle(batch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending update of each deposit in the list in one transaction. If any update throws, every
  // change already made for the list is rolled back.
  @Override
  public Object updateDeposits(final List<BatchDeposit> deposits,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element in list order. Deposits with no stored
          // row match nothing and are skipped without error.
          __updateAdapterOfBatchDeposit.handleMultiple(deposits);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking form of updateDeposits, with the same all-or-nothing rule for the whole list.
  @Override
  public void updateDepositsSync(List<BatchDeposit> deposits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each deposit is matched by its batch id and payment type; an empty list leaves the table
      // unchanged.
      __updateAdapterOfBatchDeposit.handleMultiple(deposits);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back the whole list depending on whether success was
      // marked.
      __db.endTransaction();
    }
  }
}
