/*
 * Stores and reads Printer rows in the printers table of a Room database. Each operation comes as
 * a pair: a suspending form that runs through CoroutinesRoom or withTransaction, and a blocking
 * Sync form that runs on the calling thread. One insertion adapter, built in the constructor,
 * turns a Printer into five bound columns for INSERT OR REPLACE. The four readers map cursor rows
 * back by those same column names, converting the hardware enum through SupportedHardwareConverter
 * and the cash-drawer flag between Boolean and 0/1. Every write runs inside a transaction, and
 * setPrinters and setPrintersSync add only a transaction around the superclass logic.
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

import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.data.converters.SupportedHardwareConverter;
import com.selbetia.posmobile.data.entities.Printer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class PrinterDao_Impl extends PrinterDao {
  /**
   * Database that every query, statement and transaction here runs against; the insertion adapter
   * and the shared delete statement are bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Created once and reused by both addPrinters and addPrintersSync; because of INSERT OR REPLACE,
   * a row that conflicts with an existing one replaces it instead of making the insert fail.
   */
  private final EntityInsertionAdapter<Printer> __insertionAdapterOfPrinter;

  /**
   * Single DELETE statement shared by deletePrinters and deletePrintersSync; each caller acquires
   * it and must release it in a finally so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePrintersSync;

  public PrinterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrinter = new EntityInsertionAdapter<Printer>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 5 used in bind below, so changing one
        // without the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `printers` (`supported_hardware_id`,`address`,`port`,`is_cash_drawer_enabled`,`account_location_station_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Printer value) {
        final Integer _tmp;
        // The enum becomes its stored Integer through the converter and is bound as a number with
        // no null branch, so column 1 always receives a numeric value, unlike columns 2 to 5,
        // which bind SQL NULL for a null getter.
        _tmp = SupportedHardwareConverter.toInteger(value.getSupportedHardware());
        stmt.bindLong(1, _tmp);
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getPort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPort());
        }
        final Integer _tmp_1;
        // True is stored as 1, false as 0 and an unset flag as SQL NULL, so all three states
        // survive a round trip through the table.
        if (value.isCashDrawerEnabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCashDrawerEnabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getAccountLocationStationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getAccountLocationStationId());
        }
      }
    };
    this.__preparedStmtOfDeletePrintersSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM printers";
        return _query;
      }
    };
  }

  @Override
  public Object addPrinters(final List<Printer> printers, Continuation<? super Unit> continuation) {
    // Passing true routes the callable to the database's transaction executor instead of the query
    // executor; the transaction itself is opened by the begin call below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls everything back, so a list of three printers adds
        // either three rows or none.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPrinter.insert(printers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void addPrintersSync(List<Printer> printers) {
    // Rejects this blocking call when it is made from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrinter.insert(printers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object availablePrinters(Continuation<? super List<Printer>> continuation) {
    final String _sql = "SELECT * FROM printers";
    // Zero arguments are declared because the query has no placeholders; the pooled statement goes
    // back to the pool in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false sends this single SELECT to the query executor, since no transaction is
    // needed.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Printer>>() {
      @Override
      public List<Printer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once before the loop, so SELECT * works whatever the
          // column order is, and a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
          final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<Printer> _result = new ArrayList<Printer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Printer _item;
            final SupportedHardware _tmpSupportedHardware;
            final Integer _tmp;
            // The hardware id is read without the isNull check that the later nullable columns
            // get, and is handed to the converter to rebuild the enum.
            _tmp = _cursor.getInt(_cursorIndexOfSupportedHardwareId);
            _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_tmp);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final Integer _tmpPort;
            // isNull is checked first because getInt returns a primitive; without the check an
            // unset port would come back as a number instead of null.
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Boolean _tmpIsCashDrawerEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
            }
            if (_tmp_1 == null) {
              _tmpIsCashDrawerEnabled = null;
            } else {
              // Any non-zero value maps to true, so a stored 1 or 2 gives true, 0 gives false and
              // NULL gives null.
              _tmpIsCashDrawerEnabled = _tmp_1 != 0;
            }
            final Integer _tmpAccountLocationStationId;
            if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
              _tmpAccountLocationStationId = null;
            } else {
              _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
            }
            _item = new Printer(_tmpSupportedHardware,_tmpAddress,_tmpPort,_tmpIsCashDrawerEnabled,_tmpAccountLocationStationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even when mapping throws, so
          // neither one is left open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<Printer> availablePrintersSync() {
    final String _sql = "SELECT * FROM printers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query runs, so a blocking read never executes inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
      final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
      // This loop must stay in step with availablePrinters, both getPrinterByDeviceId variants and
      // the insert adapter; a column change to printers has to be made in all of them.
      final List<Printer> _result = new ArrayList<Printer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Printer _item;
        final SupportedHardware _tmpSupportedHardware;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportedHardwareId);
        _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_tmp);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final Integer _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        }
        final Boolean _tmpIsCashDrawerEnabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
        }
        if (_tmp_1 == null) {
          _tmpIsCashDrawerEnabled = null;
        } else {
          _tmpIsCashDrawerEnabled = _tmp_1 != 0;
        }
        final Integer _tmpAccountLocationStationId;
        if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
          _tmpAccountLocationStationId = null;
        } else {
          _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
        }
        _item = new Printer(_tmpSupportedHardware,_tmpAddress,_tmpPort,_tmpIsCashDrawerEnabled,_tmpAccountLocationStationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object deletePrinters(Continuation<? super Unit> continuation) {
    // Passing true routes the delete to the transaction executor, as in addPrinters.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released only after it ends,
        // in the finally, so it returns to its shared slot whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrintersSync.acquire();
        __db.beginTransaction();
        try {
          // Removes every row of printers; on an empty table it deletes nothing and still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePrintersSync.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void deletePrintersSync() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as deletePrinters, but run on the calling thread
    // after the suspending-transaction check.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrintersSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePrintersSync.release(_stmt);
    }
  }

  @Override
  public Object getPrinterByDeviceId(final int deviceId, Continuation<? super Printer> continuation) {
    // deviceId is matched against supported_hardware_id, so the caller must pass the same integer
    // that SupportedHardwareConverter.toInteger stores for a hardware kind.
    final String _sql = "SELECT * FROM printers WHERE supported_hardware_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before execute, outside the callable, so the statement is fully prepared by the time
    // the coroutine runs it.
    _statement.bindLong(_argIndex, deviceId);
    return CoroutinesRoom.execute(__db, false, new Callable<Printer>() {
      @Override
      public Printer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
          final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
          final Printer _result;
          // Only the first row is mapped; if several rows share the hardware id, which one comes
          // back depends on SQLite's row order because the query has no ORDER BY, and no matching
          // row gives null.
          if(_cursor.moveToFirst()) {
            final SupportedHardware _tmpSupportedHardware;
            final Integer _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSupportedHardwareId);
            _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_tmp);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final Integer _tmpPort;
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Boolean _tmpIsCashDrawerEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
            }
            if (_tmp_1 == null) {
              _tmpIsCashDrawerEnabled = null;
            } else {
              _tmpIsCashDrawerEnabled = _tmp_1 != 0;
            }
            final Integer _tmpAccountLocationStationId;
            if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
              _tmpAccountLocationStationId = null;
            } else {
              _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
            }
            _result = new Printer(_tmpSupportedHardware,_tmpAddress,_tmpPort,_tmpIsCashDrawerEnabled,_tmpAccountLocationStationId);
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

  @Override
  public Printer getPrinterByDeviceIdSync(int deviceId) {
    final String _sql = "SELECT * FROM printers WHERE supported_hardware_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same single-argument binding as getPrinterByDeviceId, done before the suspending-transaction
    // check and the blocking query.
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
      final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
      final Printer _result;
      // moveToFirst returns false on an empty result, which leaves the result null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final SupportedHardware _tmpSupportedHardware;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSupportedHardwareId);
        _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_tmp);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final Integer _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        }
        final Boolean _tmpIsCashDrawerEnabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
        }
        if (_tmp_1 == null) {
          _tmpIsCashDrawerEnabled = null;
        } else {
          _tmpIsCashDrawerEnabled = _tmp_1 != 0;
        }
        final Integer _tmpAccountLocationStationId;
        if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
          _tmpAccountLocationStationId = null;
        } else {
          _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
        }
        _result = new Printer(_tmpSupportedHardware,_tmpAddress,_tmpPort,_tmpIsCashDrawerEnabled,_tmpAccountLocationStationId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object setPrinters(final List<? extends SupportedHardware> supportedHardwares,
      Continuation<? super Unit> continuation) {
    // withTransaction opens a transaction and hands the superclass logic a continuation bound to
    // it, so every DAO call inside super.setPrinters joins that transaction and rolls back with it
    // if anything throws.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> transactionContinuation) {
        // PrinterDao_Impl.super reaches the superclass body instead of this override, which would
        // otherwise call itself without end.
        return PrinterDao_Impl.super.setPrinters(supportedHardwares, transactionContinuation);
      }
    }, continuation);
  }

  @Override
  public void setPrintersSync(List<? extends SupportedHardware> supportedHardwares) {
    // Blocking counterpart: the superclass logic runs between begin and end and commits only if it
    // returns without throwing.
    __db.beginTransaction();
    try {
      super.setPrintersSync(supportedHardwares);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
