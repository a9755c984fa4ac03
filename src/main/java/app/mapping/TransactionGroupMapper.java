/*
 * Expands a transaction group into a list of TransactionDetails, one per transaction DTO in
 * iteration order, each built by TransactionMapper.toTransactionDetails.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;

import app.payment2.TransactionDetails;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TransactionGroupMapper {
    public static final List<TransactionDetails> toTransactionDetailsList(TransactionGroupDto $this$toTransactionDetailsList) {
        Iterable<TransactionDto> transactions = $this$toTransactionDetailsList.getTransactions();
        // collectionSizeOrDefault returns the real size when the iterable is a Collection and 10
        // otherwise, and only presizes the list.
        ArrayList<TransactionDetails> detailsList = new ArrayList<TransactionDetails>(CollectionsKt.collectionSizeOrDefault(transactions, 10));
        for (TransactionDto transactionDto : transactions) {
            detailsList.add(TransactionMapper.toTransactionDetails(transactionDto));
        }
        return detailsList;
    }
}
