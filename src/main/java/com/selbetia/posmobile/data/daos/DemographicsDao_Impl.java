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

import com.selbetia.posmobile.data.entities.Country;
import com.selbetia.posmobile.data.entities.State;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DemographicsDao_Impl extends DemographicsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

  private final EntityInsertionAdapter<State> __insertionAdapterOfState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCountriesSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCountries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStatesSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStates;

  public DemographicsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `countries` (`id`,`abbreviation`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        stmt.bindLong(1, value.getCountryId());
        stmt.bindString(2, value.getAbbreviation());
        stmt.bindString(3, value.getName());
      }
    };
    this.__insertionAdapterOfState = new EntityInsertionAdapter<State>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `states` (`id`,`abbreviation`,`countryId`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        stmt.bindLong(1, value.getStateId());
        stmt.bindString(2, value.getAbbreviation());
        stmt.bindLong(3, value.getCountryId());
        stmt.bindString(4, value.getName());
      }
    };
    this.__preparedStmtOfDeleteCountriesSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM countries";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM countries";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStatesSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM states";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM states";
        return _query;
      }
    };
  }

  @Override
  public void addCountrySync(final Country... country) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountry.insert(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addCountry(final Country[] countries, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCountry.insert(countries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void addStateSync(final State... state) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfState.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addState(final State[] states, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfState.insert(states);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void setCountriesSync(final List<Country> countries) {
    __db.beginTransaction();
    try {
      DemographicsDao_Impl.super.setCountriesSync(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object setCountries(final List<Country> countries, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return DemographicsDao_Impl.super.setCountries(countries, __cont);
      }
    }, continuation);
  }

  @Override
  public void setStatesSync(final List<State> states) {
    __db.beginTransaction();
    try {
      DemographicsDao_Impl.super.setStatesSync(states);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object setStates(final List<State> states, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return DemographicsDao_Impl.super.setStates(states, __cont);
      }
    }, continuation);
  }

  @Override
  public void deleteCountriesSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCountriesSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCountriesSync.release(_stmt);
    }
  }

  @Override
  public Object deleteCountries(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCountries.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCountries.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getCountries(final Continuation<? super List<Country>> continuation) {
    final String _sql = "SELECT * FROM countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Country>>() {
      @Override
      public List<Country> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpCountryId;
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            final String _tmpAbbreviation;
            if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
              _tmpAbbreviation = null;
            } else {
              _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Country _item = new Country(_tmpCountryId,_tmpAbbreviation,_tmpName);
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

  @Override
  public void deleteStatesSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStatesSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStatesSync.release(_stmt);
    }
  }

  @Override
  public Object deleteStates(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStates.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteStates.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getStates(final Continuation<? super List<State>> continuation) {
    final String _sql = "SELECT * FROM states";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<State>>() {
      @Override
      public List<State> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<State> _result = new ArrayList<State>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpStateId;
            _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            final String _tmpAbbreviation;
            if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
              _tmpAbbreviation = null;
            } else {
              _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
            }
            final int _tmpCountryId;
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final State _item = new State(_tmpStateId,_tmpAbbreviation,_tmpCountryId,_tmpName);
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
}
