/*
 * Cart view model for choosing a payment type. The constructor stores its repositories and at once
 * builds the payment type list from the config repo, dropping Invoice for an authenticated user
 * who lacks the invoicing management permission; getPaymentTypes runs that build again while the
 * list has no value. deleteActiveCart replaces the stored cart with an empty one that carries the
 * register, batch number, default order type and current user.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.fragment.CartViewModel;

import app.payment2.CheckoutTransaction;

import java.util.List;

public class PaymentTypesViewModel extends CartViewModel {

    protected final CartRepo mCartRepo;
    protected final RegisterRepo mRegisterRepo;
    protected final ConfigRepo mConfigRepo;
    protected final BatchRepo mBatchRepo;
    protected final AccountRepo mAccountRepo;
    protected final UserRepo mUserRepo;


    protected final LocationRepo mLocationRepo;

    /**
     * Stays without a value until refreshPaymentTypes finds an authenticated user, since no value
     * is posted otherwise.
     */
    private final MutableLiveData<List<PaymentType>> mPaymentTypes = new MutableLiveData<>();


    public PaymentTypesViewModel(Application application, CartRepo cartRepo,
                                 RegisterRepo registerRepo, ConfigRepo configRepo,
                                 BatchRepo batchRepo, AccountRepo accountRepo, UserRepo userRepo,
                                 LocationRepo locationRepo) {
        super(application);
        mCartRepo = cartRepo;
        mRegisterRepo = registerRepo;
        mConfigRepo = configRepo;
        mBatchRepo = batchRepo;
        mAccountRepo = accountRepo;
        mUserRepo = userRepo;
        mLocationRepo = locationRepo;
        // Runs during construction; if the authenticated user has not loaded yet, nothing is
        // posted and getPaymentTypes tries again later.
        refreshPaymentTypes();
    }

    /**
     * Replaces the active cart: the stored one is deleted before the empty one is created. With
     * no active batch, the number comes from getCurrentBatchOrderNumber(true).
     */
    public void deleteActiveCart() {
        final Batch activeBatch = mBatchRepo.getActiveBatch();
        // With an active batch its local number is used; otherwise the repo's current batch order
        // number is asked for with true.
        final int batchNumber = (activeBatch == null)
                ? mBatchRepo.getCurrentBatchOrderNumber(true)
                : activeBatch.getLocalBatchNumber();

        // 1. delete Active Cart from DB
        mCartRepo.deleteActiveCartFromDb();

        // 2. create a new empty Active Cart
        mCartRepo.createNewCart(
                mRegisterRepo.getRegisterId(),
                mConfigRepo.getRegisterName(),
                batchNumber,
                mAccountRepo.getDefaultOrderTypeName(),
                mAccountRepo.getDefaultOrderTypeId(),
                null,
                null,
                mUserRepo.getAuthenticatedUserId(),
                mUserRepo.getFullUserName(false)
        );
    }


    @Override
    public LiveData<Resource<CheckoutTransaction>> getCart() {
        // Reads the live cart through the cart repository.
        return mCartRepo.getCart();
    }

    /**
     * Returns the payment types available to the authenticated user.
     *
     * @return The {@link LiveData} containing the filtered payment types.
     */
    public LiveData<List<PaymentType>> getPaymentTypes() {
        // postValue delivers later on the main thread, so a value posted a moment ago can still
        // read as null here and start a second refresh.
        if (mPaymentTypes.getValue() == null) {
            refreshPaymentTypes();
        }

        return mPaymentTypes;
    }

    public void refreshPaymentTypes() {

        // Reads the current value once without observing it, so a user who loads later is only
        // picked up when this method runs again.
        Resource<User> userResource = mUserRepo.getAuthenticatedUser().getValue();

        if (userResource != null) {

            User user = userResource.data;

            if (user != null) {
                List<PaymentType> allPaymentTypes = mConfigRepo.getPaymentTypes();
                // filter by user permission
                if (allPaymentTypes.contains(PaymentType.Invoice)
                        && !user.containsPermission(Permission.AllowUsersInvoicingManagement)) {
                    allPaymentTypes.remove(PaymentType.Invoice);
                }

                // postValue rather than setValue, so this may be called from a background thread.
                mPaymentTypes.postValue(allPaymentTypes);
            }
        }
    }
}
