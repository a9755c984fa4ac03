/*
 * Stores and reads `Terminal` rows in the SQLite table `terminals` through Room, with a suspending
 * method and a blocking `...Sync` twin for each operation. A `Terminal` is flattened into twelve
 * columns when saved and rebuilt column by column when read. The two enum fields go through
 * `SupportedHardwareConverter` and `ConnectionTypeConverter`, and the nullable Boolean is stored
 * as 1, 0 or NULL. Every write runs inside a database transaction. The single-row lookups return
 * null when nothing matches. The `setTerminals` pair adds no SQL of its own: it runs the inherited
 * body inside one transaction.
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

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.posmobile.data.converters.ConnectionTypeConverter;
import com.selbetia.posmobile.data.converters.SupportedHardwareConverter;
import com.selbetia.posmobile.data.entities.Terminal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The warnings are suppressed for the unchecked generic casts and deprecated Room calls used by
 * the statement and cursor helpers below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TerminalDao_Impl extends TerminalDao {
  // The database shared by every method; it opens transactions, runs cursors and owns the pools
  // that statements are taken from and returned to.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both add methods, so the insert SQL is prepared
  // from one place and bound per entity.
  private final EntityInsertionAdapter<Terminal> __insertionAdapterOfTerminal;

  // Reusable compiled `DELETE` statement; callers must `acquire` it before use and `release` it
  // afterwards so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTerminalsSync;

  // Both helpers are bound to the same database, so a statement they run joins whatever
  // transaction that database has open on the thread.
  public TerminalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert SQL and the binder must agree on column order: placeholder k in the query gets
    // the value bound at index k in `bind`.
    this.__insertionAdapterOfTerminal = new EntityInsertionAdapter<Terminal>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint of the table is deleted and
        // the new row inserted in its place, so re-adding a terminal overwrites it rather than
        // failing. The twelve `?` are filled by position, 1 to 12, in the column order listed
        // here.
        return "INSERT OR REPLACE INTO `terminals` (`supported_hardware_id`,`agency_register_template_id`,`address`,`port`,`display_name`,`description`,`is_cash_drawer_enabled`,`serial_number`,`bluetooth_name`,`register_image_type_id`,`account_location_station_id`,`connection_type_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity by the adapter. Reference-typed fields are checked for null and
      // bound as SQL NULL, while `port`, `registerImageTypeId` and the two converted enums are
      // bound directly with no null check.
      @Override
      public void bind(SupportSQLiteStatement stmt, Terminal value) {
        // The enum is turned into its integer code by the converter, and that code is the value
        // stored in `supported_hardware_id`; reads turn it back with `toSupportedHardware`.
        stmt.bindLong(1, SupportedHardwareConverter.toInteger(value.getSupportedHardware()));
        // The template id is a nullable `Integer`; unboxing null for `bindLong` would throw, so
        // NULL is bound explicitly instead.
        if (value.getAgencyRegisterTemplateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAgencyRegisterTemplateId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        // Port is a primitive in the binding, so it always has a value and column 4 is never NULL
        // from this path.
        stmt.bindLong(4, value.getPort());
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        // SQLite has no Boolean type, so the nullable flag becomes an `Integer` first: true binds
        // as 1, false as 0, and null stays null and binds as NULL. This keeps three states that a
        // plain 0/1 would lose.
        final Integer _tmp_1;
        if (value.isCashDrawerEnabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCashDrawerEnabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSerialNumber());
        }
        if (value.getBluetoothName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBluetoothName());
        }
        // Bound without a null check, so the image type id always has a numeric value in column
        // 10.
        stmt.bindLong(10, value.getRegisterImageTypeId());
        if (value.getAccountLocationStationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAccountLocationStationId());
        }
        // Last placeholder; the converter's integer for the connection type goes into
        // `connection_type_id` and is read back by `toConnectionType`.
        stmt.bindLong(12, ConnectionTypeConverter.toInteger(value.getConnectionType()));
      }
    };
    // The DELETE has no parameters, so one compiled statement can be reused across calls with
    // nothing to rebind.
    this.__preparedStmtOfDeleteTerminalsSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: each run removes every row in `terminals`.
        final String _query = "DELETE FROM terminals";
        return _query;
      }
    };
  }

  // Suspending insert of a list. The whole list is written in one transaction, so either all rows
  // are stored or, if any insert throws, none of them are.
  @Override
  public Object addTerminals(final List<Terminal> terminals,
      Continuation<? super Unit> continuation) {
    // Passing true asks Room to run the block on its transaction executor, because the block opens
    // a write transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction wraps the loop over the list; without it each row would commit on its
        // own and a failure halfway would leave earlier rows stored.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTerminal.insert(terminals);
          // Marking success before `endTransaction` is what makes the end commit; if `insert`
          // throws, this line is skipped and the end rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure so the transaction is always closed and the connection
          // is not left holding it.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking twin of `addTerminals`. It must be called off the main thread, and with a list of
  // three where the third fails to insert, no row from the list stays stored.
  @Override
  public void addTerminalsSync(final List<Terminal> terminals) {
    // Throws if this blocking call is made from a coroutine context that inherited a suspending
    // Room transaction while this thread does not hold it, which would otherwise block waiting on
    // that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTerminal.insert(terminals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending read of every row, returned as a list in the order SQLite yields them. There is no
  // ORDER BY, so that order is not fixed. An empty table gives an empty list, never null.
  @Override
  public Object availableTerminals(Continuation<? super List<Terminal>> continuation) {
    final String _sql = "SELECT * FROM terminals";
    // Takes a query object from Room's pool with zero bind arguments; it must be returned with
    // `release`, which happens in the callable's `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means a plain read on the query executor, with no transaction opened around it.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Terminal>>() {
      @Override
      public List<Terminal> call() throws Exception {
        // Runs the SELECT on the shared database; the cursor holds rows until it is closed in
        // `finally`.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop rather than per row, and the
          // lookup throws if a column is absent, so a schema mismatch fails loudly instead of
          // reading the wrong column.
          final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
          final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
          final int _cursorIndexOfRegisterImageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_image_type_id");
          final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
          final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
          // The list is presized to the cursor's row count so adding each `Terminal` does not grow
          // the backing array.
          final List<Terminal> _result = new ArrayList<Terminal>(_cursor.getCount());
          // Each pass rebuilds one `Terminal` from the current row with the exact inverse of the
          // binder: nullable integers checked with `isNull`, strings read as they are, and enums
          // converted back from their integer codes.
          while(_cursor.moveToNext()) {
            final Terminal _item;
            final SupportedHardware _tmpSupportedHardware;
            // Read with `getInt` and no null check, so this column is treated as never NULL; the
            // converter maps the stored code back to the enum.
            _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
            final Integer _tmpAgencyRegisterTemplateId;
            // `getInt` cannot signal NULL, so `isNull` is checked first and a NULL column becomes
            // a null `Integer` rather than a number.
            if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
              _tmpAgencyRegisterTemplateId = null;
            } else {
              _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
            }
            final String _tmpAddress;
            // Strings need no null check here because `getString` returns null for a NULL column.
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Boolean _tmpIsCashDrawerEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
            }
            // Inverse of the binder: NULL gives null, 0 gives false, and any other number gives
            // true (1 → true, and 5 would also read as true).
            _tmpIsCashDrawerEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpBluetoothName;
            _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
            final int _tmpRegisterImageTypeId;
            _tmpRegisterImageTypeId = _cursor.getInt(_cursorIndexOfRegisterImageTypeId);
            final Integer _tmpAccountLocationStationId;
            if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
              _tmpAccountLocationStationId = null;
            } else {
              _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
            }
            final ConnectionType _tmpConnectionType;
            // The stored code is turned back into the enum; the column is read without a null
            // check, matching the binder, which always writes a code.
            _tmpConnectionType = ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId));
            // The constructor arguments follow the same twelve-column order as the insert, so
            // adding a field means changing the binder, the index lookups, this read and the
            // constructor together.
            _item = new Terminal(_tmpSupportedHardware,_tmpAgencyRegisterTemplateId,_tmpAddress,_tmpPort,_tmpDisplayName,_tmpDescription,_tmpIsCashDrawerEnabled,_tmpSerialNumber,_tmpBluetoothName,_tmpRegisterImageTypeId,_tmpAccountLocationStationId,_tmpConnectionType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen even if a column lookup or
          // converter throws partway through the rows.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking form of `availableTerminals` with the same row mapping and the same empty-list result
  // for an empty table.
  @Override
  public List<Terminal> availableTerminalsSync() {
    final String _sql = "SELECT * FROM terminals";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the cursor is opened so a blocking read from an inherited
    // suspending-transaction context fails fast instead of waiting on that transaction.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
      final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfRegisterImageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_image_type_id");
      final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
      final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
      // As in the suspending read, capacity comes from the row count, and the loop below adds
      // exactly one entity per row.
      final List<Terminal> _result = new ArrayList<Terminal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Terminal _item;
        final SupportedHardware _tmpSupportedHardware;
        _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
        final Integer _tmpAgencyRegisterTemplateId;
        if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
          _tmpAgencyRegisterTemplateId = null;
        } else {
          _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
        }
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Boolean _tmpIsCashDrawerEnabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
        }
        // NULL maps to null, 0 to false and any other stored number to true.
        _tmpIsCashDrawerEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final String _tmpBluetoothName;
        _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        final int _tmpRegisterImageTypeId;
        _tmpRegisterImageTypeId = _cursor.getInt(_cursorIndexOfRegisterImageTypeId);
        final Integer _tmpAccountLocationStationId;
        if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
          _tmpAccountLocationStationId = null;
        } else {
          _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
        }
        final ConnectionType _tmpConnectionType;
        _tmpConnectionType = ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId));
        _item = new Terminal(_tmpSupportedHardware,_tmpAgencyRegisterTemplateId,_tmpAddress,_tmpPort,_tmpDisplayName,_tmpDescription,_tmpIsCashDrawerEnabled,_tmpSerialNumber,_tmpBluetoothName,_tmpRegisterImageTypeId,_tmpAccountLocationStationId,_tmpConnectionType);
        _result.add(_item);
      }
      // The caller gets a fresh list; closing the cursor afterwards does not affect the entities
      // already built.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending removal of all terminals; the affected row count from the DELETE is discarded, so
  // callers learn nothing about how many rows went.
  @Override
  public Object deleteTerminals(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction starts and handed back only after
        // it ends, so no other caller gets it mid-use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTerminalsSync.acquire();
        __db.beginTransaction();
        try {
          // Runs the parameterless DELETE; on an already empty table it simply affects zero rows
          // without error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returning the statement to `SharedSQLiteStatement` lets the next delete reuse the
          // compiled SQL instead of compiling it again.
          __preparedStmtOfDeleteTerminalsSync.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking twin of `deleteTerminals`; same transaction and statement handling, and it too checks
  // for an inherited suspending-transaction context first.
  @Override
  public void deleteTerminalsSync() {
    __db.assertNotSuspendingTransaction();
    // Acquired after the assertion, so a rejected call never takes the shared statement and cannot
    // leave it unreleased.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTerminalsSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTerminalsSync.release(_stmt);
    }
  }

  // Suspending lookup of one terminal by its template id. If several rows share the id, only the
  // first row SQLite returns is used, and no match gives null.
  @Override
  public Object getTerminalByAgencyRegisterTemplateId(final int id,
      Continuation<? super Terminal> continuation) {
    // The id is passed as a bound parameter, not pasted into the SQL text, so one prepared query
    // serves every id.
    final String _sql = "SELECT * FROM terminals WHERE agency_register_template_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions in SQLite start at 1, matching the single `?` in the query.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The parameter is bound on the calling thread before the block is scheduled, so the block
    // only reads the prepared statement.
    return CoroutinesRoom.execute(__db, false, new Callable<Terminal>() {
      @Override
      public Terminal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
          final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
          final int _cursorIndexOfRegisterImageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_image_type_id");
          final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
          final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
          final Terminal _result;
          // `moveToFirst` is false on an empty result; in that case no entity is built and the
          // method returns null rather than throwing.
          if(_cursor.moveToFirst()) {
            final SupportedHardware _tmpSupportedHardware;
            _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
            final Integer _tmpAgencyRegisterTemplateId;
            if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
              _tmpAgencyRegisterTemplateId = null;
            } else {
              _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
            }
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Boolean _tmpIsCashDrawerEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
            }
            _tmpIsCashDrawerEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpBluetoothName;
            _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
            final int _tmpRegisterImageTypeId;
            _tmpRegisterImageTypeId = _cursor.getInt(_cursorIndexOfRegisterImageTypeId);
            final Integer _tmpAccountLocationStationId;
            if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
              _tmpAccountLocationStationId = null;
            } else {
              _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
            }
            final ConnectionType _tmpConnectionType;
            _tmpConnectionType = ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId));
            _result = new Terminal(_tmpSupportedHardware,_tmpAgencyRegisterTemplateId,_tmpAddress,_tmpPort,_tmpDisplayName,_tmpDescription,_tmpIsCashDrawerEnabled,_tmpSerialNumber,_tmpBluetoothName,_tmpRegisterImageTypeId,_tmpAccountLocationStationId,_tmpConnectionType);
          } else {
            // A missing row is reported as null, so callers must null-check the result before use.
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

  // Blocking form of the template-id lookup; it returns the first matching row or null, like its
  // suspending twin.
  @Override
  public Terminal getTerminalByAgencyRegisterTemplateIdSync(final int id) {
    final String _sql = "SELECT * FROM terminals WHERE agency_register_template_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The parameter is bound before this check, but the cursor is opened only after the check
    // passes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
      final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfRegisterImageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_image_type_id");
      final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
      final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
      final Terminal _result;
      // Only the first row is read; any further matching rows are left unread and closed with the
      // cursor.
      if(_cursor.moveToFirst()) {
        final SupportedHardware _tmpSupportedHardware;
        _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
        final Integer _tmpAgencyRegisterTemplateId;
        if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
          _tmpAgencyRegisterTemplateId = null;
        } else {
          _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
        }
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Boolean _tmpIsCashDrawerEnabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
        }
        _tmpIsCashDrawerEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final String _tmpBluetoothName;
        _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        final int _tmpRegisterImageTypeId;
        _tmpRegisterImageTypeId = _cursor.getInt(_cursorIndexOfRegisterImageTypeId);
        final Integer _tmpAccountLocationStationId;
        if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
          _tmpAccountLocationStationId = null;
        } else {
          _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
        }
        final ConnectionType _tmpConnectionType;
        _tmpConnectionType = ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId));
        _result = new Terminal(_tmpSupportedHardware,_tmpAgencyRegisterTemplateId,_tmpAddress,_tmpPort,_tmpDisplayName,_tmpDescription,_tmpIsCashDrawerEnabled,_tmpSerialNumber,_tmpBluetoothName,_tmpRegisterImageTypeId,_tmpAccountLocationStationId,_tmpConnectionType);
      } else {
        // No row matched the template id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending lookup by the stored hardware code. The id is compared with the integer written by
  // `SupportedHardwareConverter.toInteger`, so callers must pass that code, not an enum ordinal
  // chosen some other way.
  @Override
  public Object getTerminalByHardwareId(final int id, Continuation<? super Terminal> continuation) {
    // Filters on `supported_hardware_id`, which the binder always fills, so every stored row
    // carries a value here that can match.
    final String _sql = "SELECT * FROM terminals WHERE supported_hardware_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Terminal>() {
      @Override
      public Terminal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
          final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
          final int _cursorIndexOfRegisterImageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_image_type_id");
          final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
          final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
          final Terminal _result;
          // More than one terminal can share a hardware code since the query does not limit the
          // match, and here only the first row returned is turned into a `Terminal`.
          if(_cursor.moveToFirst()) {
            final SupportedHardware _tmpSupportedHardware;
            _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
            final Integer _tmpAgencyRegisterTemplateId;
            if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
              _tmpAgencyRegisterTemplateId = null;
            } else {
              _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
            }
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Boolean _tmpIsCashDrawerEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
            }
            _tmpIsCashDrawerEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpBluetoothName;
            _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
            final int _tmpRegisterImageTypeId;
            _tmpRegisterImageTypeId = _cursor.getInt(_cursorIndexOfRegisterImageTypeId);
            final Integer _tmpAccountLocationStationId;
            if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
              _tmpAccountLocationStationId = null;
            } else {
              _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
            }
            final ConnectionType _tmpConnectionType;
            _tmpConnectionType = ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId));
            _result = new Terminal(_tmpSupportedHardware,_tmpAgencyRegisterTemplateId,_tmpAddress,_tmpPort,_tmpDisplayName,_tmpDescription,_tmpIsCashDrawerEnabled,_tmpSerialNumber,_tmpBluetoothName,_tmpRegisterImageTypeId,_tmpAccountLocationStationId,_tmpConnectionType);
          } else {
            // No terminal uses that hardware code, so the caller gets null.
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

  // Blocking form of the hardware-code lookup, with the same first-row-or-null result.
  @Override
  public Terminal getTerminalByHardwareIdSync(final int id) {
    final String _sql = "SELECT * FROM terminals WHERE supported_hardware_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
      final int _cursorIndexOfAgencyRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_register_template_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsCashDrawerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cash_drawer_enabled");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfRegisterImageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_image_type_id");
      final int _cursorIndexOfAccountLocationStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_location_station_id");
      final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
      final Terminal _result;
      // An empty cursor skips construction entirely, so converters run only when a row exists.
      if(_cursor.moveToFirst()) {
        final SupportedHardware _tmpSupportedHardware;
        _tmpSupportedHardware = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
        final Integer _tmpAgencyRegisterTemplateId;
        if (_cursor.isNull(_cursorIndexOfAgencyRegisterTemplateId)) {
          _tmpAgencyRegisterTemplateId = null;
        } else {
          _tmpAgencyRegisterTemplateId = _cursor.getInt(_cursorIndexOfAgencyRegisterTemplateId);
        }
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Boolean _tmpIsCashDrawerEnabled;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsCashDrawerEnabled)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCashDrawerEnabled);
        }
        _tmpIsCashDrawerEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final String _tmpBluetoothName;
        _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        final int _tmpRegisterImageTypeId;
        _tmpRegisterImageTypeId = _cursor.getInt(_cursorIndexOfRegisterImageTypeId);
        final Integer _tmpAccountLocationStationId;
        if (_cursor.isNull(_cursorIndexOfAccountLocationStationId)) {
          _tmpAccountLocationStationId = null;
        } else {
          _tmpAccountLocationStationId = _cursor.getInt(_cursorIndexOfAccountLocationStationId);
        }
        final ConnectionType _tmpConnectionType;
        _tmpConnectionType = ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId));
        _result = new Terminal(_tmpSupportedHardware,_tmpAgencyRegisterTemplateId,_tmpAddress,_tmpPort,_tmpDisplayName,_tmpDescription,_tmpIsCashDrawerEnabled,_tmpSerialNumber,_tmpBluetoothName,_tmpRegisterImageTypeId,_tmpAccountLocationStationId,_tmpConnectionType);
      } else {
        // Reported as null, matching the suspending version.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the inherited `setTerminals` body inside one suspending Room transaction, so its reads
  // and writes against this database commit together, or are rolled back together if it throws.
  @Override
  public Object setTerminals(final List<? extends AgencyRegisterTemplateDto> templates,
      Continuation<? super Unit> continuation) {
    // `withTransaction` opens the transaction, runs the block, and commits only if the block
    // completes without an exception.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The qualified `TerminalDao_Impl.super` is needed because inside the anonymous class a
        // bare `super` would mean the anonymous class's own parent, not `TerminalDao`.
        return TerminalDao_Impl.super.setTerminals(templates, __cont);
      }
    }, continuation);
  }

  // Blocking form of `setTerminals`: the inherited body runs between begin and end of one
  // transaction on the calling thread.
  @Override
  public void setTerminalsSync(final List<? extends AgencyRegisterTemplateDto> templates) {
    // DAO calls the inherited body makes on this thread join this transaction, so they commit as a
    // single unit.
    __db.beginTransaction();
    try {
      // If the inherited body throws, the success mark below is skipped and `endTransaction` rolls
      // back every change it made.
      super.setTerminalsSync(templates);
      __db.setTransactionSuccessful();
    } finally {
      // Always closes the transaction, committing only when `setTransactionSuccessful` was
      // reached.
      __db.endTransaction();
    }
  }
}
