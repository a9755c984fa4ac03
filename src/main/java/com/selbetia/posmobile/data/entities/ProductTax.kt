/*
 * Room entity for the producttaxes table, which links a tax to a product and stores the tax's rate
 * and its flags for manual items and quick sales.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import java.math.BigDecimal

/**
 * The key is the pair of tax_id and product_id, so cart_product_id is not part of row identity:
 * two rows with the same pair but different cart products cannot both be stored.
 */
@Entity(tableName = "producttaxes", primaryKeys = ["tax_id", "product_id"])
@TypeConverters(BigDecimalTypeConverter::class)
data class ProductTax(
    @ColumnInfo(name = "tax_id")
    val taxId: Int,

    @ColumnInfo(name = "product_id")
    val productId: Int,

    @ColumnInfo(name = "cart_product_id")
    val cartProductId: Long,

    @ColumnInfo(name = "name")
    var name: String? = null,

    @ColumnInfo(name = "applied_to_manual_items")
    var isAppliedToManualItems: Boolean,

    @ColumnInfo(name = "applied_to_quick_sale")
    var isAppliedToQuickSale: Boolean,

    @ColumnInfo(name = "rate")
    var rate: BigDecimal? = BigDecimal.ZERO
)
