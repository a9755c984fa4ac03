package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.AccountType
import com.selbetia.pos.library.webservices.enums.PINType
import com.selbetia.posmobile.data.converters.AccountTypeConverter
import com.selbetia.posmobile.data.converters.PinTypeConverter

@Entity(tableName = "accounts")
@TypeConverters(AccountTypeConverter::class, PinTypeConverter::class)
data class Account(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int,
    @ColumnInfo(name = "name") var name: String?,
    @ColumnInfo(name = "logo_url") var logoUrl: String?,
    @ColumnInfo(name = "account_type_id") var accountType: AccountType,
    @ColumnInfo(name = "pin_type_id") var pinType: PINType?,
    @ColumnInfo(name = "is_transaction_fields_enabled") var isTransactionFieldsEnabled: Boolean
) {
    @Ignore
    var accountLocations: List<AccountLocation> = emptyList()
}
