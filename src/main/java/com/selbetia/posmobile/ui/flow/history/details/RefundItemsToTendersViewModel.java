/*
 * Tracks how a refund amount is spread across the tenders of the transaction currently selected in
 * the history repo. The constructor reads that transaction, and createTransactionTenderWrappers
 * sorts its tenders into refundable and non-refundable wrapper lists exposed as LiveData.
 * setTotalSelectedItemsAmount must run before any select or deselect, because the balance and
 * refund math subtracts from that amount, which is null until then. Each select or deselect
 * changes the shared selection list in place. It then recomputes the remaining balance (the amount
 * minus each selected tender's refund, rounded to two places) and the refund total (the amount
 * minus that balance). The nested Factory builds the view model with its two repositories.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

public class RefundItemsToTendersViewModel extends BaseViewModel {

    /**
     * Log tag used by isTenderHasAdjustedTip.
     */
    private static final String TAG = RefundItemsToTendersViewModel.class.getName();

    private final HistoryRepo mHistoryRepo;
    private final LocationRepo mLocationRepo;

    private MutableLiveData<List<RefundItemsTenderWrapper>> mRefundableTenderItems = new MutableLiveData<>();
    private MutableLiveData<List<RefundItemsTenderWrapper>> mNonRefundableTenderItems = new MutableLiveData<>();
    /**
     * The constructor seeds this with an empty ArrayList, and select and deselect mutate that same
     * instance. A tender id appears at most once, because selecting removes the earlier entry with
     * the same id first.
     */
    private MutableLiveData<List<RefundItemsTenderWrapper>> mTenderItemsSelectedForRefund = new MutableLiveData<>();

    /**
     * Balance and refund both start at zero, and setTotalSelectedItemsAmount resets them to the
     * full amount and zero.
     */
    private MutableLiveData<BigDecimal> mTotalBalance = new MutableLiveData<>(BigDecimal.ZERO);
    private MutableLiveData<BigDecimal> mTotalRefund = new MutableLiveData<>(BigDecimal.ZERO);

    private MutableLiveData<CheckoutTransaction> mCurrentCart = new MutableLiveData<>();

    /**
     * Amount being distributed over tenders; null until setTotalSelectedItemsAmount is called.
     */
    private BigDecimal mTotalSelectedItemsAmount;
    /**
     * Set to the same value as mTotalSelectedItemsAmount, but select and deselect never change it.
     */
    private BigDecimal mRefundItemsValue;

    private CheckoutTransaction mOriginalTransaction;

    public RefundItemsToTendersViewModel(Application application, HistoryRepo historyRepo, LocationRepo locationRepo) {
        super(application);
        this.mHistoryRepo = historyRepo;
        this.mLocationRepo = locationRepo;

        // Reads the repo LiveData synchronously, so a resource must already be present when the
        // view model is created; its data may be null, which createTransactionTenderWrappers
        // checks.
        mOriginalTransaction = mHistoryRepo.getSelectedTransaction().getValue().data;
        mTenderItemsSelectedForRefund.setValue(new ArrayList<>());
    }


    /**
     * Starts from the total selected amount and subtracts every selected tender's non-null
     * amountToRefund, so tenders with no amount yet count as zero. For example, 50.00 with refunds
     * of 20.00 and 10.00 gives 20.00. The result is not rounded here; callers round it.
     */
    private BigDecimal calculateTotalBalance() {
        BigDecimal totalBalance = mTotalSelectedItemsAmount;

        for (RefundItemsTenderWrapper wrapper : mTenderItemsSelectedForRefund.getValue()) {
            if (wrapper.getAmountToRefund() != null) {
                totalBalance = totalBalance.subtract(wrapper.getAmountToRefund());
            }
        }

        return totalBalance;
    }


    /**
     * Only swaps in a new empty list. Wrapper selected flags and the balance and refund LiveData
     * keep their values until the next select, deselect or setTotalSelectedItemsAmount.
     */
    public void clearAllSelectedItems() {
        mTenderItemsSelectedForRefund.setValue(new ArrayList<>());
    }

    public void clearRefundTransaction() {
        mHistoryRepo.clearRefundTransaction();
    }


    /**
     * Splits the tenders of the original transaction into refundable and non-refundable wrappers.
     */
    public void createTransactionTenderWrappers() {
        // With no original transaction, neither tender list is ever given a value.
        if (mOriginalTransaction != null) {
            List<TenderRecord> tenders = mOriginalTransaction.getAllTenders();

            boolean transactionHasPreviouslyRefundedItems = false;
            // The same previously-refunded flag is passed to every wrapper built below.
            if (mOriginalTransaction.getStatus() == TransactionStatusType.RefundedItems) {
                transactionHasPreviouslyRefundedItems = true;
            }

            // Each list LiveData is set only when at least one tender falls in its category, so
            // the other can stay null.
            List<RefundItemsTenderWrapper> refundableTenderItems = new ArrayList<>();
            List<RefundItemsTenderWrapper> nonRefundableTenderItems = new ArrayList<>();

            for (TenderRecord tenderRecord : tenders) {
                BigDecimal tenderRefundAmount = BigDecimal.ZERO;

                // A null change due counts as zero, so the remaining amount is the full amount
                // due.
                if (tenderRecord.getChangeDue() != null) {
                    tenderRefundAmount = tenderRecord.getChangeDue();
                }

                BigDecimal amountRemaining = tenderRecord.getAmountDue().subtract(tenderRefundAmount);

                // Refundable when something remains after change, or when the amount due is
                // exactly zero. For example, due 20.00 with change 5.00 leaves 15.00, which is
                // refundable. Due 10.00 with change 10.00 leaves 0, which is not refundable. Due 0
                // is refundable even though nothing remains.
                if (!(amountRemaining.compareTo(BigDecimal.ZERO) <= 0) || tenderRecord.getAmountDue().compareTo(BigDecimal.ZERO) == 0) {
                    // The refundable and non-refundable wrappers differ only in the fourth
                    // constructor argument, true here and false below.
                    RefundItemsTenderWrapper refundItem = new RefundItemsTenderWrapper(1, tenderRecord, false, true, transactionHasPreviouslyRefundedItems, false);
                    refundItem.setAmountRemaining(amountRemaining);
                    refundableTenderItems.add(refundItem);
                    // Refundable
                    mRefundableTenderItems.setValue(refundableTenderItems);
                } else {
                    // Non-Refundable
                    nonRefundableTenderItems.add(new RefundItemsTenderWrapper(1, tenderRecord, false, false, transactionHasPreviouslyRefundedItems, false));
                    mNonRefundableTenderItems.setValue(nonRefundableTenderItems);
                }
            }
        }
    }

    /**
     * Removes the first selected wrapper with the same tender id, then recomputes the totals.
     */
    public void deselectItemForRefund(RefundItemsTenderWrapper selectedTenderItem) {
        List<RefundItemsTenderWrapper> currentlySelectedTenderItems = mTenderItemsSelectedForRefund.getValue();

        for(RefundItemsTenderWrapper tempItem : currentlySelectedTenderItems) {
            if(tempItem.getTenderId() == selectedTenderItem.getTenderId()) {
                currentlySelectedTenderItems.remove(tempItem);
                // Leaving the for-each right after the removal is required, since continuing to
                // iterate an ArrayList after remove throws ConcurrentModificationException.
                break;
            }
        }

        // postValue delivers later, but calculateTotalBalance reads getValue(), which still
        // returns this same mutated list, so it already sees the removal.
        mTenderItemsSelectedForRefund.postValue(currentlySelectedTenderItems);
        BigDecimal totalBalance = calculateTotalBalance();
        // Rounds HALF_UP to two places, for example 29.995 becomes 30.00.
        totalBalance = totalBalance.setScale(2, RoundingMode.HALF_UP);
        mTotalBalance.setValue(totalBalance);

        // Uses the local rounded balance rather than reading mTotalBalance back. For example,
        // 50.00 - 20.00 = 30.00.
        BigDecimal totalRefund = mTotalSelectedItemsAmount.subtract(totalBalance);
        mTotalRefund.setValue(totalRefund);

        // The flag on the passed wrapper is cleared after the totals are updated.
        selectedTenderItem.setSelected(false);
    }


    public LiveData<List<RefundItemsTenderWrapper>> getNonRefundableTenders() {
        return mNonRefundableTenderItems;
    }


    public BigDecimal getRefundItemsValue() {
        return mRefundItemsValue;
    }

    public LiveData<TransactionDto> getRefundTransaction() {
        return mHistoryRepo.getRefundTransaction();
    }

    public LiveData<List<RefundItemsTenderWrapper>> getRefundableTenders() {
        return mRefundableTenderItems;
    }

    public LiveData<Resource<CheckoutTransaction>> getSelectedTransaction() {
        return mHistoryRepo.getSelectedTransaction();
    }

    public LiveData<List<RefundItemsTenderWrapper>> getTendersSelectedForRefund() {
        return mTenderItemsSelectedForRefund;
    }

    public MutableLiveData<BigDecimal> getTotalBalance() {
        return mTotalBalance;
    }

    public MutableLiveData<BigDecimal> getTotalRefund() {
        return mTotalRefund;
    }

    public BigDecimal getTotalSelectedItemsAmount() {
        return mTotalSelectedItemsAmount;
    }

    /**
     * True only when the amount charged is non-null and above zero and the tender has no
     * adjusted-tip flag. A null, zero or negative charge gives false.
     */
    boolean hasAssociatedTip(TenderRecord tenderRecord) {
        if (tenderRecord.getAmountCharged() != null && tenderRecord.getAmountCharged().compareTo(BigDecimal.ZERO) > 0) {
            if (isTenderHasAdjustedTip(tenderRecord)) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * Adds the wrapper's tip to the desired amount when it includes a tip and the tip is non-null,
     * then checks that the current balance covers the sum. For example, with a balance of 30.00
     * and a desired 25.00, a tip of 5.00 leaves 0.00 and is allowed, while a tip of 6.00 leaves
     * -1.00 and is refused. The balance already excludes the amounts of every selected tender.
     */
    public boolean isAmountSelectedToRefundAllowed(BigDecimal desiredAmount, RefundItemsTenderWrapper tenderToRefund) {
        BigDecimal desiredAmountWithTip = desiredAmount;

        if (tenderToRefund.isIncludingTip()) {
            if (tenderToRefund.getTipAmountToRefund() != null) {
                desiredAmountWithTip =  desiredAmount.add(tenderToRefund.getTipAmountToRefund());
            }
        }

        BigDecimal balance = mTotalBalance.getValue().subtract(desiredAmountWithTip);
        return balance.compareTo(BigDecimal.ZERO) >= 0;
    }

    public boolean isCashRefundEnabled() {
        return mLocationRepo.isCashRefundEnabled();
    }

    boolean isCashTenderRefundable(RefundItemsTenderWrapper tender) {
        // Requires both that the location enables cash refunds and that the tender's payment type
        // is Cash.
        return isCashRefundEnabled() && tender.getTender().getPaymentType().equals(PaymentType.Cash);
    }


    /**
     * Treats the card sequence string as JSON for TenderAdditionalInfo, with dates in the given
     * pattern. A parse failure returns false, and a null or empty string makes Gson return null,
     * which also gives false.
     */
    boolean isTenderHasAdjustedTip(TenderRecord tenderRecord) {
        AppLogger.logInfo(TAG, "isTenderHasAdjustedTip() called");
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
        TenderAdditionalInfo info;
        try {
            info = gson.fromJson(tenderRecord.getCardSequence(), TenderAdditionalInfo.class);
        } catch (JsonParseException e) {
            return false;
        }
        return info != null && info.isTenderHasAdjustedTip();
    }


    /**
     * Replaces any entry with the same tender id and then appends this wrapper, so selecting a
     * tender again updates its amount instead of adding a duplicate.
     */
    public void selectItemForRefund(RefundItemsTenderWrapper selectedTenderItem) {
        List<RefundItemsTenderWrapper> currentlySelectedTenderItems = mTenderItemsSelectedForRefund.getValue();

        if (currentlySelectedTenderItems != null) {
            for (RefundItemsTenderWrapper tempItem : currentlySelectedTenderItems) {
                if (tempItem.getTenderId() == selectedTenderItem.getTenderId()) {
                    currentlySelectedTenderItems.remove(tempItem);
                    break;
                }
            }

            currentlySelectedTenderItems.add(selectedTenderItem);
        }

        mTenderItemsSelectedForRefund.postValue(currentlySelectedTenderItems);
        BigDecimal totalBalance = calculateTotalBalance();
        totalBalance = totalBalance.setScale(2, RoundingMode.HALF_UP);
        mTotalBalance.setValue(totalBalance);

        // Refund is the total minus the rounded balance. For example, 50.00 - 30.00 = 20.00.
        BigDecimal totalRefund = mTotalSelectedItemsAmount.subtract(totalBalance);
        mTotalRefund.setValue(totalRefund);

        selectedTenderItem.setSelected(true);
    }



    /**
     * The balance shows the full amount and the refund shows zero even if tenders are still
     * selected, until the next select or deselect recomputes them.
     */
    public void setTotalSelectedItemsAmount(BigDecimal amount) {
        this.mTotalSelectedItemsAmount = amount;
        this.mRefundItemsValue = amount;

        mTotalRefund.setValue(BigDecimal.ZERO);
        mTotalBalance.setValue(mTotalSelectedItemsAmount);
    }


    public static class Factory extends BaseViewModelFactory {

        private final HistoryRepo mHistoryRepo;
        private final LocationRepo mLocationRepo;

        public Factory(Application application, HistoryRepo historyRepo, LocationRepo locationRepo) {
            super(application);
            this.mHistoryRepo = historyRepo;
            this.mLocationRepo = locationRepo;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts this class or any of its supertypes. Any other requested
            // class throws IllegalStateException with a localized message.
            if (!modelClass.isAssignableFrom(RefundItemsToTendersViewModel.class)) {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            return (T) new RefundItemsToTendersViewModel(getApplication(), mHistoryRepo, mLocationRepo);
        }
    }

}
