/*
 * Defines the Room row for one point-of-sale transaction in the transactions table. Each row holds
 * the status, timestamps, money totals, batch and register placement, and the order, customer and
 * receipt details. Room builds a Transaction through the constructor and writes it back from its
 * properties, using the listed converters for BigDecimal, Date and enum columns. Properties
 * declared var can be changed on a loaded instance before it is saved again, while val properties
 * are fixed when it is built.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.pos.library.webservices.enums.TransactionSourceType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.enums.TransactionType
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.ReceiptTypeConverter
import com.selbetia.posmobile.data.converters.TransactionSourceTypeConverter
import com.selbetia.posmobile.data.converters.TransactionStatusTypeConverter
import com.selbetia.posmobile.data.converters.TransactionTypeConverter
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.util.Date

/**
 * Each converter lets Room store one non-primitive type used below: BigDecimal for the money
 * fields, Date for the three timestamps, and four enums for status, transaction type, source type
 * and receipt type. Dropping one leaves Room unable to map the columns of that type.
 */
@Entity(tableName = "transactions")
@TypeConverters(
    BigDecimalTypeConverter::class,
    DateTypeConverter::class,
    TransactionStatusTypeConverter::class,
    TransactionTypeConverter::class,
    TransactionSourceTypeConverter::class,
    ReceiptTypeConverter::class
)
data class Transaction @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "transaction_number") val transactionNumber: Long,
    @ColumnInfo(name = "transaction_status_type_id") var transactionStatusTypeId: TransactionStatusType,
    @ColumnInfo(name = "revision_date_time") var revisionDateTime: Date,
    @ColumnInfo(name = "completion_date_time") var completionDateTime: Date,
    @ColumnInfo(name = "creation_date_time") val creationDateTime: Date? = null,
    @ColumnInfo(name = "grand_total") var grandTotal: BigDecimal? = ZERO,
    @ColumnInfo(name = "batch_number") val batchNumber: Long? = -1,
    @ColumnInfo(name = "batch_order_number") val batchOrderNumber: Long? = -1,
    @ColumnInfo(name = "register_id") val registerId: Int? = -1,
    @ColumnInfo(name = "register_name") val registerName: String? = null,
    @ColumnInfo(name = "transaction_type_id") val transactionTypeId: TransactionType? = null,
    @ColumnInfo(name = "transaction_source_type_id") val transactionSourceTypeId: TransactionSourceType? = null,
    @ColumnInfo(name = "discountable_subtotal") val discountableSubtotal: BigDecimal? = null,
    @ColumnInfo(name = "subtotal") val subtotal: BigDecimal? = null,
    @ColumnInfo(name = "sales_tax_amount") var salesTaxAmount: BigDecimal?,
    @ColumnInfo(name = "discount_amount") var discountAmount: BigDecimal?,
    @ColumnInfo(name = "total_due") var totalDue: BigDecimal? = ZERO,
    @ColumnInfo(name = "total_change") var totalChange: BigDecimal? = ZERO,
    @ColumnInfo(name = "total_fees") var totalFees: BigDecimal? = ZERO,
    @ColumnInfo(name = "total_paid") var totalPaid: BigDecimal? = ZERO,
    @ColumnInfo(name = "total_tips") var totalTips: BigDecimal? = ZERO,
    @ColumnInfo(name = "transaction_id") val serverTransactionId: Int? = null,
    @ColumnInfo(name = "parent_transaction_number") val parentTransactionNumber: Long? = null,
    @ColumnInfo(name = "creation_user_id") val creationUserId: String? = null,
    @ColumnInfo(name = "revision_user_id") var revisionUserId: String? = null,
    @ColumnInfo(name = "cardholder_name") var cardholderName: String? = null,
    @ColumnInfo(name = "order_type") val orderType: String? = null,
    @ColumnInfo(name = "order_type_id") val orderTypeId: Long? = null,
    @ColumnInfo(name = "order_name") val orderName: String? = null,
    @ColumnInfo(name = "identifier_name") val identifierName: String? = null,
    @ColumnInfo(name = "server_user_id") val serverUserId: String? = null,
    @ColumnInfo(name = "server_user_name") val serverUserName: String? = null,
    @ColumnInfo(name = "customer_id") val customerId: String? = null,
    @ColumnInfo(name = "receipt_type_id") var receiptType: ReceiptType? = null,
    @ColumnInfo(name = "receipt_language") var receiptLanguage: String? = null,
    @ColumnInfo(name = "receipt_identifier") var receiptIdentifier: String? = null,
    @ColumnInfo(name = "receipt_email") var receiptEmail: String? = null,
    @ColumnInfo(name = "comments") var comments: String? = null,
    @ColumnInfo(name = "redacted_info") var redactedInfo: String? = null,
    @ColumnInfo(name = "additional_tender_count") var additionalTenderCount: Int? = 0,
    @ColumnInfo(name = "customer_name") var customerName: String? = null,
    @ColumnInfo(name = "customer_phone") var customerPhone: String? = null,
    @ColumnInfo(name = "customer_invoice_number") var customerInvoiceNumber: String? = null,
    @ColumnInfo(name = "invoice_id") var invoiceId: Long? = -1
)
