/*
 * Converts batch response transfer objects into Batch entities along two paths. toBatchEntity maps
 * deposits through BatchDepositMapping, while toHistoricalBatch builds each deposit itself and
 * reads the string batch number leniently through getBatchNumberAsInt.
 */
package app.mapping

import com.selbetia.pos.library.webservices.transferobjects.BatchDepositDto
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto
import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.data.entities.BatchDeposit
import com.selbetia.posmobile.utils.AppLogger

/**
 * Safely parses a String to Int
 */
fun String?.getBatchNumberAsInt() =
    try {
        // A null receiver gives 0 without logging, and a numeric string such as "42" gives 42.
        this?.toInt() ?: 0
    } catch (e: NumberFormatException) {
        // A non-numeric value such as "4a" is logged with its text and also yields 0, so callers
        // never see the exception.
        AppLogger.logThrowable("BatchResponseDtoExtensions", e, "Invalid batch number string: $this")
        0
    }

fun BatchResponseDto.toBatchEntity(): Batch {
    // batchNumber.toLong() is unguarded here, so a non-numeric batch number throws instead of
    // becoming 0 as it does in toHistoricalBatch.
    val batch = Batch
        .createBatchForResponseDto(
            batchNumber.toLong(),
            this.isOpen,
            this.openDateTime,
            this.closeDateTime,
            this.creationDateTime,
            this.accountLocationId,
            this.registerId,
            this.notificationType,
            this.startingCash,
            this.transactionBatchId
        )

    // A null or empty deposit list leaves batch.deposits as createBatchForResponseDto set it.
    this.deposits?.takeIf { it.isNotEmpty() }
        ?.map { BatchDepositMapping.toBatchDepositEntity(it) }
        ?.let { batch.deposits = it }

    return batch
}

fun BatchResponseDto.toHistoricalBatch() =
    Batch.createHistoricBatch(
        batchNumber.getBatchNumberAsInt().toLong(),
        transactionBatchId,
        accountLocationId,
        registerId,
        batchNumber.getBatchNumberAsInt(),
        creationDateTime,
        isOpen,
        openDateTime,
        startingCash,
        notificationType,
        deposits.toHistoricalBatchDepositList(transactionBatchId),
        closeDateTime,
        message
    )

/**
 * Every deposit gets the batch's transactionBatchId as its batch id, and a null list becomes an
 * empty one.
 */
private fun List<BatchDepositDto>?.toHistoricalBatchDepositList(batchId: Int) =
    this?.map {
        with(it) {
            BatchDeposit(
                batchId,
                paymentType,
                null,
                depositAmount,
                orderAmount,
                tipAmount,
                changeAmount,
                totalAmount,
                amountReceived,
                overShortAmount,
                creationDateTime
            )
        }
    } ?: emptyList()
