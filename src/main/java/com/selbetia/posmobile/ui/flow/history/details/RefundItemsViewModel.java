/*
 * Handles selecting items for an itemized refund of the transaction currently selected in the
 * history repo. The constructor reads that transaction, keeps its batch number and formatted end
 * date, and splits cloned items into refundable and non-refundable lists. Select, deselect and
 * select-all change the shared selection list, set each item's final price to one or zero, and
 * recompute a refund total. calculateRefund hands the selection to the history repo, and
 * getRefundTransaction exposes the repo's refund transaction LiveData. The remaining getters
 * supply header text for the screen.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.mobile.mapper.DateExtensionsKt;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

public class RefundItemsViewModel extends BaseViewModel {

    private MutableLiveData<List<CartItem2>> mRefundableItems = new MutableLiveData<>();
    private MutableLiveData<List<CartItem2>> mNonRefundableItems = new MutableLiveData<>();
    /**
     * Seeded with an empty ArrayList in the constructor; select and deselect mutate that same
     * instance.
     */
    private MutableLiveData<List<CartItem2>> mItemsSelectedForRefund = new MutableLiveData<>();
    /**
     * Has no initial value, so it stays null until the first select, deselect or select-all.
     */
    private MutableLiveData<BigDecimal> mTotalRefund = new MutableLiveData<>();

    private final HistoryRepo mHistoryRepo;
    private final ConfigRepo mConfigRepo;
    private final LocationRepo mLocationRepo;

    private String mBatchNumber;
    private String mDate;

    private CheckoutTransaction mOriginalTransaction;

    public RefundItemsViewModel(Application application, HistoryRepo historyRepo, ConfigRepo configRepo, LocationRepo locationRepo) {
        super(application);

        mHistoryRepo = historyRepo;
        mConfigRepo = configRepo;
        mLocationRepo = locationRepo;

        // Read synchronously, so the transaction must already be loaded and non-null, because
        // getBatchId is called on it next.
        mOriginalTransaction = mHistoryRepo.getSelectedTransaction().getValue().data;

        mBatchNumber = String.valueOf(mOriginalTransaction.getBatchId());
        mDate = DateExtensionsKt.toSummaryDateTime(mOriginalTransaction.getEndDate());

        List<CartItem2> refundableItems = new ArrayList<>();
        List<CartItem2> nonRefundableItems = new ArrayList<>();

        for (CartItem2 item : mOriginalTransaction.getItems()) {
            // An item is refundable only when isPriceReduced() is true and isVoided() is false. A
            // voided reduced item, or any item whose price is not reduced, goes to the
            // non-refundable list.
            if (item.isPriceReduced()) {
                if (!item.isVoided()) {
                    refundableItems.add(item.clone());
                } else {
                    nonRefundableItems.add(item.clone());
                }
            } else {
                nonRefundableItems.add(item.clone());
            }
        }

        mRefundableItems.setValue(refundableItems);
        mNonRefundableItems.setValue(nonRefundableItems);
        mItemsSelectedForRefund.setValue(new ArrayList<>());
    }

    /**
     * For each item it adds unitPrice × originalPrice + subtotal + total and sums the results. An
     * empty list gives zero. For example, 2 × 3 + 1 + 4 = 11. The total is set immediately with
     * setValue.
     */
    private void setTotalRefundAmount(List<CartItem2> items) {
        BigDecimal totalRefund = BigDecimal.ZERO;
        for (CartItem2 item : items) {
            BigDecimal quantity = item.getUnitPrice().multiply(item.getOriginalPrice());
            quantity = quantity.add(item.getSubtotal());
            quantity = quantity.add(item.getTotal());
            totalRefund = totalRefund.add(quantity);
        }

        mTotalRefund.setValue(totalRefund);
    }

    void calculateRefund() {
        // The selection, possibly an empty list, is passed as is to the repo.
        mHistoryRepo.createItemizedRefundTransaction(mItemsSelectedForRefund.getValue());
    }

    /**
     * Final prices on the current selection are reset to zero before a new empty list is posted.
     * The refund total is left unchanged.
     */
    void clearSelectedItems() {
        List<CartItem2> items = mItemsSelectedForRefund.getValue();
        if (!CollectionUtils.isEmpty(items)) {
            for (CartItem2 item : items) {
                item.setFinalPrice(BigDecimal.ZERO);
            }
        }

        mItemsSelectedForRefund.postValue(new ArrayList<>());
    }

    public void deselectItemForRefund(CartItem2 item) {
        // Items are matched by their modified date-time. An item missing from the original
        // transaction aborts with a RuntimeException before the selection is touched.
        CartItem2 originalItem = mOriginalTransaction.findItemById(item.getModifiedDateTime());
        if (originalItem == null) {
            // not found! Something is wrong
            throw new RuntimeException("Can not find original item in original transaction");
        }

        List<CartItem2> items = mItemsSelectedForRefund.getValue();
        if (items != null) {
            item.setFinalPrice(BigDecimal.ZERO);

            // Removes from the selection the refundable-list entry whose modified date-time equals
            // the item's. Only the first match is removed.
            List<CartItem2> itemsToSubtract = mRefundableItems.getValue();
            if (itemsToSubtract != null) {
                for (CartItem2 temp : itemsToSubtract) { // subtract original grouped items
                    if (temp.getModifiedDateTime() == item.getModifiedDateTime()) {
                        items.remove(temp);
                        break;
                    }
                }
            }

            // The total is computed from the already-updated list, while the list change itself is
            // posted for later delivery.
            setTotalRefundAmount(items);
            mItemsSelectedForRefund.postValue(items);
        }
    }

    String getAccountType() {
        String accountType;
        // A Restaurant account gets the server header label; every other account type gets the
        // associate label.
        if (mLocationRepo.getAccountType() == AccountType.Restaurant) {
            accountType = getApplication().getResources().getString(R.string.refund_items_header_server_account);
        } else {
            accountType = getApplication().getResources().getString(R.string.refund_items_header_associate_account);
        }

        return accountType;
    }

    public String getBatchNumber() {
        return mBatchNumber;
    }

    public String getDate() {
        return mDate;
    }

    public LiveData<List<CartItem2>> getItemsSelectedForRefund() {
        return mItemsSelectedForRefund;
    }

    public LiveData<List<CartItem2>> getNonRefundableItems() {
        return mNonRefundableItems;
    }

    LiveData<TransactionDto> getRefundTransaction() {
        return mHistoryRepo.getRefundTransaction();
    }

    public LiveData<List<CartItem2>> getRefundableItems() {
        return mRefundableItems;
    }

    String getRegisterName() {
        return mConfigRepo.getRegisterName();
    }

    String getTotalPaid() {
        // Formats the original transaction total with the current locale's currency formatter.
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, mOriginalTransaction.getTotalAmount());
    }

    public LiveData<BigDecimal> getTotalRefundAmount() {
        return mTotalRefund;
    }

    BigDecimal getTotalTaxes() {
        BigDecimal taxes = BigDecimal.ZERO;
        // Returns zero early when CollectionUtils reports the selection empty; otherwise it sums
        // getSubtotal() of each selected item.
        if (CollectionUtils.isEmpty(mItemsSelectedForRefund.getValue())) {
            return taxes;
        }

        List<CartItem2> items = mItemsSelectedForRefund.getValue();
        for (CartItem2 item : items) {
            final BigDecimal tax = item.getSubtotal();

            taxes = taxes.add(tax);
        }

        return taxes;
    }

    String getTransactionNumber() {
        // The number shown is the transaction's terminal id.
        return String.valueOf(mOriginalTransaction.getTerminalId());
    }

    String getUsername() {
        // The shown username is the transaction reference.
        return mOriginalTransaction.getReference();
    }

    boolean isTablet() {
        return mConfigRepo.isTablet();
    }

    /**
     * The selection becomes a copy of the refundable list, holding the same item instances. Final
     * prices are not set here.
     */
    public void selectAllItemsForRefund() {
        if (mRefundableItems.getValue() != null) {
            List<CartItem2> refundableItems = new ArrayList<>(mRefundableItems.getValue());

            setTotalRefundAmount(refundableItems);
            mItemsSelectedForRefund.postValue(refundableItems);
        }
    }

    public void selectItemForRefund(CartItem2 item) {
        // Like deselect, it requires the item to exist in the original transaction. It then marks
        // the item with a final price of one and appends it without checking for duplicates.
        CartItem2 originalItem = mOriginalTransaction.findItemById(item.getModifiedDateTime());
        if (originalItem == null) {
            // not found! Something is wrong
            throw new RuntimeException("Can not find original item in original transaction");
        }

        // add new items
        List<CartItem2> items = mItemsSelectedForRefund.getValue();
        if (items != null) {
            item.setFinalPrice(BigDecimal.ONE);
            items.add(item);

            setTotalRefundAmount(items);
            mItemsSelectedForRefund.postValue(items);
        }
    }

    public static class Factory extends BaseViewModelFactory {

        private final HistoryRepo mHistoryRepo;
        private final ConfigRepo mConfigRepo;
        private final LocationRepo mLocationRepo;

        public Factory(Application application, HistoryRepo historyRepo, ConfigRepo configRepo, LocationRepo locationRepo) {
            super(application);
            this.mHistoryRepo = historyRepo;
            mConfigRepo = configRepo;
            mLocationRepo = locationRepo;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts this class or its supertypes; any other class throws
            // IllegalStateException.
            if (!modelClass.isAssignableFrom(RefundItemsViewModel.class)) {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            return (T) new RefundItemsViewModel(getApplication(), mHistoryRepo, mConfigRepo, mLocationRepo);
        }
    }

}
