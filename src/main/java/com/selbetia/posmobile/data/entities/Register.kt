/*
 * Room entity for one row of the registers table, tying a register to an account location through
 * account_location_id. The three RegisterKey fields are flattened into this row as key_-prefixed
 * columns. DeviceType and Date values pass through the listed converters on the way in and out.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.DeviceType
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.DeviceTypeConverter
import java.util.Date

/**
 * The composite index is ordered id then account_location_id, so it matches lookups filtering on
 * id or on both columns together.
 */
@Entity(
    tableName = "registers",
    indices = [Index(value = ["id", "account_location_id"])]
)
/**
 * Both converters apply across the entity; deviceType is stored under the device_type_id column
 * through DeviceTypeConverter.
 */
@TypeConverters(
    DeviceTypeConverter::class,
    DateTypeConverter::class
)
data class Register @JvmOverloads constructor(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int,
    @Suppress("WRONG_ANNOTATION_TARGET") @ForeignKey(
        entity = AccountLocation::class,
        parentColumns = ["id"],
        childColumns = ["account_location_id"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE,
        deferred = true
    )
    @ColumnInfo(name = "account_location_id")
    var accountLocationId: Int,
    @ColumnInfo(name = "name") var name: String? = null,
    @ColumnInfo(name = "device_type_id") var deviceType: DeviceType? = null,
    @Embedded(prefix = "key_") var registerKey: RegisterKey? = null,
    @ColumnInfo(name = "terminal_id") var terminalId: String? = null,
    @ColumnInfo(name = "serial_number") var serialNumber: String? = null,
    @ColumnInfo(name = "order_number_series") var orderNumberSeries: Int? = null,
    @ColumnInfo(name = "agency_register_template_id") var agencyRegisterTemplateId: Int? = null,
    @ColumnInfo(name = "assigned_device_id") var assignedDeviceId: String? = null,
    @ColumnInfo(name = "last_transaction_server_user_id") var lastTransactionServerUserId: Int? = null,
    @ColumnInfo(name = "last_transaction_server_user_name") var lastTransactionServerUserName: String? = null,
    @ColumnInfo(name = "last_transaction_local_completion_date_time") var lastTransactionLocalCompletionDateTime: Date? = null
)
