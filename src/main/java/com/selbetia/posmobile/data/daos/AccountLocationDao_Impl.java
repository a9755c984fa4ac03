/*
 * Maps AccountLocation entities to and from the account_locations table through Room. One prepared
 * INSERT OR REPLACE statement writes every column, and the read methods run SELECT * queries and
 * rebuild entities from the cursor by column name. Flags travel as 1/0 integers, decimals and the
 * time zone travel as strings, and the enum settings travel as integer codes through the imported
 * converter classes, while an embedded Brand fills the nine brand_* columns. Each suspending
 * method, which hands a Callable to CoroutinesRoom.execute, has a Sync twin that runs on the
 * calling thread after asserting that no suspending transaction is open. The read side must match
 * the write side's column names and converter pairs, because every reader looks up all columns
 * with getColumnIndexOrThrow and fails if any column is missing.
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

import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.posmobile.data.converters.AvsTypeConverter;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.BrandSupportTypeConverter;
import com.selbetia.posmobile.data.converters.InvoicingLocationStatusTypeConverter;
import com.selbetia.posmobile.data.converters.ReceiptOptionTypeConverter;
import com.selbetia.posmobile.data.converters.TimeZoneTypeConverter;
import com.selbetia.posmobile.data.converters.TipMethodConverter;
import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Brand;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Implements AccountLocationDao over the single RoomDatabase passed to the constructor. Apart from
 * its two final fields it keeps no state between calls: each read acquires its own query object
 * and cursor and releases both before returning, and each write borrows the shared insertion
 * adapter inside a transaction.
 */
public final class AccountLocationDao_Impl implements AccountLocationDao {
  /**
   * Shared by every method. It opens and closes the write transactions, performs the check for a
   * suspending transaction before blocking work, and is the target database for each
   * CoroutinesRoom.execute call in the suspending methods.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both add and addSync, so the two write paths run
   * the same SQL text and the same bind routine and cannot drift apart.
   */
  private final EntityInsertionAdapter<AccountLocation> __insertionAdapterOfAccountLocation;

  /**
   * Both fields are assigned here before any DAO method can run, so the insertion adapter exists
   * by the time add or addSync first uses it.
   */
  public AccountLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is tied to __db, so the statement it compiles belongs to this database. The
    // anonymous subclass supplies only the SQL text and the per-entity bind step; preparing the
    // statement and executing it for each entity is left to EntityInsertionAdapter.
    this.__insertionAdapterOfAccountLocation = new EntityInsertionAdapter<AccountLocation>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the positions that bind fills: id is position 1 and
        // brand_organization_id is position 51, and the placeholders must match those 51 columns
        // one for one. Under OR REPLACE, SQLite deletes any existing row that clashes with the new
        // one on a primary key or unique constraint before it inserts, so adding an entity whose
        // key is already stored overwrites that row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `account_locations` (`id`,`account_id`,`name`,`tax_rate`,`receipt_header`,`receipt_footer`,`receipt_contact_info`,`digital_signature_enabled`,`receipt_threshold`,`ad_url`,`splash_url`,`logo_url`,`street_address_1`,`street_address_2`,`city`,`state`,`postal_code`,`phone`,`avs_type_id`,`track_inventory`,`qoh_respected`,`low_quantity_threshold`,`gateway_enabled`,`force_auth_allowed`,`tip_method_id`,`keyed_card_entry_allowed`,`time_zone_id`,`checkout_order_info_required`,`loyalty_prompt_enabled`,`version`,`pin_lock_screen_enabled`,`receipt_option_id`,`training_mode_enabled`,`tax_free_ad_hoc_item_enabled`,`tax_exempt_order_enabled`,`pin_login_enabled`,`cash_refund_enabled`,`open_refund_enabled`,`quick_sale_mode_enabled`,`username_printed_on_receipt`,`current_tos_version`,`invoicing_location_status_type`,`brand_id`,`brand_name`,`brand_host_name`,`brand_portal_url`,`brand_support_type_id`,`brand_support_url`,`brand_legal_url`,`brand_help_url`,`brand_organization_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement by position. Every position from 1 to 51 is set on
      // each call, either to a value or to NULL, so no value left from the previous entity can
      // carry over into this row when the adapter reuses the statement for an array.
      @Override
      public void bind(SupportSQLiteStatement stmt, AccountLocation value) {
        // id and account_id are bound straight from their getters with no null branch, so these
        // two columns always receive a number. The readers take both back with getInt and no
        // isNull check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        // Optional text columns all follow this pattern: a null reference is bound as SQL NULL,
        // and any other string is bound as text. bindString is never called with null, and an
        // empty string is stored as an empty string, not as NULL.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The tax rate is bound as text: the BigDecimal passes through
        // BigDecimalTypeConverter.toString, and only the nullness of the converter's result
        // chooses between NULL and the string at position 4. The readers run toBigDecimal on that
        // text, so the value round-trips only as far as the two converter methods undo each other.
        final String _tmp = BigDecimalTypeConverter.toString(value.getTaxRate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Receipt header, footer and contact info fill positions 5, 6 and 7 in that order,
        // matching the column list. Reordering these blocks without reordering the column names
        // would store each text under another column's name.
        if (value.getReceiptHeader() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReceiptHeader());
        }
        if (value.getReceiptFooter() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReceiptFooter());
        }
        if (value.getReceiptContactInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReceiptContactInfo());
        }
        final int _tmp_1;
        // Booleans are written as 1 for true and 0 for false. For example, a location with digital
        // signatures enabled gets 1 at position 8. The readers treat any nonzero stored value as
        // true.
        _tmp_1 = value.getDigitalSignatureEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // receipt_threshold goes through the same decimal-to-text conversion as the tax rate and
        // takes position 9. A threshold whose converter result is null is stored as NULL.
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getReceiptThreshold());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // Positions 10, 11 and 12 hold the three URL strings and use the usual null-to-NULL rule.
        // No format check is applied here; any string the entity carries is stored as given.
        if (value.getAdUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAdUrl());
        }
        if (value.getSplashUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSplashUrl());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogoUrl());
        }
        // Address and phone fill positions 13 through 18. Each one is optional on its own, so a
        // location can store a city with no postal code, or a phone number with no address at all.
        if (value.getStreetAddress1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStreetAddress1());
        }
        if (value.getStreetAddress2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStreetAddress2());
        }
        if (value.getCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getState());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPostalCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPhone());
        }
        // The address-verification setting is stored as an integer code from
        // AvsTypeConverter.toInteger and goes straight into bindLong with no null branch, unlike
        // the text columns. The readers map the code back with AvsTypeConverter.toAvsType, so
        // codes written here must be ones that method recognises.
        stmt.bindLong(19, AvsTypeConverter.toInteger(value.getAvsType()));
        final int _tmp_3;
        _tmp_3 = value.getTrackInventory() ? 1 : 0;
        // track_inventory takes position 20 and qoh_respected takes position 21. Because these
        // neighbouring flags are both plain 1/0 values, swapping the two bind calls would go
        // unnoticed by the database and would quietly store each flag under the other's column.
        stmt.bindLong(20, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getQoHRespected() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        // low_quantity_threshold is the third decimal column, at position 22, and uses the same
        // converter as tax_rate and receipt_threshold. NULL is written only when the converter
        // returns null for the entity's threshold.
        final String _tmp_5 = BigDecimalTypeConverter.toString(value.getLowQuantityThreshold());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.getGatewayEnabled() ? 1 : 0;
        // The gateway and forced-authorisation flags fill positions 23 and 24, and the keyed-entry
        // flag follows at 26, after the tip method code.
        stmt.bindLong(23, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getForceAuthAllowed() ? 1 : 0;
        stmt.bindLong(24, _tmp_7);
        // The tip method is stored as an integer code from TipMethodConverter and bound without a
        // null branch. On read, TipMethodConverter.toTipMethod turns the same column back into the
        // enum.
        stmt.bindLong(25, TipMethodConverter.toInteger(value.getTipMethod()));
        final int _tmp_8;
        _tmp_8 = value.getKeyedCardEntryAllowed() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
        // The time zone is stored as its identifier string from
        // TimeZoneTypeConverter.toTimeZoneIdString. If the converter returns null, time_zone_id
        // becomes NULL; otherwise the readers rebuild the zone from this string with toTimeZone.
        final String _tmp_9 = TimeZoneTypeConverter.toTimeZoneIdString(value.getTimeZone());
        if (_tmp_9 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_9);
        }
        final int _tmp_10;
        _tmp_10 = value.getCheckoutOrderInfoRequired() ? 1 : 0;
        stmt.bindLong(28, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getLoyaltyPromptEnabled() ? 1 : 0;
        stmt.bindLong(29, _tmp_11);
        // version is a plain number bound without conversion at position 30. It sits between the
        // loyalty prompt flag and the PIN lock screen flag, both in the column list and in this
        // bind order.
        stmt.bindLong(30, value.getVersion());
        final int _tmp_12;
        _tmp_12 = value.getPinLockScreenEnabled() ? 1 : 0;
        stmt.bindLong(31, _tmp_12);
        // The receipt option is stored at position 32 as an integer code from
        // ReceiptOptionTypeConverter, with no null branch.
        stmt.bindLong(32, ReceiptOptionTypeConverter.toInteger(value.getReceiptOption()));
        final int _tmp_13;
        _tmp_13 = value.getTrainingModeEnabled() ? 1 : 0;
        // Positions 33 to 40 are eight consecutive 1/0 flags, from training mode through
        // username-on-receipt. Their order here is the only thing that ties each one to its column
        // name, so any edit must keep this sequence and the column list in step.
        stmt.bindLong(33, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getTaxFreeAdHocItemEnabled() ? 1 : 0;
        stmt.bindLong(34, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getTaxExemptOrderEnabled() ? 1 : 0;
        stmt.bindLong(35, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getPinLoginEnabled() ? 1 : 0;
        stmt.bindLong(36, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getCashRefundEnabled() ? 1 : 0;
        stmt.bindLong(37, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getOpenRefundEnabled() ? 1 : 0;
        stmt.bindLong(38, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getQuickSaleModeEnabled() ? 1 : 0;
        stmt.bindLong(39, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.getUsernamePrintedOnReceipt() ? 1 : 0;
        stmt.bindLong(40, _tmp_20);
        // current_tos_version is bound as a plain number at position 41 and read back with getInt
        // into the constructor's matching argument.
        stmt.bindLong(41, value.getCurrentTosVersion());
        // The invoicing status is stored at position 42 as an integer code from
        // InvoicingLocationStatusTypeConverter; its column name has no _id suffix, unlike the
        // other enum code columns.
        stmt.bindLong(42, InvoicingLocationStatusTypeConverter.toInteger(value.getInvoicingLocationStatusType()));
        // The embedded Brand is flattened into positions 43 to 51. When the entity has no Brand,
        // the else branch below writes NULL into all nine positions, which is exactly the pattern
        // the readers test for before returning a null Brand.
        final Brand _tmpBrand = value.getBrand();
        if (_tmpBrand != null) {
          // The Brand id is a boxed number: a null id is bound as NULL, and any other value is
          // unboxed into bindLong. The organization id at position 51 follows the same rule.
          if (_tmpBrand.getId() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindLong(43, _tmpBrand.getId());
          }
          // Brand name, host name and portal URL are optional text at positions 44, 45 and 46 and
          // use the same null-to-NULL rule as the location's own text columns.
          if (_tmpBrand.getName() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpBrand.getName());
          }
          if (_tmpBrand.getHostName() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpBrand.getHostName());
          }
          if (_tmpBrand.getPortalUrl() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpBrand.getPortalUrl());
          }
          // Whenever a Brand is present, its support type is bound with no null check, so a stored
          // Brand always leaves brand_support_type_id non-NULL. As a result, a Brand whose other
          // eight fields are all null still reads back as a Brand object rather than null, because
          // this one column keeps the readers' all-NULL test false.
          stmt.bindLong(47, BrandSupportTypeConverter.toInteger(_tmpBrand.getSupportType()));
          if (_tmpBrand.getSupportUrl() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpBrand.getSupportUrl());
          }
          if (_tmpBrand.getLegalUrl() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpBrand.getLegalUrl());
          }
          if (_tmpBrand.getHelpUrl() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpBrand.getHelpUrl());
          }
          // The organization id is the last bound value. After this call every position from 1 to
          // 51 has been set for a non-null Brand.
          if (_tmpBrand.getOrganizationId() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindLong(51, _tmpBrand.getOrganizationId());
          }
        } else {
          // No Brand, so all nine brand columns are cleared. For example, saving a location whose
          // getBrand() returns null writes NULL into positions 43 to 51, and a later read sees all
          // nine NULL and passes null as the constructor's brand argument.
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
        }
      }
    };
  }

  /**
   * Suspending insert of every given entity as one batch. Seen from Java, a suspend function
   * returns Object: either the Unit result or Kotlin's suspension marker, after which the
   * continuation is resumed once the Callable finishes. Passing true asks CoroutinesRoom.execute
   * to run the Callable as a transaction.
   */
  @Override
  public Object add(final AccountLocation[] accountLocations, Continuation<? super Unit> continuation) {
    // The Callable does the database work. CoroutinesRoom.execute decides where it runs and
    // delivers its Unit result, or its exception, back through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An explicit transaction wraps the whole array, so the rows are written as one unit. If
        // any single insert throws, setTransactionSuccessful is never reached and endTransaction
        // rolls back every row inserted earlier in the batch.
        __db.beginTransaction();
        try {
          // Inserts the elements in array order, calling bind for each one. If two elements in the
          // same call clash on a key, OR REPLACE leaves the later element stored. An empty array
          // inserts nothing, and the empty transaction simply commits.
          __insertionAdapterOfAccountLocation.insert(accountLocations);
          // The success mark is placed after the insert and before the return, so reaching it
          // means every row was written. Moving it above the insert would commit partial batches
          // when an insert fails.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every exit path. It commits when the success mark was set and rolls back
          // otherwise, and it ends the transaction even when the insert throws, so the exception
          // still propagates through the continuation.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking twin of add, taking varargs and running on the caller's thread. addSync() with no
   * arguments is legal: it opens a transaction, inserts nothing and commits.
   */
  @Override
  public void addSync(final AccountLocation... accountLocations) {
    // Throws when called from inside a suspending Room transaction. Blocking DAO calls are meant
    // to run outside coroutine transactions, and this check makes a misuse fail at once instead of
    // running the write outside that transaction.
    __db.assertNotSuspendingTransaction();
    // Same begin, mark, end sequence as add, but on the calling thread with no executor in
    // between, so the caller waits until the whole batch has been committed or rolled back.
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn. A failure on any element skips the success
      // mark below, so none of the rows from this call remain.
      __insertionAdapterOfAccountLocation.insert(accountLocations);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the insert threw, committing only when the success
      // mark was reached.
      __db.endTransaction();
    }
  }

  /**
   * Suspending lookup of one location that must match both the id and the account. The
   * continuation receives null when no row matches both, so an id that belongs to a different
   * account yields null rather than that account's row.
   */
  @Override
  public Object getAccountLocation(final int accountId, final int id,
      Continuation<? super AccountLocation> continuation) {
    // The placeholders come in id, account_id order, which is the reverse of this method's
    // parameter order (accountId, id).
    final String _sql = "SELECT * FROM account_locations WHERE id = ? AND account_id = ?";
    // Takes a pooled query object with room for two arguments. It is released in the finally block
    // after the cursor closes, which gives it back to Room's pool for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binds in the order of the SQL, not the order of the signature. For example,
    // getAccountLocation(7, 42) puts 42 at position 1 for id and 7 at position 2 for account_id.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    // false means a plain read, not wrapped in a transaction. Arguments are bound before the
    // Callable is created, so the Callable only runs the query and maps the row, and its return
    // value, possibly null, resumes the caller.
    return CoroutinesRoom.execute(__db, false, new Callable<AccountLocation>() {
      @Override
      public AccountLocation call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal, so rows are
        // read straight from this cursor until it is closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column position is resolved by name before any row is read. Mapping therefore
          // does not depend on the order of columns in SELECT *, but a column that is renamed or
          // missing in the table makes getColumnIndexOrThrow throw here, before any entity is
          // built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate");
          final int _cursorIndexOfReceiptHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_header");
          final int _cursorIndexOfReceiptFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_footer");
          final int _cursorIndexOfReceiptContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_contact_info");
          final int _cursorIndexOfDigitalSignatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "digital_signature_enabled");
          final int _cursorIndexOfReceiptThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_threshold");
          final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
          final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_url");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfStreetAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_1");
          final int _cursorIndexOfStreetAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAvsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "avs_type_id");
          final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
          final int _cursorIndexOfQoHRespected = CursorUtil.getColumnIndexOrThrow(_cursor, "qoh_respected");
          final int _cursorIndexOfLowQuantityThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "low_quantity_threshold");
          final int _cursorIndexOfGatewayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_enabled");
          final int _cursorIndexOfForceAuthAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "force_auth_allowed");
          final int _cursorIndexOfTipMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
          final int _cursorIndexOfKeyedCardEntryAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "keyed_card_entry_allowed");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
          final int _cursorIndexOfCheckoutOrderInfoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout_order_info_required");
          final int _cursorIndexOfLoyaltyPromptEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prompt_enabled");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPinLockScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_lock_screen_enabled");
          final int _cursorIndexOfReceiptOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_option_id");
          final int _cursorIndexOfTrainingModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "training_mode_enabled");
          final int _cursorIndexOfTaxFreeAdHocItemEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_ad_hoc_item_enabled");
          final int _cursorIndexOfTaxExemptOrderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_exempt_order_enabled");
          final int _cursorIndexOfPinLoginEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_login_enabled");
          final int _cursorIndexOfCashRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_refund_enabled");
          final int _cursorIndexOfOpenRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "open_refund_enabled");
          final int _cursorIndexOfQuickSaleModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_sale_mode_enabled");
          final int _cursorIndexOfUsernamePrintedOnReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "username_printed_on_receipt");
          final int _cursorIndexOfCurrentTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_tos_version");
          final int _cursorIndexOfInvoicingLocationStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicing_location_status_type");
          // The nine brand_* indexes resolved here are used twice: once in the all-NULL test and
          // again when each Brand field is read.
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfBrandHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_host_name");
          final int _cursorIndexOfBrandPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_portal_url");
          final int _cursorIndexOfBrandSupportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_type_id");
          final int _cursorIndexOfBrandSupportUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_url");
          final int _cursorIndexOfBrandLegalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_legal_url");
          final int _cursorIndexOfBrandHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_help_url");
          final int _cursorIndexOfBrandOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_organization_id");
          // Declared final without a value; each branch of the if below assigns it exactly once.
          final AccountLocation _result;
          // Only the first row is mapped. When nothing matches, moveToFirst returns false and the
          // method returns null; any rows after the first are never read.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // Read with getInt and no isNull check, matching the write side, which always binds a
            // number for id and account_id.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountId;
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final String _tmpName;
            // Optional text is read back with the mirror of the write rule: an isNull column gives
            // a null reference, and any other value, including an empty string, is returned as
            // stored.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final BigDecimal _tmpTaxRate;
            final String _tmp;
            // The tax rate text is read without an isNull check, so a NULL column reaches
            // BigDecimalTypeConverter.toBigDecimal as whatever getString returns for it, and the
            // converter decides the resulting BigDecimal.
            _tmp = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final String _tmpReceiptHeader;
            if (_cursor.isNull(_cursorIndexOfReceiptHeader)) {
              _tmpReceiptHeader = null;
            } else {
              _tmpReceiptHeader = _cursor.getString(_cursorIndexOfReceiptHeader);
            }
            final String _tmpReceiptFooter;
            if (_cursor.isNull(_cursorIndexOfReceiptFooter)) {
              _tmpReceiptFooter = null;
            } else {
              _tmpReceiptFooter = _cursor.getString(_cursorIndexOfReceiptFooter);
            }
            final String _tmpReceiptContactInfo;
            if (_cursor.isNull(_cursorIndexOfReceiptContactInfo)) {
              _tmpReceiptContactInfo = null;
            } else {
              _tmpReceiptContactInfo = _cursor.getString(_cursorIndexOfReceiptContactInfo);
            }
            final boolean _tmpDigitalSignatureEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDigitalSignatureEnabled);
            // Any nonzero stored integer reads as true: 1 gives true, 0 gives false, and a stray 2
            // would also read as true.
            _tmpDigitalSignatureEnabled = _tmp_1 != 0;
            final BigDecimal _tmpReceiptThreshold;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfReceiptThreshold);
            // receipt_threshold is rebuilt the same way as the tax rate: raw text from the cursor,
            // then the BigDecimal converter, with no isNull check in between.
            _tmpReceiptThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final String _tmpAdUrl;
            if (_cursor.isNull(_cursorIndexOfAdUrl)) {
              _tmpAdUrl = null;
            } else {
              _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
            }
            final String _tmpSplashUrl;
            if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
              _tmpSplashUrl = null;
            } else {
              _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpStreetAddress1;
            if (_cursor.isNull(_cursorIndexOfStreetAddress1)) {
              _tmpStreetAddress1 = null;
            } else {
              _tmpStreetAddress1 = _cursor.getString(_cursorIndexOfStreetAddress1);
            }
            final String _tmpStreetAddress2;
            if (_cursor.isNull(_cursorIndexOfStreetAddress2)) {
              _tmpStreetAddress2 = null;
            } else {
              _tmpStreetAddress2 = _cursor.getString(_cursorIndexOfStreetAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final AvsType _tmpAvsType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAvsTypeId);
            // The stored integer code is turned back into an AvsType by the same converter class
            // that produced it on write.
            _tmpAvsType = AvsTypeConverter.toAvsType(_tmp_3);
            final boolean _tmpTrackInventory;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrackInventory);
            _tmpTrackInventory = _tmp_4 != 0;
            final boolean _tmpQoHRespected;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfQoHRespected);
            _tmpQoHRespected = _tmp_5 != 0;
            final BigDecimal _tmpLowQuantityThreshold;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfLowQuantityThreshold);
            // The low-quantity threshold is the third decimal field rebuilt from text. Like the
            // other two decimal fields, its null handling is left to the converter.
            _tmpLowQuantityThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final boolean _tmpGatewayEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfGatewayEnabled);
            _tmpGatewayEnabled = _tmp_7 != 0;
            final boolean _tmpForceAuthAllowed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfForceAuthAllowed);
            _tmpForceAuthAllowed = _tmp_8 != 0;
            final TipMethod _tmpTipMethod;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTipMethodId);
            // The tip method code is mapped back through TipMethodConverter.toTipMethod, the
            // inverse of the toInteger call used when binding.
            _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_9);
            final boolean _tmpKeyedCardEntryAllowed;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfKeyedCardEntryAllowed);
            _tmpKeyedCardEntryAllowed = _tmp_10 != 0;
            final TimeZone _tmpTimeZone;
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfTimeZoneId);
            // The time zone is rebuilt from its stored identifier string by
            // TimeZoneTypeConverter.toTimeZone. What comes back for a NULL or unrecognised
            // identifier depends on that converter.
            _tmpTimeZone = TimeZoneTypeConverter.toTimeZone(_tmp_11);
            final boolean _tmpCheckoutOrderInfoRequired;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCheckoutOrderInfoRequired);
            _tmpCheckoutOrderInfoRequired = _tmp_12 != 0;
            final boolean _tmpLoyaltyPromptEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfLoyaltyPromptEnabled);
            _tmpLoyaltyPromptEnabled = _tmp_13 != 0;
            final int _tmpVersion;
            // version goes straight from the cursor into the constructor with no conversion.
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final boolean _tmpPinLockScreenEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfPinLockScreenEnabled);
            _tmpPinLockScreenEnabled = _tmp_14 != 0;
            final ReceiptOption _tmpReceiptOption;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfReceiptOptionId);
            // The receipt option code is converted back to the enum here and passed later as the
            // constructor argument that follows the Brand, not in its column position.
            _tmpReceiptOption = ReceiptOptionTypeConverter.toReceiptOption(_tmp_15);
            final boolean _tmpTrainingModeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfTrainingModeEnabled);
            _tmpTrainingModeEnabled = _tmp_16 != 0;
            final boolean _tmpTaxFreeAdHocItemEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfTaxFreeAdHocItemEnabled);
            _tmpTaxFreeAdHocItemEnabled = _tmp_17 != 0;
            final boolean _tmpTaxExemptOrderEnabled;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfTaxExemptOrderEnabled);
            _tmpTaxExemptOrderEnabled = _tmp_18 != 0;
            final boolean _tmpPinLoginEnabled;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfPinLoginEnabled);
            _tmpPinLoginEnabled = _tmp_19 != 0;
            final boolean _tmpCashRefundEnabled;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfCashRefundEnabled);
            _tmpCashRefundEnabled = _tmp_20 != 0;
            final boolean _tmpOpenRefundEnabled;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfOpenRefundEnabled);
            _tmpOpenRefundEnabled = _tmp_21 != 0;
            final boolean _tmpQuickSaleModeEnabled;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfQuickSaleModeEnabled);
            _tmpQuickSaleModeEnabled = _tmp_22 != 0;
            final boolean _tmpUsernamePrintedOnReceipt;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfUsernamePrintedOnReceipt);
            _tmpUsernamePrintedOnReceipt = _tmp_23 != 0;
            final int _tmpCurrentTosVersion;
            // current_tos_version is read with getInt and no isNull check, matching the
            // unconditional bindLong on the write side.
            _tmpCurrentTosVersion = _cursor.getInt(_cursorIndexOfCurrentTosVersion);
            final InvoicingLocationStatusType _tmpInvoicingLocationStatusType;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfInvoicingLocationStatusType);
            // The invoicing status code is converted back with toInvoicingLocationStatusType, the
            // inverse of the converter used on write.
            _tmpInvoicingLocationStatusType = InvoicingLocationStatusTypeConverter.toInvoicingLocationStatusType(_tmp_24);
            final Brand _tmpBrand;
            // A Brand is built unless all nine brand columns are NULL. For example, a row whose
            // brand columns are NULL except brand_support_type_id = 3 still yields a Brand that
            // has eight null fields and a support type mapped from 3. Only a row saved with no
            // Brand at all leaves every brand column NULL and produces null.
            if (! (_cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfBrandName) && _cursor.isNull(_cursorIndexOfBrandHostName) && _cursor.isNull(_cursorIndexOfBrandPortalUrl) && _cursor.isNull(_cursorIndexOfBrandSupportTypeId) && _cursor.isNull(_cursorIndexOfBrandSupportUrl) && _cursor.isNull(_cursorIndexOfBrandLegalUrl) && _cursor.isNull(_cursorIndexOfBrandHelpUrl) && _cursor.isNull(_cursorIndexOfBrandOrganizationId))) {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpId_1 = null;
              } else {
                // The Brand id is boxed into an Integer, so a NULL column stays null inside the
                // Brand instead of being read as a number.
                _tmpId_1 = _cursor.getInt(_cursorIndexOfBrandId);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfBrandName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfBrandName);
              }
              final String _tmpHostName;
              if (_cursor.isNull(_cursorIndexOfBrandHostName)) {
                _tmpHostName = null;
              } else {
                _tmpHostName = _cursor.getString(_cursorIndexOfBrandHostName);
              }
              final String _tmpPortalUrl;
              if (_cursor.isNull(_cursorIndexOfBrandPortalUrl)) {
                _tmpPortalUrl = null;
              } else {
                _tmpPortalUrl = _cursor.getString(_cursorIndexOfBrandPortalUrl);
              }
              final BrandSupportType _tmpSupportType;
              final int _tmp_25;
              // The support type is read with getInt and no isNull check, unlike the other brand
              // fields. This matches the write side, which always binds it when a Brand exists.
              _tmp_25 = _cursor.getInt(_cursorIndexOfBrandSupportTypeId);
              // BrandSupportTypeConverter.toBrandSupportType reverses the toInteger call made in
              // bind.
              _tmpSupportType = BrandSupportTypeConverter.toBrandSupportType(_tmp_25);
              final String _tmpSupportUrl;
              if (_cursor.isNull(_cursorIndexOfBrandSupportUrl)) {
                _tmpSupportUrl = null;
              } else {
                _tmpSupportUrl = _cursor.getString(_cursorIndexOfBrandSupportUrl);
              }
              final String _tmpLegalUrl;
              if (_cursor.isNull(_cursorIndexOfBrandLegalUrl)) {
                _tmpLegalUrl = null;
              } else {
                _tmpLegalUrl = _cursor.getString(_cursorIndexOfBrandLegalUrl);
              }
              final String _tmpHelpUrl;
              if (_cursor.isNull(_cursorIndexOfBrandHelpUrl)) {
                _tmpHelpUrl = null;
              } else {
                _tmpHelpUrl = _cursor.getString(_cursorIndexOfBrandHelpUrl);
              }
              final Integer _tmpOrganizationId;
              if (_cursor.isNull(_cursorIndexOfBrandOrganizationId)) {
                _tmpOrganizationId = null;
              } else {
                // The organization id is boxed like the Brand id, so a NULL organization id stays
                // null in the Brand.
                _tmpOrganizationId = _cursor.getInt(_cursorIndexOfBrandOrganizationId);
              }
              // Brand's constructor takes id, name, host name, portal URL, support type, support
              // URL, legal URL, help URL and organization id, which is the same order as the brand
              // columns.
              _tmpBrand = new Brand(_tmpId_1,_tmpName_1,_tmpHostName,_tmpPortalUrl,_tmpSupportType,_tmpSupportUrl,_tmpLegalUrl,_tmpHelpUrl,_tmpOrganizationId);
            } else {
              // Reached only when all nine brand columns are NULL, the shape the write side
              // produces for an entity with no Brand.
              _tmpBrand = null;
            }
            // The Brand goes in as the 32nd argument, after the PIN lock screen flag and before
            // the receipt option, not at the end where the brand columns sit in the table. An edit
            // here must follow AccountLocation's parameter order, not the column order.
            _result = new AccountLocation(_tmpId,_tmpAccountId,_tmpName,_tmpTaxRate,_tmpReceiptHeader,_tmpReceiptFooter,_tmpReceiptContactInfo,_tmpDigitalSignatureEnabled,_tmpReceiptThreshold,_tmpAdUrl,_tmpSplashUrl,_tmpLogoUrl,_tmpStreetAddress1,_tmpStreetAddress2,_tmpCity,_tmpState,_tmpPostalCode,_tmpPhone,_tmpAvsType,_tmpTrackInventory,_tmpQoHRespected,_tmpLowQuantityThreshold,_tmpGatewayEnabled,_tmpForceAuthAllowed,_tmpTipMethod,_tmpKeyedCardEntryAllowed,_tmpTimeZone,_tmpCheckoutOrderInfoRequired,_tmpLoyaltyPromptEnabled,_tmpVersion,_tmpPinLockScreenEnabled,_tmpBrand,_tmpReceiptOption,_tmpTrainingModeEnabled,_tmpTaxFreeAdHocItemEnabled,_tmpTaxExemptOrderEnabled,_tmpPinLoginEnabled,_tmpCashRefundEnabled,_tmpOpenRefundEnabled,_tmpQuickSaleModeEnabled,_tmpUsernamePrintedOnReceipt,_tmpCurrentTosVersion,_tmpInvoicingLocationStatusType);
          } else {
            // No matching row: the caller receives null rather than an exception.
            _result = null;
          }
          // Returned from the Callable; CoroutinesRoom.execute passes it on to the suspended
          // caller.
          return _result;
        } finally {
          // The cursor is closed before the query object is released, and both happen even when
          // mapping throws, so a failed read does not leave the cursor open.
          _cursor.close();
          // Returns the query object to Room's pool; it must not be used again after this call.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending lookup by id alone, without the account filter that getAccountLocation applies. A
   * location is returned whichever account it belongs to, and null is returned when no row has
   * that id.
   */
  @Override
  public Object getAccountLocationById(final int id, Continuation<? super AccountLocation> continuation) {
    // Filters on id only, so the result does not depend on the account the caller is working with.
    final String _sql = "SELECT * FROM account_locations WHERE id = ?";
    // One argument slot, which receives the id at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // A read-only execution without a transaction. The Callable's result, which is null when the
    // id is unknown, is what resumes the caller.
    return CoroutinesRoom.execute(__db, false, new Callable<AccountLocation>() {
      @Override
      public AccountLocation call() throws Exception {
        // Opened inside the Callable, so the query runs wherever CoroutinesRoom.execute runs the
        // Callable, not on the thread that called getAccountLocationById.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name on every call rather than cached between calls; each name
          // must still match a column of account_locations.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate");
          final int _cursorIndexOfReceiptHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_header");
          final int _cursorIndexOfReceiptFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_footer");
          final int _cursorIndexOfReceiptContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_contact_info");
          final int _cursorIndexOfDigitalSignatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "digital_signature_enabled");
          final int _cursorIndexOfReceiptThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_threshold");
          final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
          final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_url");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfStreetAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_1");
          final int _cursorIndexOfStreetAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAvsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "avs_type_id");
          final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
          final int _cursorIndexOfQoHRespected = CursorUtil.getColumnIndexOrThrow(_cursor, "qoh_respected");
          final int _cursorIndexOfLowQuantityThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "low_quantity_threshold");
          final int _cursorIndexOfGatewayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_enabled");
          final int _cursorIndexOfForceAuthAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "force_auth_allowed");
          final int _cursorIndexOfTipMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
          final int _cursorIndexOfKeyedCardEntryAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "keyed_card_entry_allowed");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
          final int _cursorIndexOfCheckoutOrderInfoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout_order_info_required");
          final int _cursorIndexOfLoyaltyPromptEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prompt_enabled");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPinLockScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_lock_screen_enabled");
          final int _cursorIndexOfReceiptOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_option_id");
          final int _cursorIndexOfTrainingModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "training_mode_enabled");
          final int _cursorIndexOfTaxFreeAdHocItemEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_ad_hoc_item_enabled");
          final int _cursorIndexOfTaxExemptOrderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_exempt_order_enabled");
          final int _cursorIndexOfPinLoginEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_login_enabled");
          final int _cursorIndexOfCashRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_refund_enabled");
          final int _cursorIndexOfOpenRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "open_refund_enabled");
          final int _cursorIndexOfQuickSaleModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_sale_mode_enabled");
          final int _cursorIndexOfUsernamePrintedOnReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "username_printed_on_receipt");
          final int _cursorIndexOfCurrentTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_tos_version");
          final int _cursorIndexOfInvoicingLocationStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicing_location_status_type");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfBrandHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_host_name");
          final int _cursorIndexOfBrandPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_portal_url");
          final int _cursorIndexOfBrandSupportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_type_id");
          final int _cursorIndexOfBrandSupportUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_url");
          final int _cursorIndexOfBrandLegalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_legal_url");
          final int _cursorIndexOfBrandHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_help_url");
          final int _cursorIndexOfBrandOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_organization_id");
          final AccountLocation _result;
          // If several rows share this id, only the first one the cursor returns is used, and
          // which row comes first is left to SQLite.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountId;
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final BigDecimal _tmpTaxRate;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTaxRate);
            // Turns the stored text back into a BigDecimal. The value round-trips only if
            // BigDecimalTypeConverter.toString and toBigDecimal undo each other.
            _tmpTaxRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final String _tmpReceiptHeader;
            if (_cursor.isNull(_cursorIndexOfReceiptHeader)) {
              _tmpReceiptHeader = null;
            } else {
              _tmpReceiptHeader = _cursor.getString(_cursorIndexOfReceiptHeader);
            }
            final String _tmpReceiptFooter;
            if (_cursor.isNull(_cursorIndexOfReceiptFooter)) {
              _tmpReceiptFooter = null;
            } else {
              _tmpReceiptFooter = _cursor.getString(_cursorIndexOfReceiptFooter);
            }
            final String _tmpReceiptContactInfo;
            if (_cursor.isNull(_cursorIndexOfReceiptContactInfo)) {
              _tmpReceiptContactInfo = null;
            } else {
              _tmpReceiptContactInfo = _cursor.getString(_cursorIndexOfReceiptContactInfo);
            }
            final boolean _tmpDigitalSignatureEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDigitalSignatureEnabled);
            // Stored flags become booleans by comparison with zero, so only an exact 0 reads as
            // false.
            _tmpDigitalSignatureEnabled = _tmp_1 != 0;
            final BigDecimal _tmpReceiptThreshold;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfReceiptThreshold);
            _tmpReceiptThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final String _tmpAdUrl;
            if (_cursor.isNull(_cursorIndexOfAdUrl)) {
              _tmpAdUrl = null;
            } else {
              _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
            }
            final String _tmpSplashUrl;
            if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
              _tmpSplashUrl = null;
            } else {
              _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpStreetAddress1;
            if (_cursor.isNull(_cursorIndexOfStreetAddress1)) {
              _tmpStreetAddress1 = null;
            } else {
              _tmpStreetAddress1 = _cursor.getString(_cursorIndexOfStreetAddress1);
            }
            final String _tmpStreetAddress2;
            if (_cursor.isNull(_cursorIndexOfStreetAddress2)) {
              _tmpStreetAddress2 = null;
            } else {
              _tmpStreetAddress2 = _cursor.getString(_cursorIndexOfStreetAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final AvsType _tmpAvsType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAvsTypeId);
            // The AVS code is mapped to the enum here just as in the other readers; all readers
            // use this same converter method.
            _tmpAvsType = AvsTypeConverter.toAvsType(_tmp_3);
            final boolean _tmpTrackInventory;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrackInventory);
            _tmpTrackInventory = _tmp_4 != 0;
            final boolean _tmpQoHRespected;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfQoHRespected);
            _tmpQoHRespected = _tmp_5 != 0;
            final BigDecimal _tmpLowQuantityThreshold;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfLowQuantityThreshold);
            _tmpLowQuantityThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final boolean _tmpGatewayEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfGatewayEnabled);
            _tmpGatewayEnabled = _tmp_7 != 0;
            final boolean _tmpForceAuthAllowed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfForceAuthAllowed);
            _tmpForceAuthAllowed = _tmp_8 != 0;
            final TipMethod _tmpTipMethod;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTipMethodId);
            // The tip method is rebuilt from its integer code by TipMethodConverter.
            _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_9);
            final boolean _tmpKeyedCardEntryAllowed;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfKeyedCardEntryAllowed);
            _tmpKeyedCardEntryAllowed = _tmp_10 != 0;
            final TimeZone _tmpTimeZone;
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfTimeZoneId);
            // TimeZoneTypeConverter.toTimeZone receives the raw identifier string with no isNull
            // check before it, unlike the nullable text fields.
            _tmpTimeZone = TimeZoneTypeConverter.toTimeZone(_tmp_11);
            final boolean _tmpCheckoutOrderInfoRequired;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCheckoutOrderInfoRequired);
            _tmpCheckoutOrderInfoRequired = _tmp_12 != 0;
            final boolean _tmpLoyaltyPromptEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfLoyaltyPromptEnabled);
            _tmpLoyaltyPromptEnabled = _tmp_13 != 0;
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final boolean _tmpPinLockScreenEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfPinLockScreenEnabled);
            _tmpPinLockScreenEnabled = _tmp_14 != 0;
            final ReceiptOption _tmpReceiptOption;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfReceiptOptionId);
            // The receipt option is converted from its integer code and later placed right after
            // the Brand in the constructor call.
            _tmpReceiptOption = ReceiptOptionTypeConverter.toReceiptOption(_tmp_15);
            final boolean _tmpTrainingModeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfTrainingModeEnabled);
            _tmpTrainingModeEnabled = _tmp_16 != 0;
            final boolean _tmpTaxFreeAdHocItemEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfTaxFreeAdHocItemEnabled);
            _tmpTaxFreeAdHocItemEnabled = _tmp_17 != 0;
            final boolean _tmpTaxExemptOrderEnabled;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfTaxExemptOrderEnabled);
            _tmpTaxExemptOrderEnabled = _tmp_18 != 0;
            final boolean _tmpPinLoginEnabled;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfPinLoginEnabled);
            _tmpPinLoginEnabled = _tmp_19 != 0;
            final boolean _tmpCashRefundEnabled;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfCashRefundEnabled);
            _tmpCashRefundEnabled = _tmp_20 != 0;
            final boolean _tmpOpenRefundEnabled;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfOpenRefundEnabled);
            _tmpOpenRefundEnabled = _tmp_21 != 0;
            final boolean _tmpQuickSaleModeEnabled;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfQuickSaleModeEnabled);
            _tmpQuickSaleModeEnabled = _tmp_22 != 0;
            final boolean _tmpUsernamePrintedOnReceipt;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfUsernamePrintedOnReceipt);
            _tmpUsernamePrintedOnReceipt = _tmp_23 != 0;
            final int _tmpCurrentTosVersion;
            _tmpCurrentTosVersion = _cursor.getInt(_cursorIndexOfCurrentTosVersion);
            final InvoicingLocationStatusType _tmpInvoicingLocationStatusType;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfInvoicingLocationStatusType);
            // The invoicing status code is converted back to its enum type before the entity is
            // assembled.
            _tmpInvoicingLocationStatusType = InvoicingLocationStatusTypeConverter.toInvoicingLocationStatusType(_tmp_24);
            final Brand _tmpBrand;
            // Same all-NULL test as in every reader. The nine isNull checks are joined with &&, so
            // the first non-NULL brand column ends the test early and a Brand is built.
            if (! (_cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfBrandName) && _cursor.isNull(_cursorIndexOfBrandHostName) && _cursor.isNull(_cursorIndexOfBrandPortalUrl) && _cursor.isNull(_cursorIndexOfBrandSupportTypeId) && _cursor.isNull(_cursorIndexOfBrandSupportUrl) && _cursor.isNull(_cursorIndexOfBrandLegalUrl) && _cursor.isNull(_cursorIndexOfBrandHelpUrl) && _cursor.isNull(_cursorIndexOfBrandOrganizationId))) {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfBrandId);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfBrandName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfBrandName);
              }
              final String _tmpHostName;
              if (_cursor.isNull(_cursorIndexOfBrandHostName)) {
                _tmpHostName = null;
              } else {
                _tmpHostName = _cursor.getString(_cursorIndexOfBrandHostName);
              }
              final String _tmpPortalUrl;
              if (_cursor.isNull(_cursorIndexOfBrandPortalUrl)) {
                _tmpPortalUrl = null;
              } else {
                _tmpPortalUrl = _cursor.getString(_cursorIndexOfBrandPortalUrl);
              }
              final BrandSupportType _tmpSupportType;
              final int _tmp_25;
              _tmp_25 = _cursor.getInt(_cursorIndexOfBrandSupportTypeId);
              // The support type comes from getInt without an isNull check, relying on the write
              // side binding it whenever a Brand exists.
              _tmpSupportType = BrandSupportTypeConverter.toBrandSupportType(_tmp_25);
              final String _tmpSupportUrl;
              if (_cursor.isNull(_cursorIndexOfBrandSupportUrl)) {
                _tmpSupportUrl = null;
              } else {
                _tmpSupportUrl = _cursor.getString(_cursorIndexOfBrandSupportUrl);
              }
              final String _tmpLegalUrl;
              if (_cursor.isNull(_cursorIndexOfBrandLegalUrl)) {
                _tmpLegalUrl = null;
              } else {
                _tmpLegalUrl = _cursor.getString(_cursorIndexOfBrandLegalUrl);
              }
              final String _tmpHelpUrl;
              if (_cursor.isNull(_cursorIndexOfBrandHelpUrl)) {
                _tmpHelpUrl = null;
              } else {
                _tmpHelpUrl = _cursor.getString(_cursorIndexOfBrandHelpUrl);
              }
              final Integer _tmpOrganizationId;
              if (_cursor.isNull(_cursorIndexOfBrandOrganizationId)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = _cursor.getInt(_cursorIndexOfBrandOrganizationId);
              }
              // Each call builds a new Brand, so the returned entity does not share its Brand with
              // any earlier result.
              _tmpBrand = new Brand(_tmpId_1,_tmpName_1,_tmpHostName,_tmpPortalUrl,_tmpSupportType,_tmpSupportUrl,_tmpLegalUrl,_tmpHelpUrl,_tmpOrganizationId);
            } else {
              _tmpBrand = null;
            }
            // Assembled with the Brand as the 32nd argument, the same argument order used in every
            // reader in this class.
            _result = new AccountLocation(_tmpId,_tmpAccountId,_tmpName,_tmpTaxRate,_tmpReceiptHeader,_tmpReceiptFooter,_tmpReceiptContactInfo,_tmpDigitalSignatureEnabled,_tmpReceiptThreshold,_tmpAdUrl,_tmpSplashUrl,_tmpLogoUrl,_tmpStreetAddress1,_tmpStreetAddress2,_tmpCity,_tmpState,_tmpPostalCode,_tmpPhone,_tmpAvsType,_tmpTrackInventory,_tmpQoHRespected,_tmpLowQuantityThreshold,_tmpGatewayEnabled,_tmpForceAuthAllowed,_tmpTipMethod,_tmpKeyedCardEntryAllowed,_tmpTimeZone,_tmpCheckoutOrderInfoRequired,_tmpLoyaltyPromptEnabled,_tmpVersion,_tmpPinLockScreenEnabled,_tmpBrand,_tmpReceiptOption,_tmpTrainingModeEnabled,_tmpTaxFreeAdHocItemEnabled,_tmpTaxExemptOrderEnabled,_tmpPinLoginEnabled,_tmpCashRefundEnabled,_tmpOpenRefundEnabled,_tmpQuickSaleModeEnabled,_tmpUsernamePrintedOnReceipt,_tmpCurrentTosVersion,_tmpInvoicingLocationStatusType);
          } else {
            _result = null;
          }
          // null here means that no row has the requested id.
          return _result;
        } finally {
          // Released in the finally block, so the cursor and the pooled query are given back even
          // when a converter throws during mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking twin of getAccountLocationById. It runs the query on the calling thread and returns
   * the entity directly, or null when no row has the id.
   */
  @Override
  public AccountLocation getAccountLocationByIdSync(final int id) {
    // Same SQL text as the suspending id lookup: no account filter.
    final String _sql = "SELECT * FROM account_locations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws when called from inside a suspending Room transaction. After this check the query
    // runs immediately on the calling thread, with no executor in between.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened on the calling thread; the try block that follows closes it and
    // releases the statement on every exit path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves all column indexes up front, exactly as the suspending readers do, so a missing
      // column fails before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate");
      final int _cursorIndexOfReceiptHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_header");
      final int _cursorIndexOfReceiptFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_footer");
      final int _cursorIndexOfReceiptContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_contact_info");
      final int _cursorIndexOfDigitalSignatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "digital_signature_enabled");
      final int _cursorIndexOfReceiptThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_threshold");
      final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
      final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_url");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfStreetAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_1");
      final int _cursorIndexOfStreetAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAvsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "avs_type_id");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfQoHRespected = CursorUtil.getColumnIndexOrThrow(_cursor, "qoh_respected");
      final int _cursorIndexOfLowQuantityThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "low_quantity_threshold");
      final int _cursorIndexOfGatewayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_enabled");
      final int _cursorIndexOfForceAuthAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "force_auth_allowed");
      final int _cursorIndexOfTipMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
      final int _cursorIndexOfKeyedCardEntryAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "keyed_card_entry_allowed");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
      final int _cursorIndexOfCheckoutOrderInfoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout_order_info_required");
      final int _cursorIndexOfLoyaltyPromptEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prompt_enabled");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPinLockScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_lock_screen_enabled");
      final int _cursorIndexOfReceiptOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_option_id");
      final int _cursorIndexOfTrainingModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "training_mode_enabled");
      final int _cursorIndexOfTaxFreeAdHocItemEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_ad_hoc_item_enabled");
      final int _cursorIndexOfTaxExemptOrderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_exempt_order_enabled");
      final int _cursorIndexOfPinLoginEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_login_enabled");
      final int _cursorIndexOfCashRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_refund_enabled");
      final int _cursorIndexOfOpenRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "open_refund_enabled");
      final int _cursorIndexOfQuickSaleModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_sale_mode_enabled");
      final int _cursorIndexOfUsernamePrintedOnReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "username_printed_on_receipt");
      final int _cursorIndexOfCurrentTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_tos_version");
      final int _cursorIndexOfInvoicingLocationStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicing_location_status_type");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
      final int _cursorIndexOfBrandHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_host_name");
      final int _cursorIndexOfBrandPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_portal_url");
      final int _cursorIndexOfBrandSupportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_type_id");
      final int _cursorIndexOfBrandSupportUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_url");
      final int _cursorIndexOfBrandLegalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_legal_url");
      final int _cursorIndexOfBrandHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_help_url");
      final int _cursorIndexOfBrandOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_organization_id");
      final AccountLocation _result;
      // An empty result gives null, and only the first matching row is mapped when there are
      // several.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountId;
        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final BigDecimal _tmpTaxRate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTaxRate);
        // The tax rate is parsed from its stored text by the shared BigDecimal converter, with
        // NULL handling left to that converter.
        _tmpTaxRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final String _tmpReceiptHeader;
        if (_cursor.isNull(_cursorIndexOfReceiptHeader)) {
          _tmpReceiptHeader = null;
        } else {
          _tmpReceiptHeader = _cursor.getString(_cursorIndexOfReceiptHeader);
        }
        final String _tmpReceiptFooter;
        if (_cursor.isNull(_cursorIndexOfReceiptFooter)) {
          _tmpReceiptFooter = null;
        } else {
          _tmpReceiptFooter = _cursor.getString(_cursorIndexOfReceiptFooter);
        }
        final String _tmpReceiptContactInfo;
        if (_cursor.isNull(_cursorIndexOfReceiptContactInfo)) {
          _tmpReceiptContactInfo = null;
        } else {
          _tmpReceiptContactInfo = _cursor.getString(_cursorIndexOfReceiptContactInfo);
        }
        final boolean _tmpDigitalSignatureEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDigitalSignatureEnabled);
        // Any nonzero value becomes true, so the write side's 1 and a stored value of, say, 5 give
        // the same result.
        _tmpDigitalSignatureEnabled = _tmp_1 != 0;
        final BigDecimal _tmpReceiptThreshold;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfReceiptThreshold);
        _tmpReceiptThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final String _tmpAdUrl;
        if (_cursor.isNull(_cursorIndexOfAdUrl)) {
          _tmpAdUrl = null;
        } else {
          _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
        }
        final String _tmpSplashUrl;
        if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
          _tmpSplashUrl = null;
        } else {
          _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
        }
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpStreetAddress1;
        if (_cursor.isNull(_cursorIndexOfStreetAddress1)) {
          _tmpStreetAddress1 = null;
        } else {
          _tmpStreetAddress1 = _cursor.getString(_cursorIndexOfStreetAddress1);
        }
        final String _tmpStreetAddress2;
        if (_cursor.isNull(_cursorIndexOfStreetAddress2)) {
          _tmpStreetAddress2 = null;
        } else {
          _tmpStreetAddress2 = _cursor.getString(_cursorIndexOfStreetAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final AvsType _tmpAvsType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAvsTypeId);
        // The integer code becomes an AvsType through the converter that the bind step uses in
        // reverse.
        _tmpAvsType = AvsTypeConverter.toAvsType(_tmp_3);
        final boolean _tmpTrackInventory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTrackInventory);
        _tmpTrackInventory = _tmp_4 != 0;
        final boolean _tmpQoHRespected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfQoHRespected);
        _tmpQoHRespected = _tmp_5 != 0;
        final BigDecimal _tmpLowQuantityThreshold;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLowQuantityThreshold);
        _tmpLowQuantityThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final boolean _tmpGatewayEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfGatewayEnabled);
        _tmpGatewayEnabled = _tmp_7 != 0;
        final boolean _tmpForceAuthAllowed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfForceAuthAllowed);
        _tmpForceAuthAllowed = _tmp_8 != 0;
        final TipMethod _tmpTipMethod;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTipMethodId);
        // The tip method is rebuilt from its code in the same way as in the suspending readers.
        _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_9);
        final boolean _tmpKeyedCardEntryAllowed;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfKeyedCardEntryAllowed);
        _tmpKeyedCardEntryAllowed = _tmp_10 != 0;
        final TimeZone _tmpTimeZone;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfTimeZoneId);
        // The zone is rebuilt from its identifier string; this is the only field in the entity
        // whose conversion goes through TimeZoneTypeConverter.
        _tmpTimeZone = TimeZoneTypeConverter.toTimeZone(_tmp_11);
        final boolean _tmpCheckoutOrderInfoRequired;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfCheckoutOrderInfoRequired);
        _tmpCheckoutOrderInfoRequired = _tmp_12 != 0;
        final boolean _tmpLoyaltyPromptEnabled;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLoyaltyPromptEnabled);
        _tmpLoyaltyPromptEnabled = _tmp_13 != 0;
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final boolean _tmpPinLockScreenEnabled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfPinLockScreenEnabled);
        _tmpPinLockScreenEnabled = _tmp_14 != 0;
        final ReceiptOption _tmpReceiptOption;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfReceiptOptionId);
        // The receipt option enum is rebuilt from its stored integer code.
        _tmpReceiptOption = ReceiptOptionTypeConverter.toReceiptOption(_tmp_15);
        final boolean _tmpTrainingModeEnabled;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfTrainingModeEnabled);
        _tmpTrainingModeEnabled = _tmp_16 != 0;
        final boolean _tmpTaxFreeAdHocItemEnabled;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfTaxFreeAdHocItemEnabled);
        _tmpTaxFreeAdHocItemEnabled = _tmp_17 != 0;
        final boolean _tmpTaxExemptOrderEnabled;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfTaxExemptOrderEnabled);
        _tmpTaxExemptOrderEnabled = _tmp_18 != 0;
        final boolean _tmpPinLoginEnabled;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfPinLoginEnabled);
        _tmpPinLoginEnabled = _tmp_19 != 0;
        final boolean _tmpCashRefundEnabled;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfCashRefundEnabled);
        _tmpCashRefundEnabled = _tmp_20 != 0;
        final boolean _tmpOpenRefundEnabled;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfOpenRefundEnabled);
        _tmpOpenRefundEnabled = _tmp_21 != 0;
        final boolean _tmpQuickSaleModeEnabled;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfQuickSaleModeEnabled);
        _tmpQuickSaleModeEnabled = _tmp_22 != 0;
        final boolean _tmpUsernamePrintedOnReceipt;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfUsernamePrintedOnReceipt);
        _tmpUsernamePrintedOnReceipt = _tmp_23 != 0;
        final int _tmpCurrentTosVersion;
        _tmpCurrentTosVersion = _cursor.getInt(_cursorIndexOfCurrentTosVersion);
        final InvoicingLocationStatusType _tmpInvoicingLocationStatusType;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfInvoicingLocationStatusType);
        _tmpInvoicingLocationStatusType = InvoicingLocationStatusTypeConverter.toInvoicingLocationStatusType(_tmp_24);
        final Brand _tmpBrand;
        // The Brand exists in the result unless all nine brand columns are NULL; a single non-NULL
        // brand column, such as the support type, is enough to build one.
        if (! (_cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfBrandName) && _cursor.isNull(_cursorIndexOfBrandHostName) && _cursor.isNull(_cursorIndexOfBrandPortalUrl) && _cursor.isNull(_cursorIndexOfBrandSupportTypeId) && _cursor.isNull(_cursorIndexOfBrandSupportUrl) && _cursor.isNull(_cursorIndexOfBrandLegalUrl) && _cursor.isNull(_cursorIndexOfBrandHelpUrl) && _cursor.isNull(_cursorIndexOfBrandOrganizationId))) {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfBrandId);
          }
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfBrandName)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfBrandName);
          }
          final String _tmpHostName;
          if (_cursor.isNull(_cursorIndexOfBrandHostName)) {
            _tmpHostName = null;
          } else {
            _tmpHostName = _cursor.getString(_cursorIndexOfBrandHostName);
          }
          final String _tmpPortalUrl;
          if (_cursor.isNull(_cursorIndexOfBrandPortalUrl)) {
            _tmpPortalUrl = null;
          } else {
            _tmpPortalUrl = _cursor.getString(_cursorIndexOfBrandPortalUrl);
          }
          final BrandSupportType _tmpSupportType;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfBrandSupportTypeId);
          // Read without a null check, as in every reader, because the bind step always writes
          // this code when a Brand is present.
          _tmpSupportType = BrandSupportTypeConverter.toBrandSupportType(_tmp_25);
          final String _tmpSupportUrl;
          if (_cursor.isNull(_cursorIndexOfBrandSupportUrl)) {
            _tmpSupportUrl = null;
          } else {
            _tmpSupportUrl = _cursor.getString(_cursorIndexOfBrandSupportUrl);
          }
          final String _tmpLegalUrl;
          if (_cursor.isNull(_cursorIndexOfBrandLegalUrl)) {
            _tmpLegalUrl = null;
          } else {
            _tmpLegalUrl = _cursor.getString(_cursorIndexOfBrandLegalUrl);
          }
          final String _tmpHelpUrl;
          if (_cursor.isNull(_cursorIndexOfBrandHelpUrl)) {
            _tmpHelpUrl = null;
          } else {
            _tmpHelpUrl = _cursor.getString(_cursorIndexOfBrandHelpUrl);
          }
          final Integer _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfBrandOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfBrandOrganizationId);
          }
          _tmpBrand = new Brand(_tmpId_1,_tmpName_1,_tmpHostName,_tmpPortalUrl,_tmpSupportType,_tmpSupportUrl,_tmpLegalUrl,_tmpHelpUrl,_tmpOrganizationId);
        } else {
          _tmpBrand = null;
        }
        // The constructor call keeps the Brand between the PIN lock screen flag and the receipt
        // option, as AccountLocation's parameter order requires.
        _result = new AccountLocation(_tmpId,_tmpAccountId,_tmpName,_tmpTaxRate,_tmpReceiptHeader,_tmpReceiptFooter,_tmpReceiptContactInfo,_tmpDigitalSignatureEnabled,_tmpReceiptThreshold,_tmpAdUrl,_tmpSplashUrl,_tmpLogoUrl,_tmpStreetAddress1,_tmpStreetAddress2,_tmpCity,_tmpState,_tmpPostalCode,_tmpPhone,_tmpAvsType,_tmpTrackInventory,_tmpQoHRespected,_tmpLowQuantityThreshold,_tmpGatewayEnabled,_tmpForceAuthAllowed,_tmpTipMethod,_tmpKeyedCardEntryAllowed,_tmpTimeZone,_tmpCheckoutOrderInfoRequired,_tmpLoyaltyPromptEnabled,_tmpVersion,_tmpPinLockScreenEnabled,_tmpBrand,_tmpReceiptOption,_tmpTrainingModeEnabled,_tmpTaxFreeAdHocItemEnabled,_tmpTaxExemptOrderEnabled,_tmpPinLoginEnabled,_tmpCashRefundEnabled,_tmpOpenRefundEnabled,_tmpQuickSaleModeEnabled,_tmpUsernamePrintedOnReceipt,_tmpCurrentTosVersion,_tmpInvoicingLocationStatusType);
      } else {
        _result = null;
      }
      // Returned directly to the blocking caller, null when the id was not found.
      return _result;
    } finally {
      // The finally block runs before the return value reaches the caller, so the caller never
      // sees an open cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking twin of getAccountLocation: the same id-and-account filter and the same argument
   * order, with the result returned directly on the calling thread.
   */
  @Override
  public AccountLocation getAccountLocationSync(final int accountId, final int id) {
    // Two conditions, both required: a row with the right id but another account_id is not
    // returned.
    final String _sql = "SELECT * FROM account_locations WHERE id = ? AND account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 receives id and position 2 receives accountId. For example,
    // getAccountLocationSync(3, 10) binds 10 first and then 3, matching the order of the
    // placeholders in the SQL.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    // Fails fast inside a suspending Room transaction, before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The query runs immediately on the calling thread with no cursor copy and no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate");
      final int _cursorIndexOfReceiptHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_header");
      final int _cursorIndexOfReceiptFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_footer");
      final int _cursorIndexOfReceiptContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_contact_info");
      final int _cursorIndexOfDigitalSignatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "digital_signature_enabled");
      final int _cursorIndexOfReceiptThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_threshold");
      final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
      final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_url");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfStreetAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_1");
      final int _cursorIndexOfStreetAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAvsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "avs_type_id");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfQoHRespected = CursorUtil.getColumnIndexOrThrow(_cursor, "qoh_respected");
      final int _cursorIndexOfLowQuantityThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "low_quantity_threshold");
      final int _cursorIndexOfGatewayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_enabled");
      final int _cursorIndexOfForceAuthAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "force_auth_allowed");
      final int _cursorIndexOfTipMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
      final int _cursorIndexOfKeyedCardEntryAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "keyed_card_entry_allowed");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
      final int _cursorIndexOfCheckoutOrderInfoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout_order_info_required");
      final int _cursorIndexOfLoyaltyPromptEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prompt_enabled");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPinLockScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_lock_screen_enabled");
      final int _cursorIndexOfReceiptOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_option_id");
      final int _cursorIndexOfTrainingModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "training_mode_enabled");
      final int _cursorIndexOfTaxFreeAdHocItemEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_ad_hoc_item_enabled");
      final int _cursorIndexOfTaxExemptOrderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_exempt_order_enabled");
      final int _cursorIndexOfPinLoginEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_login_enabled");
      final int _cursorIndexOfCashRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_refund_enabled");
      final int _cursorIndexOfOpenRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "open_refund_enabled");
      final int _cursorIndexOfQuickSaleModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_sale_mode_enabled");
      final int _cursorIndexOfUsernamePrintedOnReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "username_printed_on_receipt");
      final int _cursorIndexOfCurrentTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_tos_version");
      final int _cursorIndexOfInvoicingLocationStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicing_location_status_type");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
      final int _cursorIndexOfBrandHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_host_name");
      final int _cursorIndexOfBrandPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_portal_url");
      final int _cursorIndexOfBrandSupportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_type_id");
      final int _cursorIndexOfBrandSupportUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_url");
      final int _cursorIndexOfBrandLegalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_legal_url");
      final int _cursorIndexOfBrandHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_help_url");
      final int _cursorIndexOfBrandOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_organization_id");
      final AccountLocation _result;
      // Zero matches gives null; more than one match maps only the first row.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountId;
        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final BigDecimal _tmpTaxRate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTaxRate);
        // The tax rate goes from text back to a BigDecimal through the shared converter.
        _tmpTaxRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final String _tmpReceiptHeader;
        if (_cursor.isNull(_cursorIndexOfReceiptHeader)) {
          _tmpReceiptHeader = null;
        } else {
          _tmpReceiptHeader = _cursor.getString(_cursorIndexOfReceiptHeader);
        }
        final String _tmpReceiptFooter;
        if (_cursor.isNull(_cursorIndexOfReceiptFooter)) {
          _tmpReceiptFooter = null;
        } else {
          _tmpReceiptFooter = _cursor.getString(_cursorIndexOfReceiptFooter);
        }
        final String _tmpReceiptContactInfo;
        if (_cursor.isNull(_cursorIndexOfReceiptContactInfo)) {
          _tmpReceiptContactInfo = null;
        } else {
          _tmpReceiptContactInfo = _cursor.getString(_cursorIndexOfReceiptContactInfo);
        }
        final boolean _tmpDigitalSignatureEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDigitalSignatureEnabled);
        // Flag decoding compares with zero; every boolean field below is decoded the same way.
        _tmpDigitalSignatureEnabled = _tmp_1 != 0;
        final BigDecimal _tmpReceiptThreshold;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfReceiptThreshold);
        _tmpReceiptThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final String _tmpAdUrl;
        if (_cursor.isNull(_cursorIndexOfAdUrl)) {
          _tmpAdUrl = null;
        } else {
          _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
        }
        final String _tmpSplashUrl;
        if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
          _tmpSplashUrl = null;
        } else {
          _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
        }
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpStreetAddress1;
        if (_cursor.isNull(_cursorIndexOfStreetAddress1)) {
          _tmpStreetAddress1 = null;
        } else {
          _tmpStreetAddress1 = _cursor.getString(_cursorIndexOfStreetAddress1);
        }
        final String _tmpStreetAddress2;
        if (_cursor.isNull(_cursorIndexOfStreetAddress2)) {
          _tmpStreetAddress2 = null;
        } else {
          _tmpStreetAddress2 = _cursor.getString(_cursorIndexOfStreetAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final AvsType _tmpAvsType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAvsTypeId);
        // The AVS code is mapped back through AvsTypeConverter.toAvsType.
        _tmpAvsType = AvsTypeConverter.toAvsType(_tmp_3);
        final boolean _tmpTrackInventory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTrackInventory);
        _tmpTrackInventory = _tmp_4 != 0;
        final boolean _tmpQoHRespected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfQoHRespected);
        _tmpQoHRespected = _tmp_5 != 0;
        final BigDecimal _tmpLowQuantityThreshold;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLowQuantityThreshold);
        _tmpLowQuantityThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final boolean _tmpGatewayEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfGatewayEnabled);
        _tmpGatewayEnabled = _tmp_7 != 0;
        final boolean _tmpForceAuthAllowed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfForceAuthAllowed);
        _tmpForceAuthAllowed = _tmp_8 != 0;
        final TipMethod _tmpTipMethod;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTipMethodId);
        // The tip method is rebuilt from its integer code.
        _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_9);
        final boolean _tmpKeyedCardEntryAllowed;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfKeyedCardEntryAllowed);
        _tmpKeyedCardEntryAllowed = _tmp_10 != 0;
        final TimeZone _tmpTimeZone;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfTimeZoneId);
        // The time zone is rebuilt from its identifier string.
        _tmpTimeZone = TimeZoneTypeConverter.toTimeZone(_tmp_11);
        final boolean _tmpCheckoutOrderInfoRequired;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfCheckoutOrderInfoRequired);
        _tmpCheckoutOrderInfoRequired = _tmp_12 != 0;
        final boolean _tmpLoyaltyPromptEnabled;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLoyaltyPromptEnabled);
        _tmpLoyaltyPromptEnabled = _tmp_13 != 0;
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final boolean _tmpPinLockScreenEnabled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfPinLockScreenEnabled);
        _tmpPinLockScreenEnabled = _tmp_14 != 0;
        final ReceiptOption _tmpReceiptOption;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfReceiptOptionId);
        // The receipt option is rebuilt from its integer code.
        _tmpReceiptOption = ReceiptOptionTypeConverter.toReceiptOption(_tmp_15);
        final boolean _tmpTrainingModeEnabled;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfTrainingModeEnabled);
        _tmpTrainingModeEnabled = _tmp_16 != 0;
        final boolean _tmpTaxFreeAdHocItemEnabled;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfTaxFreeAdHocItemEnabled);
        _tmpTaxFreeAdHocItemEnabled = _tmp_17 != 0;
        final boolean _tmpTaxExemptOrderEnabled;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfTaxExemptOrderEnabled);
        _tmpTaxExemptOrderEnabled = _tmp_18 != 0;
        final boolean _tmpPinLoginEnabled;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfPinLoginEnabled);
        _tmpPinLoginEnabled = _tmp_19 != 0;
        final boolean _tmpCashRefundEnabled;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfCashRefundEnabled);
        _tmpCashRefundEnabled = _tmp_20 != 0;
        final boolean _tmpOpenRefundEnabled;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfOpenRefundEnabled);
        _tmpOpenRefundEnabled = _tmp_21 != 0;
        final boolean _tmpQuickSaleModeEnabled;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfQuickSaleModeEnabled);
        _tmpQuickSaleModeEnabled = _tmp_22 != 0;
        final boolean _tmpUsernamePrintedOnReceipt;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfUsernamePrintedOnReceipt);
        _tmpUsernamePrintedOnReceipt = _tmp_23 != 0;
        final int _tmpCurrentTosVersion;
        _tmpCurrentTosVersion = _cursor.getInt(_cursorIndexOfCurrentTosVersion);
        final InvoicingLocationStatusType _tmpInvoicingLocationStatusType;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfInvoicingLocationStatusType);
        // The invoicing status is rebuilt from its stored integer code.
        _tmpInvoicingLocationStatusType = InvoicingLocationStatusTypeConverter.toInvoicingLocationStatusType(_tmp_24);
        final Brand _tmpBrand;
        // The all-NULL brand test: null comes back only for rows that were saved with no Brand.
        if (! (_cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfBrandName) && _cursor.isNull(_cursorIndexOfBrandHostName) && _cursor.isNull(_cursorIndexOfBrandPortalUrl) && _cursor.isNull(_cursorIndexOfBrandSupportTypeId) && _cursor.isNull(_cursorIndexOfBrandSupportUrl) && _cursor.isNull(_cursorIndexOfBrandLegalUrl) && _cursor.isNull(_cursorIndexOfBrandHelpUrl) && _cursor.isNull(_cursorIndexOfBrandOrganizationId))) {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfBrandId);
          }
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfBrandName)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfBrandName);
          }
          final String _tmpHostName;
          if (_cursor.isNull(_cursorIndexOfBrandHostName)) {
            _tmpHostName = null;
          } else {
            _tmpHostName = _cursor.getString(_cursorIndexOfBrandHostName);
          }
          final String _tmpPortalUrl;
          if (_cursor.isNull(_cursorIndexOfBrandPortalUrl)) {
            _tmpPortalUrl = null;
          } else {
            _tmpPortalUrl = _cursor.getString(_cursorIndexOfBrandPortalUrl);
          }
          final BrandSupportType _tmpSupportType;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfBrandSupportTypeId);
          // The support type code is mapped to its enum with no isNull check, as in the other
          // readers.
          _tmpSupportType = BrandSupportTypeConverter.toBrandSupportType(_tmp_25);
          final String _tmpSupportUrl;
          if (_cursor.isNull(_cursorIndexOfBrandSupportUrl)) {
            _tmpSupportUrl = null;
          } else {
            _tmpSupportUrl = _cursor.getString(_cursorIndexOfBrandSupportUrl);
          }
          final String _tmpLegalUrl;
          if (_cursor.isNull(_cursorIndexOfBrandLegalUrl)) {
            _tmpLegalUrl = null;
          } else {
            _tmpLegalUrl = _cursor.getString(_cursorIndexOfBrandLegalUrl);
          }
          final String _tmpHelpUrl;
          if (_cursor.isNull(_cursorIndexOfBrandHelpUrl)) {
            _tmpHelpUrl = null;
          } else {
            _tmpHelpUrl = _cursor.getString(_cursorIndexOfBrandHelpUrl);
          }
          final Integer _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfBrandOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfBrandOrganizationId);
          }
          // A fresh Brand is built from the nine brand columns, in the same order as those
          // columns.
          _tmpBrand = new Brand(_tmpId_1,_tmpName_1,_tmpHostName,_tmpPortalUrl,_tmpSupportType,_tmpSupportUrl,_tmpLegalUrl,_tmpHelpUrl,_tmpOrganizationId);
        } else {
          _tmpBrand = null;
        }
        // The Brand is passed in its constructor slot after the PIN lock screen flag, not at the
        // position of the brand columns.
        _result = new AccountLocation(_tmpId,_tmpAccountId,_tmpName,_tmpTaxRate,_tmpReceiptHeader,_tmpReceiptFooter,_tmpReceiptContactInfo,_tmpDigitalSignatureEnabled,_tmpReceiptThreshold,_tmpAdUrl,_tmpSplashUrl,_tmpLogoUrl,_tmpStreetAddress1,_tmpStreetAddress2,_tmpCity,_tmpState,_tmpPostalCode,_tmpPhone,_tmpAvsType,_tmpTrackInventory,_tmpQoHRespected,_tmpLowQuantityThreshold,_tmpGatewayEnabled,_tmpForceAuthAllowed,_tmpTipMethod,_tmpKeyedCardEntryAllowed,_tmpTimeZone,_tmpCheckoutOrderInfoRequired,_tmpLoyaltyPromptEnabled,_tmpVersion,_tmpPinLockScreenEnabled,_tmpBrand,_tmpReceiptOption,_tmpTrainingModeEnabled,_tmpTaxFreeAdHocItemEnabled,_tmpTaxExemptOrderEnabled,_tmpPinLoginEnabled,_tmpCashRefundEnabled,_tmpOpenRefundEnabled,_tmpQuickSaleModeEnabled,_tmpUsernamePrintedOnReceipt,_tmpCurrentTosVersion,_tmpInvoicingLocationStatusType);
      } else {
        _result = null;
      }
      // null means that no location has both the requested id and account.
      return _result;
    } finally {
      // Closes the cursor, then returns the query object to the pool, whatever happened during
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending fetch of every location for one account. The query has no ORDER BY, so the list is
   * in whatever order SQLite returns the rows, and it is empty, not null, when the account has no
   * locations.
   */
  @Override
  public Object getAccountLocations(final int accountId,
      Continuation<? super List<AccountLocation>> continuation) {
    // Filters on account_id only; every location under the account is returned, whatever its id.
    final String _sql = "SELECT * FROM account_locations WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument slot receives the account id.
    _statement.bindLong(_argIndex, accountId);
    // A read without a transaction. The finished list, possibly empty, resumes the caller.
    return CoroutinesRoom.execute(__db, false, new Callable<List<AccountLocation>>() {
      @Override
      public List<AccountLocation> call() throws Exception {
        // Opened inside the Callable, so the whole scan and the building of the list happen off
        // the caller's coroutine.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate");
          final int _cursorIndexOfReceiptHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_header");
          final int _cursorIndexOfReceiptFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_footer");
          final int _cursorIndexOfReceiptContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_contact_info");
          final int _cursorIndexOfDigitalSignatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "digital_signature_enabled");
          final int _cursorIndexOfReceiptThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_threshold");
          final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
          final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_url");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfStreetAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_1");
          final int _cursorIndexOfStreetAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAvsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "avs_type_id");
          final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
          final int _cursorIndexOfQoHRespected = CursorUtil.getColumnIndexOrThrow(_cursor, "qoh_respected");
          final int _cursorIndexOfLowQuantityThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "low_quantity_threshold");
          final int _cursorIndexOfGatewayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_enabled");
          final int _cursorIndexOfForceAuthAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "force_auth_allowed");
          final int _cursorIndexOfTipMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
          final int _cursorIndexOfKeyedCardEntryAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "keyed_card_entry_allowed");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
          final int _cursorIndexOfCheckoutOrderInfoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout_order_info_required");
          final int _cursorIndexOfLoyaltyPromptEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prompt_enabled");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPinLockScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_lock_screen_enabled");
          final int _cursorIndexOfReceiptOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_option_id");
          final int _cursorIndexOfTrainingModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "training_mode_enabled");
          final int _cursorIndexOfTaxFreeAdHocItemEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_ad_hoc_item_enabled");
          final int _cursorIndexOfTaxExemptOrderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_exempt_order_enabled");
          final int _cursorIndexOfPinLoginEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_login_enabled");
          final int _cursorIndexOfCashRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_refund_enabled");
          final int _cursorIndexOfOpenRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "open_refund_enabled");
          final int _cursorIndexOfQuickSaleModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_sale_mode_enabled");
          final int _cursorIndexOfUsernamePrintedOnReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "username_printed_on_receipt");
          final int _cursorIndexOfCurrentTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_tos_version");
          final int _cursorIndexOfInvoicingLocationStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicing_location_status_type");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfBrandHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_host_name");
          final int _cursorIndexOfBrandPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_portal_url");
          final int _cursorIndexOfBrandSupportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_type_id");
          final int _cursorIndexOfBrandSupportUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_url");
          final int _cursorIndexOfBrandLegalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_legal_url");
          final int _cursorIndexOfBrandHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_help_url");
          final int _cursorIndexOfBrandOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_organization_id");
          // Sized from the cursor's row count before the loop, so the list can hold every row the
          // loop adds.
          final List<AccountLocation> _result = new ArrayList<AccountLocation>(_cursor.getCount());
          // moveToNext starts before the first row and visits each row once. An empty cursor skips
          // the loop entirely, and the empty list is returned.
          while(_cursor.moveToNext()) {
            // A fresh variable on each pass, so each row gets its own new AccountLocation and,
            // when present, its own new Brand.
            final AccountLocation _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountId;
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final BigDecimal _tmpTaxRate;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTaxRate);
            // Each row's tax rate is parsed from its own stored text; rows do not share a
            // BigDecimal built here.
            _tmpTaxRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final String _tmpReceiptHeader;
            if (_cursor.isNull(_cursorIndexOfReceiptHeader)) {
              _tmpReceiptHeader = null;
            } else {
              _tmpReceiptHeader = _cursor.getString(_cursorIndexOfReceiptHeader);
            }
            final String _tmpReceiptFooter;
            if (_cursor.isNull(_cursorIndexOfReceiptFooter)) {
              _tmpReceiptFooter = null;
            } else {
              _tmpReceiptFooter = _cursor.getString(_cursorIndexOfReceiptFooter);
            }
            final String _tmpReceiptContactInfo;
            if (_cursor.isNull(_cursorIndexOfReceiptContactInfo)) {
              _tmpReceiptContactInfo = null;
            } else {
              _tmpReceiptContactInfo = _cursor.getString(_cursorIndexOfReceiptContactInfo);
            }
            final boolean _tmpDigitalSignatureEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDigitalSignatureEnabled);
            // Each row's flags are decoded on their own, so one row's settings never carry over to
            // the next.
            _tmpDigitalSignatureEnabled = _tmp_1 != 0;
            final BigDecimal _tmpReceiptThreshold;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfReceiptThreshold);
            _tmpReceiptThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final String _tmpAdUrl;
            if (_cursor.isNull(_cursorIndexOfAdUrl)) {
              _tmpAdUrl = null;
            } else {
              _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
            }
            final String _tmpSplashUrl;
            if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
              _tmpSplashUrl = null;
            } else {
              _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpStreetAddress1;
            if (_cursor.isNull(_cursorIndexOfStreetAddress1)) {
              _tmpStreetAddress1 = null;
            } else {
              _tmpStreetAddress1 = _cursor.getString(_cursorIndexOfStreetAddress1);
            }
            final String _tmpStreetAddress2;
            if (_cursor.isNull(_cursorIndexOfStreetAddress2)) {
              _tmpStreetAddress2 = null;
            } else {
              _tmpStreetAddress2 = _cursor.getString(_cursorIndexOfStreetAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final AvsType _tmpAvsType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAvsTypeId);
            // The integer code is mapped to an AvsType separately for every row.
            _tmpAvsType = AvsTypeConverter.toAvsType(_tmp_3);
            final boolean _tmpTrackInventory;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTrackInventory);
            _tmpTrackInventory = _tmp_4 != 0;
            final boolean _tmpQoHRespected;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfQoHRespected);
            _tmpQoHRespected = _tmp_5 != 0;
            final BigDecimal _tmpLowQuantityThreshold;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfLowQuantityThreshold);
            _tmpLowQuantityThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final boolean _tmpGatewayEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfGatewayEnabled);
            _tmpGatewayEnabled = _tmp_7 != 0;
            final boolean _tmpForceAuthAllowed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfForceAuthAllowed);
            _tmpForceAuthAllowed = _tmp_8 != 0;
            final TipMethod _tmpTipMethod;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTipMethodId);
            // The tip method is converted separately for every row.
            _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_9);
            final boolean _tmpKeyedCardEntryAllowed;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfKeyedCardEntryAllowed);
            _tmpKeyedCardEntryAllowed = _tmp_10 != 0;
            final TimeZone _tmpTimeZone;
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfTimeZoneId);
            // The time zone is converted per row, so different locations of the same account can
            // each keep their own zone.
            _tmpTimeZone = TimeZoneTypeConverter.toTimeZone(_tmp_11);
            final boolean _tmpCheckoutOrderInfoRequired;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCheckoutOrderInfoRequired);
            _tmpCheckoutOrderInfoRequired = _tmp_12 != 0;
            final boolean _tmpLoyaltyPromptEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfLoyaltyPromptEnabled);
            _tmpLoyaltyPromptEnabled = _tmp_13 != 0;
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final boolean _tmpPinLockScreenEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfPinLockScreenEnabled);
            _tmpPinLockScreenEnabled = _tmp_14 != 0;
            final ReceiptOption _tmpReceiptOption;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfReceiptOptionId);
            _tmpReceiptOption = ReceiptOptionTypeConverter.toReceiptOption(_tmp_15);
            final boolean _tmpTrainingModeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfTrainingModeEnabled);
            _tmpTrainingModeEnabled = _tmp_16 != 0;
            final boolean _tmpTaxFreeAdHocItemEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfTaxFreeAdHocItemEnabled);
            _tmpTaxFreeAdHocItemEnabled = _tmp_17 != 0;
            final boolean _tmpTaxExemptOrderEnabled;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfTaxExemptOrderEnabled);
            _tmpTaxExemptOrderEnabled = _tmp_18 != 0;
            final boolean _tmpPinLoginEnabled;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfPinLoginEnabled);
            _tmpPinLoginEnabled = _tmp_19 != 0;
            final boolean _tmpCashRefundEnabled;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfCashRefundEnabled);
            _tmpCashRefundEnabled = _tmp_20 != 0;
            final boolean _tmpOpenRefundEnabled;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfOpenRefundEnabled);
            _tmpOpenRefundEnabled = _tmp_21 != 0;
            final boolean _tmpQuickSaleModeEnabled;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfQuickSaleModeEnabled);
            _tmpQuickSaleModeEnabled = _tmp_22 != 0;
            final boolean _tmpUsernamePrintedOnReceipt;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfUsernamePrintedOnReceipt);
            _tmpUsernamePrintedOnReceipt = _tmp_23 != 0;
            final int _tmpCurrentTosVersion;
            _tmpCurrentTosVersion = _cursor.getInt(_cursorIndexOfCurrentTosVersion);
            final InvoicingLocationStatusType _tmpInvoicingLocationStatusType;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfInvoicingLocationStatusType);
            _tmpInvoicingLocationStatusType = InvoicingLocationStatusTypeConverter.toInvoicingLocationStatusType(_tmp_24);
            final Brand _tmpBrand;
            // The all-NULL test is made per row, so within one account some locations can carry a
            // Brand while others come back with null.
            if (! (_cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfBrandName) && _cursor.isNull(_cursorIndexOfBrandHostName) && _cursor.isNull(_cursorIndexOfBrandPortalUrl) && _cursor.isNull(_cursorIndexOfBrandSupportTypeId) && _cursor.isNull(_cursorIndexOfBrandSupportUrl) && _cursor.isNull(_cursorIndexOfBrandLegalUrl) && _cursor.isNull(_cursorIndexOfBrandHelpUrl) && _cursor.isNull(_cursorIndexOfBrandOrganizationId))) {
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfBrandId);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfBrandName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfBrandName);
              }
              final String _tmpHostName;
              if (_cursor.isNull(_cursorIndexOfBrandHostName)) {
                _tmpHostName = null;
              } else {
                _tmpHostName = _cursor.getString(_cursorIndexOfBrandHostName);
              }
              final String _tmpPortalUrl;
              if (_cursor.isNull(_cursorIndexOfBrandPortalUrl)) {
                _tmpPortalUrl = null;
              } else {
                _tmpPortalUrl = _cursor.getString(_cursorIndexOfBrandPortalUrl);
              }
              final BrandSupportType _tmpSupportType;
              final int _tmp_25;
              _tmp_25 = _cursor.getInt(_cursorIndexOfBrandSupportTypeId);
              // The support type is read without an isNull check for every row that has a Brand.
              _tmpSupportType = BrandSupportTypeConverter.toBrandSupportType(_tmp_25);
              final String _tmpSupportUrl;
              if (_cursor.isNull(_cursorIndexOfBrandSupportUrl)) {
                _tmpSupportUrl = null;
              } else {
                _tmpSupportUrl = _cursor.getString(_cursorIndexOfBrandSupportUrl);
              }
              final String _tmpLegalUrl;
              if (_cursor.isNull(_cursorIndexOfBrandLegalUrl)) {
                _tmpLegalUrl = null;
              } else {
                _tmpLegalUrl = _cursor.getString(_cursorIndexOfBrandLegalUrl);
              }
              final String _tmpHelpUrl;
              if (_cursor.isNull(_cursorIndexOfBrandHelpUrl)) {
                _tmpHelpUrl = null;
              } else {
                _tmpHelpUrl = _cursor.getString(_cursorIndexOfBrandHelpUrl);
              }
              final Integer _tmpOrganizationId;
              if (_cursor.isNull(_cursorIndexOfBrandOrganizationId)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = _cursor.getInt(_cursorIndexOfBrandOrganizationId);
              }
              _tmpBrand = new Brand(_tmpId_1,_tmpName_1,_tmpHostName,_tmpPortalUrl,_tmpSupportType,_tmpSupportUrl,_tmpLegalUrl,_tmpHelpUrl,_tmpOrganizationId);
            } else {
              _tmpBrand = null;
            }
            // Built with the same argument order as in the single-row readers, with the Brand
            // placed 32nd.
            _item = new AccountLocation(_tmpId,_tmpAccountId,_tmpName,_tmpTaxRate,_tmpReceiptHeader,_tmpReceiptFooter,_tmpReceiptContactInfo,_tmpDigitalSignatureEnabled,_tmpReceiptThreshold,_tmpAdUrl,_tmpSplashUrl,_tmpLogoUrl,_tmpStreetAddress1,_tmpStreetAddress2,_tmpCity,_tmpState,_tmpPostalCode,_tmpPhone,_tmpAvsType,_tmpTrackInventory,_tmpQoHRespected,_tmpLowQuantityThreshold,_tmpGatewayEnabled,_tmpForceAuthAllowed,_tmpTipMethod,_tmpKeyedCardEntryAllowed,_tmpTimeZone,_tmpCheckoutOrderInfoRequired,_tmpLoyaltyPromptEnabled,_tmpVersion,_tmpPinLockScreenEnabled,_tmpBrand,_tmpReceiptOption,_tmpTrainingModeEnabled,_tmpTaxFreeAdHocItemEnabled,_tmpTaxExemptOrderEnabled,_tmpPinLoginEnabled,_tmpCashRefundEnabled,_tmpOpenRefundEnabled,_tmpQuickSaleModeEnabled,_tmpUsernamePrintedOnReceipt,_tmpCurrentTosVersion,_tmpInvoicingLocationStatusType);
            // Rows are added in cursor order; the list keeps the order SQLite returned.
            _result.add(_item);
          }
          // Returned whether or not any rows matched, so callers can iterate the result without a
          // null check.
          return _result;
        } finally {
          // The cursor and the query object are released after the whole list is built, or when
          // any row fails to map.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking twin of getAccountLocations, run on the caller's thread. It returns all rows with the
   * given account_id, or an empty list when there are none.
   */
  @Override
  public List<AccountLocation> getAccountLocationsSync(final int accountId) {
    // Same single-column filter as the suspending list query, with no ordering clause.
    final String _sql = "SELECT * FROM account_locations WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    // Checks for a suspending transaction before the query runs, just as the other Sync methods
    // do.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened and read entirely on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate");
      final int _cursorIndexOfReceiptHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_header");
      final int _cursorIndexOfReceiptFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_footer");
      final int _cursorIndexOfReceiptContactInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_contact_info");
      final int _cursorIndexOfDigitalSignatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "digital_signature_enabled");
      final int _cursorIndexOfReceiptThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_threshold");
      final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_url");
      final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splash_url");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfStreetAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_1");
      final int _cursorIndexOfStreetAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_address_2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAvsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "avs_type_id");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfQoHRespected = CursorUtil.getColumnIndexOrThrow(_cursor, "qoh_respected");
      final int _cursorIndexOfLowQuantityThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "low_quantity_threshold");
      final int _cursorIndexOfGatewayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_enabled");
      final int _cursorIndexOfForceAuthAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "force_auth_allowed");
      final int _cursorIndexOfTipMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
      final int _cursorIndexOfKeyedCardEntryAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "keyed_card_entry_allowed");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
      final int _cursorIndexOfCheckoutOrderInfoRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout_order_info_required");
      final int _cursorIndexOfLoyaltyPromptEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_prompt_enabled");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPinLockScreenEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_lock_screen_enabled");
      final int _cursorIndexOfReceiptOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_option_id");
      final int _cursorIndexOfTrainingModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "training_mode_enabled");
      final int _cursorIndexOfTaxFreeAdHocItemEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_ad_hoc_item_enabled");
      final int _cursorIndexOfTaxExemptOrderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_exempt_order_enabled");
      final int _cursorIndexOfPinLoginEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_login_enabled");
      final int _cursorIndexOfCashRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_refund_enabled");
      final int _cursorIndexOfOpenRefundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "open_refund_enabled");
      final int _cursorIndexOfQuickSaleModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_sale_mode_enabled");
      final int _cursorIndexOfUsernamePrintedOnReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "username_printed_on_receipt");
      final int _cursorIndexOfCurrentTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_tos_version");
      final int _cursorIndexOfInvoicingLocationStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoicing_location_status_type");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
      final int _cursorIndexOfBrandHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_host_name");
      final int _cursorIndexOfBrandPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_portal_url");
      final int _cursorIndexOfBrandSupportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_type_id");
      final int _cursorIndexOfBrandSupportUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_support_url");
      final int _cursorIndexOfBrandLegalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_legal_url");
      final int _cursorIndexOfBrandHelpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_help_url");
      final int _cursorIndexOfBrandOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_organization_id");
      // Pre-sized to the number of rows in the cursor before mapping starts.
      final List<AccountLocation> _result = new ArrayList<AccountLocation>(_cursor.getCount());
      // Each row is visited once in cursor order; zero rows leaves the list empty.
      while(_cursor.moveToNext()) {
        final AccountLocation _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAccountId;
        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final BigDecimal _tmpTaxRate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTaxRate);
        // Each row's tax rate is rebuilt from its text through the BigDecimal converter.
        _tmpTaxRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final String _tmpReceiptHeader;
        if (_cursor.isNull(_cursorIndexOfReceiptHeader)) {
          _tmpReceiptHeader = null;
        } else {
          _tmpReceiptHeader = _cursor.getString(_cursorIndexOfReceiptHeader);
        }
        final String _tmpReceiptFooter;
        if (_cursor.isNull(_cursorIndexOfReceiptFooter)) {
          _tmpReceiptFooter = null;
        } else {
          _tmpReceiptFooter = _cursor.getString(_cursorIndexOfReceiptFooter);
        }
        final String _tmpReceiptContactInfo;
        if (_cursor.isNull(_cursorIndexOfReceiptContactInfo)) {
          _tmpReceiptContactInfo = null;
        } else {
          _tmpReceiptContactInfo = _cursor.getString(_cursorIndexOfReceiptContactInfo);
        }
        final boolean _tmpDigitalSignatureEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDigitalSignatureEnabled);
        // Any nonzero stored value reads as true for this flag and for every flag decoded after
        // it.
        _tmpDigitalSignatureEnabled = _tmp_1 != 0;
        final BigDecimal _tmpReceiptThreshold;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfReceiptThreshold);
        _tmpReceiptThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final String _tmpAdUrl;
        if (_cursor.isNull(_cursorIndexOfAdUrl)) {
          _tmpAdUrl = null;
        } else {
          _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
        }
        final String _tmpSplashUrl;
        if (_cursor.isNull(_cursorIndexOfSplashUrl)) {
          _tmpSplashUrl = null;
        } else {
          _tmpSplashUrl = _cursor.getString(_cursorIndexOfSplashUrl);
        }
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpStreetAddress1;
        if (_cursor.isNull(_cursorIndexOfStreetAddress1)) {
          _tmpStreetAddress1 = null;
        } else {
          _tmpStreetAddress1 = _cursor.getString(_cursorIndexOfStreetAddress1);
        }
        final String _tmpStreetAddress2;
        if (_cursor.isNull(_cursorIndexOfStreetAddress2)) {
          _tmpStreetAddress2 = null;
        } else {
          _tmpStreetAddress2 = _cursor.getString(_cursorIndexOfStreetAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final AvsType _tmpAvsType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAvsTypeId);
        // The AVS code is mapped to its enum for the current row.
        _tmpAvsType = AvsTypeConverter.toAvsType(_tmp_3);
        final boolean _tmpTrackInventory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTrackInventory);
        _tmpTrackInventory = _tmp_4 != 0;
        final boolean _tmpQoHRespected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfQoHRespected);
        _tmpQoHRespected = _tmp_5 != 0;
        final BigDecimal _tmpLowQuantityThreshold;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLowQuantityThreshold);
        _tmpLowQuantityThreshold = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final boolean _tmpGatewayEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfGatewayEnabled);
        _tmpGatewayEnabled = _tmp_7 != 0;
        final boolean _tmpForceAuthAllowed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfForceAuthAllowed);
        _tmpForceAuthAllowed = _tmp_8 != 0;
        final TipMethod _tmpTipMethod;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTipMethodId);
        // The tip method is mapped from its code for the current row.
        _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_9);
        final boolean _tmpKeyedCardEntryAllowed;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfKeyedCardEntryAllowed);
        _tmpKeyedCardEntryAllowed = _tmp_10 != 0;
        final TimeZone _tmpTimeZone;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfTimeZoneId);
        // The current row's time zone is rebuilt from its identifier string.
        _tmpTimeZone = TimeZoneTypeConverter.toTimeZone(_tmp_11);
        final boolean _tmpCheckoutOrderInfoRequired;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfCheckoutOrderInfoRequired);
        _tmpCheckoutOrderInfoRequired = _tmp_12 != 0;
        final boolean _tmpLoyaltyPromptEnabled;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLoyaltyPromptEnabled);
        _tmpLoyaltyPromptEnabled = _tmp_13 != 0;
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final boolean _tmpPinLockScreenEnabled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfPinLockScreenEnabled);
        _tmpPinLockScreenEnabled = _tmp_14 != 0;
        final ReceiptOption _tmpReceiptOption;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfReceiptOptionId);
        _tmpReceiptOption = ReceiptOptionTypeConverter.toReceiptOption(_tmp_15);
        final boolean _tmpTrainingModeEnabled;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfTrainingModeEnabled);
        _tmpTrainingModeEnabled = _tmp_16 != 0;
        final boolean _tmpTaxFreeAdHocItemEnabled;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfTaxFreeAdHocItemEnabled);
        _tmpTaxFreeAdHocItemEnabled = _tmp_17 != 0;
        final boolean _tmpTaxExemptOrderEnabled;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfTaxExemptOrderEnabled);
        _tmpTaxExemptOrderEnabled = _tmp_18 != 0;
        final boolean _tmpPinLoginEnabled;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfPinLoginEnabled);
        _tmpPinLoginEnabled = _tmp_19 != 0;
        final boolean _tmpCashRefundEnabled;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfCashRefundEnabled);
        _tmpCashRefundEnabled = _tmp_20 != 0;
        final boolean _tmpOpenRefundEnabled;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfOpenRefundEnabled);
        _tmpOpenRefundEnabled = _tmp_21 != 0;
        final boolean _tmpQuickSaleModeEnabled;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfQuickSaleModeEnabled);
        _tmpQuickSaleModeEnabled = _tmp_22 != 0;
        final boolean _tmpUsernamePrintedOnReceipt;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfUsernamePrintedOnReceipt);
        _tmpUsernamePrintedOnReceipt = _tmp_23 != 0;
        final int _tmpCurrentTosVersion;
        _tmpCurrentTosVersion = _cursor.getInt(_cursorIndexOfCurrentTosVersion);
        final InvoicingLocationStatusType _tmpInvoicingLocationStatusType;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfInvoicingLocationStatusType);
        _tmpInvoicingLocationStatusType = InvoicingLocationStatusTypeConverter.toInvoicingLocationStatusType(_tmp_24);
        final Brand _tmpBrand;
        // A Brand is built for this row unless all nine of its brand columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfBrandName) && _cursor.isNull(_cursorIndexOfBrandHostName) && _cursor.isNull(_cursorIndexOfBrandPortalUrl) && _cursor.isNull(_cursorIndexOfBrandSupportTypeId) && _cursor.isNull(_cursorIndexOfBrandSupportUrl) && _cursor.isNull(_cursorIndexOfBrandLegalUrl) && _cursor.isNull(_cursorIndexOfBrandHelpUrl) && _cursor.isNull(_cursorIndexOfBrandOrganizationId))) {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfBrandId);
          }
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfBrandName)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfBrandName);
          }
          final String _tmpHostName;
          if (_cursor.isNull(_cursorIndexOfBrandHostName)) {
            _tmpHostName = null;
          } else {
            _tmpHostName = _cursor.getString(_cursorIndexOfBrandHostName);
          }
          final String _tmpPortalUrl;
          if (_cursor.isNull(_cursorIndexOfBrandPortalUrl)) {
            _tmpPortalUrl = null;
          } else {
            _tmpPortalUrl = _cursor.getString(_cursorIndexOfBrandPortalUrl);
          }
          final BrandSupportType _tmpSupportType;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfBrandSupportTypeId);
          // The support type is always read as a number once a row has a Brand.
          _tmpSupportType = BrandSupportTypeConverter.toBrandSupportType(_tmp_25);
          final String _tmpSupportUrl;
          if (_cursor.isNull(_cursorIndexOfBrandSupportUrl)) {
            _tmpSupportUrl = null;
          } else {
            _tmpSupportUrl = _cursor.getString(_cursorIndexOfBrandSupportUrl);
          }
          final String _tmpLegalUrl;
          if (_cursor.isNull(_cursorIndexOfBrandLegalUrl)) {
            _tmpLegalUrl = null;
          } else {
            _tmpLegalUrl = _cursor.getString(_cursorIndexOfBrandLegalUrl);
          }
          final String _tmpHelpUrl;
          if (_cursor.isNull(_cursorIndexOfBrandHelpUrl)) {
            _tmpHelpUrl = null;
          } else {
            _tmpHelpUrl = _cursor.getString(_cursorIndexOfBrandHelpUrl);
          }
          final Integer _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfBrandOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfBrandOrganizationId);
          }
          _tmpBrand = new Brand(_tmpId_1,_tmpName_1,_tmpHostName,_tmpPortalUrl,_tmpSupportType,_tmpSupportUrl,_tmpLegalUrl,_tmpHelpUrl,_tmpOrganizationId);
        } else {
          _tmpBrand = null;
        }
        // The constructor keeps the Brand between the PIN lock screen flag and the receipt option,
        // in the same argument order as every other reader in this class.
        _item = new AccountLocation(_tmpId,_tmpAccountId,_tmpName,_tmpTaxRate,_tmpReceiptHeader,_tmpReceiptFooter,_tmpReceiptContactInfo,_tmpDigitalSignatureEnabled,_tmpReceiptThreshold,_tmpAdUrl,_tmpSplashUrl,_tmpLogoUrl,_tmpStreetAddress1,_tmpStreetAddress2,_tmpCity,_tmpState,_tmpPostalCode,_tmpPhone,_tmpAvsType,_tmpTrackInventory,_tmpQoHRespected,_tmpLowQuantityThreshold,_tmpGatewayEnabled,_tmpForceAuthAllowed,_tmpTipMethod,_tmpKeyedCardEntryAllowed,_tmpTimeZone,_tmpCheckoutOrderInfoRequired,_tmpLoyaltyPromptEnabled,_tmpVersion,_tmpPinLockScreenEnabled,_tmpBrand,_tmpReceiptOption,_tmpTrainingModeEnabled,_tmpTaxFreeAdHocItemEnabled,_tmpTaxExemptOrderEnabled,_tmpPinLoginEnabled,_tmpCashRefundEnabled,_tmpOpenRefundEnabled,_tmpQuickSaleModeEnabled,_tmpUsernamePrintedOnReceipt,_tmpCurrentTosVersion,_tmpInvoicingLocationStatusType);
        // Each entity is appended in the order the cursor yields its row.
        _result.add(_item);
      }
      // Returned directly; an empty list means the account has no stored locations.
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the normal and the
      // exceptional path.
      _cursor.close();
      _statement.release();
    }
  }
}
