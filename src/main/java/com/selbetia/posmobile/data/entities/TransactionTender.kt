/*
 * Defines how one payment tender is stored as a row in the transaction_tenders table, linked to
 * its parent transaction by transaction_number. The Entity annotation sets the table, its indices
 * and the foreign key, and the TypeConverters annotation tells Room how to store the BigDecimal,
 * Date and enum properties. Each constructor property maps to the column named in its ColumnInfo,
 * so Room reads and writes rows through this class.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.selbetia.pos.library.constants.enums.CvmResult
import com.selbetia.pos.library.webservices.enums.CardDataSourceType
import com.selbetia.pos.library.webservices.enums.PaymentCardType
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.pos.library.webservices.enums.SignatureMethod
import com.selbetia.pos.library.webservices.enums.SwiperType
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType
import com.selbetia.pos.library.webservices.enums.TenderMethod
import com.selbetia.pos.library.webservices.enums.TenderStatusType
import com.selbetia.pos.library.webservices.enums.TenderType
import com.selbetia.pos.library.webservices.enums.TipMethod
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.CardDataSourceTypeConverter
import com.selbetia.posmobile.data.converters.CvmResultConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.PaymentCardTypeConverter
import com.selbetia.posmobile.data.converters.PaymentTypeConverter
import com.selbetia.posmobile.data.converters.SignatureMethodConverter
import com.selbetia.posmobile.data.converters.SwiperTypeConverter
import com.selbetia.posmobile.data.converters.TenderCreditStatusTypeConverter
import com.selbetia.posmobile.data.converters.TenderMethodConverter
import com.selbetia.posmobile.data.converters.TenderStatusTypeConverter
import com.selbetia.posmobile.data.converters.TenderTypeConverter
import com.selbetia.posmobile.data.converters.TipMethodConverter

import java.math.BigDecimal
import java.util.Date

/**
 * The tender_number index is unique, so no two rows can share a tender number. The
 * transaction_number index speeds up finding a transaction's tenders and the cascade lookups on
 * the child side. Because the foreign key is deferred, SQLite checks it only when the database
 * transaction commits, so a tender can be inserted before its parent transaction in the same
 * transaction. With CASCADE, deleting a transaction deletes its tenders, and changing a
 * transaction's number rewrites it in those tenders.
 */
@Entity(
    tableName = "transaction_tenders",
    indices = [Index(value = ["tender_number"], unique = true), Index(value = ["transaction_number"])],
    foreignKeys = [ForeignKey(entity = Transaction::class,
        parentColumns = ["transaction_number"],
        childColumns = ["transaction_number"],
        deferred = true,
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE)],
)
/**
 * Declared on the entity, these converters apply to all of its fields. Each one turns one
 * non-primitive property type (BigDecimal, Date or one of the enums) into a value SQLite can store
 * and back again. Room has no built-in mapping for these types, so a field of such a type needs
 * its converter listed here or Room rejects the entity.
 */
@TypeConverters(
    BigDecimalTypeConverter::class,
    DateTypeConverter::class,
    PaymentTypeConverter::class,
    PaymentCardTypeConverter::class,
    TenderTypeConverter::class,
    TenderCreditStatusTypeConverter::class,
    TenderMethodConverter::class,
    TipMethodConverter::class,
    SignatureMethodConverter::class,
    TenderStatusTypeConverter::class,
    CvmResultConverter::class,
    CardDataSourceTypeConverter::class,
    SwiperTypeConverter::class,
)
data class TransactionTender @JvmOverloads constructor(
    @ColumnInfo(name = "tender_number")
    @PrimaryKey
    val tenderNumber: Long,

    @ColumnInfo(name = "transaction_number")
    var transactionNumber: Long,

    @ColumnInfo(name = "batch_number")
    val batchNumber: Long,

    @ColumnInfo(name = "creation_date_time")
    val creationDateTime: Date,

    @ColumnInfo(name = "creation_author_id")
    val creationAuthorId: Int,

    @ColumnInfo(name = "revision_date_time")
    var revisionDateTime: Date,

    @ColumnInfo(name = "revision_author_id")
    var revisionAuthorId: Int,

    @ColumnInfo(name = "payment_type_id")
    val paymentType: PaymentType,

    @ColumnInfo(name = "tender_type_id")
    val tenderType: TenderType,

    @ColumnInfo(name = "tender_status_type_id")
    var tenderStatusType: TenderStatusType,

    @ColumnInfo(name = "tender_method_id")
    val tenderMethod: TenderMethod,

    @ColumnInfo(name = "created_offline")
    val createdOffline: Boolean,

    @ColumnInfo(name = "is_signature_required")
    val isSignatureRequired: Boolean,

    @ColumnInfo(name = "tip_method_id")
    val tipMethod: TipMethod,

    @ColumnInfo(name = "signature_method_id")
    val signatureMethod: SignatureMethod,

    @ColumnInfo(name = "order_amount")
    var orderAmount: BigDecimal,

    @ColumnInfo(name = "total_amount")
    var totalAmount: BigDecimal,

    @ColumnInfo(name = "amount_received")
    val amountReceived: BigDecimal,


    @ColumnInfo(name = "parent_tender_number")
    var parentTenderNumber: Long? = null,

    @ColumnInfo(name = "completion_date_time")
    var completionDateTime: Date?= null,

    @ColumnInfo(name = "payment_card_type_id")
    val paymentCardType: PaymentCardType? = null,


    @ColumnInfo(name = "tender_credit_status_type_id")
    var tenderCreditStatusType: TenderCreditStatusType? = null,

    @ColumnInfo(name = "change_amount")
    var changeAmount: BigDecimal? = BigDecimal.ZERO,

    @ColumnInfo(name = "tip_amount")
    var tipAmount: BigDecimal? = BigDecimal.ZERO,

    @ColumnInfo(name = "refunded_amount")
    var refundedAmount: BigDecimal? = BigDecimal.ZERO,

    @ColumnInfo(name = "rounding_amount")
    var roundingAmount: BigDecimal? = BigDecimal.ZERO,

    @ColumnInfo(name = "is_tip_refunded")
    var isTipRefunded: Boolean? = null,


    @ColumnInfo(name = "description")
    val description: String? = null,

    @ColumnInfo(name = "group_id")
    val groupId: Int? = null,

    @ColumnInfo(name = "redacted_info")
    val redactedInfo: String? = null,

    @ColumnInfo(name = "signature")
    val signature: String? = null,

    @ColumnInfo(name = "cvm_result")
    val cvmResult: CvmResult? = null,

    @ColumnInfo(name = "custom_fields")
    val customFields: String? = null,

    @ColumnInfo(name = "is_card_not_present")
    val isCardNotPresent: Boolean? = null,

    @ColumnInfo(name = "is_force_auth")
    val isForceAuth: Boolean? = null,

    @ColumnInfo(name = "is_terminal_capture")
    val isTerminalCapture: Boolean? = null,

    @ColumnInfo(name = "tender_name")
    val tenderName: String? = null,

    @ColumnInfo(name = "swiper_type")
    var swiperType: SwiperType? = null,

    @ColumnInfo(name = "is_tip_adjust")
    var isTipAdjust: Boolean? = null,

    @ColumnInfo(name = "cardholder_name")
    var cardholderName: String? = null,

    @ColumnInfo(name = "card_data_source_type")
    var cardDataSourceType: CardDataSourceType? = null,
)
