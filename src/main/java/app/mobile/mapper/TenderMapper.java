package app.mobile.mapper;

import com.selbetia.pos.library.domainobjects.TxDbTender;

import app.mapping.ReceiptMetaDataMapper;

import app.payment2.TenderRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts SDK tender objects to mobile tender objects
 */

public final class TenderMapper {

    /**
     * Method to convert an SDK tender object to a mobile tender record
     *
     * @param tender SDK tender object
     * @return Mobile tender record
     */
    public static final TenderRecord toMobileTender(TxDbTender tender) {

        // getAdditionalInfo() is dereferenced twice, once for the gateway identifier and once for
        // the full swiped card data, so it must be non-null. The two null arguments are left unset
        // by this mapper.
        return new TenderRecord(
                tender.getTenderNumber(),
                tender.getParentTenderNumber(),
                tender.getTenderName(),
                tender.getTotalAmount(),
                tender.getPaymentType(),
                tender.getPaymentCardType(),
                tender.getRedactedInfo(),
                tender.getTipAmount(),
                tender.getOrderAmount(),
                tender.getTenderCreditStatusType(),
                tender.getAdditionalInfo().getGatewayIdentifier(),
                tender.getTenderType(),
                tender.getTenderStatusType(),
                tender.getTenderRecordStatus(),
                tender.getSignature(),
                tender.getTenderMethod(),
                tender.getAmountReceived(),
                tender.getChangeAmount(),
                tender.getRefundedAmount(),
                tender.getAuthCode(),
                tender.getCvmResult(),
                tender.isTerminalCapture(),
                ReceiptMetaDataMapper.toMobileReceiptMetaData(tender.getReceiptMetaData()),
                TenderAdditionalInfoMapper.toMobileTenderAdditionalInfo(tender.getAdditionalInfo()),
                null,
                tender.getBatchNumber(),
                tender.getCreationDateTime(),
                null,
                tender.getDescription(),
                tender.isTipRefunded());
    }

    /**
     * Method to convert a list of SDK tender objects to a list of mobile tender records
     *
     * @param tenders SDK tender objects
     * @return Mobile tender record list
     */
    public static final List<TenderRecord> toMobileTenders(List<? extends TxDbTender> tenders) {

        List<TenderRecord> mobileTenderRecords = new ArrayList<>();
        // tenders must be non-null, since it is iterated directly. Input order is kept, and an
        // empty input gives an empty list.
        for (TxDbTender txDbTender : tenders) {
            mobileTenderRecords.add(TenderMapper.toMobileTender(txDbTender));
        }
        return mobileTenderRecords;
    }
}
