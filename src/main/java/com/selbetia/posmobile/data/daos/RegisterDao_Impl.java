/*
 * Stores and loads Register rows in the SQLite table registers through Room, mapping the fifteen
 * columns to and from Register and its nested RegisterKey. Every insert goes through one insertion
 * adapter built in the constructor. That adapter replaces conflicting rows, and each insert runs
 * inside a transaction that commits only if the insert returns without throwing. Each operation
 * comes as a pair: a suspend form that hands its work to Room's coroutine executor, and a blocking
 * Sync form that runs on the caller's thread. The direct reads in both forms decode the cursor
 * with identical column-by-column steps. The populated variants add no SQL here and only run
 * RegisterDao's own bodies inside a transaction.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.DeviceTypeConverter;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.data.entities.RegisterKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RegisterDao_Impl extends RegisterDao {
  // Database that every query, insert and transaction in this class goes through. It is fixed at
  // construction and also handed to the insertion adapter.
  private final RoomDatabase __db;

  // One adapter reused by all four insert methods. It owns the INSERT statement text and the
  // mapping of a Register onto its fifteen placeholders, so a column change has to be made here
  // and in each read method.
  private final EntityInsertionAdapter<Register> __insertionAdapterOfRegister;

  // Builds the insertion adapter eagerly, so the DAO can accept writes as soon as it exists. The
  // caller chooses which database instance the DAO talks to.
  public RegisterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // EntityInsertionAdapter takes its SQL from createQuery and calls bind once per entity before
    // executing the statement. It keeps one prepared statement for the database, so repeated
    // inserts reuse it instead of compiling the SQL again.
    this.__insertionAdapterOfRegister = new EntityInsertionAdapter<Register>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that would break a uniqueness constraint of registers is
        // deleted and the new row is written in its place, so adding a Register again overwrites
        // it instead of failing. The column order here fixes the placeholder numbers used in bind:
        // id is 1, device_type_id is 4 and key_public_key is 15.
        return "INSERT OR REPLACE INTO `registers` (`id`,`account_location_id`,`name`,`device_type_id`,`terminal_id`,`serial_number`,`order_number_series`,`agency_register_template_id`,`assigned_device_id`,`last_transaction_server_user_id`,`last_transaction_server_user_name`,`last_transaction_local_completion_date_time`,`key_modulus`,`key_exponent`,`key_public_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Register into the fifteen placeholders just before the adapter executes the
      // statement. Placeholders are one-based and follow the column list of createQuery, and each
      // call binds every slot from 1 to 15, either to a value or to NULL. The Register is only
      // read through its getters.
      @Override
      public void bind(SupportSQLiteStatement stmt, Register value) {
        // id and account location id are bound as primitives with no null branch, widened from int
        // to long. For example, an id of 12 becomes 12L in slot 1.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountLocationId());
        // Nullable strings are tested first because bindString does not take null. A missing name
        // becomes SQL NULL, not an empty string, and reads back as null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The device type is stored as whatever number DeviceTypeConverter.toInteger returns, with
        // no null branch. The read methods turn that number back with toDeviceType.
        stmt.bindLong(4, DeviceTypeConverter.toInteger(value.getDeviceType()));
        if (value.getTerminalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTerminalId());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerialNumber());
        }
        // Nullable Integer fields are tested before bindLong, because passing a null Integer where
        // a long is expected would unbox it and throw NullPointerException. A present value such
        // as 42 is bound as 42L.
        if (value.getOrderNumberSeries() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrderNumberSeries());
        }
        if (value.getAgencyRegisterTemplateId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAgencyRegisterTemplateId());
        }
        if (value.getAssignedDeviceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAssignedDeviceId());
        }
        if (value.getLastTransactionServerUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastTransactionServerUserId());
        }
        if (value.getLastTransactionServerUserName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastTransactionServerUserName());
        }
        // The completion time is stored as the long that DateTypeConverter.toLong returns, again
        // with no null branch, so this column gets the converter's result for every Register.
        stmt.bindLong(12, DateTypeConverter.toLong(value.getLastTransactionLocalCompletionDateTime()));

        // The key is an embedded object flattened into the three key_ columns. It is read once
        // into a local so the null test and the three getter calls all see the same instance.
        final RegisterKey _tmpRegisterKey = value.getRegisterKey();
        if (_tmpRegisterKey != null) {
          // Each key part is checked on its own, so a key with some parts null writes NULL only to
          // those columns.
          if (_tmpRegisterKey.getModulus() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpRegisterKey.getModulus());
          }
          if (_tmpRegisterKey.getExponent() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpRegisterKey.getExponent());
          }
          if (_tmpRegisterKey.getPublicKey() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpRegisterKey.getPublicKey());
          }
        } else {
          // A Register without a key writes NULL to all three key columns. Because the reads treat
          // three NULL key columns as no key, a Register with no key and a Register whose key has
          // all three parts null both read back with a null key.
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
  }

  // Suspend insert of a single Register. The callable is run off the caller's thread by Room, and
  // the coroutine resumes with Unit once it returns, or with the exception the insert threw.
  @Override
  public Object addRegister(final Register register, final Continuation<? super Unit> continuation) {
    // The true flag tells Room the callable is transactional work, so Room runs it on its
    // transaction executor instead of the query executor. The begin and end inside the callable
    // still make this insert commit or roll back as one step.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction pairs with endTransaction in the finally block, so the transaction is
        // closed whether the insert succeeds or throws.
        __db.beginTransaction();
        try {
          // A null Register would fail inside bind at value.getId() with NullPointerException. In
          // that case success is never marked and the transaction rolls back.
          __insertionAdapterOfRegister.insert(register);
          // Reached only after insert returned normally. If insert throws, this line is skipped
          // and endTransaction rolls the write back instead of committing it.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function with no result hands back to its
          // caller.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking counterpart of addRegister. The insert runs on the caller's thread inside its own
  // transaction, with the same commit-only-on-success rule.
  @Override
  public void addRegisterSync(final Register register) {
    // Room's guard against running a blocking DAO call from inside a suspending transaction's
    // context. It throws there instead of inserting, and it runs before beginTransaction, so no
    // transaction has been opened when it fails.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegister.insert(register);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend insert of many Registers in one transaction, so either every row in the list is
  // written or none is. For example, with three registers where the third insert throws, the first
  // two are rolled back as well and the exception reaches the caller.
  @Override
  public Object addRegisters(final List<Register> registers,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list overload binds and executes the same prepared statement once per element, in
          // list order. Under the REPLACE rule, a later element that clashes with an earlier one
          // on a unique column replaces it, so only the later row remains.
          __insertionAdapterOfRegister.insert(registers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking form of addRegisters with the same all-or-nothing rule. An empty list opens and
  // commits a transaction that writes nothing.
  @Override
  public void addRegistersSync(final List<Register> registers) {
    // Same suspending-transaction guard as addRegisterSync. It is checked before any row is bound.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegister.insert(registers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend variant with no SQL of its own. RegisterDao's body does the work, and this override
  // only places that body inside a Room transaction.
  @Override
  public Object allPopulatedRegisters(final Continuation<? super List<Register>> continuation) {
    // withTransaction opens a transaction and runs the lambda as a suspend function within it. It
    // commits if the lambda returns and rolls back if it throws, and the lambda's result becomes
    // this method's result.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Register>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Register>> __cont) {
        // The qualified super call reaches RegisterDao's own implementation from inside the
        // anonymous class. An unqualified call would re-enter this override, which would open
        // another transaction and recurse without end.
        return RegisterDao_Impl.super.allPopulatedRegisters(__cont);
      }
    }, continuation);
  }

  // Blocking version that runs the parent's body in a plain transaction on the caller's thread.
  // The transaction commits only if that body returns without throwing.
  @Override
  public List<Register> allPopulatedRegistersSync() {
    __db.beginTransaction();
    try {
      // super selects RegisterDao's body. Calling the unqualified method here would recurse into
      // this override.
      List<Register> _result = super.allPopulatedRegistersSync();
      // The result is held in a local so the transaction can be marked successful before returning
      // it. The finally block then ends the transaction, which commits.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend read of every row in registers, in whatever order SQLite returns them, since the query
  // has no ORDER BY. An empty table yields an empty list, never null.
  @Override
  public Object allRegisters(final Continuation<? super List<Register>> continuation) {
    final String _sql = "SELECT * FROM registers";
    // acquire takes a pooled query object sized for zero arguments. It is handed back with release
    // in the callable's finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means no transaction: Room runs the callable on its query executor, and the
    // coroutine resumes with the list the callable returns.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Register>>() {
      @Override
      public List<Register> call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor into memory first, and no
        // cancellation signal is given. Rows are therefore read straight from the database cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so each row is read by
          // plain index. A missing column throws IllegalArgumentException before any Register is
          // built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
          final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
          final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
          final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
          final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
          final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
          final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
          final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
          final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
          // The list is presized to the cursor's row count, so adding each Register needs no
          // regrowth.
          final List<Register> _result = new ArrayList<Register>(_cursor.getCount());
          // The cursor starts before the first row and moveToNext returns false after the last, so
          // a result with zero rows skips the loop entirely.
          while(_cursor.moveToNext()) {
            final Register _item;
            final int _tmpId;
            // id and account_location_id go straight into primitives with no isNull test, matching
            // bind, which writes them with no null branch.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final String _tmpName;
            // Text columns are read with getString and no isNull test. SQLite cursors return null
            // for a NULL value, which matches how bind writes a null string as NULL.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final DeviceType _tmpDeviceType;
            // The stored number goes back through DeviceTypeConverter to rebuild the enum from the
            // value bind wrote with toInteger. The column is read as a plain int, so the converter
            // always receives a number.
            _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
            final String _tmpTerminalId;
            _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final Integer _tmpOrderNumberSeries;
            // Nullable Integer columns are tested with isNull before getInt, so a stored NULL
            // comes back as null and stays distinct from a stored 0.
            if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
              _tmpOrderNumberSeries = null;
            } else {
              _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
            }
            final Integer _tmpAgencyRegisterTemplateId;
            if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
              _tmpAgencyRegisterTemplateId = null;
            } else {
              _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
            }
            final String _tmpAssignedDeviceId;
            _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
            final Integer _tmpLastTransactionServerUserId;
            if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
              _tmpLastTransactionServerUserId = null;
            } else {
              _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
            }
            final String _tmpLastTransactionServerUserName;
            _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
            final Date _tmpLastTransactionLocalCompletionDateTime;
            // The completion time is read as a long and handed to DateTypeConverter.toDate, the
            // reverse of the toLong call in bind.
            _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
            final RegisterKey _tmpRegisterKey;
            // A key is built when at least one of the three key columns holds a value; only when
            // all three are NULL is the key null. For example, a modulus and exponent with a NULL
            // public key give a RegisterKey whose public key is null.
            if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
              final String _tmpModulus;
              _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
              final String _tmpExponent;
              _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
              final String _tmpPublicKey;
              _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
              _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
            } else {
              _tmpRegisterKey = null;
            }
            // The constructor arguments follow Register's own parameter order, which puts the key
            // fifth, not the table's column order. A change to that constructor has to be repeated
            // in all six read methods that build a Register here.
            _item = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query run even when decoding throws, so
          // neither is left held after a failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form of allRegisters, with the same query and row mapping run on the caller's thread.
  // The two methods have to stay in step when columns change.
  @Override
  public List<Register> allRegistersSync() {
    final String _sql = "SELECT * FROM registers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against this blocking read being run from inside a suspending transaction's
    // context. It throws there instead of opening the cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
      final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
      final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
      final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
      final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
      final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
      final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
      // One slot per row returned, so the list is filled with no resizing.
      final List<Register> _result = new ArrayList<Register>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Register _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountLocationId;
        _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final DeviceType _tmpDeviceType;
        _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
        final String _tmpTerminalId;
        _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final Integer _tmpOrderNumberSeries;
        if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
          _tmpOrderNumberSeries = null;
        } else {
          _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
        }
        final Integer _tmpAgencyRegisterTemplateId;
        if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
          _tmpAgencyRegisterTemplateId = null;
        } else {
          _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
        }
        final String _tmpAssignedDeviceId;
        _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
        final Integer _tmpLastTransactionServerUserId;
        if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
          _tmpLastTransactionServerUserId = null;
        } else {
          _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
        }
        final String _tmpLastTransactionServerUserName;
        _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
        final Date _tmpLastTransactionLocalCompletionDateTime;
        _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
        final RegisterKey _tmpRegisterKey;
        // Same all-NULL rule as the suspend read: three NULL key columns give a null key, and any
        // value among them gives a RegisterKey.
        if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
          final String _tmpModulus;
          _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
          final String _tmpExponent;
          _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
          final String _tmpPublicKey;
          _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
        } else {
          _tmpRegisterKey = null;
        }
        _item = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even if a
      // column lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspend lookup whose query lives in RegisterDao. This override only runs the parent's body
  // with the two ids inside one transaction and returns what it returns.
  @Override
  public Object getPopulatedRegister(final int accountLocationId, final int id,
      final Continuation<? super Register> continuation) {
    // The anonymous Function1 captures the final parameters, so the body sees the same
    // accountLocationId and id that the caller passed.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Register>, Object>() {
      @Override
      public Object invoke(Continuation<? super Register> __cont) {
        // The arguments are passed in the parent's order, location first and id second. Swapping
        // them would look up a different row.
        return RegisterDao_Impl.super.getPopulatedRegister(accountLocationId,id,__cont);
      }
    }, continuation);
  }

  // Blocking counterpart that runs the parent's lookup in a transaction on the caller's thread. A
  // thrown exception ends the transaction without marking it successful, so it rolls back.
  @Override
  public Register getPopulatedRegisterSync(final int accountLocationId, final int id) {
    __db.beginTransaction();
    try {
      Register _result = super.getPopulatedRegisterSync(accountLocationId,id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend variant that runs the parent's location-scoped read inside one transaction, passing
  // the location id through unchanged.
  @Override
  public Object getPopulatedRegistersByLocation(final int accountLocationId,
      final Continuation<? super List<Register>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Register>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Register>> __cont) {
        // A qualified super call, for the same reason as in allPopulatedRegisters: the plain name
        // would call this override again.
        return RegisterDao_Impl.super.getPopulatedRegistersByLocation(accountLocationId,__cont);
      }
    }, continuation);
  }

  // Blocking version: it begins a transaction, calls the parent, marks success and always ends the
  // transaction. The result is returned only after success has been marked.
  @Override
  public List<Register> getPopulatedRegistersByLocationSync(final int accountLocationId) {
    __db.beginTransaction();
    try {
      List<Register> _result = super.getPopulatedRegistersByLocationSync(accountLocationId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend lookup by id alone, across every location. It returns the first matching row, or null
  // when no row matches.
  @Override
  public Object getRegisterById(final int id, final Continuation<? super Register> continuation) {
    final String _sql = "SELECT * FROM registers WHERE id = ?";
    // A pooled query sized for one argument, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound on the caller's thread before the callable is handed to Room, so the
    // callable only runs a query that is already bound.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Register>() {
      @Override
      public Register call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
          final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
          final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
          final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
          final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
          final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
          final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
          final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
          final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
          final Register _result;
          // moveToFirst reads only the first row. With no match the result is null, and if several
          // rows shared this id, only the first one the cursor returned would be used.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final DeviceType _tmpDeviceType;
            _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
            final String _tmpTerminalId;
            _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final Integer _tmpOrderNumberSeries;
            if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
              _tmpOrderNumberSeries = null;
            } else {
              _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
            }
            final Integer _tmpAgencyRegisterTemplateId;
            if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
              _tmpAgencyRegisterTemplateId = null;
            } else {
              _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
            }
            final String _tmpAssignedDeviceId;
            _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
            final Integer _tmpLastTransactionServerUserId;
            if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
              _tmpLastTransactionServerUserId = null;
            } else {
              _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
            }
            final String _tmpLastTransactionServerUserName;
            _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
            final Date _tmpLastTransactionLocalCompletionDateTime;
            _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
            final RegisterKey _tmpRegisterKey;
            if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
              final String _tmpModulus;
              _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
              final String _tmpExponent;
              _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
              final String _tmpPublicKey;
              _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
              _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
            } else {
              _tmpRegisterKey = null;
            }
            _result = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
          } else {
            // A missing row is reported as null, not as an exception, so callers have to test the
            // result.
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

  // Blocking form of the id-only lookup, with the same first-row-or-null rule.
  @Override
  public Register getRegisterByIdSync(final int id) {
    final String _sql = "SELECT * FROM registers WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same suspending-transaction guard as the other blocking reads. It comes after binding and
    // before the cursor opens.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
      final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
      final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
      final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
      final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
      final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
      final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
      final Register _result;
      // When the cursor is empty, moveToFirst returns false, and the method skips every column
      // read and returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountLocationId;
        _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final DeviceType _tmpDeviceType;
        _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
        final String _tmpTerminalId;
        _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final Integer _tmpOrderNumberSeries;
        if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
          _tmpOrderNumberSeries = null;
        } else {
          _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
        }
        final Integer _tmpAgencyRegisterTemplateId;
        if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
          _tmpAgencyRegisterTemplateId = null;
        } else {
          _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
        }
        final String _tmpAssignedDeviceId;
        _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
        final Integer _tmpLastTransactionServerUserId;
        if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
          _tmpLastTransactionServerUserId = null;
        } else {
          _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
        }
        final String _tmpLastTransactionServerUserName;
        _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
        final Date _tmpLastTransactionLocalCompletionDateTime;
        _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
        final RegisterKey _tmpRegisterKey;
        if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
          final String _tmpModulus;
          _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
          final String _tmpExponent;
          _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
          final String _tmpPublicKey;
          _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
        } else {
          _tmpRegisterKey = null;
        }
        _result = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspend read of every register for one location. A location with no registers gives an empty
  // list, not null.
  @Override
  public Object getRegistersByLocation(final int accountLocationId,
      final Continuation<? super List<Register>> continuation) {
    final String _sql = "SELECT * FROM registers WHERE account_location_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The location id is bound as a long into the single placeholder; an int such as 7 widens to
    // 7L with no loss.
    _statement.bindLong(_argIndex, accountLocationId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Register>>() {
      @Override
      public List<Register> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
          final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
          final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
          final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
          final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
          final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
          final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
          final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
          final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
          // The list is sized to the number of registers at this location, then filled row by row
          // in cursor order.
          final List<Register> _result = new ArrayList<Register>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Register _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final DeviceType _tmpDeviceType;
            _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
            final String _tmpTerminalId;
            _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final Integer _tmpOrderNumberSeries;
            if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
              _tmpOrderNumberSeries = null;
            } else {
              _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
            }
            final Integer _tmpAgencyRegisterTemplateId;
            if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
              _tmpAgencyRegisterTemplateId = null;
            } else {
              _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
            }
            final String _tmpAssignedDeviceId;
            _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
            final Integer _tmpLastTransactionServerUserId;
            if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
              _tmpLastTransactionServerUserId = null;
            } else {
              _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
            }
            final String _tmpLastTransactionServerUserName;
            _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
            final Date _tmpLastTransactionLocalCompletionDateTime;
            _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
            final RegisterKey _tmpRegisterKey;
            if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
              final String _tmpModulus;
              _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
              final String _tmpExponent;
              _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
              final String _tmpPublicKey;
              _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
              _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
            } else {
              _tmpRegisterKey = null;
            }
            _item = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form of getRegistersByLocation. Both methods have to decode the same columns in the
  // same way.
  @Override
  public List<Register> getRegistersByLocationSync(final int accountLocationId) {
    final String _sql = "SELECT * FROM registers WHERE account_location_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountLocationId);
    // Checked before the query runs, so this blocking read is refused inside a suspending
    // transaction's context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
      final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
      final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
      final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
      final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
      final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
      final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
      final List<Register> _result = new ArrayList<Register>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Register _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountLocationId;
        _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final DeviceType _tmpDeviceType;
        _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
        final String _tmpTerminalId;
        _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final Integer _tmpOrderNumberSeries;
        if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
          _tmpOrderNumberSeries = null;
        } else {
          _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
        }
        final Integer _tmpAgencyRegisterTemplateId;
        if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
          _tmpAgencyRegisterTemplateId = null;
        } else {
          _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
        }
        final String _tmpAssignedDeviceId;
        _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
        final Integer _tmpLastTransactionServerUserId;
        if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
          _tmpLastTransactionServerUserId = null;
        } else {
          _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
        }
        final String _tmpLastTransactionServerUserName;
        _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
        final Date _tmpLastTransactionLocalCompletionDateTime;
        _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
        final RegisterKey _tmpRegisterKey;
        if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
          final String _tmpModulus;
          _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
          final String _tmpExponent;
          _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
          final String _tmpPublicKey;
          _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
        } else {
          _tmpRegisterKey = null;
        }
        _item = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Overload of getRegisterById that also requires the location to match; Java tells the two apart
  // by argument count. For example, a register with id 5 at location 2 is found by (2, 5) but
  // gives null for (3, 5).
  @Override
  public Object getRegisterById(final int accountLocationId, final int id,
      final Continuation<? super Register> continuation) {
    // Both conditions must hold, so the lookup is limited to one location. The placeholder order
    // is location first, id second.
    final String _sql = "SELECT * FROM registers WHERE account_location_id = ? AND id = ?";
    // A pooled query sized for two arguments, one for each ? in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountLocationId);
    // _argIndex names the placeholder being bound: 1 takes accountLocationId and 2 takes id,
    // matching their order in the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Register>() {
      @Override
      public Register call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
          final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
          final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
          final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
          final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
          final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
          final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
          final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
          final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
          final Register _result;
          // Only the first row is decoded, and no row for this location-and-id pair gives null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountLocationId;
            _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final DeviceType _tmpDeviceType;
            _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
            final String _tmpTerminalId;
            _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final Integer _tmpOrderNumberSeries;
            if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
              _tmpOrderNumberSeries = null;
            } else {
              _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
            }
            final Integer _tmpAgencyRegisterTemplateId;
            if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
              _tmpAgencyRegisterTemplateId = null;
            } else {
              _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
            }
            final String _tmpAssignedDeviceId;
            _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
            final Integer _tmpLastTransactionServerUserId;
            if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
              _tmpLastTransactionServerUserId = null;
            } else {
              _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
            }
            final String _tmpLastTransactionServerUserName;
            _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
            final Date _tmpLastTransactionLocalCompletionDateTime;
            _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
            final RegisterKey _tmpRegisterKey;
            if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
              final String _tmpModulus;
              _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
              final String _tmpExponent;
              _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
              final String _tmpPublicKey;
              _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
              _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
            } else {
              _tmpRegisterKey = null;
            }
            _result = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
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

  // Blocking form of the location-and-id lookup, with the same binding order and the same
  // null-on-miss result.
  @Override
  public Register getRegisterByIdSync(final int accountLocationId, final int id) {
    final String _sql = "SELECT * FROM registers WHERE account_location_id = ? AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountLocationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    // The guard runs after both arguments are bound and before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
      final int _cursorIndexOfTerminalId = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal_id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfOrderNumberSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number_series");
      final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
      final int _cursorIndexOfAssignedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_device_id");
      final int _cursorIndexOfLastTransactionServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_id");
      final int _cursorIndexOfLastTransactionServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_server_user_name");
      final int _cursorIndexOfLastTransactionLocalCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_transaction_local_completion_date_time");
      final int _cursorIndexOfModulus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_modulus");
      final int _cursorIndexOfExponent = CursorUtil.getColumnIndexOrThrow(_cursor, "key_exponent");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_public_key");
      final Register _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountLocationId;
        _tmpAccountLocationId = _cursor.getInt(_cursorIndexOfAccountLocationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final DeviceType _tmpDeviceType;
        _tmpDeviceType = DeviceTypeConverter.toDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
        final String _tmpTerminalId;
        _tmpTerminalId = _cursor.getString(_cursorIndexOfTerminalId);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final Integer _tmpOrderNumberSeries;
        if (_cursor.isNull(_cursorIndexOfOrderNumberSeries)) {
          _tmpOrderNumberSeries = null;
        } else {
          _tmpOrderNumberSeries = _cursor.getInt(_cursorIndexOfOrderNumberSeries);
        }
        final Integer _tmpAgencyRegisterTemplateId;
        if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
          _tmpAgencyRegisterTemplateId = null;
        } else {
          _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
        }
        final String _tmpAssignedDeviceId;
        _tmpAssignedDeviceId = _cursor.getString(_cursorIndexOfAssignedDeviceId);
        final Integer _tmpLastTransactionServerUserId;
        if (_cursor.isNull(_cursorIndexOfLastTransactionServerUserId)) {
          _tmpLastTransactionServerUserId = null;
        } else {
          _tmpLastTransactionServerUserId = _cursor.getInt(_cursorIndexOfLastTransactionServerUserId);
        }
        final String _tmpLastTransactionServerUserName;
        _tmpLastTransactionServerUserName = _cursor.getString(_cursorIndexOfLastTransactionServerUserName);
        final Date _tmpLastTransactionLocalCompletionDateTime;
        _tmpLastTransactionLocalCompletionDateTime = DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfLastTransactionLocalCompletionDateTime));
        final RegisterKey _tmpRegisterKey;
        if (! (_cursor.isNull(_cursorIndexOfModulus) && _cursor.isNull(_cursorIndexOfExponent) && _cursor.isNull(_cursorIndexOfPublicKey))) {
          final String _tmpModulus;
          _tmpModulus = _cursor.getString(_cursorIndexOfModulus);
          final String _tmpExponent;
          _tmpExponent = _cursor.getString(_cursorIndexOfExponent);
          final String _tmpPublicKey;
          _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          _tmpRegisterKey = new RegisterKey(_tmpModulus,_tmpExponent,_tmpPublicKey);
        } else {
          _tmpRegisterKey = null;
        }
        _result = new Register(_tmpId,_tmpAccountLocationId,_tmpName,_tmpDeviceType,_tmpRegisterKey,_tmpTerminalId,_tmpSerialNumber,_tmpOrderNumberSeries,_tmpAgencyRegisterTemplateId,_tmpAssignedDeviceId,_tmpLastTransactionServerUserId,_tmpLastTransactionServerUserName,_tmpLastTransactionLocalCompletionDateTime);
      } else {
        // A miss returns null instead of throwing, the same as the suspend form, so callers test
        // for null either way.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
