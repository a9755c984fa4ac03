/*
 * Moves the account, location, register, agency, terminal and printer settings held in the
 * preference store into new tables for schema 7, then adds id, open, location and register columns
 * to batches and marks the batch matching the stored current batch number as open. Every statement
 * runs inside one transaction, so any exception skips setTransactionSuccessful and the finally
 * block rolls all of them back. Several rows are only written when their preference id is not -1.
 * The INITIAL_SETUP_COMPLETED and HARDWARE_SELECTION_COMPLETED flags are written to the preference
 * store, outside the database transaction.
 */
package com.selbetia.posmobile.data.db.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.selbetia.pos.library.webservices.enums.AvsType
import com.selbetia.pos.library.webservices.enums.PINType
import com.selbetia.pos.library.webservices.enums.TipMethod
import com.selbetia.posmobile.PosMobileApp
import com.selbetia.posmobile.utils.AppLogger

import app.constants.PreferenceKey

/**
 * Handles the database version bump from 6 to 7 and migrates shared
 * values from shared prefs to separated account or account location instances
 */
class Migrate6To7 : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Opens the transaction that the finally block closes; endTransaction commits only if
        // setTransactionSuccessful at the end of the try block was reached, otherwise every
        // statement below is undone.
        database.beginTransaction()

        // All migrated values come from this preference store; the batches table is the only
        // existing table the code reads.
        val prefs = PosMobileApp.getInstance().prefs
        try {

            // Set up locals for shared preferences from current version
            val accountLocationId = prefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID)
            // These two ids are read once and used as the guards for the location and register
            // inserts, while the inserts themselves read the same keys again.
            val registerId = prefs.getInt(PreferenceKey.REGISTER_ID)

            // Create account table
            database.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER NOT NULL," +
                    " `name` TEXT, `logo_url` TEXT, `account_type_id` INTEGER," +
                    " `pin_type_id` INTEGER, `is_transaction_fields_enabled` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")

            // Migrate account details
            val accountValues = ContentValues()
            // The account row has no guard, unlike the location and register rows, so one row is
            // written whatever ACCOUNT_ID holds.
            accountValues.put("id", prefs.getInt(PreferenceKey.ACCOUNT_ID))
            accountValues.put("name", prefs.getString(PreferenceKey.ACCOUNT_NAME))
            accountValues.put("logo_url", prefs.getString(PreferenceKey.RECEIPT_LOGO_URL, ""))
            accountValues.put("account_type_id", prefs.getInt(PreferenceKey.ACCOUNT_TYPE))
            // Falls back to the key of PINType.PIN6Digit when no pin type was stored.
            accountValues.put("pin_type_id", prefs.getInt(PreferenceKey.PIN_TYPE, PINType.PIN6Digit.key))
            accountValues.put("is_transaction_fields_enabled", 0)
            // With CONFLICT_REPLACE, a row already present with the same id, which is possible
            // because the table uses IF NOT EXISTS, is replaced rather than making the insert
            // fail.
            database.insert("accounts", SQLiteDatabase.CONFLICT_REPLACE, accountValues)


            // Create account locations table and indexes
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_locations` (`id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `name` TEXT,"
                    + " `tax_rate` TEXT, `receipt_header` TEXT, `receipt_footer` TEXT, `receipt_contact_info` TEXT, `digital_signature_enabled` INTEGER NOT NULL,"
                    + " `receipt_threshold` TEXT, `ad_url` TEXT, `splash_url` TEXT, `logo_url` TEXT, `street_address_1` TEXT, `street_address_2` TEXT, `city` TEXT,"
                    + " `state` TEXT, `postal_code` TEXT, `phone` TEXT, `avs_type_id` INTEGER, `track_inventory` INTEGER NOT NULL,"
                    + " `qoh_respected` INTEGER NOT NULL, `low_quantity_threshold` TEXT, `gateway_enabled` INTEGER NOT NULL, `force_auth_allowed` INTEGER NOT NULL,"
                    + " `tip_method_id` INTEGER, `keyed_card_entry_allowed` INTEGER NOT NULL, `time_zone_id` TEXT, `checkout_order_info_required` INTEGER NOT NULL,"
                    + " `loyalty_prompt_enabled` INTEGER NOT NULL, `version` INTEGER NOT NULL, `pin_lock_screen_enabled` INTEGER NOT NULL,"
                    + " `receipt_option_id` INTEGER, `training_mode_enabled` INTEGER NOT NULL, `tax_free_ad_hoc_item_enabled` INTEGER NOT NULL,"
                    + " `tax_exempt_order_enabled` INTEGER NOT NULL, `pin_login_enabled` INTEGER NOT NULL, `cash_refund_enabled` INTEGER NOT NULL,"
                    + " `open_refund_enabled` INTEGER NOT NULL, `quick_sale_mode_enabled` INTEGER NOT NULL, `username_printed_on_receipt` INTEGER NOT NULL,"
                    + "`current_tos_version` INTEGER NOT NULL, `brand_id` INTEGER, `brand_name` TEXT, `brand_host_name` TEXT, `brand_portal_url` TEXT,"
                    + " `brand_support_type_id` INTEGER, `brand_support_url` TEXT, `brand_legal_url` TEXT, `brand_help_url` TEXT, `brand_organization_id` INTEGER,"
                    + " PRIMARY KEY(`id`))")
            // Index on account_id so locations can be looked up by their account.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_account_locations_account_id` ON `account_locations` (`account_id`)")

            // Compares against the value captured before the try block; -1 means no location is
            // stored, and then no location row is written.
            if (accountLocationId != -1) {
                val locationValues = ContentValues()
                // Holds the preference key, not the id; the id is read from it on the next line.
                val accountId = PreferenceKey.ACCOUNT_ID
                locationValues.put("id", prefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID))
                locationValues.put("account_id", prefs.getInt(accountId))
                locationValues.put("current_tos_version", -1)
                locationValues.put("version", prefs.getInt(PreferenceKey.SYNC_VERSION))
                try {
                    val businessInfo =
                        prefs.getString(PreferenceKey.ACCOUNT_LOCATION_BUSINESS_INFO, "")
                    // Expects exactly three newline-separated lines. For example "A\nB, C, D\nE"
                    // stores street "A", city "B", state "C" and postal code "D", and the third
                    // line is not stored. Any other line count leaves all address columns null.
                    val address = businessInfo?.split("\n")?.toTypedArray()
                    if (address != null && address.size == 3) {
                        locationValues.put("street_address_1", address[0])
                        // Splits only on comma followed by a space, so "B,C" stays one part and is
                        // stored whole as the city; fewer than three parts leave the later columns
                        // null.
                        val cityStatePostal = address[1].split(", ").toTypedArray()
                        if (cityStatePostal.isNotEmpty()) {
                            locationValues.put("city", cityStatePostal[0])
                        }
                        if (cityStatePostal.size > 1) {
                            locationValues.put("state", cityStatePostal[1])
                        }
                        if (cityStatePostal.size > 2) {
                            locationValues.put("postal_code", cityStatePostal[2])
                        }
                    }
                } catch (ex: Exception) {
                    // Parse errors are logged and swallowed, so the location row is still
                    // inserted, just without address columns.
                    AppLogger.logException(
                            "Migrate4to5",
                            ex,
                            "Failed to parse location business info into address details. [%s]",
                            ex.message)
                }
                locationValues.put("name", prefs.getString(PreferenceKey.ACCOUNT_LOCATION_NAME))
                locationValues.put("receipt_header", prefs.getString(PreferenceKey.RECEIPT_HEADER))
                locationValues.put("receipt_footer", prefs.getString(PreferenceKey.RECEIPT_FOOTER))
                locationValues.put("receipt_contact_info", prefs.getString(PreferenceKey.RECEIPT_CONTACT_INFO))
                // Boolean values are stored as 1 or 0 in the INTEGER NOT NULL columns.
                locationValues.put("username_printed_on_receipt", prefs.getBoolean(PreferenceKey.RECEIPT_SHOW_USER_NAME))
                locationValues.put("digital_signature_enabled", prefs.getBoolean(PreferenceKey.ALLOW_SIGN_ON_SCREEN))
                locationValues.put("training_mode_enabled", prefs.getBoolean(PreferenceKey.IS_ENABLE_TRAINING_MODE))
                // The signature threshold defaults to the text "0" when unset.
                locationValues.put("receipt_threshold", prefs.getString(PreferenceKey.SIGNATURE_THRESHOLD, "0"))
                locationValues.put("avs_type_id", prefs.getInt(PreferenceKey.AVS_TYPE, AvsType.None.key))
                locationValues.put("gateway_enabled", prefs.getBoolean(PreferenceKey.IS_GATEWAY_ENABLED))
                locationValues.put("tip_method_id", prefs.getInt(PreferenceKey.TIP_METHOD, TipMethod.None.key))
                locationValues.put("keyed_card_entry_allowed", prefs.getBoolean(PreferenceKey.ALLOW_MANUAL_CARD_ENTRY))
                locationValues.put("time_zone_id", prefs.getString(PreferenceKey.TIMEZONE_ID, ""))
                locationValues.put("checkout_order_info_required", prefs.getBoolean(PreferenceKey.REQUIRE_CHECKOUT_ORDER_INFO))
                locationValues.put("pin_lock_screen_enabled", prefs.getBoolean(PreferenceKey.ALLOW_SCREEN_LOCK_PIN))
                locationValues.put("receipt_option_id", prefs.getInt(PreferenceKey.RECEIPT_OPTION, -1))
                locationValues.put("tax_free_ad_hoc_item_enabled", prefs.getBoolean(PreferenceKey.IS_MANUAL_TAX_FREE_ITEM_ENABLED))
                locationValues.put("tax_exempt_order_enabled", prefs.getBoolean(PreferenceKey.IS_ORDER_TAX_EXEMPT_ENABLED))
                locationValues.put("pin_login_enabled", prefs.getBoolean(PreferenceKey.IS_PIN_LOGIN_ENABLED))
                locationValues.put("brand_portal_url", prefs.getString(PreferenceKey.BRAND_PORTAL_URL))
                locationValues.put("brand_support_type_id", prefs.getInt(PreferenceKey.BRAND_SUPPORT_TYPE))
                locationValues.put("brand_support_url", prefs.getString(PreferenceKey.BRAND_SUPPORT_URL))
                locationValues.put("brand_help_url", prefs.getString(PreferenceKey.BRAND_HELP_URL))
                locationValues.put("brand_organization_id", prefs.getInt(PreferenceKey.ORGANIZATION_ID))
                // These NOT NULL columns have no default and no preference source, so they are set
                // to false explicitly; leaving them out would make the insert fail. The nullable
                // brand_id, brand_name, brand_host_name, brand_legal_url and other unset columns
                // stay null.
                locationValues.put("track_inventory", false)
                locationValues.put("qoh_respected", false)
                locationValues.put("force_auth_allowed", false)
                locationValues.put("loyalty_prompt_enabled", false)
                locationValues.put("cash_refund_enabled", false)
                locationValues.put("open_refund_enabled", false)
                locationValues.put("quick_sale_mode_enabled", false)
                database.insert("account_locations", SQLiteDatabase.CONFLICT_REPLACE, locationValues)
            }

            // Create registers table
            database.execSQL("CREATE TABLE IF NOT EXISTS `registers` (`id` INTEGER NOT NULL, `account_location_id` INTEGER NOT NULL, `name` TEXT,"
                + " `device_type_id` INTEGER, `terminal_id` TEXT, `serial_number` TEXT, `order_number_series` INTEGER,"
                + " `key_modulus` TEXT, `key_exponent` TEXT, `key_public_key` TEXT, `agency_register_template_id` INTEGER,"
                + " PRIMARY KEY(`id`))")
            // Composite index on id and account_location_id for lookups of registers by location.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_registers_id_account_location_id` ON `registers` (`id`, `account_location_id`)")

            // A register row needs both its own id and a location id; both guards use the values
            // captured at the start.
            if (registerId != -1 && accountLocationId != -1) {
                val registerValues = ContentValues()
                registerValues.put("id", prefs.getInt(PreferenceKey.REGISTER_ID))
                registerValues.put("account_location_id", prefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID))
                registerValues.put("name", prefs.getString(PreferenceKey.REGISTER_NAME))
                registerValues.put("device_type_id", -1)
                registerValues.put("key_modulus", prefs.getString(PreferenceKey.PUBLIC_KEY_MODULUS))
                registerValues.put("key_exponent", prefs.getString(PreferenceKey.PUBLIC_KEY_EXPONENT))
                // The cast selects the String overload of put, because a bare null would be
                // ambiguous among the typed overloads.
                registerValues.put("key_public_key", null as String?)
                // The terminal's integer device id is stored as text in the TEXT terminal_id
                // column.
                registerValues.put("terminal_id", prefs.getInt(PreferenceKey.TERMINAL_DEVICE_ID).toString())
                registerValues.put("serial_number", prefs.getString(PreferenceKey.TERMINAL_SERIAL_NUMBER))
                registerValues.put("order_number_series", prefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, 0))
                registerValues.put("agency_register_template_id", 0)
                database.insert("registers", SQLiteDatabase.CONFLICT_REPLACE, registerValues)
                // Marks initial setup as done in the preference store once a register has been
                // migrated; the terminal branch below sets the same flag.
                prefs[PreferenceKey.INITIAL_SETUP_COMPLETED] = true
            }

            // Create agencies table
            database.execSQL("CREATE TABLE IF NOT EXISTS `agencies` (`id` INTEGER NOT NULL, `name` TEXT,"
                + " `gcm_sender_id` INTEGER NOT NULL DEFAULT 0, `cardholder_agreement` TEXT, PRIMARY KEY(`id`))")

            // Migrate agency models
            val agencyId = prefs.getInt(PreferenceKey.AGENCY_ID, -1)
            val agencyName = prefs.getString(PreferenceKey.AGENCY_NAME)
            // TextUtils.isEmpty is true for both null and an empty string, so an agency is only
            // migrated with a real id and a non-empty name.
            if (agencyId != -1 && !TextUtils.isEmpty(agencyName)) {
                val agencyValues = ContentValues()
                agencyValues.put("id", agencyId)
                agencyValues.put("name", agencyName)
                agencyValues.put("gcm_sender_id", 0)
                agencyValues.put("cardholder_agreement", prefs.getString(PreferenceKey.CARDHOLDER_AGREEMENT))
                database.insert("agencies", SQLiteDatabase.CONFLICT_REPLACE, agencyValues)
            }

            // Create configured hardware table
            database.execSQL("CREATE TABLE IF NOT EXISTS `configured_hardware` (`supported_hardware_id` INTEGER, `connection_type_id` INTEGER DEFAULT 0,"
                + " `agency_register_template_id` INTEGER DEFAULT 0, `address` TEXT, `port` INTEGER NOT NULL DEFAULT 0,"
                + " `is_cash_drawer_enabled` INTEGER DEFAULT 0, `account_location_station_id` INTEGER DEFAULT 0,"
                + " `serial_number` TEXT, PRIMARY KEY(`supported_hardware_id`))")

            // Migrate terminal model
            val terminalId = prefs.getInt(PreferenceKey.TERMINAL_DEVICE_ID)
            // The terminal's device id becomes supported_hardware_id, the primary key. With
            // CONFLICT_REPLACE, a printer with the same id inserted later overwrites this row.
            if (terminalId != -1) {
                val configuredDeviceValues = ContentValues()
                configuredDeviceValues.put("supported_hardware_id", terminalId)
                configuredDeviceValues.put("connection_type_id", prefs.getInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID))
                configuredDeviceValues.put("agency_register_template_id", prefs.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID))
                configuredDeviceValues.put("address", prefs.getString(PreferenceKey.TERMINAL_HOST))
                configuredDeviceValues.put("port", prefs.getInt(PreferenceKey.TERMINAL_PORT))
                configuredDeviceValues.put("is_cash_drawer_enabled", 0)
                configuredDeviceValues.put("account_location_station_id", 0)
                configuredDeviceValues.put("serial_number", prefs.getString(PreferenceKey.TERMINAL_SERIAL_NUMBER))

                database.insert("configured_hardware", SQLiteDatabase.CONFLICT_REPLACE, configuredDeviceValues)
                prefs[PreferenceKey.INITIAL_SETUP_COMPLETED] = true
                // Together with INITIAL_SETUP_COMPLETED, this records that a hardware choice
                // exists once a terminal has been migrated.
                prefs[PreferenceKey.HARDWARE_SELECTION_COMPLETED] = true
            }

            // Migrate printer model
            val printerId = prefs.getInt(PreferenceKey.PRINTER_DEVICE_ID, -1)
            if (printerId != -1) {
                val configuredDeviceValues = ContentValues()
                configuredDeviceValues.put("supported_hardware_id", printerId)
                // Unset printer connection type and port fall back to -1 and an unset host falls
                // back to null; cash drawer and station are fixed at 0.
                configuredDeviceValues.put("connection_type_id", prefs.getInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, -1))
                configuredDeviceValues.put("agency_register_template_id", 0)
                configuredDeviceValues.put("address", prefs.getString(PreferenceKey.PRINTER_HOST, null))
                configuredDeviceValues.put("port", prefs.getInt(PreferenceKey.PRINTER_PORT, -1))
                configuredDeviceValues.put("is_cash_drawer_enabled", 0)
                configuredDeviceValues.put("account_location_station_id", 0)
                configuredDeviceValues.put("serial_number", null as String?)

                database.insert("configured_hardware", SQLiteDatabase.CONFLICT_REPLACE, configuredDeviceValues)
            }

            // Update Batches to add Id
            database.execSQL("ALTER TABLE batches ADD COLUMN id INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE batches ADD COLUMN open INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE batches ADD COLUMN account_location_id INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE batches ADD COLUMN register_id INTEGER NOT NULL DEFAULT 0")
            // The index is not unique, which it could not be here since every existing row now has
            // id 0.
            database.execSQL("CREATE INDEX index_batches_id ON batches(id)")

            // Migrate batch number
            val batchNumber = prefs.getLong(PreferenceKey.BATCH_CURRENT_NUMBER)
            // -1 stands for no current batch, and then no batch is marked open.
            if (batchNumber != -1L) {
                // Only the row count is needed, so the cursor is closed before the update runs.
                val batchCursor = database.query("SELECT * FROM batches WHERE batch_number = ?", arrayOf<Any>(batchNumber))
                val batchCount = batchCursor.count
                batchCursor.close()
                // Skips the update when no stored batch has the current number, leaving every
                // batch closed.
                if (batchCount > 0) {
                    val updateValues = ContentValues()
                    updateValues.put("open", true)
                    updateValues.put("register_id", prefs.getInt(PreferenceKey.REGISTER_ID))
                    updateValues.put("account_location_id", prefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID))
                    // Every row with the current batch number is marked open and tagged with the
                    // stored register and location. Under CONFLICT_ROLLBACK, a constraint conflict
                    // rolls back the transaction instead of skipping the row.
                    val recordsUpdated = database.update(
                        "batches",
                        SQLiteDatabase.CONFLICT_ROLLBACK,
                        updateValues,
                        "batch_number = ?",
                        arrayOf<Any>(batchNumber)
                    )

                    // Logs how many rows the update changed, which can be more than one if batch
                    // numbers repeat.
                    AppLogger.logInfo(TAG, "Updated %d batch records successfully.", recordsUpdated)
                }
            }

            // Create batch deposits table
            database.execSQL("CREATE TABLE batch_deposits (batch_id INTEGER NOT NULL , payment_type_id INTEGER NOT NULL, name TEXT,"
                + " deposit_amount TEXT DEFAULT 0, order_amount TEXT DEFAULT 0, tip_amount TEXT DEFAULT 0, change_amount TEXT DEFAULT 0, total_amount TEXT DEFAULT 0,"
                + " amount_received TEXT DEFAULT 0, over_short_amount TEXT DEFAULT 0, creation_date_time INTEGER,"
                + "PRIMARY KEY(batch_id, payment_type_id))")

            // Reached only when every statement above has returned. batch_deposits is created
            // without IF NOT EXISTS, so an existing table throws before this line and everything
            // is rolled back.
            database.setTransactionSuccessful()
        } finally {
            // Runs even when an exception propagates, ending the transaction with a commit if it
            // was marked successful and a rollback otherwise.
            database.endTransaction()
        }
    }

    companion object {
        /**
         * The fully qualified class name, used as the log tag for the batch update count.
         */
        val TAG: String = Migrate6To7::class.java.name
    }
}
