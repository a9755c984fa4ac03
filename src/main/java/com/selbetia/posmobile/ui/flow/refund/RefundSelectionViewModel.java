/*
 * Serves the refund-selection screen's data from eight repositories passed in through the
 * constructor. Every getter except getCartCancelledCallback forwards to one of those repositories.
 * Two helpers change cart state. cancelActiveCart asks CartRepo to cancel the active cart and
 * hands it a LiveData that the screen observes through getCartCancelledCallback.
 * deleteCancelledCartFromDb removes the active cart from the database and then creates a fresh
 * one. The nested Factory holds the same repositories so the framework can construct this
 * ViewModel.
 */
package com.selbetia.posmobile.ui.flow.refund;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.payment2.CheckoutTransaction;

import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;

public class RefundSelectionViewModel extends BaseViewModel {

    private final CartRepo mCartRepo;
    private final HistoryRepo mHistoryRepo;
    private final ConfigRepo mConfigRepo;
    private final LocationRepo mLocationRepo;
    private final RegisterRepo mRegisterRepo;
    private final BatchRepo mBatchRepo;
    private final AccountRepo mAccountRepo;
    private final UserRepo mUserRepo;
    /**
     * Created once per ViewModel and passed as the last argument of CartRepo.cancelActiveCart.
     * getCartCancelledCallback returns this same instance, so the screen observes exactly the
     * object the repository receives.
     */
    private MutableLiveData<Resource<CheckoutTransaction>> mCartCancelledCallback = new MutableLiveData<>();

    //region Constructor(s)/Initters
    public RefundSelectionViewModel(@NonNull Application application, CartRepo cartRepo, HistoryRepo historyRepo, ConfigRepo configRepo,
                                    LocationRepo locationRepo, RegisterRepo registerRepo, BatchRepo batchRepo,
                                    AccountRepo accountRepo, UserRepo userRepo) {
        super(application);
        mCartRepo = cartRepo;
        mHistoryRepo = historyRepo;
        mConfigRepo = configRepo;
        mLocationRepo = locationRepo;
        mRegisterRepo = registerRepo;
        mBatchRepo = batchRepo;
        mAccountRepo = accountRepo;
        mUserRepo = userRepo;
    }
    //endregion

    //region Helper Methods
    void cancelActiveCart() {

        //If for some reason the cart cannot find an active batch, retreive the current batch number from the BatchRepo
        Batch mActiveBatch = mBatchRepo.getActiveBatch();
        int batchNum = mActiveBatch == null ? mBatchRepo.getCurrentBatchOrderNumber(true) : mActiveBatch.getLocalBatchNumber();
        // getActiveBatch is read a second time here, and that batch object, which can be null, is
        // passed along with batchNum. The last flag comes from whether the application runtime
        // mode is online.
        mCartRepo.cancelActiveCart(mRegisterRepo.getRegisterId(), mUserRepo.getFullUserName(false),
                mConfigRepo.getTipMethod(), batchNum, mBatchRepo.getActiveBatch(),
                mConfigRepo.getApplicationRuntimeMode().isOnline(), mCartCancelledCallback);
    }

    /**
     * Uses the active batch's local batch number, or the current batch order number when no batch is active.
     */
    void deleteCancelledCartFromDb() {

        Batch activeBatch = mBatchRepo.getActiveBatch();
        int batchNum = activeBatch == null ? mBatchRepo.getCurrentBatchOrderNumber(true) : activeBatch.getLocalBatchNumber();

        //Delete the active cart to start again fresh
        mCartRepo.deleteActiveCartFromDb();

        // Runs only after the old active cart is deleted, so the new cart replaces it. It takes
        // the register id and name, the batch number above, the account's default order type name
        // and id, two null arguments, and the authenticated user's id and full name.
        mCartRepo.createNewCart(mRegisterRepo.getRegisterId(), mConfigRepo.getRegisterName(),
                batchNum, mAccountRepo.getDefaultOrderTypeName(),
                mAccountRepo.getDefaultOrderTypeId(), null, null, mUserRepo.getAuthenticatedUserId(),
                mUserRepo.getFullUserName(false));
    }
    //endregion

    MutableLiveData<Resource<CheckoutTransaction>> getCartCancelledCallback() {
        // Returns the mutable instance itself, so a caller can both observe it and set values on
        // it.
        return mCartCancelledCallback;
    }

    LiveData<Resource<CheckoutTransaction>> getTransactionDetails() {
        // Returns HistoryRepo's selected-transaction LiveData. Which transaction it holds is
        // chosen through setSelectedTransaction below.
        return mHistoryRepo.getSelectedTransaction();
    }

    public boolean isTablet() {
        return mConfigRepo.isTablet();
    }

    void setSelectedTransaction(long transactionId) {
        mHistoryRepo.setSelectedTransaction(transactionId);
    }

    boolean isCashRefundEnabledForLocation() {
        return mLocationRepo.isCashRefundEnabled();
    }

    boolean isOpenAmountRefundAllowed() {
        return mConfigRepo.isOpenAmountRefundAllowed();
    }

    LiveData<Resource<CheckoutTransaction>> getCurrentNonCompleteCart() {
        return mCartRepo.getCart();
    }

    int getOrderTypeStringResourceId(boolean isTablet) {
        return mConfigRepo.getOrderTypeResource(isTablet);
    }

    public String getOrderTypeString() {
        return mLocationRepo.getOrderTypesStringRepresentation(false);
    }

    public boolean isScreenLockPinEnabled() {
        return mConfigRepo.isScreenLockPinEnabled();
    }


    /**
     * Carries the same eight repositories as the ViewModel, so create can pass them straight into
     * its constructor.
     */
    public static class Factory extends BaseViewModelFactory {

        private final CartRepo mCartRepo;
        private final HistoryRepo mHistoryRepo;
        private final ConfigRepo mConfigRepo;
        private final LocationRepo mLocationRepo;
        private final RegisterRepo mRegisterRepo;
        private final BatchRepo mBatchRepo;
        private final AccountRepo mAccountRepo;
        private final UserRepo mUserRepo;

        public Factory(Application application, CartRepo cartRepo, HistoryRepo historyRepo, ConfigRepo configRepo,
                       LocationRepo locationRepo, RegisterRepo registerRepo, BatchRepo batchRepo, AccountRepo accountRepo,
                       UserRepo userRepo) {
            super(application);
            mCartRepo = cartRepo;
            mHistoryRepo = historyRepo;
            mConfigRepo = configRepo;
            mLocationRepo = locationRepo;
            mRegisterRepo = registerRepo;
            mBatchRepo = batchRepo;
            mAccountRepo = accountRepo;
            mUserRepo = userRepo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Also accepts a supertype. For example, a request for BaseViewModel.class passes this
            // test, because RefundSelectionViewModel is assignable to it.
            if (modelClass.isAssignableFrom(RefundSelectionViewModel.class)) {
                // The cast to T is unchecked. The isAssignableFrom test above is what ensures the
                // new instance fits the requested type.
                return (T) new RefundSelectionViewModel(getApplication(), mCartRepo, mHistoryRepo, mConfigRepo, mLocationRepo,
                        mRegisterRepo, mBatchRepo, mAccountRepo, mUserRepo);
            }
            // Any class that is not RefundSelectionViewModel or one of its supertypes ends here,
            // with a message built by getExceptionMessage.
            throw new IllegalStateException(getExceptionMessage(modelClass));
        }

    }
}
