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

import com.selbetia.pos.library.webservices.transferobjects.OrderTypeDto;
import com.selbetia.posmobile.data.entities.OrderType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderTypeDao_Impl extends OrderTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderType> __insertionAdapterOfOrderType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderTypes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderTypesSync;

  public OrderTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderType = new EntityInsertionAdapter<OrderType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `order_types` (`order_type_id`,`account_type_id`,`name`,`is_default`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderType value) {
        stmt.bindLong(1, value.getOrderTypeId());
        if (value.getAccountTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAccountTypeId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfDeleteOrderTypes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_types";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderTypesSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_types";
        return _query;
      }
    };
  }

  @Override
  public Object addOrderTypes(final OrderType[] orderTypes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderType.insert(orderTypes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object orderTypes(final Continuation<? super List<OrderType>> continuation) {
    final String _sql = "SELECT * FROM order_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, true, new Callable<List<OrderType>>() {
      @Override
      public List<OrderType> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
            final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
            final List<OrderType> _result = new ArrayList<OrderType>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final int _tmpOrderTypeId;
              _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
              final Integer _tmpAccountTypeId;
              if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
                _tmpAccountTypeId = null;
              } else {
                _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final boolean _tmpIsDefault;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
              _tmpIsDefault = _tmp != 0;
              final OrderType _item = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getOrderTypeByOrderTypeId(final int orderTypeId, final Continuation<? super OrderType> continuation) {
    final String _sql = "SELECT * FROM order_types WHERE order_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, orderTypeId);
    return CoroutinesRoom.execute(__db, false, new Callable<OrderType>() {
      @Override
      public OrderType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
          final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final OrderType _result;
          if(_cursor.moveToFirst()) {
            final int _tmpOrderTypeId;
            _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
            final Integer _tmpAccountTypeId;
            if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
              _tmpAccountTypeId = null;
            } else {
              _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            _result = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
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
  public Object getDefaultOrderTypeByAccountType(final int accountTypeId, final boolean isDefault, final Continuation<? super OrderType> continuation) {
    final String _sql = "SELECT * FROM order_types WHERE account_type_id = ? AND is_default = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, accountTypeId);
    final int _tmp = isDefault ? 1 : 0;
    _statement.bindLong(2, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<OrderType>() {
      @Override
      public OrderType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
          final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final OrderType _result;
          if(_cursor.moveToFirst()) {
            final int _tmpOrderTypeId;
            _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
            final Integer _tmpAccountTypeId;
            if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
              _tmpAccountTypeId = null;
            } else {
              _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsDefault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp_1 != 0;
            _result = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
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
  public Object getOrderTypeByAccountType(final int accountTypeId, final Continuation<? super List<OrderType>> continuation) {
    final String _sql = "SELECT * FROM order_types WHERE account_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, accountTypeId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<OrderType>>() {
      @Override
      public List<OrderType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
          final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
          final List<OrderType> _result = new ArrayList<OrderType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpOrderTypeId;
            _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
            final Integer _tmpAccountTypeId;
            if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
              _tmpAccountTypeId = null;
            } else {
              _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final OrderType _item = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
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
  public Object deleteOrderTypes(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderTypes.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOrderTypes.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object orderTypeCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM order_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
    }, continuation);
  }

  @Override
  public Object setOrderTypes(final List<? extends OrderTypeDto> dtos, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return OrderTypeDao_Impl.super.setOrderTypes(dtos, __cont);
      }
    }, continuation);
  }

  @Override
  public void addOrderTypesSync(final OrderType... orderTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderType.insert(orderTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OrderType> orderTypesSync() {
    final String _sql = "SELECT * FROM order_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
        final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
        final List<OrderType> _result = new ArrayList<OrderType>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final int _tmpOrderTypeId;
          _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
          final Integer _tmpAccountTypeId;
          if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
            _tmpAccountTypeId = null;
          } else {
            _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final boolean _tmpIsDefault;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
          _tmpIsDefault = _tmp != 0;
          final OrderType _item = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OrderType getOrderTypeByOrderTypeIdSync(final int orderTypeId) {
    final String _sql = "SELECT * FROM order_types WHERE order_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, orderTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
      final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final OrderType _result;
      if(_cursor.moveToFirst()) {
        final int _tmpOrderTypeId;
        _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
        final Integer _tmpAccountTypeId;
        if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
          _tmpAccountTypeId = null;
        } else {
          _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        _result = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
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
  public OrderType getDefaultOrderTypeByAccountTypeSync(final int accountTypeId, final boolean isDefault) {
    final String _sql = "SELECT * FROM order_types WHERE account_type_id = ? AND is_default = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, accountTypeId);
    final int _tmp = isDefault ? 1 : 0;
    _statement.bindLong(2, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
      final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final OrderType _result;
      if(_cursor.moveToFirst()) {
        final int _tmpOrderTypeId;
        _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
        final Integer _tmpAccountTypeId;
        if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
          _tmpAccountTypeId = null;
        } else {
          _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _result = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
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
  public List<OrderType> getOrderTypeByAccountTypeSync(final int accountTypeId) {
    final String _sql = "SELECT * FROM order_types WHERE account_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, accountTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
      final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final List<OrderType> _result = new ArrayList<OrderType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpOrderTypeId;
        _tmpOrderTypeId = _cursor.getInt(_cursorIndexOfOrderTypeId);
        final Integer _tmpAccountTypeId;
        if (_cursor.isNull(_cursorIndexOfAccountTypeId)) {
          _tmpAccountTypeId = null;
        } else {
          _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        final OrderType _item = new OrderType(_tmpOrderTypeId,_tmpAccountTypeId,_tmpName,_tmpIsDefault);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteOrderTypesSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderTypesSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderTypesSync.release(_stmt);
    }
  }

  @Override
  public int orderTypeCountSync() {
    final String _sql = "SELECT COUNT(*) FROM order_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public void setOrderTypesSync(final List<? extends OrderTypeDto> dtos) {
    __db.beginTransaction();
    try {
      OrderTypeDao_Impl.super.setOrderTypesSync(dtos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
