/*
 * Holds one row of the printers table, keyed by a SupportedHardware value, so each value has at
 * most one printer row. The listed type converters let Room store that key in a column.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.SupportedHardware
import com.selbetia.posmobile.data.converters.ConnectionTypeConverter
import com.selbetia.posmobile.data.converters.HardwareTypeConverter
import com.selbetia.posmobile.data.converters.SupportedHardwareConverter

@Entity(tableName = "printers")
@TypeConverters(SupportedHardwareConverter::class, HardwareTypeConverter::class, ConnectionTypeConverter::class)
data class Printer @JvmOverloads constructor (
    @PrimaryKey @ColumnInfo(name = "supported_hardware_id") var supportedHardware: SupportedHardware,
    @ColumnInfo(name = "address") var address: String? = null,
    @ColumnInfo(name = "port") var port: Int? = -1,
    @ColumnInfo(name = "is_cash_drawer_enabled") var isCashDrawerEnabled: Boolean? = null,
    @ColumnInfo(name = "account_location_station_id") var accountLocationStationId: Int? = null
)
