package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxResponseDto;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.UnitOfMeasurementTypeConverter;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.data.entities.ProductTax;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl extends ProductDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProducts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductsSync;

  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductTaxes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductTaxesSync;

  private final EntityInsertionAdapter<ProductTax> __insertionAdapterOfProductTax;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductsSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `products` (`id`,`product_name`,`unit_price`,`is_tax_inherited`,`creation_datetime`,`revision_datetime`,`station_id`,`master_price`,`override_price`,`available`,`product_code`,`manufacturer`,`model`,`part_number`,`description`,`is_discountable`,`is_giftCard`,`active`,`allow_partial`,`unit_of_measurement_type_id`,`tare`,`category_id`,`message_id`,`enable_amount_time_of_use`,`cached_category_color`,`cached_category_name`,`is_trackable`,`cost`,`override_cost`,`quantity_on_hand`,`can_order_ahead`,`cached_search_content`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.getId());
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        final String _tmp = BigDecimalTypeConverter.toString(value.getUnitPrice());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isTaxInherited() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, DateTypeConverter.toLong(value.getCreationDateTime()));
        stmt.bindLong(6, DateTypeConverter.toLong(value.getRevisionDateTime()));
        if (value.getStationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStationId());
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getMasterPrice());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getOverridePrice());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        if (value.getProductCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductCode());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getManufacturer());
        }
        if (value.getModel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModel());
        }
        if (value.getPartNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPartNumber());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDescription());
        }
        final int _tmp_5;
        _tmp_5 = value.isDiscountable() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isGiftCard() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isActive() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isAllowPartial() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        stmt.bindLong(20, UnitOfMeasurementTypeConverter.toInteger(value.getUnitOfMeasurementType()));
        final String _tmp_9 = BigDecimalTypeConverter.toString(value.getTare());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCategoryId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getMessageId());
        }
        final int _tmp_10;
        _tmp_10 = value.isEnableAmountTimeOfUse() ? 1 : 0;
        stmt.bindLong(24, _tmp_10);
        if (value.getCachedCategoryColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCachedCategoryColor());
        }
        if (value.getCachedCategoryName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCachedCategoryName());
        }
        final int _tmp_11;
        _tmp_11 = value.isTrackable() ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
        final String _tmp_12 = BigDecimalTypeConverter.toString(value.getCost());
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        final String _tmp_13 = BigDecimalTypeConverter.toString(value.getOverrideCost());
        if (_tmp_13 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_13);
        }
        final String _tmp_14 = BigDecimalTypeConverter.toString(value.getQuantityOnHand());
        if (_tmp_14 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_14);
        }
        final int _tmp_15;
        _tmp_15 = value.isCanOrderAhead() ? 1 : 0;
        stmt.bindLong(31, _tmp_15);
        if (value.getCachedSearchContent() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCachedSearchContent());
        }
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `products` SET `id` = ?,`product_name` = ?,`unit_price` = ?,`is_tax_inherited` = ?,`creation_datetime` = ?,`revision_datetime` = ?,`station_id` = ?,`master_price` = ?,`override_price` = ?,`available` = ?,`product_code` = ?,`manufacturer` = ?,`model` = ?,`part_number` = ?,`description` = ?,`is_discountable` = ?,`is_giftCard` = ?,`active` = ?,`allow_partial` = ?,`unit_of_measurement_type_id` = ?,`tare` = ?,`category_id` = ?,`message_id` = ?,`enable_amount_time_of_use` = ?,`cached_category_color` = ?,`cached_category_name` = ?,`is_trackable` = ?,`cost` = ?,`override_cost` = ?,`quantity_on_hand` = ?,`can_order_ahead` = ?,`cached_search_content` = ? WHERE `id` = ? AND `product_name` = ? AND `unit_price` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.getId());
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        final String _tmp = BigDecimalTypeConverter.toString(value.getUnitPrice());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isTaxInherited() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, DateTypeConverter.toLong(value.getCreationDateTime()));
        stmt.bindLong(6, DateTypeConverter.toLong(value.getRevisionDateTime()));
        if (value.getStationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStationId());
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getMasterPrice());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getOverridePrice());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        if (value.getProductCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductCode());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getManufacturer());
        }
        if (value.getModel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModel());
        }
        if (value.getPartNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPartNumber());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDescription());
        }
        final int _tmp_5;
        _tmp_5 = value.isDiscountable() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isGiftCard() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isActive() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isAllowPartial() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        stmt.bindLong(20, UnitOfMeasurementTypeConverter.toInteger(value.getUnitOfMeasurementType()));
        final String _tmp_9 = BigDecimalTypeConverter.toString(value.getTare());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCategoryId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getMessageId());
        }
        final int _tmp_10;
        _tmp_10 = value.isEnableAmountTimeOfUse() ? 1 : 0;
        stmt.bindLong(24, _tmp_10);
        if (value.getCachedCategoryColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCachedCategoryColor());
        }
        if (value.getCachedCategoryName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCachedCategoryName());
        }
        final int _tmp_11;
        _tmp_11 = value.isTrackable() ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
        final String _tmp_12 = BigDecimalTypeConverter.toString(value.getCost());
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        final String _tmp_13 = BigDecimalTypeConverter.toString(value.getOverrideCost());
        if (_tmp_13 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_13);
        }
        final String _tmp_14 = BigDecimalTypeConverter.toString(value.getQuantityOnHand());
        if (_tmp_14 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_14);
        }
        final int _tmp_15;
        _tmp_15 = value.isCanOrderAhead() ? 1 : 0;
        stmt.bindLong(31, _tmp_15);
        if (value.getCachedSearchContent() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCachedSearchContent());
        }
        stmt.bindLong(33, value.getId());
        if (value.getProductName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getProductName());
        }
        final String _tmp_16 = BigDecimalTypeConverter.toString(value.getUnitPrice());
        if (_tmp_16 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_16);
        }
      }
    };
    this.__preparedStmtOfDeleteProductTaxes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM producttaxes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductTaxesSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM producttaxes";
        return _query;
      }
    };
    this.__insertionAdapterOfProductTax = new EntityInsertionAdapter<ProductTax>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `producttaxes` (`tax_id`,`product_id`,`cart_product_id`,`name`,`applied_to_manual_items`,`applied_to_quick_sale`,`rate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductTax value) {
        stmt.bindLong(1, value.getTaxId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getCartProductId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final int _tmp;
        _tmp = value.isAppliedToManualItems() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAppliedToQuickSale() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getRate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
      }
    };
  }

  @Override
  public Object setProductsCache(final boolean createIfMissing, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return ProductDao_Impl.super.setProductsCache(createIfMissing, __cont);
      }
    }, continuation);
  }

  @Override
  public void setProductsCacheSync(final boolean createIfMissing) {
    __db.beginTransaction();
    try {
      ProductDao_Impl.super.setProductsCacheSync(createIfMissing);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object setProducts(final List<? extends ProductResponseDto> productList, final boolean deleteProductTable, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return ProductDao_Impl.super.setProducts(productList, deleteProductTable, __cont);
      }
    }, continuation);
  }

  @Override
  public void setProductsSync(final List<? extends ProductResponseDto> dtos, final boolean deleteProductTable) {
    __db.beginTransaction();
    try {
      ProductDao_Impl.super.setProductsSync(dtos, deleteProductTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object setProductTaxes(final List<? extends ProductTaxResponseDto> productTaxDTOs, final boolean deleteProductTaxTable, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return ProductDao_Impl.super.setProductTaxes(productTaxDTOs, deleteProductTaxTable, __cont);
      }
    }, continuation);
  }

  @Override
  public void setProductTaxesSync(final List<? extends ProductTaxResponseDto> dtos, final boolean deleteProductTaxTable) {
    __db.beginTransaction();
    try {
      ProductDao_Impl.super.setProductTaxesSync(dtos, deleteProductTaxTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteProducts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProducts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteProducts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void deleteProductsSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductsSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductsSync.release(_stmt);
    }
  }

  @Override
  public Object addProduct(final Product product, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProduct.insert(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void addProductSync(final Product product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addProducts(final Product[] products, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProduct.insert(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void addProductsSync(final Product... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateProducts(final Product[] products, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfProduct.handleMultiple(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void updateProductsSync(final Product... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProduct.handleMultiple(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object productCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM products";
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
  public int productCountSync() {
    final String _sql = "SELECT COUNT(*) FROM products";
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
  public Object deleteProductTaxes(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductTaxes.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteProductTaxes.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void deleteProductTaxesSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductTaxesSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductTaxesSync.release(_stmt);
    }
  }

  @Override
  public Object addProductTaxes(final ProductTax[] productTaxes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProductTax.insert(productTaxes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void addProductTaxesSync(final ProductTax... productTaxes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductTax.insert(productTaxes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getManualProductTaxes(final Continuation<? super List<ProductTax>> continuation) {
    final String _sql = "SELECT * FROM producttaxes WHERE product_id = 0 AND applied_to_manual_items = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ProductTax>>() {
      @Override
      public List<ProductTax> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsAppliedToManualItems = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_manual_items");
          final int _cursorIndexOfIsAppliedToQuickSale = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_quick_sale");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpTaxId;
            _tmpTaxId = _cursor.getInt(_cursorIndexOfTaxId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final long _tmpCartProductId;
            _tmpCartProductId = _cursor.getLong(_cursorIndexOfCartProductId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsAppliedToManualItems;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAppliedToManualItems);
            _tmpIsAppliedToManualItems = _tmp != 0;
            final boolean _tmpIsAppliedToQuickSale;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppliedToQuickSale);
            _tmpIsAppliedToQuickSale = _tmp_1 != 0;
            final BigDecimal _tmpRate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final ProductTax _item = new ProductTax(_tmpTaxId,_tmpProductId,_tmpCartProductId,_tmpName,_tmpIsAppliedToManualItems,_tmpIsAppliedToQuickSale,_tmpRate);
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
  public List<ProductTax> getManualProductTaxesSync() {
    final String _sql = "SELECT * FROM producttaxes WHERE product_id = 0 AND applied_to_manual_items = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsAppliedToManualItems = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_manual_items");
      final int _cursorIndexOfIsAppliedToQuickSale = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_quick_sale");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpTaxId;
        _tmpTaxId = _cursor.getInt(_cursorIndexOfTaxId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final long _tmpCartProductId;
        _tmpCartProductId = _cursor.getLong(_cursorIndexOfCartProductId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsAppliedToManualItems;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAppliedToManualItems);
        _tmpIsAppliedToManualItems = _tmp != 0;
        final boolean _tmpIsAppliedToQuickSale;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppliedToQuickSale);
        _tmpIsAppliedToQuickSale = _tmp_1 != 0;
        final BigDecimal _tmpRate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRate);
        }
        _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final ProductTax _item = new ProductTax(_tmpTaxId,_tmpProductId,_tmpCartProductId,_tmpName,_tmpIsAppliedToManualItems,_tmpIsAppliedToQuickSale,_tmpRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getProductsByTag(final int tagId, final boolean available, final Continuation<? super List<? extends Product>> continuation) {
    final String _sql = "SELECT products.* FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = ? AND products.available = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, tagId);
    final int _tmp = available ? 1 : 0;
    _statement.bindLong(2, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final boolean _tmpIsTaxInherited;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_2 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
            final Date _tmpRevisionDateTime;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final boolean _tmpIsAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_7 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_8 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_9 != 0;
            final boolean _tmpIsActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_10 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_11 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
            final BigDecimal _tmpTare;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_15 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_19 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public List<Product> getProductsByTagSync(final int tagId, final boolean available) {
    final String _sql = "SELECT products.* FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = ? AND products.available = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, tagId);
    final int _tmp = available ? 1 : 0;
    _statement.bindLong(2, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        final boolean _tmpIsTaxInherited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_2 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        final Date _tmpRevisionDateTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final boolean _tmpIsAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_7 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_8 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_9 != 0;
        final boolean _tmpIsActive;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_10 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_11 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
        final BigDecimal _tmpTare;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_15 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_19 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getProductsWithTag(final int tagId, final int productOrdinal, final int size, final boolean available, final Continuation<? super List<ProductOrdinalTuple>> continuation) {
    final String _sql = "SELECT products.*, tag_product_associations.ordinal FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = ? AND products.available = ? AND tag_product_associations.ordinal > ? ORDER BY tag_product_associations.ordinal ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, tagId);
    final int _tmp = available ? 1 : 0;
    _statement.bindLong(2, _tmp);
    _statement.bindLong(3, productOrdinal);
    _statement.bindLong(4, size);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ProductOrdinalTuple>>() {
      @Override
      public List<ProductOrdinalTuple> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final List<ProductOrdinalTuple> _result = new ArrayList<ProductOrdinalTuple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final ProductOrdinalTuple _item = new ProductOrdinalTuple(_tmpOrdinal);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _item.setProductName(_tmpProductName);
            final BigDecimal _tmpUnitPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            _item.setUnitPrice(_tmpUnitPrice);
            final boolean _tmpIsTaxInherited;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_2 != 0;
            _item.setTaxInherited(_tmpIsTaxInherited);
            final Date _tmpCreationDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
            _item.setCreationDateTime(_tmpCreationDateTime);
            final Date _tmpRevisionDateTime;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
            _item.setRevisionDateTime(_tmpRevisionDateTime);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            _item.setStationId(_tmpStationId);
            final BigDecimal _tmpMasterPrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            _item.setMasterPrice(_tmpMasterPrice);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            _item.setOverridePrice(_tmpOverridePrice);
            final boolean _tmpIsAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_7 != 0;
            _item.setAvailable(_tmpIsAvailable);
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            _item.setProductCode(_tmpProductCode);
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            _item.setManufacturer(_tmpManufacturer);
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            _item.setModel(_tmpModel);
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            _item.setPartNumber(_tmpPartNumber);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsDiscountable;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_8 != 0;
            _item.setDiscountable(_tmpIsDiscountable);
            final boolean _tmpIsGiftCard;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_9 != 0;
            _item.setGiftCard(_tmpIsGiftCard);
            final boolean _tmpIsActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_10 != 0;
            _item.setActive(_tmpIsActive);
            final boolean _tmpIsAllowPartial;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_11 != 0;
            _item.setAllowPartial(_tmpIsAllowPartial);
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
            _item.setUnitOfMeasurementType(_tmpUnitOfMeasurementType);
            final BigDecimal _tmpTare;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            _item.setTare(_tmpTare);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            _item.setCategoryId(_tmpCategoryId);
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            _item.setMessageId(_tmpMessageId);
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
            _item.setEnableAmountTimeOfUse(_tmpIsEnableAmountTimeOfUse);
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            _item.setCachedCategoryColor(_tmpCachedCategoryColor);
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            _item.setCachedCategoryName(_tmpCachedCategoryName);
            final boolean _tmpIsTrackable;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_15 != 0;
            _item.setTrackable(_tmpIsTrackable);
            final BigDecimal _tmpCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            _item.setCost(_tmpCost);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            _item.setOverrideCost(_tmpOverrideCost);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
            _item.setQuantityOnHand(_tmpQuantityOnHand);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_19 != 0;
            _item.setCanOrderAhead(_tmpIsCanOrderAhead);
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            _item.setCachedSearchContent(_tmpCachedSearchContent);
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
  public List<ProductOrdinalTuple> getProductsWithTagSync(final int tagId, final int productOrdinal, final int size, final boolean available) {
    final String _sql = "SELECT products.*, tag_product_associations.ordinal FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = ? AND products.available = ? AND tag_product_associations.ordinal > ? ORDER BY tag_product_associations.ordinal ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, tagId);
    final int _tmp = available ? 1 : 0;
    _statement.bindLong(2, _tmp);
    _statement.bindLong(3, productOrdinal);
    _statement.bindLong(4, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final List<ProductOrdinalTuple> _result = new ArrayList<ProductOrdinalTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        final ProductOrdinalTuple _item = new ProductOrdinalTuple(_tmpOrdinal);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        _item.setProductName(_tmpProductName);
        final BigDecimal _tmpUnitPrice;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        _item.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpIsTaxInherited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_2 != 0;
        _item.setTaxInherited(_tmpIsTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        _item.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
        _item.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _item.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _item.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        _item.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpIsAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_7 != 0;
        _item.setAvailable(_tmpIsAvailable);
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        _item.setProductCode(_tmpProductCode);
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        _item.setManufacturer(_tmpManufacturer);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _item.setModel(_tmpModel);
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        _item.setPartNumber(_tmpPartNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final boolean _tmpIsDiscountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_8 != 0;
        _item.setDiscountable(_tmpIsDiscountable);
        final boolean _tmpIsGiftCard;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_9 != 0;
        _item.setGiftCard(_tmpIsGiftCard);
        final boolean _tmpIsActive;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_10 != 0;
        _item.setActive(_tmpIsActive);
        final boolean _tmpIsAllowPartial;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_11 != 0;
        _item.setAllowPartial(_tmpIsAllowPartial);
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
        _item.setUnitOfMeasurementType(_tmpUnitOfMeasurementType);
        final BigDecimal _tmpTare;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        _item.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
        _item.setEnableAmountTimeOfUse(_tmpIsEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _item.setCachedCategoryColor(_tmpCachedCategoryColor);
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        _item.setCachedCategoryName(_tmpCachedCategoryName);
        final boolean _tmpIsTrackable;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_15 != 0;
        _item.setTrackable(_tmpIsTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _item.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _item.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        _item.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_19 != 0;
        _item.setCanOrderAhead(_tmpIsCanOrderAhead);
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        _item.setCachedSearchContent(_tmpCachedSearchContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getProductById(final int id, final Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM products WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final Product _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsTaxInherited;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_1 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
            final Date _tmpRevisionDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final boolean _tmpIsAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_6 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_7 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_8 != 0;
            final boolean _tmpIsActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_9 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_10 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
            final BigDecimal _tmpTare;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_14 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_18 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Product getProductByIdSync(final int id) {
    final String _sql = "SELECT * FROM products WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final Product _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_1 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final boolean _tmpIsAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_6 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_7 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_8 != 0;
        final boolean _tmpIsActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_9 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_10 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
        final BigDecimal _tmpTare;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_14 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_18 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Object getProductByCode(final String productCode, final Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM products WHERE product_code = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, productCode);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final Product _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsTaxInherited;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_1 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
            final Date _tmpRevisionDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final boolean _tmpIsAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_6 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_7 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_8 != 0;
            final boolean _tmpIsActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_9 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_10 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
            final BigDecimal _tmpTare;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_14 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_18 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Product getProductByCodeSync(final String productCode) {
    final String _sql = "SELECT * FROM products WHERE product_code = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, productCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final Product _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_1 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final boolean _tmpIsAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_6 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_7 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_8 != 0;
        final boolean _tmpIsActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_9 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_10 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
        final BigDecimal _tmpTare;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_14 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_18 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Object getProductByScanResult(final String scanResult, final Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM products WHERE product_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, scanResult);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final Product _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsTaxInherited;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_1 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
            final Date _tmpRevisionDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final boolean _tmpIsAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_6 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_7 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_8 != 0;
            final boolean _tmpIsActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_9 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_10 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
            final BigDecimal _tmpTare;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_14 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_18 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Product getProductByScanResultSync(final String scanResult) {
    final String _sql = "SELECT * FROM products WHERE product_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, scanResult);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final Product _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_1 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final boolean _tmpIsAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_6 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_7 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_8 != 0;
        final boolean _tmpIsActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_9 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_10 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
        final BigDecimal _tmpTare;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_14 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_18 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Object getProductByPartNumber(final String partNumber, final Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM products WHERE part_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, partNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final Product _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsTaxInherited;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_1 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
            final Date _tmpRevisionDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final boolean _tmpIsAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_6 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_7 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_8 != 0;
            final boolean _tmpIsActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_9 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_10 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
            final BigDecimal _tmpTare;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_14 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_18 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Product getProductByPartNumberSync(final String partNumber) {
    final String _sql = "SELECT * FROM products WHERE part_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, partNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final Product _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_1 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final boolean _tmpIsAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_6 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_7 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_8 != 0;
        final boolean _tmpIsActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_9 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_10 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
        final BigDecimal _tmpTare;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_14 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_18 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        _result = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public Object getProductTaxes(final int productId, final Continuation<? super List<ProductTax>> continuation) {
    final String _sql = "SELECT * FROM producttaxes WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, productId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ProductTax>>() {
      @Override
      public List<ProductTax> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsAppliedToManualItems = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_manual_items");
          final int _cursorIndexOfIsAppliedToQuickSale = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_quick_sale");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpTaxId;
            _tmpTaxId = _cursor.getInt(_cursorIndexOfTaxId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final long _tmpCartProductId;
            _tmpCartProductId = _cursor.getLong(_cursorIndexOfCartProductId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsAppliedToManualItems;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAppliedToManualItems);
            _tmpIsAppliedToManualItems = _tmp != 0;
            final boolean _tmpIsAppliedToQuickSale;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppliedToQuickSale);
            _tmpIsAppliedToQuickSale = _tmp_1 != 0;
            final BigDecimal _tmpRate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final ProductTax _item = new ProductTax(_tmpTaxId,_tmpProductId,_tmpCartProductId,_tmpName,_tmpIsAppliedToManualItems,_tmpIsAppliedToQuickSale,_tmpRate);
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
  public List<ProductTax> getProductTaxesSync(final int productId) {
    final String _sql = "SELECT * FROM producttaxes WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsAppliedToManualItems = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_manual_items");
      final int _cursorIndexOfIsAppliedToQuickSale = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_quick_sale");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpTaxId;
        _tmpTaxId = _cursor.getInt(_cursorIndexOfTaxId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final long _tmpCartProductId;
        _tmpCartProductId = _cursor.getLong(_cursorIndexOfCartProductId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsAppliedToManualItems;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAppliedToManualItems);
        _tmpIsAppliedToManualItems = _tmp != 0;
        final boolean _tmpIsAppliedToQuickSale;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppliedToQuickSale);
        _tmpIsAppliedToQuickSale = _tmp_1 != 0;
        final BigDecimal _tmpRate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRate);
        }
        _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final ProductTax _item = new ProductTax(_tmpTaxId,_tmpProductId,_tmpCartProductId,_tmpName,_tmpIsAppliedToManualItems,_tmpIsAppliedToQuickSale,_tmpRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getQuickSaleProductTaxes(final Continuation<? super List<ProductTax>> continuation) {
    final String _sql = "SELECT * FROM producttaxes WHERE applied_to_quick_sale = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ProductTax>>() {
      @Override
      public List<ProductTax> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsAppliedToManualItems = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_manual_items");
          final int _cursorIndexOfIsAppliedToQuickSale = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_quick_sale");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpTaxId;
            _tmpTaxId = _cursor.getInt(_cursorIndexOfTaxId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final long _tmpCartProductId;
            _tmpCartProductId = _cursor.getLong(_cursorIndexOfCartProductId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsAppliedToManualItems;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAppliedToManualItems);
            _tmpIsAppliedToManualItems = _tmp != 0;
            final boolean _tmpIsAppliedToQuickSale;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppliedToQuickSale);
            _tmpIsAppliedToQuickSale = _tmp_1 != 0;
            final BigDecimal _tmpRate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final ProductTax _item = new ProductTax(_tmpTaxId,_tmpProductId,_tmpCartProductId,_tmpName,_tmpIsAppliedToManualItems,_tmpIsAppliedToQuickSale,_tmpRate);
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
  public List<ProductTax> getQuickSaleProductTaxesSync() {
    final String _sql = "SELECT * FROM producttaxes WHERE applied_to_quick_sale = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsAppliedToManualItems = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_manual_items");
      final int _cursorIndexOfIsAppliedToQuickSale = CursorUtil.getColumnIndexOrThrow(_cursor, "applied_to_quick_sale");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpTaxId;
        _tmpTaxId = _cursor.getInt(_cursorIndexOfTaxId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final long _tmpCartProductId;
        _tmpCartProductId = _cursor.getLong(_cursorIndexOfCartProductId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsAppliedToManualItems;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAppliedToManualItems);
        _tmpIsAppliedToManualItems = _tmp != 0;
        final boolean _tmpIsAppliedToQuickSale;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppliedToQuickSale);
        _tmpIsAppliedToQuickSale = _tmp_1 != 0;
        final BigDecimal _tmpRate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRate);
        }
        _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final ProductTax _item = new ProductTax(_tmpTaxId,_tmpProductId,_tmpCartProductId,_tmpName,_tmpIsAppliedToManualItems,_tmpIsAppliedToQuickSale,_tmpRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getProductsByCategory(final int categoryId, final Continuation<? super List<? extends Product>> continuation) {
    final String _sql = "SELECT * FROM products WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsTaxInherited;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_1 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
            final Date _tmpRevisionDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final boolean _tmpIsAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_6 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_7 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_8 != 0;
            final boolean _tmpIsActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_9 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_10 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
            final BigDecimal _tmpTare;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_14 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_18 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public List<Product> getProductsByCategorySync(final int categoryId) {
    final String _sql = "SELECT * FROM products WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_1 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final boolean _tmpIsAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_6 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_7 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_8 != 0;
        final boolean _tmpIsActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_9 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_10 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_11);
        final BigDecimal _tmpTare;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_13 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_14 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_18 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getProducts(final boolean hideUnavailable, final Continuation<? super List<? extends Product>> continuation) {
    final String _sql = "SELECT * FROM products WHERE CASE WHEN ? THEN available = 1 ELSE available IS NOT NULL END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _tmp = hideUnavailable ? 1 : 0;
    _statement.bindLong(1, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final boolean _tmpIsTaxInherited;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_2 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
            final Date _tmpRevisionDateTime;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final boolean _tmpIsAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_7 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_8 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_9 != 0;
            final boolean _tmpIsActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_10 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_11 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
            final BigDecimal _tmpTare;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_15 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_19 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public List<Product> getProductsSync(final boolean hideUnavailable) {
    final String _sql = "SELECT * FROM products WHERE CASE WHEN ? THEN available = 1 ELSE available IS NOT NULL END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _tmp = hideUnavailable ? 1 : 0;
    _statement.bindLong(1, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        final boolean _tmpIsTaxInherited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_2 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        final Date _tmpRevisionDateTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final boolean _tmpIsAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_7 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_8 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_9 != 0;
        final boolean _tmpIsActive;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_10 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_11 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
        final BigDecimal _tmpTare;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_15 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_19 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getProductsBySearch(final String searchText, final boolean hideUnavailable, final Continuation<? super List<? extends Product>> continuation) {
    final String _sql = "SELECT * FROM products WHERE cached_search_content LIKE '%' || ? || '%' AND CASE WHEN ? THEN available = 1 ELSE available IS NOT NULL END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, searchText);
    final int _tmp = hideUnavailable ? 1 : 0;
    _statement.bindLong(2, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
          final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
          final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
          final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
          final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
          final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
          final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final BigDecimal _tmpUnitPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final boolean _tmpIsTaxInherited;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
            _tmpIsTaxInherited = _tmp_2 != 0;
            final Date _tmpCreationDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
            final Date _tmpRevisionDateTime;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final BigDecimal _tmpMasterPrice;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
            }
            _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final BigDecimal _tmpOverridePrice;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
            }
            _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final boolean _tmpIsAvailable;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_7 != 0;
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsDiscountable;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_8 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_9 != 0;
            final boolean _tmpIsActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_10 != 0;
            final boolean _tmpIsAllowPartial;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
            _tmpIsAllowPartial = _tmp_11 != 0;
            final UnitOfMeasurementType _tmpUnitOfMeasurementType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
            _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
            final BigDecimal _tmpTare;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTare)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTare);
            }
            _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Integer _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            }
            final boolean _tmpIsEnableAmountTimeOfUse;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
            _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
            final Integer _tmpCachedCategoryColor;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
              _tmpCachedCategoryColor = null;
            } else {
              _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
            }
            final String _tmpCachedCategoryName;
            if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
              _tmpCachedCategoryName = null;
            } else {
              _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_15 != 0;
            final BigDecimal _tmpCost;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpOverrideCost;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
            }
            _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final BigDecimal _tmpQuantityOnHand;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
            final boolean _tmpIsCanOrderAhead;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
            _tmpIsCanOrderAhead = _tmp_19 != 0;
            final String _tmpCachedSearchContent;
            if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
              _tmpCachedSearchContent = null;
            } else {
              _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
            }
            final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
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
  public List<Product> getProductsBySearchSync(final String searchText, final boolean hideUnavailable) {
    final String _sql = "SELECT * FROM products WHERE cached_search_content LIKE '%' || ? || '%' AND CASE WHEN ? THEN available = 1 ELSE available IS NOT NULL END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, searchText);
    final int _tmp = hideUnavailable ? 1 : 0;
    _statement.bindLong(2, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfIsEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfIsCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final BigDecimal _tmpUnitPrice;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        final boolean _tmpIsTaxInherited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTaxInherited);
        _tmpIsTaxInherited = _tmp_2 != 0;
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        final Date _tmpRevisionDateTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final BigDecimal _tmpMasterPrice;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMasterPrice)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
        }
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOverridePrice)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
        }
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final boolean _tmpIsAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAvailable);
        _tmpIsAvailable = _tmp_7 != 0;
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final boolean _tmpIsDiscountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_8 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_9 != 0;
        final boolean _tmpIsActive;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_10 != 0;
        final boolean _tmpIsAllowPartial;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllowPartial);
        _tmpIsAllowPartial = _tmp_11 != 0;
        final UnitOfMeasurementType _tmpUnitOfMeasurementType;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _tmpUnitOfMeasurementType = UnitOfMeasurementTypeConverter.toUnitOfMeasurementType(_tmp_12);
        final BigDecimal _tmpTare;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTare)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTare);
        }
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        final boolean _tmpIsEnableAmountTimeOfUse;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsEnableAmountTimeOfUse);
        _tmpIsEnableAmountTimeOfUse = _tmp_14 != 0;
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        final String _tmpCachedCategoryName;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryName)) {
          _tmpCachedCategoryName = null;
        } else {
          _tmpCachedCategoryName = _cursor.getString(_cursorIndexOfCachedCategoryName);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_15 != 0;
        final BigDecimal _tmpCost;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfOverrideCost)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
        }
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        final boolean _tmpIsCanOrderAhead;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsCanOrderAhead);
        _tmpIsCanOrderAhead = _tmp_19 != 0;
        final String _tmpCachedSearchContent;
        if (_cursor.isNull(_cursorIndexOfCachedSearchContent)) {
          _tmpCachedSearchContent = null;
        } else {
          _tmpCachedSearchContent = _cursor.getString(_cursorIndexOfCachedSearchContent);
        }
        final Product _item = new Product(_tmpId,_tmpProductName,_tmpUnitPrice,_tmpIsTaxInherited,_tmpCreationDateTime,_tmpRevisionDateTime,_tmpStationId,_tmpMasterPrice,_tmpOverridePrice,_tmpIsAvailable,_tmpProductCode,_tmpManufacturer,_tmpModel,_tmpPartNumber,_tmpDescription,_tmpIsDiscountable,_tmpIsGiftCard,_tmpIsActive,_tmpIsAllowPartial,_tmpUnitOfMeasurementType,_tmpTare,_tmpCategoryId,_tmpMessageId,_tmpIsEnableAmountTimeOfUse,_tmpCachedCategoryColor,_tmpCachedCategoryName,_tmpIsTrackable,_tmpCost,_tmpOverrideCost,_tmpQuantityOnHand,_tmpIsCanOrderAhead,_tmpCachedSearchContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
