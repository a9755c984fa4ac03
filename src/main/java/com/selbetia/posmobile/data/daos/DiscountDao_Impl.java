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

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.DiscountLevelTypeConverter;
import com.selbetia.posmobile.data.converters.DiscountTypeConverter;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.DiscountProduct;
import com.selbetia.posmobile.data.entities.DiscountUser;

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
public final class DiscountDao_Impl extends DiscountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Discount> __insertionAdapterOfDiscount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscounts;

  private final EntityInsertionAdapter<DiscountProduct> __insertionAdapterOfDiscountProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscountProducts;

  private final EntityInsertionAdapter<DiscountUser> __insertionAdapterOfDiscountUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscountUsers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscountsSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscountProductsSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscountUsersSync;

  public DiscountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscount = new EntityInsertionAdapter<Discount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `discount` (`id`,`revision_date_time`,`account_id`,`name`,`code`,`description`,`sku`,`discount_type_id`,`discount_level_type_id`,`minimum_items`,`maximum_items`,`set_amount`,`set_percentage`,`enable_amount_time_of_use`,`ignores_discountable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Discount value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, DateTypeConverter.toLong(value.getRevisionDateTime()));
        stmt.bindLong(3, value.getAccountId());
        stmt.bindString(4, value.getName());
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        stmt.bindString(6, value.getDescription());
        if (value.getSku() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSku());
        }
        final Integer _tmp = DiscountTypeConverter.toInteger(value.getDiscountType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Integer _tmp_1 = DiscountLevelTypeConverter.toInteger(value.getDiscountLevelType());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getMinimumItems() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMinimumItems());
        }
        if (value.getMaximumItems() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMaximumItems());
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getSetAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getSetPercentage());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.getEnableAmountTimeOfUse() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getIgnoresDiscountable() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
      }
    };
    this.__preparedStmtOfDeleteDiscounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount";
        return _query;
      }
    };
    this.__insertionAdapterOfDiscountProduct = new EntityInsertionAdapter<DiscountProduct>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `discount_product` (`discount_id`,`product_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountProduct value) {
        stmt.bindLong(1, value.getDiscountId());
        stmt.bindLong(2, value.getProductId());
      }
    };
    this.__preparedStmtOfDeleteDiscountProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount_product";
        return _query;
      }
    };
    this.__insertionAdapterOfDiscountUser = new EntityInsertionAdapter<DiscountUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `discount_user` (`discount_id`,`user_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountUser value) {
        stmt.bindLong(1, value.getDiscountId());
        stmt.bindLong(2, value.getUserId());
      }
    };
    this.__preparedStmtOfDeleteDiscountUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount_user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiscountsSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiscountProductsSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount_product";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiscountUsersSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM discount_user";
        return _query;
      }
    };
  }

  @Override
  public Flow<List<Discount>> getDiscounts() {
    final String _sql = "SELECT * FROM discount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"discount"}, new Callable<List<Discount>>() {
      @Override
      public List<Discount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_id");
          final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type_id");
          final int _cursorIndexOfMinimumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_items");
          final int _cursorIndexOfMaximumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_items");
          final int _cursorIndexOfSetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "set_amount");
          final int _cursorIndexOfSetPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "set_percentage");
          final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfIgnoresDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "ignores_discountable");
          final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Date _tmpRevisionDateTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
            final int _tmpAccountId;
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final DiscountType _tmpDiscountType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscountType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiscountType);
            }
            _tmpDiscountType = DiscountTypeConverter.toDiscountType(_tmp_1);
            final DiscountLevelType _tmpDiscountLevelType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
            }
            _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_2);
            final Integer _tmpMinimumItems;
            if (_cursor.isNull(_cursorIndexOfMinimumItems)) {
              _tmpMinimumItems = null;
            } else {
              _tmpMinimumItems = _cursor.getInt(_cursorIndexOfMinimumItems);
            }
            final Integer _tmpMaximumItems;
            if (_cursor.isNull(_cursorIndexOfMaximumItems)) {
              _tmpMaximumItems = null;
            } else {
              _tmpMaximumItems = _cursor.getInt(_cursorIndexOfMaximumItems);
            }
            final BigDecimal _tmpSetAmount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSetAmount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSetAmount);
            }
            _tmpSetAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_3);
            final BigDecimal _tmpSetPercentage;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSetPercentage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSetPercentage);
            }
            _tmpSetPercentage = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final boolean _tmpEnableAmountTimeOfUse;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
            _tmpEnableAmountTimeOfUse = _tmp_5 != 0;
            final boolean _tmpIgnoresDiscountable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIgnoresDiscountable);
            _tmpIgnoresDiscountable = _tmp_6 != 0;
            final Discount _item = new Discount(_tmpId,_tmpRevisionDateTime,_tmpAccountId,_tmpName,_tmpCode,_tmpDescription,_tmpSku,_tmpDiscountType,_tmpDiscountLevelType,_tmpMinimumItems,_tmpMaximumItems,_tmpSetAmount,_tmpSetPercentage,_tmpEnableAmountTimeOfUse,_tmpIgnoresDiscountable);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public Object addDiscounts(final List<Discount> discounts, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDiscount.insert(discounts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDiscounts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscounts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDiscounts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setDiscounts(final List<Discount> discounts, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return DiscountDao_Impl.super.setDiscounts(discounts, __cont);
      }
    }, continuation);
  }

  @Override
  public Object getDiscountProductsByDiscountId(final int discountId, final Continuation<? super List<DiscountProduct>> continuation) {
    final String _sql = "SELECT * FROM discount_product where discount_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, discountId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<DiscountProduct>>() {
      @Override
      public List<DiscountProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final List<DiscountProduct> _result = new ArrayList<DiscountProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpDiscountId;
            _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final DiscountProduct _item = new DiscountProduct(_tmpDiscountId,_tmpProductId);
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
  public Object addDiscountProducts(final List<DiscountProduct> discountProducts, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDiscountProduct.insert(discountProducts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDiscountProducts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountProducts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDiscountProducts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setDiscountProducts(final List<DiscountProduct> discountProducts, final boolean clearDiscounts, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return DiscountDao_Impl.super.setDiscountProducts(discountProducts, clearDiscounts, __cont);
      }
    }, continuation);
  }

  @Override
  public Flow<List<DiscountUser>> getDiscountUsers() {
    final String _sql = "SELECT * FROM discount_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"discount_user"}, new Callable<List<DiscountUser>>() {
      @Override
      public List<DiscountUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final List<DiscountUser> _result = new ArrayList<DiscountUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpDiscountId;
            _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final DiscountUser _item = new DiscountUser(_tmpDiscountId,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public Object getDiscountUser(final int discountId, final int userId, final Continuation<? super DiscountUser> continuation) {
    final String _sql = "SELECT * FROM discount_user WHERE discount_id = ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, discountId);
    _statement.bindLong(2, userId);
    return CoroutinesRoom.execute(__db, false, new Callable<DiscountUser>() {
      @Override
      public DiscountUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final DiscountUser _result;
          if(_cursor.moveToFirst()) {
            final int _tmpDiscountId;
            _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _result = new DiscountUser(_tmpDiscountId,_tmpUserId);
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
  public Object addDiscountUsers(final List<DiscountUser> discountUsers, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDiscountUser.insert(discountUsers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDiscountUsers(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountUsers.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDiscountUsers.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setDiscountUsers(final List<DiscountUser> discountUsers, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return DiscountDao_Impl.super.setDiscountUsers(discountUsers, __cont);
      }
    }, continuation);
  }

  @Override
  public void addDiscountsSync(final List<Discount> discounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscount.insert(discounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiscountsSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountsSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiscountsSync.release(_stmt);
    }
  }

  @Override
  public void setDiscountsSync(final List<Discount> discounts) {
    __db.beginTransaction();
    try {
      DiscountDao_Impl.super.setDiscountsSync(discounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addDiscountProductsSync(final List<DiscountProduct> discountProducts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscountProduct.insert(discountProducts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiscountProductsSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountProductsSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiscountProductsSync.release(_stmt);
    }
  }

  @Override
  public void setDiscountProductsSync(final List<DiscountProduct> discountProducts, final boolean clearDiscounts) {
    __db.beginTransaction();
    try {
      DiscountDao_Impl.super.setDiscountProductsSync(discountProducts, clearDiscounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addDiscountUsersSync(final List<DiscountUser> discountUsers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscountUser.insert(discountUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDiscountUsersSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountUsersSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiscountUsersSync.release(_stmt);
    }
  }

  @Override
  public void setDiscountUsersSync(final List<DiscountUser> discountUsers) {
    __db.beginTransaction();
    try {
      DiscountDao_Impl.super.setDiscountUsersSync(discountUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
