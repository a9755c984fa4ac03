/*
 * Room entity for one row of the categories table. Class-level type converters map the Date,
 * CategoryType and GlyphType fields to columns. @JvmOverloads lets Java callers leave out
 * defaulted parameters, so id, isActive and color must always be passed.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.CategoryType
import com.selbetia.pos.library.webservices.enums.GlyphType
import com.selbetia.posmobile.data.converters.CategoryTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.GlyphTypeConverter
import java.util.Date

/**
 * The composite index on name then is_active helps queries that filter by name, or by name and
 * active state. The id key makes a second row with the same id conflict on insert.
 */
@Entity(
    tableName = "categories",
    indices = [Index("name", "is_active")],
    primaryKeys = ["id"]
)
@TypeConverters(CategoryTypeConverter::class, DateTypeConverter::class, GlyphTypeConverter::class)
data class Category @JvmOverloads constructor(
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "revision_datetime")
    var revisionDateTime: Date? = null,
    @ColumnInfo(name = "type_id")
    var type: CategoryType? = null,
    @ColumnInfo(name = "name")
    var name: String? = null,
    @ColumnInfo(name = "is_active")
    var isActive: Boolean,
    @ColumnInfo(name = "color")
    var color: Int,
    @ColumnInfo(name = "glyph")
    var glyph: String? = null,
    @ColumnInfo(name = "glyph_type_id")
    var glyphType: GlyphType? = null,
    @ColumnInfo(name = "parent_id")
    var parentId: Int? = null
)
