/*
 * Maps one register batch to a row of the Room table "batches", keyed by batch_number, with the
 * open and close times and users, creation and revision audit fields, starting cash, a
 * notification type and an open flag. The three companion factories build a Batch for different
 * sources: a server response, a historic record and a batch newly opened on the device. Each
 * factory passes notificationType, isOpen, accountLocationId and registerId, because the
 * constructor gives them no default. The deposits list lives only in memory, and the first two
 * factories set it after construction.
 */
package com.selbetia.posmobile.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.selbetia.pos.library.webservices.enums.NotificationType
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter
import com.selbetia.posmobile.data.converters.DateTypeConverter
import com.selbetia.posmobile.data.converters.NotificationTypeConverter
import java.math.BigDecimal
import java.util.Date

/**
 * The index on "id" is not unique. It covers a nullable column that is separate from the
 * batch_number primary key, so several rows may share an id or leave it null.
 */
@Entity(
        tableName = "batches",
        indices = [
            Index(value = ["id"])
        ]
)
/**
 * These converters let Room store BigDecimal, Date and NotificationType values in columns. The
 * stored form of each value is set by the converter classes.
 */
@TypeConverters(BigDecimalTypeConverter::class, DateTypeConverter::class, NotificationTypeConverter::class)
data class Batch @JvmOverloads constructor(
        @PrimaryKey
        @ColumnInfo(name = "batch_number")
        val batchNumber: Long,

        @ColumnInfo(name = "creation_datetime")
        val creationDateTime: Date? = null,

        @ColumnInfo(name = "creation_user_id")
        var creationUserId: Int? = null,

        @ColumnInfo(name = "revision_datetime")
        var revisionDateTime: Date? = null,

        @ColumnInfo(name = "revision_user_id")
        var revisionUserId: Int? = null,

        @ColumnInfo(name = "process_id")
        var processId: String? = null,

        @ColumnInfo(name = "local_batch_number")
        var localBatchNumber: Int = -1,

        @ColumnInfo(name = "starting_cash")
        var startingCash: BigDecimal? = null,

        @ColumnInfo(name = "open_date_time")
        var openDateTime: Date? = null,

        @ColumnInfo(name = "open_user_id")
        var openUserId: Int? = null,

        @ColumnInfo(name = "close_datetime")
        var closeDateTime: Date? = null,

        @ColumnInfo(name = "close_user_id")
        var closeUserId: Int? = null,

        @ColumnInfo(name = "notification_type")
        var notificationType: NotificationType?,

        @ColumnInfo(name = "metadata")
        var metaData: String? = null,

        @ColumnInfo(name = "error_message")
        var errorMessage: String? = null,

        @ColumnInfo(name = "id")
        var id: Int? = null,

        @ColumnInfo(name = "open")
        var isOpen: Boolean,

        @ColumnInfo(name = "account_location_id")
        var accountLocationId: Int,

        @ColumnInfo(name = "register_id")
        var registerId: Int
) {

    // With @JvmStatic, Java callers can write Batch.createX(...) without going through Companion.
    companion object {
        /**
         * Fills only the fields that a response carries, so the creation, revision, open and close
         * user ids, processId, metaData and errorMessage stay null. localBatchNumber defaults to
         * 10001 here, not the constructor's -1: a call that omits it gives a batch whose
         * localBatchNumber is 10001.
         */
        @JvmStatic
        fun createBatchForResponseDto(batchNumber: Long,
                                      isOpen: Boolean,
                                      openDateTime: Date?,
                                      closeDateTime: Date?,
                                      creationDateTime: Date?,
                                      accountLocationId: Int,
                                      registerId: Int,
                                      notificationType: NotificationType?,
                                      startingCash: BigDecimal?,
                                      id: Int?,
                                      localBatchNumber: Int = 10001,
                                      deposits: List<BatchDeposit> = emptyList()): Batch {
            // Named arguments are needed because required parameters follow defaulted ones in the
            // constructor. Every property not named here takes its constructor default.
            return Batch(
                    batchNumber = batchNumber,
                    creationDateTime = creationDateTime,
                    localBatchNumber = localBatchNumber,
                    startingCash = startingCash,
                    openDateTime = openDateTime,
                    closeDateTime = closeDateTime,
                    notificationType = notificationType,
                    id = id,
                    isOpen = isOpen,
                    accountLocationId = accountLocationId,
                    registerId = registerId).apply {
                // deposits is not a constructor parameter, so it can only be assigned after the
                // object is built. Without this line the batch would keep the empty default list.
                this.deposits = deposits
            }
        }

        /**
         * Unlike the response factory, this one requires a non-null id, creation and open dates,
         * starting cash and notification type. Only closeDateTime and errorMessage are optional,
         * and every user id and processId stays null.
         */
        @JvmStatic
        fun createHistoricBatch(batchNumber: Long,
                                id: Int,
                                accountLocationId: Int,
                                registerId: Int,
                                localBatchNumber: Int,
                                creationDateTime: Date,
                                isOpen: Boolean,
                                openDateTime: Date,
                                startingCash: BigDecimal,
                                notificationType: NotificationType,
                                deposits: List<BatchDeposit> = listOf(),
                                closeDateTime: Date? = null,
                                errorMessage: String? = null): Batch {
            return Batch(
                    batchNumber = batchNumber,
                    creationDateTime = creationDateTime,
                    localBatchNumber = localBatchNumber,
                    startingCash = startingCash,
                    openDateTime = openDateTime,
                    closeDateTime = closeDateTime,
                    notificationType = notificationType,
                    errorMessage = errorMessage,
                    id = id,
                    isOpen = isOpen,
                    accountLocationId = accountLocationId,
                    registerId = registerId).apply {
                this.deposits = deposits
            }
        }

        /**
         * Records the users who created, opened and last revised the batch, plus the processId.
         * The close fields stay null and deposits stays empty.
         */
        @JvmStatic
        fun createNewLocalBatch(batchNumber: Long,
                                localBatchNumber: Int,
                                creationDateTime: Date,
                                creationUserId: Int,
                                openDateTime: Date,
                                openUserId: Int,
                                revisionDateTime: Date,
                                revisionUserId: Int,
                                notificationType: NotificationType,
                                startingCash: BigDecimal,
                                processId: String,
                                accountLocationId: Int,
                                registerId: Int): Batch {
            // isOpen is fixed to true, so every batch from this factory starts open whatever the
            // caller intends.
            return Batch(
                    batchNumber = batchNumber,
                    creationDateTime = creationDateTime,
                    creationUserId = creationUserId,
                    revisionDateTime = revisionDateTime,
                    revisionUserId = revisionUserId,
                    processId = processId,
                    localBatchNumber = localBatchNumber,
                    startingCash = startingCash,
                    openDateTime = openDateTime,
                    openUserId = openUserId,
                    notificationType = notificationType,
                    isOpen = true,
                    accountLocationId = accountLocationId,
                    registerId = registerId)
        }
    }

    // @Ignore keeps this list out of the table, so a Batch loaded by Room has an empty list until
    // a caller fills it. Because it is declared in the class body and not in the constructor,
    // equals, hashCode, toString and copy ignore it, and a copy() resets it to empty.
    @Ignore
    var deposits: List<BatchDeposit> = emptyList()
}
