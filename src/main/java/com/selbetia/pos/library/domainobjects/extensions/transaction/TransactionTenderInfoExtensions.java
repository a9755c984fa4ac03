/*
 * Builds a TransactionTenderInfo from stored tender records. fromTxDbTenders walks the list and
 * files one entry per record under its tender number. createTenderInfo builds each entry by
 * copying the payment, tender, status and credit-status types and the cardholder name from the
 * record's additional info.
 */
package com.selbetia.pos.library.domainobjects.extensions.transaction;

import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.domainobjects.TransactionTenderInfo;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.utils.CardNumberUtils;

import java.util.List;

public final class TransactionTenderInfoExtensions {

    public static final TransactionTenderInfo.TenderInfo createTenderInfo(TxDbTender tender) {
        TransactionTenderInfo.TenderInfo tenderInfo = new TransactionTenderInfo.TenderInfo();
        tenderInfo.setPaymentType(tender.getPaymentType());
        tenderInfo.setTenderType(tender.getTenderType());
        tenderInfo.setTenderStatusType(tender.getTenderStatusType());
        tenderInfo.setTenderCreditStatusType(tender.getTenderCreditStatusType());
        TenderAdditionalInfo additionalInfo = tender.getAdditionalInfo();
        tenderInfo.setCardHolderName(additionalInfo.getCardholderName());
        String redactedInfo = tender.getRedactedInfo();
        // Null or empty redacted text leaves the last-four field unset. Other text is cut to its
        // final four characters, e.g. "************1234" gives "1234".
        if (redactedInfo != null && !redactedInfo.isEmpty()) {
            tenderInfo.setLast4Digits(CardNumberUtils.getLast4Digits(redactedInfo));
        }
        return tenderInfo;
    }

    public static final TransactionTenderInfo fromTxDbTenders(List<TxDbTender> txDbTenders) {
        TransactionTenderInfo info = new TransactionTenderInfo();

        // A null list yields an empty info object instead of an exception.
        if (txDbTenders != null) {
            for (TxDbTender tender : txDbTenders) {
                info.putTenderInfo(tender.getTenderNumber(), createTenderInfo(tender));
            }
        }
        return info;
    }
}
