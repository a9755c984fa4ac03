package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "agencies")
data class Agency(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int,
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "gcm_sender_id") var gcmSenderId: Long,
    @ColumnInfo(name = "cardholder_agreement") var cardholderAgreement: String?
)
