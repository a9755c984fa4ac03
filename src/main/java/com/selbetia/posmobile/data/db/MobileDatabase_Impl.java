/*
 * Backs the local SQLite store. It creates, validates, clears and drops twenty-nine tables, and it
 * hands out one lazily built data-access object per DAO type, each bound to this instance. When
 * the database opens, Room calls into the helper built by createOpenHelper. That helper creates
 * the tables on first run, checks every table's columns, foreign keys and indices against the
 * expected shape, and then turns on foreign-key enforcement for the connection. The same table
 * names recur in the create, drop, clear, validate and invalidation-tracker code, so a table added
 * or renamed in one place must change in all five.
 */
package com.selbetia.posmobile.data.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selbetia.posmobile.data.daos.AccountDao;
import com.selbetia.posmobile.data.daos.AccountDao_Impl;
import com.selbetia.posmobile.data.daos.AccountLocationDao;
import com.selbetia.posmobile.data.daos.AccountLocationDao_Impl;
import com.selbetia.posmobile.data.daos.AgencyDao;
import com.selbetia.posmobile.data.daos.AgencyDao_Impl;
import com.selbetia.posmobile.data.daos.BatchDao;
import com.selbetia.posmobile.data.daos.BatchDao_Impl;
import com.selbetia.posmobile.data.daos.CategoryDao;
import com.selbetia.posmobile.data.daos.CategoryDao_Impl;
import com.selbetia.posmobile.data.daos.DemographicsDao;
import com.selbetia.posmobile.data.daos.DemographicsDao_Impl;
import com.selbetia.posmobile.data.daos.DiscountDao;
import com.selbetia.posmobile.data.daos.DiscountDao_Impl;
import com.selbetia.posmobile.data.daos.InvoiceDao;
import com.selbetia.posmobile.data.daos.InvoiceDao_Impl;
import com.selbetia.posmobile.data.daos.OrderTypeDao;
import com.selbetia.posmobile.data.daos.OrderTypeDao_Impl;
import com.selbetia.posmobile.data.daos.PrinterDao;
import com.selbetia.posmobile.data.daos.PrinterDao_Impl;
import com.selbetia.posmobile.data.daos.ProductDao;
import com.selbetia.posmobile.data.daos.ProductDao_Impl;
import com.selbetia.posmobile.data.daos.RegisterDao;
import com.selbetia.posmobile.data.daos.RegisterDao_Impl;
import com.selbetia.posmobile.data.daos.TagDao;
import com.selbetia.posmobile.data.daos.TagDao_Impl;
import com.selbetia.posmobile.data.daos.TerminalDao;
import com.selbetia.posmobile.data.daos.TerminalDao_Impl;
import com.selbetia.posmobile.data.daos.TransactionDao;
import com.selbetia.posmobile.data.daos.TransactionDao_Impl;
import com.selbetia.posmobile.data.daos.UserDao;
import com.selbetia.posmobile.data.daos.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class that overrides MobileDatabase's DAO getters and fills in the framework
 * hooks createOpenHelper, createInvalidationTracker and clearAllTables. Room's builder finds a
 * database class by appending _Impl to the declared class name, so this class's name must stay in
 * step with MobileDatabase's. The annotation mutes unchecked and deprecation warnings for the
 * whole class body.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MobileDatabase_Impl extends MobileDatabase {
  // Each DAO field starts null and is filled at most once by its getter. Nothing here ever sets a
  // field back to null. Volatile makes the write done inside the synchronized block visible to
  // threads that read the field on the unlocked fast path, so a thread that sees a non-null value
  // also sees a fully constructed object.
  private volatile AccountDao _accountDao;

  // Backs getLocationDao. The getter's name does not follow the field and type name the way the
  // other fifteen getters do, so a search for this field's type will not find its accessor by
  // name.
  private volatile AccountLocationDao _accountLocationDao;

  private volatile AgencyDao _agencyDao;

  private volatile BatchDao _batchDao;

  private volatile CategoryDao _categoryDao;

  private volatile DemographicsDao _demographicsDao;

  private volatile DiscountDao _discountDao;

  private volatile InvoiceDao _invoiceDao;

  private volatile OrderTypeDao _orderTypeDao;

  private volatile PrinterDao _printerDao;

  private volatile ProductDao _productDao;

  private volatile RegisterDao _registerDao;

  private volatile TagDao _tagDao;

  private volatile TerminalDao _terminalDao;

  private volatile TransactionDao _transactionDao;

  private volatile UserDao _userDao;

  // Empties all twenty-nine tables inside one transaction and then compacts the file. Because the
  // deletes share a transaction, either every DELETE commits, or one throws and endTransaction
  // rolls them all back; the exception still reaches the caller once the finally block has run.
  // Table definitions, indices, the room_master_table row and the cached DAO objects are
  // untouched, so the DAOs stay usable right after the call. DELETE FROM does not reset SQLite's
  // AUTOINCREMENT counters, so new userpermissions and tag_product_associations ids continue above
  // the old maximum.
  @Override
  public void clearAllTables() {
    // Room's check throws IllegalStateException when this runs on the main thread, unless the
    // builder allowed main-thread queries. Deleting every row and then rebuilding the file with
    // VACUUM can take long enough to freeze the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Chooses between two ways of keeping foreign keys out of the way during the deletes. On API
    // 21 and higher, checks are deferred to commit. Below that, enforcement is switched off
    // entirely around the transaction. For example, on API 19 the first branch in the try block
    // runs and the one after beginTransaction is skipped; on API 26 it is the other way round.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Uses the inherited beginTransaction rather than calling the database directly. Room's
      // bookkeeping, including the invalidation tracker's trigger sync, then sees the transaction,
      // and observers of these tables are told about the deletes when the outermost transaction
      // ends.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Each statement removes every row of one table, with no WHERE clause. This list must name
      // the same tables as the create, drop, validate and tracker lists, or a newly added table
      // will keep its rows after a clear.
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `account_locations`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `userpermissions`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `producttaxes`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `tag_product_associations`");
      _db.execSQL("DELETE FROM `batches`");
      _db.execSQL("DELETE FROM `registers`");
      _db.execSQL("DELETE FROM `batch_deposits`");
      _db.execSQL("DELETE FROM `agencies`");
      _db.execSQL("DELETE FROM `terminals`");
      _db.execSQL("DELETE FROM `printers`");
      _db.execSQL("DELETE FROM `order_types`");
      _db.execSQL("DELETE FROM `discount`");
      _db.execSQL("DELETE FROM `discount_user`");
      _db.execSQL("DELETE FROM `discount_product`");
      _db.execSQL("DELETE FROM `invoices`");
      // When enforcement is on, deleting transactions fires the ON DELETE CASCADE actions at once.
      // The rows of transaction_discounts, transaction_taxes, transaction_tenders and
      // transaction_items that pointed at those transactions go with them, and through
      // transaction_items so do their item discounts and item taxes. The DELETEs that follow then
      // remove any rows that pointed at no transaction.
      _db.execSQL("DELETE FROM `transactions`");
      _db.execSQL("DELETE FROM `transaction_discounts`");
      _db.execSQL("DELETE FROM `transaction_taxes`");
      _db.execSQL("DELETE FROM `transaction_tenders`");
      _db.execSQL("DELETE FROM `transaction_items`");
      _db.execSQL("DELETE FROM `transaction_item_discounts`");
      _db.execSQL("DELETE FROM `transaction_item_taxes`");
      // The lookup tables countries and states are emptied like every other table, so anything
      // reading them after a clear finds no rows until they are written again.
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `states`");
      // Marks the transaction for commit. If any DELETE above throws, this line is skipped and
      // endTransaction in the finally block rolls back every delete made so far.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, committing or rolling back as
      // marked above. If the caller already had a transaction open on this thread, this only
      // closes the nested level, and nothing is committed until the outer transaction ends.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open. In that case the file keeps its size, and the pages freed by
      // the deletes are reused by later inserts.
      if (!_db.inTransaction()) {
        // Rebuilds the database file into the space the remaining content needs; after a clear,
        // that is little more than the empty schema and the identity row.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker Room uses to tell registered observers that one of the listed tables has
  // changed. The tracker watches tables by the names given here, so a table left off the list can
  // be written without any observer being notified. Both maps are empty: this schema declares no
  // FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table map: no table name is redirected to a backing content table, which Room
    // does only for FTS tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty view map: there are no database views, so no view name has to be expanded into the
    // tables it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names the tracker can observe, listed in the same order as in the create and clear
    // code. The order does not change behaviour, but each name must match its CREATE TABLE
    // statement exactly, since the tracker looks tables up by name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "accounts","account_locations","users","userpermissions","categories","products","producttaxes","tags","tag_product_associations","batches","registers","batch_deposits","agencies","terminals","printers","order_types","discount","discount_user","discount_product","invoices","transactions","transaction_discounts","transaction_taxes","transaction_tenders","transaction_items","transaction_item_discounts","transaction_item_taxes","countries","states");
  }

  // Builds the SQLite open helper whose callbacks create, migrate, validate and open the schema. A
  // RoomOpenHelper wraps the Delegate defined here and is passed as the callback to whatever
  // SupportSQLiteOpenHelper factory the configuration carries. That factory's helper then drives
  // the callbacks when the database is first opened. The two strings after the delegate are the
  // identity hash and the legacy hash that RoomOpenHelper compares with the value stored in
  // room_master_table. The schema code and the first of these strings therefore have to change
  // together.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 32 is the schema version. When the file's stored version is lower, RoomOpenHelper looks
    // for migrations from that version up to 32. If none exist and the builder allows destructive
    // migration, it falls back to dropAllTables and then createAllTables. A higher stored version
    // is a downgrade, which likewise needs a migration or an allowed destructive fallback.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(32) {
      // Runs on a brand-new file and after a destructive reset, creating every table and index and
      // writing the identity row. IF NOT EXISTS turns each statement into a no-op for objects
      // already present, so a rerun does not fail. It also means an existing table with a
      // different shape is left as it is; onValidateSchema is what detects that.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // accounts has no foreign keys and no indices beyond its primary key. account_locations
        // refers to accounts only through an indexed account_id column with no declared
        // constraint, so deleting an account row leaves its location rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER NOT NULL, `name` TEXT, `logo_url` TEXT, `account_type_id` INTEGER NOT NULL, `pin_type_id` INTEGER, `is_transaction_fields_enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // account_locations has fifty-one columns. None declares a DEFAULT, so every NOT NULL
        // column must receive a value on each insert or the insert fails. Rate and threshold
        // fields such as tax_rate and receipt_threshold are TEXT, so comparing or sorting them in
        // SQL is done as strings: '10' sorts before '9'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_locations` (`id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `tax_rate` TEXT, `receipt_header` TEXT, `receipt_footer` TEXT, `receipt_contact_info` TEXT, `digital_signature_enabled` INTEGER NOT NULL, `receipt_threshold` TEXT, `ad_url` TEXT, `splash_url` TEXT, `logo_url` TEXT, `street_address_1` TEXT, `street_address_2` TEXT, `city` TEXT, `state` TEXT, `postal_code` TEXT, `phone` TEXT, `avs_type_id` INTEGER, `track_inventory` INTEGER NOT NULL, `qoh_respected` INTEGER NOT NULL, `low_quantity_threshold` TEXT, `gateway_enabled` INTEGER NOT NULL, `force_auth_allowed` INTEGER NOT NULL, `tip_method_id` INTEGER, `keyed_card_entry_allowed` INTEGER NOT NULL, `time_zone_id` TEXT, `checkout_order_info_required` INTEGER NOT NULL, `loyalty_prompt_enabled` INTEGER NOT NULL, `version` INTEGER NOT NULL, `pin_lock_screen_enabled` INTEGER NOT NULL, `receipt_option_id` INTEGER, `training_mode_enabled` INTEGER NOT NULL, `tax_free_ad_hoc_item_enabled` INTEGER NOT NULL, `tax_exempt_order_enabled` INTEGER NOT NULL, `pin_login_enabled` INTEGER NOT NULL, `cash_refund_enabled` INTEGER NOT NULL, `open_refund_enabled` INTEGER NOT NULL, `quick_sale_mode_enabled` INTEGER NOT NULL, `username_printed_on_receipt` INTEGER NOT NULL, `current_tos_version` INTEGER NOT NULL, `invoicing_location_status_type` INTEGER, `brand_id` INTEGER, `brand_name` TEXT, `brand_host_name` TEXT, `brand_portal_url` TEXT, `brand_support_type_id` INTEGER, `brand_support_url` TEXT, `brand_legal_url` TEXT, `brand_help_url` TEXT, `brand_organization_id` INTEGER, PRIMARY KEY(`id`))");
        // Speeds up lookups of locations by account_id. The index is not unique, so one account
        // can have many location rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_locations_account_id` ON `account_locations` (`account_id`)");
        // username uses COLLATE NOCASE, so equality tests and the index on it treat ASCII case as
        // equal: WHERE username = 'admin' also matches a row holding 'Admin'. Only ASCII letters
        // are folded; other characters must match exactly. No constraint makes username unique, so
        // two rows may differ only by letter case.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT COLLATE NOCASE, `first_name` TEXT, `last_name` TEXT, `password` TEXT, `password_format` INTEGER NOT NULL, `email` TEXT, `pin` TEXT, `is_approved` INTEGER NOT NULL, `accepted_tos_version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite index on first name, then last name. It serves queries that filter on
        // first_name alone or on both columns, but not queries that filter on last_name alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_users_first_name_last_name` ON `users` (`first_name`, `last_name`)");
        // Leads with username, carrying its NOCASE collation, then password, then pin. A lookup on
        // username, or on username and password, uses the index; a lookup on pin alone cannot.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_users_username_password_pin` ON `users` (`username`, `password`, `pin`)");
        // AUTOINCREMENT makes SQLite keep the highest id ever issued in sqlite_sequence, so the
        // ids of deleted permission rows are never handed out again. user_id has no index and no
        // foreign key to users, so finding one user's permissions reads the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userpermissions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `permission` INTEGER NOT NULL)");
        // categories requires only id, is_active and color on insert. The index on (name,
        // is_active) serves lookups by name, optionally narrowed by the active flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `revision_datetime` INTEGER, `type_id` INTEGER, `name` TEXT, `is_active` INTEGER NOT NULL, `color` INTEGER NOT NULL, `glyph` TEXT, `glyph_type_id` INTEGER, `parent_id` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_name_is_active` ON `categories` (`name`, `is_active`)");
        // products keeps unit_price, cost, override_cost, quantity_on_hand and the other money
        // fields as TEXT, so ordering or comparing them in SQL is lexical: '100.00' sorts before
        // '20.00'. category_id has no foreign key to categories. Nothing in the schema, such as a
        // trigger, keeps cached_category_name and cached_category_color in step with the
        // categories table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `product_name` TEXT NOT NULL, `unit_price` TEXT NOT NULL, `is_tax_inherited` INTEGER NOT NULL, `creation_datetime` INTEGER NOT NULL, `revision_datetime` INTEGER NOT NULL, `station_id` INTEGER, `master_price` TEXT, `override_price` TEXT, `available` INTEGER NOT NULL, `product_code` TEXT, `manufacturer` TEXT, `model` TEXT, `part_number` TEXT, `description` TEXT, `is_discountable` INTEGER NOT NULL, `is_giftCard` INTEGER NOT NULL, `active` INTEGER NOT NULL, `allow_partial` INTEGER NOT NULL, `unit_of_measurement_type_id` INTEGER, `tare` TEXT, `category_id` INTEGER, `message_id` INTEGER, `enable_amount_time_of_use` INTEGER NOT NULL, `cached_category_color` INTEGER, `cached_category_name` TEXT, `is_trackable` INTEGER NOT NULL, `cost` TEXT, `override_cost` TEXT, `quantity_on_hand` TEXT, `can_order_ahead` INTEGER NOT NULL, `cached_search_content` TEXT, PRIMARY KEY(`id`))");
        // Orders rows by product_name and then by the text form of unit_price. A query filtering
        // on unit_price alone cannot use this index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_product_name_unit_price` ON `products` (`product_name`, `unit_price`)");
        // The composite primary key (tax_id, product_id) allows one row per tax and product pair.
        // Inserting tax 3 for product 10 twice conflicts, while tax 3 for products 10 and 11 gives
        // two separate rows. Because the key spans two columns, neither column is a rowid alias.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `producttaxes` (`tax_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `cart_product_id` INTEGER NOT NULL, `name` TEXT, `applied_to_manual_items` INTEGER NOT NULL, `applied_to_quick_sale` INTEGER NOT NULL, `rate` TEXT, PRIMARY KEY(`tax_id`, `product_id`))");
        // tags requires name, ordinal, color, glyph and newly_created on every insert. The
        // separate indices on name and on ordinal let tags be matched by name, or read in ordinal
        // order, without a full table scan.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `revision_datetime` INTEGER, `name` TEXT NOT NULL, `ordinal` INTEGER NOT NULL, `color` INTEGER NOT NULL, `start_time` TEXT, `end_time` TEXT, `glyph` TEXT NOT NULL, `glyph_type_id` INTEGER, `price` TEXT, `newly_created` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_ordinal` ON `tags` (`ordinal`)");
        // Links tags to products through tag_id and product_id, keyed by an AUTOINCREMENT
        // surrogate id, so the same tag and product pair can appear in more than one row. The
        // cache_tag_* columns hold their own copies of a start time, an end time and a price, and
        // no trigger or foreign key updates them when a tags row changes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tag_product_associations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `price` TEXT, `cache_tag_start_time` TEXT, `cache_tag_end_time` TEXT, `cache_tag_price` TEXT)");
        // Three indices cover this table: the (tag_id, product_id) pair, tag_id alone and
        // product_id alone. Of the three, only the last serves a lookup by product_id, because
        // product_id is the second column of the composite index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_product_associations_tag_id_product_id` ON `tag_product_associations` (`tag_id`, `product_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_product_associations_tag_id` ON `tag_product_associations` (`tag_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_product_associations_product_id` ON `tag_product_associations` (`product_id`)");
        // batch_number is the primary key, while id is a separate nullable column with its own
        // non-unique index. A batch row can therefore be stored before it has an id and can later
        // be found by either number. open, local_batch_number, account_location_id and register_id
        // must be given on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `batches` (`batch_number` INTEGER NOT NULL, `creation_datetime` INTEGER, `creation_user_id` INTEGER, `revision_datetime` INTEGER, `revision_user_id` INTEGER, `process_id` TEXT, `local_batch_number` INTEGER NOT NULL, `starting_cash` TEXT, `open_date_time` INTEGER, `open_user_id` INTEGER, `close_datetime` INTEGER, `close_user_id` INTEGER, `notification_type` INTEGER, `metadata` TEXT, `error_message` TEXT, `id` INTEGER, `open` INTEGER NOT NULL, `account_location_id` INTEGER NOT NULL, `register_id` INTEGER NOT NULL, PRIMARY KEY(`batch_number`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_batches_id` ON `batches` (`id`)");
        // registers stores key_modulus, key_exponent and key_public_key as nullable TEXT. The
        // index on (id, account_location_id) leads with the primary-key column, so it serves
        // lookups by id, or by id and location together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `registers` (`id` INTEGER NOT NULL, `account_location_id` INTEGER NOT NULL, `name` TEXT, `device_type_id` INTEGER, `terminal_id` TEXT, `serial_number` TEXT, `order_number_series` INTEGER, `agency_register_template_id` INTEGER, `assigned_device_id` TEXT, `last_transaction_server_user_id` INTEGER, `last_transaction_server_user_name` TEXT, `last_transaction_local_completion_date_time` INTEGER, `key_modulus` TEXT, `key_exponent` TEXT, `key_public_key` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_registers_id_account_location_id` ON `registers` (`id`, `account_location_id`)");
        // One row per batch and payment type, enforced by the composite primary key (batch_id,
        // payment_type_id): a second row for batch 5 and payment type 2 conflicts. Every amount
        // except tip_amount is TEXT NOT NULL. batch_id has no foreign key to batches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `batch_deposits` (`batch_id` INTEGER NOT NULL, `payment_type_id` INTEGER NOT NULL, `name` TEXT, `deposit_amount` TEXT NOT NULL, `order_amount` TEXT NOT NULL, `tip_amount` TEXT, `change_amount` TEXT NOT NULL, `total_amount` TEXT NOT NULL, `amount_received` TEXT NOT NULL, `over_short_amount` TEXT NOT NULL, `creation_date_time` INTEGER NOT NULL, PRIMARY KEY(`batch_id`, `payment_type_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `agencies` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `gcm_sender_id` INTEGER NOT NULL, `cardholder_agreement` TEXT, PRIMARY KEY(`id`))");
        // The primary key is the single INTEGER column supported_hardware_id, declared without NOT
        // NULL. That makes it an alias of the rowid, so an insert that leaves it NULL is given the
        // next rowid. Here port is NOT NULL, whereas in printers it may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `terminals` (`supported_hardware_id` INTEGER, `agency_register_template_id` INTEGER, `address` TEXT, `port` INTEGER NOT NULL, `display_name` TEXT, `description` TEXT, `is_cash_drawer_enabled` INTEGER, `serial_number` TEXT, `bluetooth_name` TEXT, `register_image_type_id` INTEGER NOT NULL, `account_location_station_id` INTEGER, `connection_type_id` INTEGER, PRIMARY KEY(`supported_hardware_id`))");
        // printers uses the same key column name as terminals but declares it NOT NULL, and port
        // may be NULL here. No key links the two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `printers` (`supported_hardware_id` INTEGER NOT NULL, `address` TEXT, `port` INTEGER, `is_cash_drawer_enabled` INTEGER, `account_location_station_id` INTEGER, PRIMARY KEY(`supported_hardware_id`))");
        // order_types is keyed on order_type_id. is_default is required, and nothing in the schema
        // limits how many rows have it set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_types` (`order_type_id` INTEGER NOT NULL, `account_type_id` INTEGER, `name` TEXT, `is_default` INTEGER NOT NULL, PRIMARY KEY(`order_type_id`))");
        // set_amount and set_percentage are both nullable TEXT, so the schema accepts discount
        // rows with either one set, both or neither. The type and level ids, name and description
        // are required on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discount` (`id` INTEGER NOT NULL, `revision_date_time` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `description` TEXT NOT NULL, `sku` TEXT, `discount_type_id` INTEGER NOT NULL, `discount_level_type_id` INTEGER NOT NULL, `minimum_items` INTEGER, `maximum_items` INTEGER, `set_amount` TEXT, `set_percentage` TEXT, `enable_amount_time_of_use` INTEGER NOT NULL, `ignores_discountable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // discount_user and discount_product are two-column link tables whose composite primary
        // keys make each pair unique: linking discount 4 to user 9 twice conflicts. Neither table
        // declares a foreign key, so deleting a discount leaves its link rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discount_user` (`discount_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`discount_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discount_product` (`discount_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, PRIMARY KEY(`discount_id`, `product_id`))");
        // invoices has thirty-six columns with id as the only key. There is no index on
        // transaction_id, customer_id or account_location_id, so lookups by those columns scan the
        // whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoices` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `invoice_number` INTEGER NOT NULL, `qr_code_url` TEXT NOT NULL, `transaction_id` INTEGER NOT NULL, `total_due` TEXT NOT NULL, `transaction_status_type` INTEGER NOT NULL, `transaction_type_id` INTEGER NOT NULL, `account_location_id` INTEGER NOT NULL, `due_date` INTEGER NOT NULL, `send_email` INTEGER NOT NULL, `send_text` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `phone_type` INTEGER NOT NULL, `app_transaction_number` INTEGER, `parent_invoice_id` INTEGER, `first_viewed_date_time` INTEGER, `last_viewed_date_time` INTEGER, `first_sent_date_time` INTEGER, `last_sent_date_time` INTEGER, `prefix_id` INTEGER, `middle_initial` TEXT, `business_name` TEXT, `address1` TEXT, `address2` TEXT, `city` TEXT, `state_id` INTEGER, `zip` TEXT, `country_id` INTEGER, `address_type` INTEGER, `email_address` TEXT, `email_address_type_id` INTEGER, `state_code` TEXT, `state_name` TEXT, PRIMARY KEY(`id`))");
        // transactions is the parent of the four transaction_* child tables through
        // transaction_number, its primary key. Several id columns, such as creation_user_id and
        // customer_id, are TEXT. When one of them is compared with an integer literal in SQL, the
        // literal is converted to text first. Totals such as grand_total are TEXT as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`transaction_number` INTEGER NOT NULL, `transaction_status_type_id` INTEGER NOT NULL, `revision_date_time` INTEGER NOT NULL, `completion_date_time` INTEGER NOT NULL, `creation_date_time` INTEGER, `grand_total` TEXT, `batch_number` INTEGER, `batch_order_number` INTEGER, `register_id` INTEGER, `register_name` TEXT, `transaction_type_id` INTEGER, `transaction_source_type_id` INTEGER, `discountable_subtotal` TEXT, `subtotal` TEXT, `sales_tax_amount` TEXT, `discount_amount` TEXT, `total_due` TEXT, `total_change` TEXT, `total_fees` TEXT, `total_paid` TEXT, `total_tips` TEXT, `transaction_id` INTEGER, `parent_transaction_number` INTEGER, `creation_user_id` TEXT, `revision_user_id` TEXT, `cardholder_name` TEXT, `order_type` TEXT, `order_type_id` INTEGER, `order_name` TEXT, `identifier_name` TEXT, `server_user_id` TEXT, `server_user_name` TEXT, `customer_id` TEXT, `receipt_type_id` INTEGER, `receipt_language` TEXT, `receipt_identifier` TEXT, `receipt_email` TEXT, `comments` TEXT, `redacted_info` TEXT, `additional_tender_count` INTEGER, `customer_name` TEXT, `customer_phone` TEXT, `customer_invoice_number` TEXT, `invoice_id` INTEGER, PRIMARY KEY(`transaction_number`))");
        // Each discount row points at its transaction. ON DELETE CASCADE removes the row when its
        // transaction is deleted. DEFERRABLE INITIALLY DEFERRED moves the existence check to
        // commit, so a transaction and its discounts can be inserted in either order inside one
        // database transaction. With ON UPDATE NO ACTION, renumbering a transaction leaves these
        // rows on the old number, and the commit fails unless they are renumbered in the same
        // transaction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_discounts` (`transaction_discount_number` INTEGER NOT NULL, `transaction_number` INTEGER NOT NULL, `discount_id` INTEGER NOT NULL, `discount_name` TEXT NOT NULL, `discount_type_id` INTEGER NOT NULL, `discount_level_type_id` INTEGER NOT NULL, `discount_method_type_id` INTEGER NOT NULL, `discount_mode_id` INTEGER NOT NULL, `set_amount` TEXT, `set_percentage` TEXT, `amount` TEXT, `discount_code` TEXT, `discount_description` TEXT, `sku` TEXT, `minimum_items` INTEGER, `maximum_items` INTEGER, PRIMARY KEY(`transaction_discount_number`), FOREIGN KEY(`transaction_number`) REFERENCES `transactions`(`transaction_number`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // The unique index covers the primary-key column. onValidateSchema expects this index, so
        // removing it makes validation fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transaction_discounts_transaction_discount_number` ON `transaction_discounts` (`transaction_discount_number`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_discounts_transaction_number` ON `transaction_discounts` (`transaction_number`)");
        // transaction_taxes has the same foreign-key shape as transaction_discounts: rows cascade
        // away on delete, and the check runs at commit. rate, amount and taxable_subtotal are TEXT
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_taxes` (`transaction_tax_number` INTEGER NOT NULL, `transaction_number` INTEGER NOT NULL, `tax_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `rate` TEXT NOT NULL, `amount` TEXT NOT NULL, `taxable_subtotal` TEXT NOT NULL, `parent_item_tax_number` INTEGER, PRIMARY KEY(`transaction_tax_number`), FOREIGN KEY(`transaction_number`) REFERENCES `transactions`(`transaction_number`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transaction_taxes_transaction_tax_number` ON `transaction_taxes` (`transaction_tax_number`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_taxes_transaction_number` ON `transaction_taxes` (`transaction_number`)");
        // Unlike the other children of transactions, tenders use ON UPDATE CASCADE. Changing a
        // transaction's number from 7 to 8 rewrites 7 to 8 in its tender rows, whereas its items,
        // discounts and taxes keep 7 and have to be updated before commit. batch_number is
        // required but has no foreign key to batches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_tenders` (`tender_number` INTEGER NOT NULL, `transaction_number` INTEGER NOT NULL, `batch_number` INTEGER NOT NULL, `creation_date_time` INTEGER NOT NULL, `creation_author_id` INTEGER NOT NULL, `revision_date_time` INTEGER NOT NULL, `revision_author_id` INTEGER NOT NULL, `payment_type_id` INTEGER NOT NULL, `tender_type_id` INTEGER NOT NULL, `tender_status_type_id` INTEGER NOT NULL, `tender_method_id` INTEGER NOT NULL, `created_offline` INTEGER NOT NULL, `is_signature_required` INTEGER NOT NULL, `tip_method_id` INTEGER NOT NULL, `signature_method_id` INTEGER NOT NULL, `order_amount` TEXT NOT NULL, `total_amount` TEXT NOT NULL, `amount_received` TEXT NOT NULL, `parent_tender_number` INTEGER, `completion_date_time` INTEGER, `payment_card_type_id` INTEGER, `tender_credit_status_type_id` INTEGER, `change_amount` TEXT, `tip_amount` TEXT, `refunded_amount` TEXT, `rounding_amount` TEXT, `is_tip_refunded` INTEGER, `description` TEXT, `group_id` INTEGER, `redacted_info` TEXT, `signature` TEXT, `cvm_result` TEXT, `custom_fields` TEXT, `is_card_not_present` INTEGER, `is_force_auth` INTEGER, `is_terminal_capture` INTEGER, `tender_name` TEXT, `swiper_type` INTEGER, `is_tip_adjust` INTEGER, `cardholder_name` TEXT, `card_data_source_type` INTEGER, PRIMARY KEY(`tender_number`), FOREIGN KEY(`transaction_number`) REFERENCES `transactions`(`transaction_number`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transaction_tenders_tender_number` ON `transaction_tenders` (`tender_number`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_tenders_transaction_number` ON `transaction_tenders` (`transaction_number`)");
        // transaction_items is both a child of transactions and the parent of item discounts and
        // item taxes. Deleting transaction 7 cascades to its items, and from those to every item
        // discount and item tax. Quantities and prices are TEXT NOT NULL, while quantity_on_hand
        // is INTEGER here, unlike the TEXT column of the same name in products.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_items` (`transaction_item_number` INTEGER NOT NULL, `transaction_number` INTEGER NOT NULL, `order_quantity` TEXT NOT NULL, `is_partial_quantity_allowed` INTEGER NOT NULL, `refunded_quantity` TEXT NOT NULL, `unit_price` TEXT NOT NULL, `is_discountable` INTEGER NOT NULL, `is_gift_card` INTEGER NOT NULL, `additional_info` TEXT, `is_trackable` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `original_amount` TEXT NOT NULL, `amount` TEXT NOT NULL, `comments` TEXT, `print_date_time` INTEGER, `station_id` INTEGER, `metadata` TEXT, `parent_item_number` INTEGER, `product_code` TEXT, `part_number` TEXT, `cost` TEXT, `category_name` TEXT, `subcategory_name` TEXT, `group_name` TEXT, `description` TEXT, `quantity_on_hand` INTEGER, `discount_level_type` INTEGER, `sales_tax_amount` TEXT, `discount_amount` TEXT, PRIMARY KEY(`transaction_item_number`), FOREIGN KEY(`transaction_number`) REFERENCES `transactions`(`transaction_number`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transaction_items_transaction_item_number` ON `transaction_items` (`transaction_item_number`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_items_transaction_number` ON `transaction_items` (`transaction_number`)");
        // The foreign key to transaction_items has no DEFERRABLE clause, so it is checked at the
        // end of each statement: an item discount has to be inserted after its item.
        // transaction_discount_number is indexed but has no foreign key. transaction_number is
        // TEXT here and is not linked to transactions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_item_discounts` (`transaction_item_discount_number` INTEGER NOT NULL, `transaction_discount_number` INTEGER NOT NULL, `transaction_item_number` INTEGER NOT NULL, `parent_transaction_item_discount_number` INTEGER, `amount` TEXT, `transaction_number` TEXT, `discount_code` TEXT, `discount_description` TEXT, `sku` TEXT, `discount_name` TEXT, `discount_type_id` INTEGER, `discount_level_type_id` INTEGER, `discount_method_type_id` INTEGER, `discount_mode_id` INTEGER, `set_amount` TEXT, `set_percentage` TEXT, `discount_id` INTEGER, `minimum_items` INTEGER, `maximum_items` INTEGER, PRIMARY KEY(`transaction_item_discount_number`), FOREIGN KEY(`transaction_item_number`) REFERENCES `transaction_items`(`transaction_item_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transaction_item_discounts_transaction_item_discount_number` ON `transaction_item_discounts` (`transaction_item_discount_number`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_item_discounts_transaction_discount_number` ON `transaction_item_discounts` (`transaction_discount_number`)");
        // Same immediate foreign key to transaction_items as the item discounts, so each tax row
        // has to be inserted after its item. transaction_tax_number is required but neither linked
        // nor indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_item_taxes` (`transaction_item_tax_number` INTEGER NOT NULL, `transaction_tax_number` INTEGER NOT NULL, `transaction_item_number` INTEGER NOT NULL, `amount` TEXT NOT NULL, `parent_item_tax_number` INTEGER, `transaction_number` INTEGER, `name` TEXT, `tax_id` INTEGER, `rate` TEXT, PRIMARY KEY(`transaction_item_tax_number`), FOREIGN KEY(`transaction_item_number`) REFERENCES `transaction_items`(`transaction_item_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transaction_item_taxes_transaction_item_tax_number` ON `transaction_item_taxes` (`transaction_item_tax_number`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_item_taxes_transaction_item_number` ON `transaction_item_taxes` (`transaction_item_number`)");
        // countries and states are plain lookup tables with no foreign keys between them. states
        // spells its country column countryId in camel case, unlike most column names here, and
        // queries must use that exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`id` INTEGER NOT NULL, `abbreviation` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `states` (`id` INTEGER NOT NULL, `abbreviation` TEXT NOT NULL, `countryId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash that RoomOpenHelper reads on each open and
        // compares with the hash passed to its constructor. A mismatch means the file's schema
        // differs from what this code describes, and opening throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one row: running the statement again
        // overwrites the stored hash instead of adding a second row. The hash written here must
        // equal the first string passed to RoomOpenHelper after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a94de01f6c8c2cad0975a19290ecc49')");
      }

      // Used on the destructive path, when Room wipes the schema instead of migrating. It drops
      // every table, which drops the table's indices with it, and then tells each registered
      // callback through onDestructiveMigration. RoomOpenHelper follows this with createAllTables,
      // so all data is lost but the schema is rebuilt. room_master_table is not dropped;
      // createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drops run against an older or partial schema without failing on
        // tables that never existed there.
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `account_locations`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `userpermissions`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `producttaxes`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `tag_product_associations`");
        _db.execSQL("DROP TABLE IF EXISTS `batches`");
        _db.execSQL("DROP TABLE IF EXISTS `registers`");
        _db.execSQL("DROP TABLE IF EXISTS `batch_deposits`");
        _db.execSQL("DROP TABLE IF EXISTS `agencies`");
        _db.execSQL("DROP TABLE IF EXISTS `terminals`");
        _db.execSQL("DROP TABLE IF EXISTS `printers`");
        _db.execSQL("DROP TABLE IF EXISTS `order_types`");
        _db.execSQL("DROP TABLE IF EXISTS `discount`");
        _db.execSQL("DROP TABLE IF EXISTS `discount_user`");
        _db.execSQL("DROP TABLE IF EXISTS `discount_product`");
        _db.execSQL("DROP TABLE IF EXISTS `invoices`");
        _db.execSQL("DROP TABLE IF EXISTS `transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_discounts`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_taxes`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_tenders`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_items`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_item_discounts`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_item_taxes`");
        _db.execSQL("DROP TABLE IF EXISTS `countries`");
        _db.execSQL("DROP TABLE IF EXISTS `states`");
        // mCallbacks is the inherited list of callbacks given to the builder, and it is null when
        // none were added, hence the check. The indexed loop calls them in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once, after createAllTables, on a freshly created file, so registered callbacks see
      // the new database. It does not run on later opens of an existing file; those go through
      // onOpen.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and validation have succeeded. The order
      // matters. The database reference is stored first, foreign keys are switched on before any
      // DAO statement runs, the invalidation tracker then prepares this connection, and only after
      // that are the registered callbacks told the database is open.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is the inherited field Room uses to reach the open connection and to decide
        // whether the database counts as open.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection. Without this line, the
        // ON DELETE CASCADE clauses on the transaction tables would never fire and no reference
        // would be checked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's temporary bookkeeping on this connection. Observers of the table
        // names given in createInvalidationTracker depend on it being in place before any write.
        internalInitInvalidationTracker(_db);
        // Registered callbacks run last, so any statement they issue already runs with foreign
        // keys on and with the tracker recording changes.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, removes the triggers Room keeps for syncing FTS tables, so a
      // migration's table changes do not fire them. If no such triggers exist, the call does
      // nothing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The HashMap capacity is only a sizing hint equal to the number of columns about to be
        // added; adding a column without changing the number still works.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are, in order: the name, the declared type, the NOT NULL flag, the
        // position in the primary key (1 here, 0 when not part of it), the default value (null
        // means none declared) and where the description came from. The map is keyed by name, so
        // the order of the put calls does not affect the comparison.
        _columnsAccounts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("account_type_id", new TableInfo.Column("account_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("pin_type_id", new TableInfo.Column("pin_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("is_transaction_fields_enabled", new TableInfo.Column("is_transaction_fields_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the live table must have no foreign keys. The empty index set below
        // likewise means an index created by hand on accounts would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
        // Expected description of accounts. Its table name must match the CREATE TABLE statement,
        // or TableInfo.read would find nothing under that name to compare against.
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        // Reads the table as it exists on disk. For a table that is absent, the result has no
        // columns, so the comparison below fails and reports this table.
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        // Compares the table name, the column map, the foreign keys and the indices of the
        // expected and found descriptions.
        if (! _infoAccounts.equals(_existingAccounts)) {
          // The message carries the entity class name and both descriptions. RoomOpenHelper adds
          // it to the exception it throws, giving the expected and found shapes side by side.
          return new RoomOpenHelper.ValidationResult(false, "accounts(com.selbetia.posmobile.data.entities.Account).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        // account_locations expects fifty-one columns and one non-unique index. A migration that
        // adds a column to this table must also add it here and in createAllTables, or validation
        // fails right after the migration runs.
        final HashMap<String, TableInfo.Column> _columnsAccountLocations = new HashMap<String, TableInfo.Column>(51);
        _columnsAccountLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("tax_rate", new TableInfo.Column("tax_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("receipt_header", new TableInfo.Column("receipt_header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("receipt_footer", new TableInfo.Column("receipt_footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("receipt_contact_info", new TableInfo.Column("receipt_contact_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("digital_signature_enabled", new TableInfo.Column("digital_signature_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("receipt_threshold", new TableInfo.Column("receipt_threshold", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("ad_url", new TableInfo.Column("ad_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("splash_url", new TableInfo.Column("splash_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("street_address_1", new TableInfo.Column("street_address_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("street_address_2", new TableInfo.Column("street_address_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("avs_type_id", new TableInfo.Column("avs_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("track_inventory", new TableInfo.Column("track_inventory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("qoh_respected", new TableInfo.Column("qoh_respected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("low_quantity_threshold", new TableInfo.Column("low_quantity_threshold", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("gateway_enabled", new TableInfo.Column("gateway_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("force_auth_allowed", new TableInfo.Column("force_auth_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("tip_method_id", new TableInfo.Column("tip_method_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("keyed_card_entry_allowed", new TableInfo.Column("keyed_card_entry_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("time_zone_id", new TableInfo.Column("time_zone_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("checkout_order_info_required", new TableInfo.Column("checkout_order_info_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("loyalty_prompt_enabled", new TableInfo.Column("loyalty_prompt_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("pin_lock_screen_enabled", new TableInfo.Column("pin_lock_screen_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("receipt_option_id", new TableInfo.Column("receipt_option_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("training_mode_enabled", new TableInfo.Column("training_mode_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("tax_free_ad_hoc_item_enabled", new TableInfo.Column("tax_free_ad_hoc_item_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("tax_exempt_order_enabled", new TableInfo.Column("tax_exempt_order_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("pin_login_enabled", new TableInfo.Column("pin_login_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("cash_refund_enabled", new TableInfo.Column("cash_refund_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("open_refund_enabled", new TableInfo.Column("open_refund_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("quick_sale_mode_enabled", new TableInfo.Column("quick_sale_mode_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("username_printed_on_receipt", new TableInfo.Column("username_printed_on_receipt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("current_tos_version", new TableInfo.Column("current_tos_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("invoicing_location_status_type", new TableInfo.Column("invoicing_location_status_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_id", new TableInfo.Column("brand_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_host_name", new TableInfo.Column("brand_host_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_portal_url", new TableInfo.Column("brand_portal_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_support_type_id", new TableInfo.Column("brand_support_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_support_url", new TableInfo.Column("brand_support_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_legal_url", new TableInfo.Column("brand_legal_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_help_url", new TableInfo.Column("brand_help_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLocations.put("brand_organization_id", new TableInfo.Column("brand_organization_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountLocations = new HashSet<TableInfo.Index>(1);
        // An Index description gives the index name, the unique flag and the ordered column list.
        // The name has to match the CREATE INDEX statement, since the names are part of the
        // comparison.
        _indicesAccountLocations.add(new TableInfo.Index("index_account_locations_account_id", false, Arrays.asList("account_id")));
        final TableInfo _infoAccountLocations = new TableInfo("account_locations", _columnsAccountLocations, _foreignKeysAccountLocations, _indicesAccountLocations);
        final TableInfo _existingAccountLocations = TableInfo.read(_db, "account_locations");
        if (! _infoAccountLocations.equals(_existingAccountLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "account_locations(com.selbetia.posmobile.data.entities.AccountLocation).\n"
                  + " Expected:\n" + _infoAccountLocations + "\n"
                  + " Found:\n" + _existingAccountLocations);
        }
        // users expects ten columns, of which id, password_format, is_approved and
        // accepted_tos_version are required.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(10);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // username is expected as nullable TEXT, the same as password, email and pin.
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("password_format", new TableInfo.Column("password_format", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("is_approved", new TableInfo.Column("is_approved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("accepted_tos_version", new TableInfo.Column("accepted_tos_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        // Two indices are expected on users, matching the two CREATE INDEX statements. Column
        // order counts: (first_name, last_name) and (last_name, first_name) are different indices.
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(2);
        _indicesUsers.add(new TableInfo.Index("index_users_first_name_last_name", false, Arrays.asList("first_name", "last_name")));
        _indicesUsers.add(new TableInfo.Index("index_users_username_password_pin", false, Arrays.asList("username", "password", "pin")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.selbetia.posmobile.data.entities.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // userpermissions expects three required INTEGER columns, with id at key position 1. The
        // AUTOINCREMENT keyword from the CREATE statement does not appear in this description.
        final HashMap<String, TableInfo.Column> _columnsUserpermissions = new HashMap<String, TableInfo.Column>(3);
        _columnsUserpermissions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserpermissions.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserpermissions.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserpermissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserpermissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserpermissions = new TableInfo("userpermissions", _columnsUserpermissions, _foreignKeysUserpermissions, _indicesUserpermissions);
        final TableInfo _existingUserpermissions = TableInfo.read(_db, "userpermissions");
        if (! _infoUserpermissions.equals(_existingUserpermissions)) {
          return new RoomOpenHelper.ValidationResult(false, "userpermissions(com.selbetia.posmobile.data.entities.UserPermission).\n"
                  + " Expected:\n" + _infoUserpermissions + "\n"
                  + " Found:\n" + _existingUserpermissions);
        }
        // categories: id, is_active and color are the only columns expected as NOT NULL, matching
        // the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(9);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("glyph", new TableInfo.Column("glyph", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("glyph_type_id", new TableInfo.Column("glyph_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(1);
        _indicesCategories.add(new TableInfo.Index("index_categories_name_is_active", false, Arrays.asList("name", "is_active")));
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.selbetia.posmobile.data.entities.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // products expects thirty-two columns. product_name and unit_price are both required, and
        // the composite index lists them in that order.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(32);
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_name", new TableInfo.Column("product_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("unit_price", new TableInfo.Column("unit_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("is_tax_inherited", new TableInfo.Column("is_tax_inherited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("creation_datetime", new TableInfo.Column("creation_datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("station_id", new TableInfo.Column("station_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("master_price", new TableInfo.Column("master_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("override_price", new TableInfo.Column("override_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("part_number", new TableInfo.Column("part_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("is_discountable", new TableInfo.Column("is_discountable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("is_giftCard", new TableInfo.Column("is_giftCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("allow_partial", new TableInfo.Column("allow_partial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("unit_of_measurement_type_id", new TableInfo.Column("unit_of_measurement_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("tare", new TableInfo.Column("tare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("message_id", new TableInfo.Column("message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("enable_amount_time_of_use", new TableInfo.Column("enable_amount_time_of_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("cached_category_color", new TableInfo.Column("cached_category_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("cached_category_name", new TableInfo.Column("cached_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("is_trackable", new TableInfo.Column("is_trackable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("cost", new TableInfo.Column("cost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("override_cost", new TableInfo.Column("override_cost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("quantity_on_hand", new TableInfo.Column("quantity_on_hand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("can_order_ahead", new TableInfo.Column("can_order_ahead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("cached_search_content", new TableInfo.Column("cached_search_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(1);
        _indicesProducts.add(new TableInfo.Index("index_products_product_name_unit_price", false, Arrays.asList("product_name", "unit_price")));
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "products(com.selbetia.posmobile.data.entities.Product).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // producttaxes expects seven columns with no foreign keys and no indices beyond its
        // composite key.
        final HashMap<String, TableInfo.Column> _columnsProductTaxes = new HashMap<String, TableInfo.Column>(7);
        // tax_id and product_id carry key positions 1 and 2, matching PRIMARY KEY(tax_id,
        // product_id). Swapping the positions would describe a different key and fail validation.
        _columnsProductTaxes.put("tax_id", new TableInfo.Column("tax_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductTaxes.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductTaxes.put("cart_product_id", new TableInfo.Column("cart_product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductTaxes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductTaxes.put("applied_to_manual_items", new TableInfo.Column("applied_to_manual_items", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductTaxes.put("applied_to_quick_sale", new TableInfo.Column("applied_to_quick_sale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductTaxes.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductTaxes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductTaxes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductTaxes = new TableInfo("producttaxes", _columnsProductTaxes, _foreignKeysProductTaxes, _indicesProductTaxes);
        final TableInfo _existingProductTaxes = TableInfo.read(_db, "producttaxes");
        if (! _infoProductTaxes.equals(_existingProductTaxes)) {
          return new RoomOpenHelper.ValidationResult(false, "producttaxes(com.selbetia.posmobile.data.entities.ProductTax).\n"
                  + " Expected:\n" + _infoProductTaxes + "\n"
                  + " Found:\n" + _existingProductTaxes);
        }
        // tags expects eleven columns and two single-column indices, one on name and one on
        // ordinal.
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(11);
        _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("glyph", new TableInfo.Column("glyph", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("glyph_type_id", new TableInfo.Column("glyph_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("newly_created", new TableInfo.Column("newly_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(2);
        _indicesTags.add(new TableInfo.Index("index_tags_name", false, Arrays.asList("name")));
        _indicesTags.add(new TableInfo.Index("index_tags_ordinal", false, Arrays.asList("ordinal")));
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(_db, "tags");
        if (! _infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(com.selbetia.posmobile.data.entities.Tag).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        // tag_product_associations expects eight columns and the three indices created for it,
        // with the composite one listing tag_id before product_id.
        final HashMap<String, TableInfo.Column> _columnsTagProductAssociations = new HashMap<String, TableInfo.Column>(8);
        _columnsTagProductAssociations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagProductAssociations.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagProductAssociations.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagProductAssociations.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagProductAssociations.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagProductAssociations.put("cache_tag_start_time", new TableInfo.Column("cache_tag_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagProductAssociations.put("cache_tag_end_time", new TableInfo.Column("cache_tag_end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagProductAssociations.put("cache_tag_price", new TableInfo.Column("cache_tag_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagProductAssociations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagProductAssociations = new HashSet<TableInfo.Index>(3);
        _indicesTagProductAssociations.add(new TableInfo.Index("index_tag_product_associations_tag_id_product_id", false, Arrays.asList("tag_id", "product_id")));
        _indicesTagProductAssociations.add(new TableInfo.Index("index_tag_product_associations_tag_id", false, Arrays.asList("tag_id")));
        _indicesTagProductAssociations.add(new TableInfo.Index("index_tag_product_associations_product_id", false, Arrays.asList("product_id")));
        final TableInfo _infoTagProductAssociations = new TableInfo("tag_product_associations", _columnsTagProductAssociations, _foreignKeysTagProductAssociations, _indicesTagProductAssociations);
        final TableInfo _existingTagProductAssociations = TableInfo.read(_db, "tag_product_associations");
        if (! _infoTagProductAssociations.equals(_existingTagProductAssociations)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_product_associations(com.selbetia.posmobile.data.entities.TagProductAssociation).\n"
                  + " Expected:\n" + _infoTagProductAssociations + "\n"
                  + " Found:\n" + _existingTagProductAssociations);
        }
        // batches: batch_number has key position 1, while id has position 0 and is nullable,
        // matching the CREATE statement, where id is only indexed.
        final HashMap<String, TableInfo.Column> _columnsBatches = new HashMap<String, TableInfo.Column>(19);
        _columnsBatches.put("batch_number", new TableInfo.Column("batch_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("creation_datetime", new TableInfo.Column("creation_datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("creation_user_id", new TableInfo.Column("creation_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("revision_user_id", new TableInfo.Column("revision_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("process_id", new TableInfo.Column("process_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("local_batch_number", new TableInfo.Column("local_batch_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("starting_cash", new TableInfo.Column("starting_cash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("open_date_time", new TableInfo.Column("open_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("open_user_id", new TableInfo.Column("open_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("close_datetime", new TableInfo.Column("close_datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("close_user_id", new TableInfo.Column("close_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("notification_type", new TableInfo.Column("notification_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("open", new TableInfo.Column("open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("account_location_id", new TableInfo.Column("account_location_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatches.put("register_id", new TableInfo.Column("register_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatches = new HashSet<TableInfo.Index>(1);
        _indicesBatches.add(new TableInfo.Index("index_batches_id", false, Arrays.asList("id")));
        final TableInfo _infoBatches = new TableInfo("batches", _columnsBatches, _foreignKeysBatches, _indicesBatches);
        final TableInfo _existingBatches = TableInfo.read(_db, "batches");
        if (! _infoBatches.equals(_existingBatches)) {
          return new RoomOpenHelper.ValidationResult(false, "batches(com.selbetia.posmobile.data.entities.Batch).\n"
                  + " Expected:\n" + _infoBatches + "\n"
                  + " Found:\n" + _existingBatches);
        }
        // registers expects fifteen columns. Only id and account_location_id are required, and
        // they are also the two columns of the expected index.
        final HashMap<String, TableInfo.Column> _columnsRegisters = new HashMap<String, TableInfo.Column>(15);
        _columnsRegisters.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("account_location_id", new TableInfo.Column("account_location_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("device_type_id", new TableInfo.Column("device_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("terminal_id", new TableInfo.Column("terminal_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("serial_number", new TableInfo.Column("serial_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("order_number_series", new TableInfo.Column("order_number_series", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("agency_register_template_id", new TableInfo.Column("agency_register_template_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("assigned_device_id", new TableInfo.Column("assigned_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("last_transaction_server_user_id", new TableInfo.Column("last_transaction_server_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("last_transaction_server_user_name", new TableInfo.Column("last_transaction_server_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("last_transaction_local_completion_date_time", new TableInfo.Column("last_transaction_local_completion_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("key_modulus", new TableInfo.Column("key_modulus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("key_exponent", new TableInfo.Column("key_exponent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegisters.put("key_public_key", new TableInfo.Column("key_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegisters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegisters = new HashSet<TableInfo.Index>(1);
        _indicesRegisters.add(new TableInfo.Index("index_registers_id_account_location_id", false, Arrays.asList("id", "account_location_id")));
        final TableInfo _infoRegisters = new TableInfo("registers", _columnsRegisters, _foreignKeysRegisters, _indicesRegisters);
        final TableInfo _existingRegisters = TableInfo.read(_db, "registers");
        if (! _infoRegisters.equals(_existingRegisters)) {
          return new RoomOpenHelper.ValidationResult(false, "registers(com.selbetia.posmobile.data.entities.Register).\n"
                  + " Expected:\n" + _infoRegisters + "\n"
                  + " Found:\n" + _existingRegisters);
        }
        // batch_deposits: key positions 1 and 2 on batch_id and payment_type_id describe the
        // composite key. name and tip_amount are the only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsBatchDeposits = new HashMap<String, TableInfo.Column>(11);
        _columnsBatchDeposits.put("batch_id", new TableInfo.Column("batch_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("payment_type_id", new TableInfo.Column("payment_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("deposit_amount", new TableInfo.Column("deposit_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("order_amount", new TableInfo.Column("order_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("tip_amount", new TableInfo.Column("tip_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("change_amount", new TableInfo.Column("change_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("total_amount", new TableInfo.Column("total_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("amount_received", new TableInfo.Column("amount_received", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("over_short_amount", new TableInfo.Column("over_short_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDeposits.put("creation_date_time", new TableInfo.Column("creation_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatchDeposits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatchDeposits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatchDeposits = new TableInfo("batch_deposits", _columnsBatchDeposits, _foreignKeysBatchDeposits, _indicesBatchDeposits);
        final TableInfo _existingBatchDeposits = TableInfo.read(_db, "batch_deposits");
        if (! _infoBatchDeposits.equals(_existingBatchDeposits)) {
          return new RoomOpenHelper.ValidationResult(false, "batch_deposits(com.selbetia.posmobile.data.entities.BatchDeposit).\n"
                  + " Expected:\n" + _infoBatchDeposits + "\n"
                  + " Found:\n" + _existingBatchDeposits);
        }
        // agencies expects four columns, with name and gcm_sender_id required and
        // cardholder_agreement nullable.
        final HashMap<String, TableInfo.Column> _columnsAgencies = new HashMap<String, TableInfo.Column>(4);
        _columnsAgencies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgencies.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgencies.put("gcm_sender_id", new TableInfo.Column("gcm_sender_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgencies.put("cardholder_agreement", new TableInfo.Column("cardholder_agreement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgencies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgencies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgencies = new TableInfo("agencies", _columnsAgencies, _foreignKeysAgencies, _indicesAgencies);
        final TableInfo _existingAgencies = TableInfo.read(_db, "agencies");
        if (! _infoAgencies.equals(_existingAgencies)) {
          return new RoomOpenHelper.ValidationResult(false, "agencies(com.selbetia.posmobile.data.entities.Agency).\n"
                  + " Expected:\n" + _infoAgencies + "\n"
                  + " Found:\n" + _existingAgencies);
        }
        final HashMap<String, TableInfo.Column> _columnsTerminals = new HashMap<String, TableInfo.Column>(12);
        // supported_hardware_id is expected with NOT NULL false yet at key position 1, matching
        // the terminals CREATE statement, which declares no NOT NULL on this key.
        _columnsTerminals.put("supported_hardware_id", new TableInfo.Column("supported_hardware_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("agency_register_template_id", new TableInfo.Column("agency_register_template_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("is_cash_drawer_enabled", new TableInfo.Column("is_cash_drawer_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("serial_number", new TableInfo.Column("serial_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("register_image_type_id", new TableInfo.Column("register_image_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("account_location_station_id", new TableInfo.Column("account_location_station_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerminals.put("connection_type_id", new TableInfo.Column("connection_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTerminals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTerminals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTerminals = new TableInfo("terminals", _columnsTerminals, _foreignKeysTerminals, _indicesTerminals);
        final TableInfo _existingTerminals = TableInfo.read(_db, "terminals");
        if (! _infoTerminals.equals(_existingTerminals)) {
          return new RoomOpenHelper.ValidationResult(false, "terminals(com.selbetia.posmobile.data.entities.Terminal).\n"
                  + " Expected:\n" + _infoTerminals + "\n"
                  + " Found:\n" + _existingTerminals);
        }
        final HashMap<String, TableInfo.Column> _columnsPrinters = new HashMap<String, TableInfo.Column>(5);
        // In printers, the same key column is expected to be NOT NULL, matching its CREATE
        // statement; port and the remaining columns are nullable.
        _columnsPrinters.put("supported_hardware_id", new TableInfo.Column("supported_hardware_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinters.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinters.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinters.put("is_cash_drawer_enabled", new TableInfo.Column("is_cash_drawer_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinters.put("account_location_station_id", new TableInfo.Column("account_location_station_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrinters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrinters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrinters = new TableInfo("printers", _columnsPrinters, _foreignKeysPrinters, _indicesPrinters);
        final TableInfo _existingPrinters = TableInfo.read(_db, "printers");
        if (! _infoPrinters.equals(_existingPrinters)) {
          return new RoomOpenHelper.ValidationResult(false, "printers(com.selbetia.posmobile.data.entities.Printer).\n"
                  + " Expected:\n" + _infoPrinters + "\n"
                  + " Found:\n" + _existingPrinters);
        }
        // order_types: besides the key order_type_id, is_default is the only required column.
        final HashMap<String, TableInfo.Column> _columnsOrderTypes = new HashMap<String, TableInfo.Column>(4);
        _columnsOrderTypes.put("order_type_id", new TableInfo.Column("order_type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderTypes.put("account_type_id", new TableInfo.Column("account_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderTypes.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderTypes = new TableInfo("order_types", _columnsOrderTypes, _foreignKeysOrderTypes, _indicesOrderTypes);
        final TableInfo _existingOrderTypes = TableInfo.read(_db, "order_types");
        if (! _infoOrderTypes.equals(_existingOrderTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "order_types(com.selbetia.posmobile.data.entities.OrderType).\n"
                  + " Expected:\n" + _infoOrderTypes + "\n"
                  + " Found:\n" + _existingOrderTypes);
        }
        // discount expects fifteen columns and no indices. An index added to this table by any
        // other means would make the empty index set below fail to match.
        final HashMap<String, TableInfo.Column> _columnsDiscount = new HashMap<String, TableInfo.Column>(15);
        _columnsDiscount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("revision_date_time", new TableInfo.Column("revision_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("discount_type_id", new TableInfo.Column("discount_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("discount_level_type_id", new TableInfo.Column("discount_level_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("minimum_items", new TableInfo.Column("minimum_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("maximum_items", new TableInfo.Column("maximum_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("set_amount", new TableInfo.Column("set_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("set_percentage", new TableInfo.Column("set_percentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("enable_amount_time_of_use", new TableInfo.Column("enable_amount_time_of_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("ignores_discountable", new TableInfo.Column("ignores_discountable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscount = new TableInfo("discount", _columnsDiscount, _foreignKeysDiscount, _indicesDiscount);
        final TableInfo _existingDiscount = TableInfo.read(_db, "discount");
        if (! _infoDiscount.equals(_existingDiscount)) {
          return new RoomOpenHelper.ValidationResult(false, "discount(com.selbetia.posmobile.data.entities.Discount).\n"
                  + " Expected:\n" + _infoDiscount + "\n"
                  + " Found:\n" + _existingDiscount);
        }
        // discount_user: both columns are key columns, at positions 1 and 2, and no foreign keys
        // are expected, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDiscountUser = new HashMap<String, TableInfo.Column>(2);
        _columnsDiscountUser.put("discount_id", new TableInfo.Column("discount_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountUser = new TableInfo("discount_user", _columnsDiscountUser, _foreignKeysDiscountUser, _indicesDiscountUser);
        final TableInfo _existingDiscountUser = TableInfo.read(_db, "discount_user");
        if (! _infoDiscountUser.equals(_existingDiscountUser)) {
          return new RoomOpenHelper.ValidationResult(false, "discount_user(com.selbetia.posmobile.data.entities.DiscountUser).\n"
                  + " Expected:\n" + _infoDiscountUser + "\n"
                  + " Found:\n" + _existingDiscountUser);
        }
        // discount_product has the same shape as discount_user, with product_id in place of
        // user_id at key position 2.
        final HashMap<String, TableInfo.Column> _columnsDiscountProduct = new HashMap<String, TableInfo.Column>(2);
        _columnsDiscountProduct.put("discount_id", new TableInfo.Column("discount_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProduct.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountProduct = new TableInfo("discount_product", _columnsDiscountProduct, _foreignKeysDiscountProduct, _indicesDiscountProduct);
        final TableInfo _existingDiscountProduct = TableInfo.read(_db, "discount_product");
        if (! _infoDiscountProduct.equals(_existingDiscountProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "discount_product(com.selbetia.posmobile.data.entities.DiscountProduct).\n"
                  + " Expected:\n" + _infoDiscountProduct + "\n"
                  + " Found:\n" + _existingDiscountProduct);
        }
        // invoices expects thirty-six columns: the first sixteen listed, from id through
        // phone_type, are required, and the rest are nullable.
        final HashMap<String, TableInfo.Column> _columnsInvoices = new HashMap<String, TableInfo.Column>(36);
        _columnsInvoices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("invoice_number", new TableInfo.Column("invoice_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("qr_code_url", new TableInfo.Column("qr_code_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("total_due", new TableInfo.Column("total_due", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("transaction_status_type", new TableInfo.Column("transaction_status_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("transaction_type_id", new TableInfo.Column("transaction_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("account_location_id", new TableInfo.Column("account_location_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("due_date", new TableInfo.Column("due_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("send_email", new TableInfo.Column("send_email", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("send_text", new TableInfo.Column("send_text", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("phone_type", new TableInfo.Column("phone_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("app_transaction_number", new TableInfo.Column("app_transaction_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("parent_invoice_id", new TableInfo.Column("parent_invoice_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("first_viewed_date_time", new TableInfo.Column("first_viewed_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("last_viewed_date_time", new TableInfo.Column("last_viewed_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("first_sent_date_time", new TableInfo.Column("first_sent_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("last_sent_date_time", new TableInfo.Column("last_sent_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("prefix_id", new TableInfo.Column("prefix_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("middle_initial", new TableInfo.Column("middle_initial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("business_name", new TableInfo.Column("business_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("state_id", new TableInfo.Column("state_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("address_type", new TableInfo.Column("address_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("email_address", new TableInfo.Column("email_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("email_address_type_id", new TableInfo.Column("email_address_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("state_code", new TableInfo.Column("state_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("state_name", new TableInfo.Column("state_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoices = new TableInfo("invoices", _columnsInvoices, _foreignKeysInvoices, _indicesInvoices);
        final TableInfo _existingInvoices = TableInfo.read(_db, "invoices");
        if (! _infoInvoices.equals(_existingInvoices)) {
          return new RoomOpenHelper.ValidationResult(false, "invoices(com.selbetia.posmobile.data.entities.Invoice).\n"
                  + " Expected:\n" + _infoInvoices + "\n"
                  + " Found:\n" + _existingInvoices);
        }
        // transactions expects forty-four columns, of which only transaction_number,
        // transaction_status_type_id, revision_date_time and completion_date_time are required. No
        // foreign keys are listed, because the child tables reference this table and not the other
        // way round.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(44);
        _columnsTransactions.put("transaction_number", new TableInfo.Column("transaction_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("transaction_status_type_id", new TableInfo.Column("transaction_status_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("revision_date_time", new TableInfo.Column("revision_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("completion_date_time", new TableInfo.Column("completion_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("creation_date_time", new TableInfo.Column("creation_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("grand_total", new TableInfo.Column("grand_total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("batch_number", new TableInfo.Column("batch_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("batch_order_number", new TableInfo.Column("batch_order_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("register_id", new TableInfo.Column("register_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("register_name", new TableInfo.Column("register_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("transaction_type_id", new TableInfo.Column("transaction_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("transaction_source_type_id", new TableInfo.Column("transaction_source_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("discountable_subtotal", new TableInfo.Column("discountable_subtotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("subtotal", new TableInfo.Column("subtotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("sales_tax_amount", new TableInfo.Column("sales_tax_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("discount_amount", new TableInfo.Column("discount_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("total_due", new TableInfo.Column("total_due", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("total_change", new TableInfo.Column("total_change", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("total_fees", new TableInfo.Column("total_fees", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("total_paid", new TableInfo.Column("total_paid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("total_tips", new TableInfo.Column("total_tips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("parent_transaction_number", new TableInfo.Column("parent_transaction_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("creation_user_id", new TableInfo.Column("creation_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("revision_user_id", new TableInfo.Column("revision_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("cardholder_name", new TableInfo.Column("cardholder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("order_type", new TableInfo.Column("order_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("order_type_id", new TableInfo.Column("order_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("order_name", new TableInfo.Column("order_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("identifier_name", new TableInfo.Column("identifier_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("server_user_id", new TableInfo.Column("server_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("server_user_name", new TableInfo.Column("server_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("receipt_type_id", new TableInfo.Column("receipt_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("receipt_language", new TableInfo.Column("receipt_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("receipt_identifier", new TableInfo.Column("receipt_identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("receipt_email", new TableInfo.Column("receipt_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("redacted_info", new TableInfo.Column("redacted_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("additional_tender_count", new TableInfo.Column("additional_tender_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("customer_phone", new TableInfo.Column("customer_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("customer_invoice_number", new TableInfo.Column("customer_invoice_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("invoice_id", new TableInfo.Column("invoice_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        final TableInfo _existingTransactions = TableInfo.read(_db, "transactions");
        if (! _infoTransactions.equals(_existingTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "transactions(com.selbetia.posmobile.data.entities.Transaction).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionDiscounts = new HashMap<String, TableInfo.Column>(16);
        _columnsTransactionDiscounts.put("transaction_discount_number", new TableInfo.Column("transaction_discount_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("transaction_number", new TableInfo.Column("transaction_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_id", new TableInfo.Column("discount_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_name", new TableInfo.Column("discount_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_type_id", new TableInfo.Column("discount_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_level_type_id", new TableInfo.Column("discount_level_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_method_type_id", new TableInfo.Column("discount_method_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_mode_id", new TableInfo.Column("discount_mode_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("set_amount", new TableInfo.Column("set_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("set_percentage", new TableInfo.Column("set_percentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_code", new TableInfo.Column("discount_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("discount_description", new TableInfo.Column("discount_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("minimum_items", new TableInfo.Column("minimum_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDiscounts.put("maximum_items", new TableInfo.Column("maximum_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionDiscounts = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are, in order: the parent table, the ON DELETE action, the ON
        // UPDATE action, the child columns and the parent columns. Here that means CASCADE on
        // delete and NO ACTION on update, joined on transaction_number.
        _foreignKeysTransactionDiscounts.add(new TableInfo.ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("transaction_number"), Arrays.asList("transaction_number")));
        final HashSet<TableInfo.Index> _indicesTransactionDiscounts = new HashSet<TableInfo.Index>(2);
        _indicesTransactionDiscounts.add(new TableInfo.Index("index_transaction_discounts_transaction_discount_number", true, Arrays.asList("transaction_discount_number")));
        _indicesTransactionDiscounts.add(new TableInfo.Index("index_transaction_discounts_transaction_number", false, Arrays.asList("transaction_number")));
        final TableInfo _infoTransactionDiscounts = new TableInfo("transaction_discounts", _columnsTransactionDiscounts, _foreignKeysTransactionDiscounts, _indicesTransactionDiscounts);
        final TableInfo _existingTransactionDiscounts = TableInfo.read(_db, "transaction_discounts");
        if (! _infoTransactionDiscounts.equals(_existingTransactionDiscounts)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_discounts(com.selbetia.posmobile.data.entities.TransactionDiscount).\n"
                  + " Expected:\n" + _infoTransactionDiscounts + "\n"
                  + " Found:\n" + _existingTransactionDiscounts);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionTaxes = new HashMap<String, TableInfo.Column>(8);
        _columnsTransactionTaxes.put("transaction_tax_number", new TableInfo.Column("transaction_tax_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTaxes.put("transaction_number", new TableInfo.Column("transaction_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTaxes.put("tax_id", new TableInfo.Column("tax_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTaxes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTaxes.put("rate", new TableInfo.Column("rate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTaxes.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTaxes.put("taxable_subtotal", new TableInfo.Column("taxable_subtotal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTaxes.put("parent_item_tax_number", new TableInfo.Column("parent_item_tax_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionTaxes = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign-key description as transaction_discounts: CASCADE on delete, NO ACTION on
        // update, transaction_number to transaction_number.
        _foreignKeysTransactionTaxes.add(new TableInfo.ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("transaction_number"), Arrays.asList("transaction_number")));
        final HashSet<TableInfo.Index> _indicesTransactionTaxes = new HashSet<TableInfo.Index>(2);
        _indicesTransactionTaxes.add(new TableInfo.Index("index_transaction_taxes_transaction_tax_number", true, Arrays.asList("transaction_tax_number")));
        _indicesTransactionTaxes.add(new TableInfo.Index("index_transaction_taxes_transaction_number", false, Arrays.asList("transaction_number")));
        final TableInfo _infoTransactionTaxes = new TableInfo("transaction_taxes", _columnsTransactionTaxes, _foreignKeysTransactionTaxes, _indicesTransactionTaxes);
        final TableInfo _existingTransactionTaxes = TableInfo.read(_db, "transaction_taxes");
        if (! _infoTransactionTaxes.equals(_existingTransactionTaxes)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_taxes(com.selbetia.posmobile.data.entities.TransactionTax).\n"
                  + " Expected:\n" + _infoTransactionTaxes + "\n"
                  + " Found:\n" + _existingTransactionTaxes);
        }
        // transaction_tenders expects forty-one columns. Its first eighteen, from tender_number
        // through amount_received, are required.
        final HashMap<String, TableInfo.Column> _columnsTransactionTenders = new HashMap<String, TableInfo.Column>(41);
        _columnsTransactionTenders.put("tender_number", new TableInfo.Column("tender_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("transaction_number", new TableInfo.Column("transaction_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("batch_number", new TableInfo.Column("batch_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("creation_date_time", new TableInfo.Column("creation_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("creation_author_id", new TableInfo.Column("creation_author_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("revision_date_time", new TableInfo.Column("revision_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("revision_author_id", new TableInfo.Column("revision_author_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("payment_type_id", new TableInfo.Column("payment_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("tender_type_id", new TableInfo.Column("tender_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("tender_status_type_id", new TableInfo.Column("tender_status_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("tender_method_id", new TableInfo.Column("tender_method_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("created_offline", new TableInfo.Column("created_offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("is_signature_required", new TableInfo.Column("is_signature_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("tip_method_id", new TableInfo.Column("tip_method_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("signature_method_id", new TableInfo.Column("signature_method_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("order_amount", new TableInfo.Column("order_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("total_amount", new TableInfo.Column("total_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("amount_received", new TableInfo.Column("amount_received", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("parent_tender_number", new TableInfo.Column("parent_tender_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("completion_date_time", new TableInfo.Column("completion_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("payment_card_type_id", new TableInfo.Column("payment_card_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("tender_credit_status_type_id", new TableInfo.Column("tender_credit_status_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("change_amount", new TableInfo.Column("change_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("tip_amount", new TableInfo.Column("tip_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("refunded_amount", new TableInfo.Column("refunded_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("rounding_amount", new TableInfo.Column("rounding_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("is_tip_refunded", new TableInfo.Column("is_tip_refunded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("redacted_info", new TableInfo.Column("redacted_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("cvm_result", new TableInfo.Column("cvm_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("custom_fields", new TableInfo.Column("custom_fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("is_card_not_present", new TableInfo.Column("is_card_not_present", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("is_force_auth", new TableInfo.Column("is_force_auth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("is_terminal_capture", new TableInfo.Column("is_terminal_capture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("tender_name", new TableInfo.Column("tender_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("swiper_type", new TableInfo.Column("swiper_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("is_tip_adjust", new TableInfo.Column("is_tip_adjust", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("cardholder_name", new TableInfo.Column("cardholder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionTenders.put("card_data_source_type", new TableInfo.Column("card_data_source_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionTenders = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are CASCADE here, matching ON UPDATE CASCADE in the tenders CREATE
        // statement. Describing the update action as NO ACTION would no longer match the live
        // table, and validation would fail.
        _foreignKeysTransactionTenders.add(new TableInfo.ForeignKey("transactions", "CASCADE", "CASCADE", Arrays.asList("transaction_number"), Arrays.asList("transaction_number")));
        final HashSet<TableInfo.Index> _indicesTransactionTenders = new HashSet<TableInfo.Index>(2);
        _indicesTransactionTenders.add(new TableInfo.Index("index_transaction_tenders_tender_number", true, Arrays.asList("tender_number")));
        _indicesTransactionTenders.add(new TableInfo.Index("index_transaction_tenders_transaction_number", false, Arrays.asList("transaction_number")));
        final TableInfo _infoTransactionTenders = new TableInfo("transaction_tenders", _columnsTransactionTenders, _foreignKeysTransactionTenders, _indicesTransactionTenders);
        final TableInfo _existingTransactionTenders = TableInfo.read(_db, "transaction_tenders");
        if (! _infoTransactionTenders.equals(_existingTransactionTenders)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_tenders(com.selbetia.posmobile.data.entities.TransactionTender).\n"
                  + " Expected:\n" + _infoTransactionTenders + "\n"
                  + " Found:\n" + _existingTransactionTenders);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionItems = new HashMap<String, TableInfo.Column>(29);
        _columnsTransactionItems.put("transaction_item_number", new TableInfo.Column("transaction_item_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("transaction_number", new TableInfo.Column("transaction_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("order_quantity", new TableInfo.Column("order_quantity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("is_partial_quantity_allowed", new TableInfo.Column("is_partial_quantity_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("refunded_quantity", new TableInfo.Column("refunded_quantity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("unit_price", new TableInfo.Column("unit_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("is_discountable", new TableInfo.Column("is_discountable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("is_gift_card", new TableInfo.Column("is_gift_card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("additional_info", new TableInfo.Column("additional_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("is_trackable", new TableInfo.Column("is_trackable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("original_amount", new TableInfo.Column("original_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("print_date_time", new TableInfo.Column("print_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("station_id", new TableInfo.Column("station_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("parent_item_number", new TableInfo.Column("parent_item_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("part_number", new TableInfo.Column("part_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("cost", new TableInfo.Column("cost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("subcategory_name", new TableInfo.Column("subcategory_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("quantity_on_hand", new TableInfo.Column("quantity_on_hand", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("discount_level_type", new TableInfo.Column("discount_level_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("sales_tax_amount", new TableInfo.Column("sales_tax_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItems.put("discount_amount", new TableInfo.Column("discount_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // transaction_items expects the same foreign key to transactions as the discount and tax
        // tables, plus a unique index on its own key column, which the item discount and item tax
        // foreign keys reference.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionItems = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTransactionItems.add(new TableInfo.ForeignKey("transactions", "CASCADE", "NO ACTION", Arrays.asList("transaction_number"), Arrays.asList("transaction_number")));
        final HashSet<TableInfo.Index> _indicesTransactionItems = new HashSet<TableInfo.Index>(2);
        _indicesTransactionItems.add(new TableInfo.Index("index_transaction_items_transaction_item_number", true, Arrays.asList("transaction_item_number")));
        _indicesTransactionItems.add(new TableInfo.Index("index_transaction_items_transaction_number", false, Arrays.asList("transaction_number")));
        final TableInfo _infoTransactionItems = new TableInfo("transaction_items", _columnsTransactionItems, _foreignKeysTransactionItems, _indicesTransactionItems);
        final TableInfo _existingTransactionItems = TableInfo.read(_db, "transaction_items");
        if (! _infoTransactionItems.equals(_existingTransactionItems)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_items(com.selbetia.posmobile.data.entities.TransactionItem).\n"
                  + " Expected:\n" + _infoTransactionItems + "\n"
                  + " Found:\n" + _existingTransactionItems);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionItemDiscounts = new HashMap<String, TableInfo.Column>(19);
        _columnsTransactionItemDiscounts.put("transaction_item_discount_number", new TableInfo.Column("transaction_item_discount_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("transaction_discount_number", new TableInfo.Column("transaction_discount_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("transaction_item_number", new TableInfo.Column("transaction_item_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("parent_transaction_item_discount_number", new TableInfo.Column("parent_transaction_item_discount_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("transaction_number", new TableInfo.Column("transaction_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_code", new TableInfo.Column("discount_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_description", new TableInfo.Column("discount_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_name", new TableInfo.Column("discount_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_type_id", new TableInfo.Column("discount_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_level_type_id", new TableInfo.Column("discount_level_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_method_type_id", new TableInfo.Column("discount_method_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_mode_id", new TableInfo.Column("discount_mode_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("set_amount", new TableInfo.Column("set_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("set_percentage", new TableInfo.Column("set_percentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("discount_id", new TableInfo.Column("discount_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("minimum_items", new TableInfo.Column("minimum_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemDiscounts.put("maximum_items", new TableInfo.Column("maximum_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionItemDiscounts = new HashSet<TableInfo.ForeignKey>(1);
        // The parent here is transaction_items, joined on transaction_item_number.
        // transaction_discount_number is only indexed; no foreign key is expected on it.
        _foreignKeysTransactionItemDiscounts.add(new TableInfo.ForeignKey("transaction_items", "CASCADE", "NO ACTION", Arrays.asList("transaction_item_number"), Arrays.asList("transaction_item_number")));
        final HashSet<TableInfo.Index> _indicesTransactionItemDiscounts = new HashSet<TableInfo.Index>(2);
        _indicesTransactionItemDiscounts.add(new TableInfo.Index("index_transaction_item_discounts_transaction_item_discount_number", true, Arrays.asList("transaction_item_discount_number")));
        _indicesTransactionItemDiscounts.add(new TableInfo.Index("index_transaction_item_discounts_transaction_discount_number", false, Arrays.asList("transaction_discount_number")));
        final TableInfo _infoTransactionItemDiscounts = new TableInfo("transaction_item_discounts", _columnsTransactionItemDiscounts, _foreignKeysTransactionItemDiscounts, _indicesTransactionItemDiscounts);
        final TableInfo _existingTransactionItemDiscounts = TableInfo.read(_db, "transaction_item_discounts");
        if (! _infoTransactionItemDiscounts.equals(_existingTransactionItemDiscounts)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_item_discounts(com.selbetia.posmobile.data.entities.TransactionItemDiscount).\n"
                  + " Expected:\n" + _infoTransactionItemDiscounts + "\n"
                  + " Found:\n" + _existingTransactionItemDiscounts);
        }
        // transaction_item_taxes expects nine columns. Besides the key, transaction_tax_number,
        // transaction_item_number and amount are required.
        final HashMap<String, TableInfo.Column> _columnsTransactionItemTaxes = new HashMap<String, TableInfo.Column>(9);
        _columnsTransactionItemTaxes.put("transaction_item_tax_number", new TableInfo.Column("transaction_item_tax_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("transaction_tax_number", new TableInfo.Column("transaction_tax_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("transaction_item_number", new TableInfo.Column("transaction_item_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("parent_item_tax_number", new TableInfo.Column("parent_item_tax_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("transaction_number", new TableInfo.Column("transaction_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("tax_id", new TableInfo.Column("tax_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItemTaxes.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionItemTaxes = new HashSet<TableInfo.ForeignKey>(1);
        // Same description as the item-discount foreign key: parent transaction_items, CASCADE on
        // delete, NO ACTION on update.
        _foreignKeysTransactionItemTaxes.add(new TableInfo.ForeignKey("transaction_items", "CASCADE", "NO ACTION", Arrays.asList("transaction_item_number"), Arrays.asList("transaction_item_number")));
        final HashSet<TableInfo.Index> _indicesTransactionItemTaxes = new HashSet<TableInfo.Index>(2);
        _indicesTransactionItemTaxes.add(new TableInfo.Index("index_transaction_item_taxes_transaction_item_tax_number", true, Arrays.asList("transaction_item_tax_number")));
        _indicesTransactionItemTaxes.add(new TableInfo.Index("index_transaction_item_taxes_transaction_item_number", false, Arrays.asList("transaction_item_number")));
        final TableInfo _infoTransactionItemTaxes = new TableInfo("transaction_item_taxes", _columnsTransactionItemTaxes, _foreignKeysTransactionItemTaxes, _indicesTransactionItemTaxes);
        final TableInfo _existingTransactionItemTaxes = TableInfo.read(_db, "transaction_item_taxes");
        if (! _infoTransactionItemTaxes.equals(_existingTransactionItemTaxes)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_item_taxes(com.selbetia.posmobile.data.entities.TransactionItemTax).\n"
                  + " Expected:\n" + _infoTransactionItemTaxes + "\n"
                  + " Found:\n" + _existingTransactionItemTaxes);
        }
        // countries expects three required columns and nothing else.
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(3);
        _columnsCountries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(_db, "countries");
        if (! _infoCountries.equals(_existingCountries)) {
          return new RoomOpenHelper.ValidationResult(false, "countries(com.selbetia.posmobile.data.entities.Country).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        final HashMap<String, TableInfo.Column> _columnsStates = new HashMap<String, TableInfo.Column>(4);
        _columnsStates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStates.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // countryId keeps its camel-case spelling here too. The map key, the Column name and the
        // CREATE statement must all agree.
        _columnsStates.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStates.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStates = new TableInfo("states", _columnsStates, _foreignKeysStates, _indicesStates);
        final TableInfo _existingStates = TableInfo.read(_db, "states");
        if (! _infoStates.equals(_existingStates)) {
          return new RoomOpenHelper.ValidationResult(false, "states(com.selbetia.posmobile.data.entities.State).\n"
                  + " Expected:\n" + _infoStates + "\n"
                  + " Found:\n" + _existingStates);
        }
        // Reached only when every table matched. A successful result lets RoomOpenHelper continue
        // opening the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations finish. Checking their result is left to onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "5a94de01f6c8c2cad0975a19290ecc49", "3d23581ec06d4d8fc3bc324ac5aaa7c1");
    // The SQLite helper configuration takes the context and file name from the Room configuration
    // and uses the RoomOpenHelper as its callback, so every create, upgrade, downgrade and open
    // event reaches the delegate above. A null name gives an in-memory database that disappears
    // when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory comes from the builder's configuration, so another SQLite implementation can be
    // used without changing this class. The file is not opened here; that happens on the first
    // request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Returns the single AccountDao for this database, building it on first use. Every call after
  // the first is served by the unlocked read. Only a thread that sees null takes the lock on this
  // object, checks again, and constructs AccountDao_Impl with this database. The second check
  // stops two threads that both saw null from each building its own instance.
  @Override
  public AccountDao getAccountDao() {
    // Fast path without locking. It is sound because the field is volatile and, once set, is never
    // cleared by any code in this class.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      // The lock is this database object, which every DAO getter here shares, so first-time builds
      // of different DAOs on separate threads briefly wait for each other.
      synchronized(this) {
        // Checked again under the lock: a thread that waited here finds the field already set and
        // returns the first thread's instance.
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Same lazy, double-checked pattern as getAccountDao, for AgencyDao. The instance lives as long
  // as this database object and survives clearAllTables, which deletes rows but never resets the
  // DAO fields.
  @Override
  public AgencyDao getAgencyDao() {
    if (_agencyDao != null) {
      return _agencyDao;
    } else {
      synchronized(this) {
        if(_agencyDao == null) {
          _agencyDao = new AgencyDao_Impl(this);
        }
        return _agencyDao;
      }
    }
  }

  // Builds BatchDao_Impl on the first call and caches it in the volatile field. Later calls return
  // that same object without taking the lock.
  @Override
  public BatchDao getBatchDao() {
    if (_batchDao != null) {
      return _batchDao;
    } else {
      synchronized(this) {
        if(_batchDao == null) {
          _batchDao = new BatchDao_Impl(this);
        }
        return _batchDao;
      }
    }
  }

  // Lazily builds and caches CategoryDao_Impl, bound to this database. Concurrent first calls
  // still yield one instance, because construction happens only inside the locked second check.
  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Returns the cached DemographicsDao, constructing DemographicsDao_Impl with this database the
  // first time any thread asks for it.
  @Override
  public DemographicsDao getDemographicsDao() {
    if (_demographicsDao != null) {
      return _demographicsDao;
    } else {
      synchronized(this) {
        if(_demographicsDao == null) {
          _demographicsDao = new DemographicsDao_Impl(this);
        }
        return _demographicsDao;
      }
    }
  }

  // Lazily creates DiscountDao_Impl under the shared lock. Once published through the volatile
  // field, it is returned to every caller without synchronization.
  @Override
  public DiscountDao getDiscountDao() {
    if (_discountDao != null) {
      return _discountDao;
    } else {
      synchronized(this) {
        if(_discountDao == null) {
          _discountDao = new DiscountDao_Impl(this);
        }
        return _discountDao;
      }
    }
  }

  // Same double-checked lazy pattern for InvoiceDao. The object is built once per database
  // instance, not per call.
  @Override
  public InvoiceDao getInvoiceDao() {
    if (_invoiceDao != null) {
      return _invoiceDao;
    } else {
      synchronized(this) {
        if(_invoiceDao == null) {
          _invoiceDao = new InvoiceDao_Impl(this);
        }
        return _invoiceDao;
      }
    }
  }

  // Returns the AccountLocationDao cached in _accountLocationDao. It is the one getter named
  // differently from its DAO type and field, so callers reach it as getLocationDao.
  @Override
  public AccountLocationDao getLocationDao() {
    if (_accountLocationDao != null) {
      return _accountLocationDao;
    } else {
      synchronized(this) {
        if(_accountLocationDao == null) {
          _accountLocationDao = new AccountLocationDao_Impl(this);
        }
        return _accountLocationDao;
      }
    }
  }

  // Builds OrderTypeDao_Impl on first use under the lock on this object and returns the cached
  // instance afterwards.
  @Override
  public OrderTypeDao getOrderTypeDao() {
    if (_orderTypeDao != null) {
      return _orderTypeDao;
    } else {
      synchronized(this) {
        if(_orderTypeDao == null) {
          _orderTypeDao = new OrderTypeDao_Impl(this);
        }
        return _orderTypeDao;
      }
    }
  }

  // Lazily creates PrinterDao_Impl, bound to this database. The unlocked first read means only
  // first-time callers pay for synchronization.
  @Override
  public PrinterDao getPrinterDao() {
    if (_printerDao != null) {
      return _printerDao;
    } else {
      synchronized(this) {
        if(_printerDao == null) {
          _printerDao = new PrinterDao_Impl(this);
        }
        return _printerDao;
      }
    }
  }

  // Returns the single ProductDao, created the first time under the shared lock and read without
  // locking after that.
  @Override
  public ProductDao getProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Same pattern for RegisterDao: check, lock, check again, construct with this database, then
  // return the field.
  @Override
  public RegisterDao getRegisterDao() {
    if (_registerDao != null) {
      return _registerDao;
    } else {
      synchronized(this) {
        if(_registerDao == null) {
          _registerDao = new RegisterDao_Impl(this);
        }
        return _registerDao;
      }
    }
  }

  // Lazily builds TagDao_Impl. The lock is taken only when the volatile field is still null on the
  // fast path.
  @Override
  public TagDao getTagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  // Returns the cached TerminalDao, creating TerminalDao_Impl with this database on the first call
  // from any thread.
  @Override
  public TerminalDao getTerminalDao() {
    if (_terminalDao != null) {
      return _terminalDao;
    } else {
      synchronized(this) {
        if(_terminalDao == null) {
          _terminalDao = new TerminalDao_Impl(this);
        }
        return _terminalDao;
      }
    }
  }

  // Lazily builds TransactionDao_Impl under the lock on this object. The instance is shared by
  // every caller for the life of this database object.
  @Override
  public TransactionDao getTransactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }

  // Last of the sixteen DAO getters, each following the same double-checked pattern; this one
  // builds and caches UserDao_Impl on first use.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // As in every getter here, the null test under the lock is what makes construction happen
        // at most once per database object.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
