/*
 * Room entity for the "terminals" table, keyed by the supportedHardware value, with one column per
 * property. The enum-typed fields are stored through the converters registered on the class. The
 * register image drawable is worked out on each read from the stored image type id, by way of
 * RegisterImageType and TerminalManager.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.ConnectionType
import com.selbetia.pos.library.webservices.enums.RegisterImageType
import com.selbetia.pos.library.webservices.enums.SupportedHardware
import com.selbetia.posmobile.data.converters.ConnectionTypeConverter
import com.selbetia.posmobile.data.converters.HardwareTypeConverter
import com.selbetia.posmobile.data.converters.SupportedHardwareConverter
import com.selbetia.posmobile.utils.TerminalManager

/**
 * The converters listed here apply to every field of this entity, so each enum-typed property is
 * turned into a storable column value and back.
 */
@Entity(tableName = "terminals")
@TypeConverters(
    SupportedHardwareConverter::class,
    HardwareTypeConverter::class,
    ConnectionTypeConverter::class
)
data class Terminal @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "supported_hardware_id")
    var supportedHardware: SupportedHardware? = null,

    @ColumnInfo(name = "agency_register_template_id")
    var agencyRegisterTemplateId: Int? = null,

    @ColumnInfo(name = "address")
    var address: String? = null,

    @ColumnInfo(name = "port")
    var port: Int,

    @ColumnInfo(name = "display_name")
    var displayName: String? = null,

    @ColumnInfo(name = "description")
    var description: String? = null,

    @ColumnInfo(name = "is_cash_drawer_enabled")
    var isCashDrawerEnabled: Boolean? = null,

    @ColumnInfo(name = "serial_number")
    var serialNumber: String? = null,

    @ColumnInfo(name = "bluetooth_name")
    var bluetoothName: String? = null,

    @ColumnInfo(name = "register_image_type_id")
    var registerImageTypeId: Int,

    @ColumnInfo(name = "account_location_station_id")
    var accountLocationStationId: Int? = null,

    @ColumnInfo(name = "connection_type_id")
    var connectionType: ConnectionType? = null
) {

    // Drawable resource for this terminal's register image type
    val registerImageTypeDrawableRes: Int get() {
        // The getter has no backing field, so it is recomputed on each access and follows changes
        // to registerImageTypeId.
        return TerminalManager.getRegisterImageResId(RegisterImageType.fromKey(registerImageTypeId))
    }
}
