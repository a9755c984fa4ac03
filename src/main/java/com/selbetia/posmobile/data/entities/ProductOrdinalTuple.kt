/*
 * Wraps a Product whose base fields are all placeholder values, so that a query can return an
 * ordinal column alongside a display price that Room does not map. When parcelled, the object
 * carries only the ordinal, and the Creator rebuilds it from that one int.
 */
package com.selbetia.posmobile.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.TypeConverters
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.DiscountTypeConverter
import java.math.BigDecimal
import java.util.Date

@TypeConverters(BigDecimalTypeConverter::class, DateTypeConverter::class, DiscountTypeConverter::class)
data class ProductOrdinalTuple(
    @ColumnInfo(name = "ordinal")
    var ordinal: Int
):Product(-1, "", BigDecimal.ZERO, false, Date(), Date(), -1, BigDecimal.ZERO, BigDecimal.ZERO,
false, "", "", "", "", "", false, false, false, false, null,BigDecimal.ZERO,-1,-1,false,-1,"",false,BigDecimal.ZERO,BigDecimal.ZERO,BigDecimal.ZERO,false,""), Parcelable {

    /**
     * Room skips this field when reading or writing rows, so it stays null unless code sets it
     * after a query returns.
     */
    @Ignore
    var displayPrice : BigDecimal? = null

    // Only the ordinal is parcelled; displayPrice is transient.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    class Creator : Parcelable.Creator<ProductOrdinalTuple> {
        override fun createFromParcel(parcel: Parcel): ProductOrdinalTuple {
            // Reads the single int that writeToParcel wrote, so every inherited Product field
            // comes back as the constructor placeholders and displayPrice comes back as null.
            return ProductOrdinalTuple(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ProductOrdinalTuple?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOrdinalTuple> = Creator()
    }
}
