/*
 * Describes one stored location of an account as a Room table row. It holds receipt text, address
 * and contact fields, tax and threshold amounts, feature switches, and settings kept as library
 * enum types. Each constructor property maps to a named column. The class-level converters turn
 * BigDecimal, the enums and TimeZone into storable values whenever Room reads or writes a row.
 * Brand's fields are kept in the same row rather than in a table of their own, and as a data class
 * its copy, equals and hashCode cover every column.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.AvsType
import com.selbetia.pos.library.webservices.enums.InvoicingLocationStatusType
import com.selbetia.pos.library.webservices.enums.ReceiptOption
import com.selbetia.pos.library.webservices.enums.TipMethod
import com.selbetia.posmobile.data.converters.AvsTypeConverter
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.InvoicingLocationStatusTypeConverter
import com.selbetia.posmobile.data.converters.ReceiptOptionTypeConverter
import com.selbetia.posmobile.data.converters.TimeZoneTypeConverter
import com.selbetia.posmobile.data.converters.TipMethodConverter
import java.math.BigDecimal
import java.util.TimeZone

/**
 * The converters are declared on the entity, so they apply to every field of this class. taxRate,
 * receiptThreshold and lowQuantityThreshold go through BigDecimalTypeConverter. avsType,
 * tipMethod, timeZone, receiptOption and invoicingLocationStatusType each go through their
 * matching converter. A new field of another non-primitive type needs its converter added to this
 * list before Room can store it.
 */
@Entity(tableName = "account_locations")
@TypeConverters(BigDecimalTypeConverter::class, AvsTypeConverter::class, TipMethodConverter::class, TimeZoneTypeConverter::class,
        ReceiptOptionTypeConverter::class, DateTypeConverter::class, InvoicingLocationStatusTypeConverter::class)
/**
 * Rows are keyed by id alone, and account_id gets its own index, which speeds up reading all
 * locations of one account. The brand_ prefix keeps Brand's embedded columns from clashing with
 * any same-named column of this table, and Room gives back a null brand when every one of those
 * columns is null. currentTosVersion is the only parameter with a default, so a row can be built
 * without it and then stores -1. Nullable properties can stay empty, but every Boolean must be
 * given a value.
 */
data class AccountLocation(
        @PrimaryKey @ColumnInfo(name = "id") var id: Int,
        @ColumnInfo(name = "account_id", index = true)
        @Suppress("WRONG_ANNOTATION_TARGET") @ForeignKey(
                entity = Account::class,
                parentColumns = arrayOf("id"),
                childColumns = arrayOf("account_id"),
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE,
                deferred = true
        ) var accountId: Int,
        @ColumnInfo(name = "name") var name: String,
        @ColumnInfo(name = "tax_rate") var taxRate: BigDecimal?,
        @ColumnInfo(name = "receipt_header") var receiptHeader: String?,
        @ColumnInfo(name = "receipt_footer") var receiptFooter: String?,
        @ColumnInfo(name = "receipt_contact_info") var receiptContactInfo: String?,
        @ColumnInfo(name = "digital_signature_enabled") var digitalSignatureEnabled: Boolean,
        @ColumnInfo(name = "receipt_threshold") var receiptThreshold: BigDecimal?,
        @ColumnInfo(name = "ad_url") var adUrl: String?,
        @ColumnInfo(name = "splash_url") var splashUrl: String?,
        @ColumnInfo(name = "logo_url") var logoUrl: String?,
        @ColumnInfo(name = "street_address_1") var streetAddress1: String?,
        @ColumnInfo(name = "street_address_2") var streetAddress2: String?,
        @ColumnInfo(name = "city") var city: String?,
        @ColumnInfo(name = "state") var state: String?,
        @ColumnInfo(name = "postal_code") var postalCode: String?,
        @ColumnInfo(name = "phone") var phone: String?,
        @ColumnInfo(name = "avs_type_id") var avsType: AvsType?,
        @ColumnInfo(name = "track_inventory") var trackInventory: Boolean,

        @ColumnInfo(name = "qoh_respected") var qoHRespected: Boolean,
        @ColumnInfo(name = "low_quantity_threshold") var lowQuantityThreshold: BigDecimal?,
        @ColumnInfo(name = "gateway_enabled") var gatewayEnabled: Boolean,
        @ColumnInfo(name = "force_auth_allowed") var forceAuthAllowed: Boolean,
        @ColumnInfo(name = "tip_method_id") var tipMethod: TipMethod?,
        @ColumnInfo(name = "keyed_card_entry_allowed") var keyedCardEntryAllowed: Boolean,
        @ColumnInfo(name = "time_zone_id") var timeZone: TimeZone?,
        @ColumnInfo(name = "checkout_order_info_required") var checkoutOrderInfoRequired: Boolean,
        @ColumnInfo(name = "loyalty_prompt_enabled") var loyaltyPromptEnabled: Boolean,
        @ColumnInfo(name = "version") var version: Int,
        @ColumnInfo(name = "pin_lock_screen_enabled") var pinLockScreenEnabled: Boolean,
        @Embedded(prefix = "brand_") var brand: Brand?,

        @ColumnInfo(name = "receipt_option_id") var receiptOption: ReceiptOption?,
        @ColumnInfo(name = "training_mode_enabled") var trainingModeEnabled: Boolean,
        @ColumnInfo(name = "tax_free_ad_hoc_item_enabled") var taxFreeAdHocItemEnabled: Boolean,
        @ColumnInfo(name = "tax_exempt_order_enabled") var taxExemptOrderEnabled: Boolean,
        @ColumnInfo(name = "pin_login_enabled") var pinLoginEnabled: Boolean,

        @ColumnInfo(name = "cash_refund_enabled") var cashRefundEnabled: Boolean,
        @ColumnInfo(name = "open_refund_enabled") var openRefundEnabled: Boolean,
        @ColumnInfo(name = "quick_sale_mode_enabled") var quickSaleModeEnabled: Boolean,
        @ColumnInfo(name = "username_printed_on_receipt") var usernamePrintedOnReceipt: Boolean,
        @ColumnInfo(name = "current_tos_version") var currentTosVersion: Int = -1,
        @ColumnInfo(name = "invoicing_location_status_type") var invoicingLocationStatusType: InvoicingLocationStatusType?
)
