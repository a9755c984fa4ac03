package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import java.math.BigDecimal

/**
 * The (tag_id, product_id) index is not unique, so the same pair can be stored more than once.
 */
@Entity(
    tableName = "tag_product_associations",
    indices = [
        Index(value = ["tag_id", "product_id"]),
        Index(value = ["tag_id"]),
        Index(value = ["product_id"])]
)
/**
 * Needed for the two BigDecimal columns, price and cachedTagPrice.
 */
@TypeConverters(value = [BigDecimalTypeConverter::class])
data class TagProductAssociation(
    @ColumnInfo(name = "tag_id") val tagId: Int,
    @ColumnInfo(name = "product_id") val productId: Int,
    @ColumnInfo(name = "ordinal") val ordinal: Int,

    @ColumnInfo(name = "price") var price: BigDecimal? = null,

    @ColumnInfo(name = "cache_tag_start_time") var cachedTagStartTime: String? = null,
    @ColumnInfo(name = "cache_tag_end_time") var cachedTagEndTime: String? = null,
    @ColumnInfo(name = "cache_tag_price") var cachedTagPrice: BigDecimal? = null
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString.
     * Its value of 0 tells Room to assign a new key on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
