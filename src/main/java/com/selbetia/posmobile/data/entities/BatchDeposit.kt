/*
 * Room entity storing the deposit totals of one payment type within a batch, with converters that
 * map its enum, decimal and date fields to columns.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.PaymentTypeConverter
import java.math.BigDecimal
import java.util.Date

/**
 * The composite key allows at most one row per batch and payment type pair, so each batch holds
 * one totals row per payment type.
 */
@Entity(
    tableName = "batch_deposits",
    primaryKeys = ["batch_id", "payment_type_id"]
)
/**
 * SQLite has no native column type for PaymentType, BigDecimal or Date, so these converters let
 * Room read and write them.
 */
@TypeConverters(
    PaymentTypeConverter::class,
    BigDecimalTypeConverter::class,
    DateTypeConverter::class
)
/**
 * Every amount defaults to zero, and tipAmount is the only nullable one. creationDateTime is set
 * when the object is constructed, not when the row is inserted. Data class equality uses
 * BigDecimal.equals, which compares scale, so 1.0 and 1.00 make two otherwise identical deposits
 * unequal.
 */
data class BatchDeposit(
    @ColumnInfo(name = "batch_id")
    var batchId: Int,
    @ColumnInfo(name = "payment_type_id")
    var paymentType: PaymentType,
    @ColumnInfo(name = "name")
    var name: String? = null,
    @ColumnInfo(name = "deposit_amount")
    val depositAmount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "order_amount")
    val orderAmount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "tip_amount")
    var tipAmount: BigDecimal? = BigDecimal.ZERO,
    @ColumnInfo(name = "change_amount")
    val changeAmount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "total_amount")
    val totalAmount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "amount_received")
    val amountReceived: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "over_short_amount")
    val overShortAmount: BigDecimal = BigDecimal.ZERO,
    @ColumnInfo(name = "creation_date_time")
    val creationDateTime: Date = Date()
)
