/*
 * Copies a batch deposit transfer object into a BatchDeposit entity field by field, passing null
 * for the entity's third constructor argument.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.transferobjects.BatchDepositDto;
import com.selbetia.posmobile.data.entities.BatchDeposit;

import java.math.BigDecimal;

public final class BatchDepositMapping {
    public static final BatchDeposit toBatchDepositEntity(BatchDepositDto batchDepositDto) {
        // There is no null check, so a null input fails on this line; the batch number is cast to
        // int for the entity.
        int batchNumber = (int) batchDepositDto.getBatchNumber();
        PaymentType paymentType = batchDepositDto.getPaymentType();
        BigDecimal depositAmount = batchDepositDto.getDepositAmount();
        BigDecimal orderAmount = batchDepositDto.getOrderAmount();
        return new BatchDeposit(batchNumber, paymentType, null, depositAmount, orderAmount, batchDepositDto.getTipAmount(), batchDepositDto.getChangeAmount(), batchDepositDto.getTotalAmount(), batchDepositDto.getAmountReceived(), batchDepositDto.getOverShortAmount(), batchDepositDto.getCreationDateTime());
    }
}
