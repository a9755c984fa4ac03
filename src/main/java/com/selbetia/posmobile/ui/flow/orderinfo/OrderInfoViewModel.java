/*
 * Exposes the current cart transaction to the order info screens as observable values: order name,
 * invoice (batch) number, order type with balance due, and a list of order types with one marked
 * selected. The constructor attaches each MediatorLiveData to the cart LiveData from CartRepo, so
 * a value arrives only while something observes it and the cart emits SUCCESS. Business info
 * options from AccountRepo decide which menu entries and screen parts are enabled. User edits go
 * straight back to CartRepo through the update methods.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.enums.BusinessInfoOption;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.payment2.CheckoutTransaction;

public class OrderInfoViewModel extends BaseViewModel {

    private static final String TAG = OrderInfoViewModel.class.getName();

    private final CartRepo mCartRepo;

    private final AccountRepo mAccountRepo;

    private final UserRepo mUserRepo;

    private ConfigRepo mConfigRepo;

    private MediatorLiveData<String> mOrderName = new MediatorLiveData<>();

    private MediatorLiveData<Long> mInvoiceNumber = new MediatorLiveData<>();

    private MediatorLiveData<List<OrderTypeWrapper>> mOrderTypeList = new MediatorLiveData<>();

    private MediatorLiveData<OrderType> mOrderType = new MediatorLiveData<>();

    private MutableLiveData<BigDecimal> mBalance = new MediatorLiveData<>();

    /**
     * Each populate call attaches sources to its own mediator, so this order matters little,
     * except that populateOrderTypeList reads the cart's current value right here and waits for
     * one if it is still empty.
     */
    public OrderInfoViewModel(Application application, CartRepo cartRepo, AccountRepo accountRepo, UserRepo userRepo, ConfigRepo configRepo) {
        super(application);
        mConfigRepo = configRepo;
        mCartRepo = cartRepo;
        mAccountRepo = accountRepo;
        mUserRepo = userRepo;
        populateOrderNameLiveData();
        populateInvoiceNumberLiveData();
        populateOrderTypeNameAndBalanceLiveData();
        populateOrderTypeList();
    }

    /**
     * The invoice entry is keyed by CustomerInvoiceNumber.key and drawn purple with the invoice
     * icon.
     */
    private MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<?> getInvoiceMenuItem() {
        AppLogger.logInfo(TAG, "getInvoiceMenuItem() called");
        return new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<>(null, BusinessInfoOption.CustomerInvoiceNumber.key,
                getApplication().getResources().getString(R.string.order_invoice_number), getApplication().getResources().getColor(R.color.purple),
                R.drawable.ic_invoice);
    }

    /**
     * Both order entries come from here and differ only in label and option key; they share the
     * aqua color and the order-type icon.
     */
    private MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<?> getOrderMenuItem(String label, BusinessInfoOption option) {
        return new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper<>(null, option.key,
                label, getApplication().getResources().getColor(R.color.aqua),
                R.drawable.ic_order_type);
    }

    private MobileCustomMenuItemWrapper<?> getOrderNameAndTypeMenuItem() {
        AppLogger.logInfo(TAG, "getOrderTypeMenuItem() called");
        return getOrderMenuItem(getApplication().getResources().getString(R.string.order_type), BusinessInfoOption.NameAndType);
    }

    private MobileCustomMenuItemWrapper<?> getOrderNameMenuItem() {
        AppLogger.logInfo(TAG, "getOrderTypeMenuItem() called");
        return getOrderMenuItem(getApplication().getResources().getString(R.string.order_type), BusinessInfoOption.NameOnly);
    }

    /**
     * Re-reads the account's option collection from the repo on each call, so every check below
     * reflects the repo at call time.
     */
    private boolean isOptionEnable(BusinessInfoOption option) {
        return mAccountRepo.getBusinessInfoOptions().contains(option);
    }

    private void populateInvoiceNumberLiveData() {
        LiveData<Resource<CheckoutTransaction>> dataSource = mCartRepo.getCart();
        // Only SUCCESS emissions post, so loading or error emissions keep the last number.
        // resource.data is used without a null check, so a SUCCESS resource must carry data.
        mInvoiceNumber.addSource(dataSource, resource -> {
            if (resource.status.equals(Resource.ResourceStatus.SUCCESS)) {
                mInvoiceNumber.postValue(resource.data.getBatchId());
            }
        });
    }

    private void populateOrderNameLiveData() {
        LiveData<Resource<CheckoutTransaction>> dataSource = mCartRepo.getCart();
        // Same pattern as the invoice number: the label of each SUCCESS cart becomes the order
        // name.
        mOrderName.addSource(dataSource, resource -> {
            if (resource.status.equals(Resource.ResourceStatus.SUCCESS)) {
                mOrderName.postValue(resource.data.getLabel());
            }
        });
    }

    private void populateOrderTypeList() {
        // Read at construction. Built before anything observes the cart (on a tablet, with the sale
        // screen), it has no value yet: the list is made once the cart has one. If the cart has no
        // data, no source is attached and mOrderTypeList gets no value.
        LiveData<Resource<CheckoutTransaction>> cart = getCart();
        Resource<CheckoutTransaction> resource = cart.getValue();

        if (resource == null) {
            // Waits for the cart's first emission of any status and detaches so it fires once. It
            // then reruns this method, which now finds a value.
            mOrderTypeList.addSource(cart, value -> {
                mOrderTypeList.removeSource(cart);
                populateOrderTypeList();
            });
            return;
        }

        CheckoutTransaction transaction = resource.data;

        // A cart value without data ends here for good, because no source stays attached to retry.
        if (transaction == null) {
            return;
        }

        // Falls back to the default business option when the transaction has no order type id.

        final int orderTypeId = transaction.getShiftNumber() != null ? transaction.getShiftNumber() : getDefaultBusinessOptionPosition();

        LiveData<Resource<List<OrderType>>> datasource = mAccountRepo.getOrderTypeByAccountType();

        // Every emission rebuilds the whole list, whatever its status, and null or empty data
        // posts an empty list. A wrapper is selected when its id equals orderTypeId: with shift
        // number 3, only the type with id 3 is marked. orderTypeId is fixed when this source is
        // attached, so later cart changes don't move the mark.
        mOrderTypeList.addSource(datasource, resource1 -> {
            final List<OrderTypeWrapper> orderTypeWrappers = new ArrayList<>();
            List<OrderType> orderTypes = resource1.data;
            if (orderTypes != null && !orderTypes.isEmpty()) {
                for (final OrderType orderType : orderTypes) {
                    orderTypeWrappers.add(new OrderTypeWrapper(orderType, orderType.getOrderTypeId() == orderTypeId));
                }
            }
            mOrderTypeList.postValue(orderTypeWrappers);
        });

    }

    private void populateOrderTypeNameAndBalanceLiveData() {
        LiveData<Resource<CheckoutTransaction>> cart = mCartRepo.getCart();

        // Each SUCCESS builds a fresh OrderType from the shift number (-1 when null), null, the
        // terminal name and false. The balance is posted just before it, from the same
        // transaction.
        mOrderType.addSource(cart, resource -> {
            if (resource.status.equals(Resource.ResourceStatus.SUCCESS)) {
                OrderType orderType = new OrderType(
                        resource.data.getShiftNumber() != null ? resource.data.getShiftNumber() : -1,
                        null,
                        resource.data.getTerminalName()
                        , false);

                mBalance.postValue(resource.data.getBalanceDue());
                mOrderType.postValue(orderType);
            }
        });

    }

    /**
     * Passes the raw string to the cart repo, with no parsing or check here.
     */
    void editInvoiceNumber(String number) {
        mCartRepo.updateTransactionInvoiceNumber(number);
    }

    LiveData<BigDecimal> getBalance() {
        return mBalance;
    }

    LiveData<Resource<CheckoutTransaction>> getCart() {
        return mCartRepo.getCart();
    }

    /**
     * The result is an option key. The account default counts only when ShowInfoScreen and
     * CustomerInvoiceNumber are both enabled, and only if it matches an enabled option's key.
     * Otherwise the result is NameOnly.key when NameOnly is enabled, else NameAndType.key. For
     * example, with ShowInfoScreen off, the default is ignored.
     */
    int getDefaultBusinessOptionPosition() {
        final int businessOption = mAccountRepo.getDefaultBusinessInfoOptions();
        if (isEnableDefaultLandingOption() && isEnableInvoiceMenuOption()) {
            for (BusinessInfoOption key : mAccountRepo.getBusinessInfoOptions()) {
                if (key.key == businessOption) {
                    return key.key;
                }
            }
        }
        return isOnlyOrderNameVisible() ? BusinessInfoOption.NameOnly.key : BusinessInfoOption.NameAndType.key;
    }

    /**
     * Reads the cart's current value at once. A missing cart, missing data or null batch id gives
     * 0L, never null.
     */
    Long getInvoiceNumber() {
        Resource<CheckoutTransaction> cart = mCartRepo.getCart().getValue();
        return cart != null && cart.data != null && cart.data.getBatchId() != null ?
                cart.data.getBatchId() :
                0L;
    }

    /**
     * Built fresh on each call in a fixed order: name-only, name-and-type, then invoice, each
     * added when its option is enabled. With no option enabled the list is empty.
     */
    public List<MobileCustomMenuItemWrapper<?>> getMenuItemList() {
        List<MobileCustomMenuItemWrapper<?>> menuItems = new ArrayList<>();
        if (isOnlyOrderNameVisible()) {
            menuItems.add(getOrderNameMenuItem());
        }
        if (isOrderNameAndTypeVisible()) {
            menuItems.add(getOrderNameAndTypeMenuItem());
        }
        if (isEnableInvoiceMenuOption()) {
            menuItems.add(getInvoiceMenuItem());
        }
        return menuItems;
    }

    /**
     * Reads the cart at once, like getInvoiceNumber. A null or empty label gives "", never null.
     */
    String getOrderName() {
        Resource<CheckoutTransaction> cart = getCart().getValue();
        return cart != null && cart.data != null && !TextUtils.isEmpty(cart.data.getLabel()) ? cart.data.getLabel() : "";
    }

    LiveData<OrderType> getOrderType() {
        return mOrderType;
    }

    public LiveData<List<OrderTypeWrapper>> getOrderTypesWrapper() {
        return mOrderTypeList;
    }

    public List<PaymentType> getPaymentTypes() {
        return mConfigRepo.getPaymentTypes();
    }

    LiveData<Resource<User>> getUsername() {
        return mUserRepo.getAuthenticatedUser();
    }

    boolean isEnableDefaultLandingOption() {
        return isOptionEnable(BusinessInfoOption.ShowInfoScreen);
    }

    boolean isEnableInvoiceMenuOption() {
        return isOptionEnable(BusinessInfoOption.CustomerInvoiceNumber);
    }

    boolean isOnlyOrderNameVisible() {
        return isOptionEnable(BusinessInfoOption.NameOnly);
    }

    boolean isOrderNameAndTypeVisible() {
        return isOptionEnable(BusinessInfoOption.NameAndType);
    }

    boolean isTablet() {
        return mConfigRepo.isTablet();
    }

    void updateOrderName(String orderName) {
        mCartRepo.updateTransactionOrderName(orderName);
    }

    public void updateOrderType(OrderType orderType) {
        mCartRepo.updateTransactionOrderType(orderType);
    }

    /**
     * Holds the repos so ViewModelProvider can build the view model with constructor arguments.
     * The provider calls create only when it has no stored instance.
     */
    public static class Factory extends BaseViewModelFactory {

        private final CartRepo mCartRepo;

        private final AccountRepo mAccountRepo;

        private final UserRepo mUserRepo;

        private final ConfigRepo mConfigRepo;

        public Factory(Application application, CartRepo cartRepo, AccountRepo accountRepo, UserRepo userRepo, ConfigRepo configRepo) {
            super(application);
            mConfigRepo = configRepo;
            mCartRepo = cartRepo;
            mAccountRepo = accountRepo;
            mUserRepo = userRepo;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts OrderInfoViewModel or any supertype of it. Any other class throws
            // IllegalStateException naming that class.
            if (modelClass.isAssignableFrom(OrderInfoViewModel.class)) {
                return (T) new OrderInfoViewModel(getApplication(), mCartRepo, mAccountRepo, mUserRepo, mConfigRepo);
            }

            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class,
                    modelClass.getName()));
        }
    }

}
