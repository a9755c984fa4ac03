/*
 * Backs the sale overview screen on top of the shared payment-types view model, using the
 * inherited repositories to cancel and delete the active cart, remove items and discounts, and
 * look up discounts. cancelActiveCart returns nothing itself; it hands the cart repository the
 * LiveData that observers reach through getCartCancelledCallback. Deleting the cancelled cart is a
 * separate call. The discount lookup is reshaped into a map keyed by how the discount's item count
 * must match. The nested Factory holds the repositories so the framework can build the model.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.AmountMatchMode;
import app.payment2.CartDiscount2;
import app.payment2.CheckoutTransaction;

import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.PaymentTypesViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.HashMap;
import java.util.List;

public class SaleOverviewViewModel extends PaymentTypesViewModel {
    /**
     * The same instance is passed to the cart repository on every cancelActiveCart call and
     * returned to observers by getCartCancelledCallback.
     */
    private final MutableLiveData<Resource<CheckoutTransaction>> mCartCancelledCallback = new MutableLiveData<>();
    private final LocationRepo mLocationRepo;

    public SaleOverviewViewModel(Application application, CartRepo cartRepo, ConfigRepo configRepo,
                                 RegisterRepo registerRepo, BatchRepo batchRepo, AccountRepo accountRepo,
                                 UserRepo userRepo, LocationRepo locationRepo) {
        super(application, cartRepo, registerRepo, configRepo, batchRepo, accountRepo, userRepo, locationRepo);
        mLocationRepo = locationRepo;
    }

    /**
     * Picks the local batch number the cancelled transaction is assigned to. With no active batch
     * it comes from getCurrentBatchOrderNumber(true); otherwise it is that batch's local batch
     * number. The active batch is fetched again for the repository call and may be null there.
     */
    public void cancelActiveCart() {
        final Batch activeBatch = mBatchRepo.getActiveBatch();
        final int localBatchUidToAssignTrxTo = (activeBatch == null)
                ? mBatchRepo.getCurrentBatchOrderNumber(true)
                : activeBatch.getLocalBatchNumber();

        mCartRepo.cancelActiveCart(mRegisterRepo.getRegisterId(),
                mUserRepo.getFullUserName(false),
                mConfigRepo.getTipMethod(),
                localBatchUidToAssignTrxTo,
                mBatchRepo.getActiveBatch(), mConfigRepo.getApplicationRuntimeMode().isOnline(), mCartCancelledCallback);
    }

    public void deleteCancelledCartFromDb(){
        deleteActiveCart();
    }

    /**
     * Returns null when the repository returns null. Otherwise it returns a map with exactly one
     * entry: the whole discount list under the match mode key, which HashMap allows to be null.
     */
    public HashMap getAssociatedItemDiscountsByDiscountNumber(List<Long> discountNumberList) {
        List<CartDiscount2> discounts = mCartRepo.getAssociatedItemDiscountsByDiscountNumber(discountNumberList);
        if (discounts != null) {
            HashMap expiringDiscounts = new HashMap<AmountMatchMode, List<CartDiscount2>>();
            AmountMatchMode match = null;

            // The match mode is only determined when exactly one discount is associated; otherwise the key is null.
            if (discounts.size() == 1) {
                CartDiscount2 discount = discounts.get(0);

                // Both limits must be present and non-zero for a range mode; the null checks come
                // first so the later comparisons with 0 never unbox a null. Example: minimum 2 and
                // maximum 2 gives EXACT, minimum 1 and maximum 3 gives MIN_AND_MAX, and minimum 3
                // and maximum 1 matches neither branch, leaving the key null.
                if (discount.getMinimumItems() != null && discount.getMinimumItems() != 0 && discount.getMaximumItems() != null && discount.getMaximumItems() != 0) {
                    if (discount.getMinimumItems() != 0 && discount.getMaximumItems() != 0 && discount.getMinimumItems().equals(discount.getMaximumItems())) {
                        match = AmountMatchMode.EXACT;
                    } else if (discount.getMinimumItems() != 0 && discount.getMaximumItems() != 0 && discount.getMinimumItems() < discount.getMaximumItems()) {
                        match = AmountMatchMode.MIN_AND_MAX;
                    }
                } else {
                    // A missing or zero limit on either side, for example minimum 0 and maximum 5,
                    // counts as SINGLE.
                    match = AmountMatchMode.SINGLE;
                }
            }

            expiringDiscounts.put(match, discounts);

            return expiringDiscounts;
        } else {
            return null;
        }
    }

    public MutableLiveData<Resource<CheckoutTransaction>> getCartCancelledCallback() {
        return mCartCancelledCallback;
    }

    public String getOrderTypeString() {
        return mLocationRepo.getOrderTypesStringRepresentation(false);
    }

    boolean isItemLevelDiscountRemovalSupported() {
        return mConfigRepo.isItemLevelDiscountRemovalSupported();
    }

    public void removeDiscount(MobileCartObjectWrapper discountToRemove) {
        mCartRepo.removeDiscount(discountToRemove);
    }

    public void removeProduct(long productIdToRemove) {
        mCartRepo.removeProduct(productIdToRemove);
    }

    public void removeProductAndAssociatedDiscounts(long itemProductUniqueId, List<Long> associatedDiscountUniqueIds) {
        mCartRepo.removeProductAndAssociatedDiscounts(itemProductUniqueId, associatedDiscountUniqueIds);
    }

    /**
     * Keeps the repositories so each create call can build a new SaleOverviewViewModel that shares
     * them.
     */
    public static class Factory extends BaseViewModelFactory {
        private final CartRepo mCartRepo;
        private final ConfigRepo mConfigRepo;
        private final RegisterRepo mRegisterRepo;
        private final BatchRepo mBatchRepo;
        private final AccountRepo mAccountRepo;
        private final UserRepo mUserRepo;
        private final LocationRepo mLocationRepo;

        public Factory(Application application, CartRepo cartRepo, ConfigRepo configRepo,
                       RegisterRepo registerRepo, BatchRepo batchRepo, AccountRepo accountRepo,
                       UserRepo userRepo, LocationRepo locationRepo) {
            super(application);

            mCartRepo = cartRepo;
            mConfigRepo = configRepo;
            mRegisterRepo = registerRepo;
            mBatchRepo = batchRepo;
            mAccountRepo = accountRepo;
            mUserRepo = userRepo;
            mLocationRepo = locationRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom is true for SaleOverviewViewModel or any of its supertypes. Any
            // other class gets an IllegalArgumentException whose message is
            // error_unexpected_view_model_class filled with the class name.
            if (modelClass.isAssignableFrom(SaleOverviewViewModel.class)) {
                return (T) new SaleOverviewViewModel(getApplication(), mCartRepo, mConfigRepo,
                        mRegisterRepo, mBatchRepo, mAccountRepo, mUserRepo, mLocationRepo);
            } else {
                throw new IllegalArgumentException(getApplication()
                        .getString(R.string.error_unexpected_view_model_class,
                                modelClass.getName()));
            }
        }
    }
}
