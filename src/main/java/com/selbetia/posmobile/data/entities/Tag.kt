/*
 * Defines the Room row for the "tags" table, which is also Parcelable so a tag can be passed
 * between Android components. Room's type converters map the Date, BigDecimal and GlyphType fields
 * to storable columns, and price starts at zero unless a value is given.
 */
package com.selbetia.posmobile.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.GlyphType
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.GlyphTypeConverter
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@Parcelize
@Entity(
    tableName = "tags",
    primaryKeys = ["id"],
    indices = [
        Index(value = ["name"]),
        Index(value = ["ordinal"])]
)
@TypeConverters(value = [BigDecimalTypeConverter::class, GlyphTypeConverter::class, DateTypeConverter::class])
data class Tag @JvmOverloads constructor(
    @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "revision_datetime") var revisionDateTime: Date? = null,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "ordinal") val ordinal: Int,

    @ColumnInfo(name = "color") val color: Int,
    @ColumnInfo(name = "start_time") var startTime: String? = null,
    @ColumnInfo(name = "end_time") var endTime: String? = null,
    @ColumnInfo(name = "glyph") val glyph: String,

    @ColumnInfo(name = "glyph_type_id") var glyphType: GlyphType? = null,
    @ColumnInfo(name = "price") var price: BigDecimal? = BigDecimal.ZERO,
    @ColumnInfo(name = "newly_created") var isNewlyCreated: Boolean = false,
) : Parcelable
