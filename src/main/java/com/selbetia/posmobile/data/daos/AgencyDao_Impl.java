/*
 * Implements AgencyDao on a RoomDatabase. A prepared INSERT OR REPLACE adapter writes agencies
 * inside an explicit transaction. The id lookup binds a pooled query, reads the first matching row
 * into an Agency, and returns null when no row matches. Both methods hand their work to
 * CoroutinesRoom.execute, so the caller's continuation resumes with the result.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.posmobile.data.entities.Agency;

import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AgencyDao_Impl implements AgencyDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every addAgency call; its bind order must follow
  // the column list in createQuery.
  private final EntityInsertionAdapter<Agency> __insertionAdapterOfAgency;

  public AgencyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgency = new EntityInsertionAdapter<Agency>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `agencies` (`id`,`name`,`gcm_sender_id`,`cardholder_agreement`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Agency value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL explicitly rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getGcmSenderId());
        if (value.getCardholderAgreement() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCardholderAgreement());
        }
      }
    };
  }

  @Override
  public Object addAgency(final Agency agency, Continuation<? super Unit> continuation) {
    // The true flag asks Room to run this as a write transaction. The insert is committed only if
    // setTransactionSuccessful is reached, so an exception from insert makes endTransaction roll
    // it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAgency.insert(agency);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAgencyById(int agencyId, Continuation<? super Agency> continuation) {
    final String _sql = "SELECT * FROM agencies WHERE id = ?";
    // Takes a statement with one argument slot from Room's pool. It is bound here, before the
    // callable runs, and must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, agencyId);
    return CoroutinesRoom.execute(__db, false, new Callable<Agency>() {
      @Override
      public Agency call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so a missing column throws rather than reading the wrong
          // field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGcmSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcm_sender_id");
          final int _cursorIndexOfCardholderAgreement = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_agreement");
          final Agency _result;
          // Only the first row is read; with no match, such as an unknown agencyId, the result is
          // null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpGcmSenderId;
            _tmpGcmSenderId = _cursor.getLong(_cursorIndexOfGcmSenderId);
            final String _tmpCardholderAgreement;
            if (_cursor.isNull(_cursorIndexOfCardholderAgreement)) {
              _tmpCardholderAgreement = null;
            } else {
              _tmpCardholderAgreement = _cursor.getString(_cursorIndexOfCardholderAgreement);
            }
            _result = new Agency(_tmpId,_tmpName,_tmpGcmSenderId,_tmpCardholderAgreement);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
