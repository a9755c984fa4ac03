package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.GlyphTypeConverter;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.TagProductAssociation;
import com.selbetia.posmobile.data.model.TagProductRelation;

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
public final class TagDao_Impl extends TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssociationsByTagIdSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTagProductAssociationsSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssociationsByTagId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTagProductAssociations;

  private final EntityInsertionAdapter<TagProductAssociation> __insertionAdapterOfTagProductAssociation;

  private final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTagsSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTags;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tags` (`id`,`revision_datetime`,`name`,`ordinal`,`color`,`start_time`,`end_time`,`glyph`,`glyph_type_id`,`price`,`newly_created`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, DateTypeConverter.toLong(value.getRevisionDateTime()));
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getOrdinal());
        stmt.bindLong(5, value.getColor());
        if (value.getStartTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndTime());
        }
        stmt.bindString(8, value.getGlyph());
        stmt.bindLong(9, GlyphTypeConverter.toInteger(value.getGlyphType()));
        final String _tmp = BigDecimalTypeConverter.toString(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isNewlyCreated() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAssociationsByTagIdSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_product_associations WHERE tag_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTagProductAssociationsSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_product_associations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAssociationsByTagId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_product_associations WHERE tag_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTagProductAssociations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_product_associations";
        return _query;
      }
    };
    this.__insertionAdapterOfTagProductAssociation = new EntityInsertionAdapter<TagProductAssociation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tag_product_associations` (`tag_id`,`product_id`,`ordinal`,`price`,`cache_tag_start_time`,`cache_tag_end_time`,`cache_tag_price`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagProductAssociation value) {
        stmt.bindLong(1, value.getTagId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getOrdinal());
        final String _tmp = BigDecimalTypeConverter.toString(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getCachedTagStartTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCachedTagStartTime());
        }
        if (value.getCachedTagEndTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCachedTagEndTime());
        }
        final String _tmp_1 = BigDecimalTypeConverter.toString(value.getCachedTagPrice());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getId());
      }
    };
    this.__updateAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `tags` SET `id` = ?,`revision_datetime` = ?,`name` = ?,`ordinal` = ?,`color` = ?,`start_time` = ?,`end_time` = ?,`glyph` = ?,`glyph_type_id` = ?,`price` = ?,`newly_created` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, DateTypeConverter.toLong(value.getRevisionDateTime()));
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getOrdinal());
        stmt.bindLong(5, value.getColor());
        if (value.getStartTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndTime());
        }
        stmt.bindString(8, value.getGlyph());
        stmt.bindLong(9, GlyphTypeConverter.toInteger(value.getGlyphType()));
        final String _tmp = BigDecimalTypeConverter.toString(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isNewlyCreated() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTagsSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
  }

  @Override
  public void addTagsSync(final Tag... tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TagProductRelation>> getTags() {
    final String _sql = "SELECT * FROM tags Order BY ordinal ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"tag_product_associations","tags"}, new Callable<List<TagProductRelation>>() {
      @Override
      public List<TagProductRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
            final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfIsNewlyCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "newly_created");
            final LongSparseArray<ArrayList<TagProductAssociation>> _collectionTagProductAssociations = new LongSparseArray<ArrayList<TagProductAssociation>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<TagProductAssociation> _tmpTagProductAssociationsCollection = _collectionTagProductAssociations.get(_tmpKey);
              if (_tmpTagProductAssociationsCollection == null) {
                _tmpTagProductAssociationsCollection = new ArrayList<TagProductAssociation>();
                _collectionTagProductAssociations.put(_tmpKey, _tmpTagProductAssociationsCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiptagproductassociationsAscomselbetiaposmobiledataentitiesTagProductAssociation(_collectionTagProductAssociations);
            final List<TagProductRelation> _result = new ArrayList<TagProductRelation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final Date _tmpRevisionDateTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
              _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final int _tmpOrdinal;
              _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
              final int _tmpColor;
              _tmpColor = _cursor.getInt(_cursorIndexOfColor);
              final String _tmpStartTime;
              if (_cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
              } else {
                _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
              }
              final String _tmpEndTime;
              if (_cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
              } else {
                _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
              }
              final String _tmpGlyph;
              if (_cursor.isNull(_cursorIndexOfGlyph)) {
                _tmpGlyph = null;
              } else {
                _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
              }
              final GlyphType _tmpGlyphType;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
              _tmpGlyphType = GlyphTypeConverter.toGlyphType(_tmp_1);
              final BigDecimal _tmpPrice;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfPrice)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
              }
              _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
              final boolean _tmpIsNewlyCreated;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewlyCreated);
              _tmpIsNewlyCreated = _tmp_3 != 0;
              final Tag _tmpTag = new Tag(_tmpId,_tmpRevisionDateTime,_tmpName,_tmpOrdinal,_tmpColor,_tmpStartTime,_tmpEndTime,_tmpGlyph,_tmpGlyphType,_tmpPrice,_tmpIsNewlyCreated);
              ArrayList<TagProductAssociation> _tmpTagProductAssociationsCollection_1 = null;
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpTagProductAssociationsCollection_1 = _collectionTagProductAssociations.get(_tmpKey_1);
              if (_tmpTagProductAssociationsCollection_1 == null) {
                _tmpTagProductAssociationsCollection_1 = new ArrayList<TagProductAssociation>();
              }
              final TagProductRelation _item = new TagProductRelation();
              _item.setTag(_tmpTag);
              _item.setTagProductAssociations(_tmpTagProductAssociationsCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<TagProductAssociation> tagProductAssociationsSync() {
    final String _sql = "SELECT * FROM tag_product_associations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCachedTagStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_start_time");
      final int _cursorIndexOfCachedTagEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_end_time");
      final int _cursorIndexOfCachedTagPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_price");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<TagProductAssociation> _result = new ArrayList<TagProductAssociation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        final BigDecimal _tmpPrice;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPrice);
        }
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final String _tmpCachedTagStartTime;
        if (_cursor.isNull(_cursorIndexOfCachedTagStartTime)) {
          _tmpCachedTagStartTime = null;
        } else {
          _tmpCachedTagStartTime = _cursor.getString(_cursorIndexOfCachedTagStartTime);
        }
        final String _tmpCachedTagEndTime;
        if (_cursor.isNull(_cursorIndexOfCachedTagEndTime)) {
          _tmpCachedTagEndTime = null;
        } else {
          _tmpCachedTagEndTime = _cursor.getString(_cursorIndexOfCachedTagEndTime);
        }
        final BigDecimal _tmpCachedTagPrice;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCachedTagPrice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCachedTagPrice);
        }
        _tmpCachedTagPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        final TagProductAssociation _item = new TagProductAssociation(_tmpTagId,_tmpProductId,_tmpOrdinal,_tmpPrice,_tmpCachedTagStartTime,_tmpCachedTagEndTime,_tmpCachedTagPrice);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tag> getTagsByProductIdSync(final int productId) {
    final String _sql = "SELECT tags.* FROM tags INNER JOIN tag_product_associations ON tags.id = tag_product_associations.tag_id WHERE tag_product_associations.product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
      final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsNewlyCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "newly_created");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpRevisionDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpGlyph;
        if (_cursor.isNull(_cursorIndexOfGlyph)) {
          _tmpGlyph = null;
        } else {
          _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
        }
        final GlyphType _tmpGlyphType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
        _tmpGlyphType = GlyphTypeConverter.toGlyphType(_tmp_1);
        final BigDecimal _tmpPrice;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
        }
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final boolean _tmpIsNewlyCreated;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewlyCreated);
        _tmpIsNewlyCreated = _tmp_3 != 0;
        final Tag _item = new Tag(_tmpId,_tmpRevisionDateTime,_tmpName,_tmpOrdinal,_tmpColor,_tmpStartTime,_tmpEndTime,_tmpGlyph,_tmpGlyphType,_tmpPrice,_tmpIsNewlyCreated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTagsByProductId(final int productId, final Continuation<? super List<Tag>> continuation) {
    final String _sql = "SELECT tags.* FROM tags INNER JOIN tag_product_associations ON tags.id = tag_product_associations.tag_id WHERE tag_product_associations.product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, productId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
          final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsNewlyCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "newly_created");
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Date _tmpRevisionDateTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpGlyph;
            if (_cursor.isNull(_cursorIndexOfGlyph)) {
              _tmpGlyph = null;
            } else {
              _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
            }
            final GlyphType _tmpGlyphType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
            _tmpGlyphType = GlyphTypeConverter.toGlyphType(_tmp_1);
            final BigDecimal _tmpPrice;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
            }
            _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final boolean _tmpIsNewlyCreated;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewlyCreated);
            _tmpIsNewlyCreated = _tmp_3 != 0;
            final Tag _item = new Tag(_tmpId,_tmpRevisionDateTime,_tmpName,_tmpOrdinal,_tmpColor,_tmpStartTime,_tmpEndTime,_tmpGlyph,_tmpGlyphType,_tmpPrice,_tmpIsNewlyCreated);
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
  public int secondHighestTagOrdinalSync() {
    final String _sql = "SELECT MAX(ordinal) FROM tags WHERE ordinal NOT IN (SELECT MAX(ordinal) FROM tags)";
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
  public void setTagProductAssociationsSync(final List<? extends OrderEntryTagProductAssnResponseDto> dtos, final boolean deleteExisting) {
    __db.beginTransaction();
    try {
      TagDao_Impl.super.setTagProductAssociationsSync(dtos, deleteExisting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object setTagProductAssociations(final List<? extends OrderEntryTagProductAssnResponseDto> dtos, final boolean deleteExisting, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return TagDao_Impl.super.setTagProductAssociations(dtos, deleteExisting, __cont);
      }
    }, continuation);
  }

  @Override
  public void updateTagProductAssociationsSync(final int tagId, final List<? extends Product> products) {
    __db.beginTransaction();
    try {
      TagDao_Impl.super.updateTagProductAssociationsSync(tagId, products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateTagProductAssociations(final int tagId, final List<? extends Product> products, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return TagDao_Impl.super.updateTagProductAssociations(tagId, products, __cont);
      }
    }, continuation);
  }

  @Override
  public List<TagProductAssociation> getTagProductAssociationsByProductIdSync(final int productId) {
    final String _sql = "SELECT * FROM tag_product_associations WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCachedTagStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_start_time");
      final int _cursorIndexOfCachedTagEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_end_time");
      final int _cursorIndexOfCachedTagPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_price");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<TagProductAssociation> _result = new ArrayList<TagProductAssociation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        final BigDecimal _tmpPrice;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPrice);
        }
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final String _tmpCachedTagStartTime;
        if (_cursor.isNull(_cursorIndexOfCachedTagStartTime)) {
          _tmpCachedTagStartTime = null;
        } else {
          _tmpCachedTagStartTime = _cursor.getString(_cursorIndexOfCachedTagStartTime);
        }
        final String _tmpCachedTagEndTime;
        if (_cursor.isNull(_cursorIndexOfCachedTagEndTime)) {
          _tmpCachedTagEndTime = null;
        } else {
          _tmpCachedTagEndTime = _cursor.getString(_cursorIndexOfCachedTagEndTime);
        }
        final BigDecimal _tmpCachedTagPrice;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCachedTagPrice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCachedTagPrice);
        }
        _tmpCachedTagPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        final TagProductAssociation _item = new TagProductAssociation(_tmpTagId,_tmpProductId,_tmpOrdinal,_tmpPrice,_tmpCachedTagStartTime,_tmpCachedTagEndTime,_tmpCachedTagPrice);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int tagCountSync() {
    final String _sql = "SELECT COUNT(*) FROM tags";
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
  public void deleteAssociationsByTagIdSync(final int tagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssociationsByTagIdSync.acquire();
    _stmt.bindLong(1, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssociationsByTagIdSync.release(_stmt);
    }
  }

  @Override
  public void deleteTagProductAssociationsSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTagProductAssociationsSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTagProductAssociationsSync.release(_stmt);
    }
  }

  @Override
  public Object deleteAssociationsByTagId(final int tagId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssociationsByTagId.acquire();
        _stmt.bindLong(1, tagId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAssociationsByTagId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTagProductAssociations(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTagProductAssociations.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteTagProductAssociations.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void addTagProductsSync(final TagProductAssociation... associations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagProductAssociation.insert(associations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addTagProductSync(final TagProductAssociation tagProductAssociation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagProductAssociation.insert(tagProductAssociation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addTagProducts(final TagProductAssociation[] associations, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagProductAssociation.insert(associations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object addTagProduct(final TagProductAssociation tagProductAssociation, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagProductAssociation.insert(tagProductAssociation);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Tag getTagByIdSync(final int tagId) {
    final String _sql = "SELECT * FROM tags WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tagId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
      final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsNewlyCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "newly_created");
      final Tag _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpRevisionDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpGlyph;
        if (_cursor.isNull(_cursorIndexOfGlyph)) {
          _tmpGlyph = null;
        } else {
          _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
        }
        final GlyphType _tmpGlyphType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
        _tmpGlyphType = GlyphTypeConverter.toGlyphType(_tmp_1);
        final BigDecimal _tmpPrice;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
        }
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final boolean _tmpIsNewlyCreated;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewlyCreated);
        _tmpIsNewlyCreated = _tmp_3 != 0;
        _result = new Tag(_tmpId,_tmpRevisionDateTime,_tmpName,_tmpOrdinal,_tmpColor,_tmpStartTime,_tmpEndTime,_tmpGlyph,_tmpGlyphType,_tmpPrice,_tmpIsNewlyCreated);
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
  public void updateTagSync(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTag.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTagsSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTagsSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTagsSync.release(_stmt);
    }
  }

  @Override
  public void addTagSync(final Tag tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateTag(final Tag tag, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTag.handle(tag);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTags(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTags.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteTags.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object tagProductAssociations(final Continuation<? super List<TagProductAssociation>> continuation) {
    final String _sql = "SELECT * FROM tag_product_associations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TagProductAssociation>>() {
      @Override
      public List<TagProductAssociation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCachedTagStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_start_time");
          final int _cursorIndexOfCachedTagEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_end_time");
          final int _cursorIndexOfCachedTagPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_price");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TagProductAssociation> _result = new ArrayList<TagProductAssociation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final BigDecimal _tmpPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPrice);
            }
            _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final String _tmpCachedTagStartTime;
            if (_cursor.isNull(_cursorIndexOfCachedTagStartTime)) {
              _tmpCachedTagStartTime = null;
            } else {
              _tmpCachedTagStartTime = _cursor.getString(_cursorIndexOfCachedTagStartTime);
            }
            final String _tmpCachedTagEndTime;
            if (_cursor.isNull(_cursorIndexOfCachedTagEndTime)) {
              _tmpCachedTagEndTime = null;
            } else {
              _tmpCachedTagEndTime = _cursor.getString(_cursorIndexOfCachedTagEndTime);
            }
            final BigDecimal _tmpCachedTagPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCachedTagPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCachedTagPrice);
            }
            _tmpCachedTagPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final TagProductAssociation _item = new TagProductAssociation(_tmpTagId,_tmpProductId,_tmpOrdinal,_tmpPrice,_tmpCachedTagStartTime,_tmpCachedTagEndTime,_tmpCachedTagPrice);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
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
  public Object getTagProductAssociationsByProductId(final int productId, final Continuation<? super List<TagProductAssociation>> continuation) {
    final String _sql = "SELECT * FROM tag_product_associations WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, productId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TagProductAssociation>>() {
      @Override
      public List<TagProductAssociation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCachedTagStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_start_time");
          final int _cursorIndexOfCachedTagEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_end_time");
          final int _cursorIndexOfCachedTagPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_price");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TagProductAssociation> _result = new ArrayList<TagProductAssociation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final BigDecimal _tmpPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPrice);
            }
            _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final String _tmpCachedTagStartTime;
            if (_cursor.isNull(_cursorIndexOfCachedTagStartTime)) {
              _tmpCachedTagStartTime = null;
            } else {
              _tmpCachedTagStartTime = _cursor.getString(_cursorIndexOfCachedTagStartTime);
            }
            final String _tmpCachedTagEndTime;
            if (_cursor.isNull(_cursorIndexOfCachedTagEndTime)) {
              _tmpCachedTagEndTime = null;
            } else {
              _tmpCachedTagEndTime = _cursor.getString(_cursorIndexOfCachedTagEndTime);
            }
            final BigDecimal _tmpCachedTagPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCachedTagPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCachedTagPrice);
            }
            _tmpCachedTagPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final TagProductAssociation _item = new TagProductAssociation(_tmpTagId,_tmpProductId,_tmpOrdinal,_tmpPrice,_tmpCachedTagStartTime,_tmpCachedTagEndTime,_tmpCachedTagPrice);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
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
  public Object addTags(final Tag[] tags, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTag.insert(tags);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTagById(final int tagId, final Continuation<? super Tag> continuation) {
    final String _sql = "SELECT * FROM tags WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tagId);
    return CoroutinesRoom.execute(__db, false, new Callable<Tag>() {
      @Override
      public Tag call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
          final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsNewlyCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "newly_created");
          final Tag _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Date _tmpRevisionDateTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpGlyph;
            if (_cursor.isNull(_cursorIndexOfGlyph)) {
              _tmpGlyph = null;
            } else {
              _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
            }
            final GlyphType _tmpGlyphType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
            _tmpGlyphType = GlyphTypeConverter.toGlyphType(_tmp_1);
            final BigDecimal _tmpPrice;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
            }
            _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final boolean _tmpIsNewlyCreated;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewlyCreated);
            _tmpIsNewlyCreated = _tmp_3 != 0;
            _result = new Tag(_tmpId,_tmpRevisionDateTime,_tmpName,_tmpOrdinal,_tmpColor,_tmpStartTime,_tmpEndTime,_tmpGlyph,_tmpGlyphType,_tmpPrice,_tmpIsNewlyCreated);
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
  public Object secondHighestTagOrdinal(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT MAX(ordinal) FROM tags WHERE ordinal NOT IN (SELECT MAX(ordinal) FROM tags)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
  public Object tagCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
  public Object addTag(final Tag tag, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTag.insert(tag);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  private void __fetchRelationshiptagproductassociationsAscomselbetiaposmobiledataentitiesTagProductAssociation(final LongSparseArray<ArrayList<TagProductAssociation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<TagProductAssociation>> _tmpInnerMap = new LongSparseArray<ArrayList<TagProductAssociation>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptagproductassociationsAscomselbetiaposmobiledataentitiesTagProductAssociation(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TagProductAssociation>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiptagproductassociationsAscomselbetiaposmobiledataentitiesTagProductAssociation(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `tag_id`,`product_id`,`ordinal`,`price`,`cache_tag_start_time`,`cache_tag_end_time`,`cache_tag_price`,`id` FROM `tag_product_associations` WHERE `tag_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tag_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCachedTagStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_start_time");
      final int _cursorIndexOfCachedTagEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_end_time");
      final int _cursorIndexOfCachedTagPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_price");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<TagProductAssociation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final int _tmpOrdinal;
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final BigDecimal _tmpPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPrice);
            }
            _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final String _tmpCachedTagStartTime;
            if (_cursor.isNull(_cursorIndexOfCachedTagStartTime)) {
              _tmpCachedTagStartTime = null;
            } else {
              _tmpCachedTagStartTime = _cursor.getString(_cursorIndexOfCachedTagStartTime);
            }
            final String _tmpCachedTagEndTime;
            if (_cursor.isNull(_cursorIndexOfCachedTagEndTime)) {
              _tmpCachedTagEndTime = null;
            } else {
              _tmpCachedTagEndTime = _cursor.getString(_cursorIndexOfCachedTagEndTime);
            }
            final BigDecimal _tmpCachedTagPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCachedTagPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCachedTagPrice);
            }
            _tmpCachedTagPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final TagProductAssociation _item_1 = new TagProductAssociation(_tmpTagId,_tmpProductId,_tmpOrdinal,_tmpPrice,_tmpCachedTagStartTime,_tmpCachedTagEndTime,_tmpCachedTagPrice);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
