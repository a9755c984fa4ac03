package com.selbetia.posmobile.ui.flow.giftcardactivation;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.PaymentGatewayMapper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

/**
 * Manages the activation of gift cards by the provider as well as voiding of gift cards if necessary in cases of failures.
 *
 */
public class GiftCardActivationViewModel extends BaseViewModel {

    /**
     * Unique tag to identify this class.
     */
    private static final String TAG = GiftCardActivationViewModel.class.getName();

    /**
     * Single state object shared by both view holder LiveData streams. It is mutated in place and
     * reposted. It is null until getGiftCardsToBeActivated runs and again after onCleared.
     */
    protected GiftCardActivationViewHolder mViewHolder;

    /**
     * 1-based position of the card being processed; 0 before any cards are loaded.
     */
    private int mCurrentGiftCardCount;
    private String mCurrentGiftCardNumber;
    private List<CartItem2> mGiftCardsInCart;
    /**
     * Holds the active cart's transaction number, used for audit log entries and for completing
     * the cart.
     */
    private int mBatchOrderNumber;

    private MediatorLiveData<GiftCardActivationViewHolder> mActivationViewHolderData;
    private MediatorLiveData<GiftCardActivationViewHolder> mGiftCardTendersBalance;

    /**
     * These callbacks are shared across calls. Each is passed to the cart repository and observed
     * until a final status arrives.
     */
    private final MutableLiveData<Resource<CheckoutTransaction>> mGiftCardGatewayActivatedCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<CheckoutTransaction>> mGiftCardGatewayVoidedCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<CheckoutTransaction>> mCartCompletedCallback = new MutableLiveData<>();

    /**
     * The provider of a user account instance.
     */
    private final AccountRepo mAccountRepo;

    /**
     * The provider of a batch instance.
     */
    private final BatchRepo mBatchRepo;

    /**
     * The provider of a cart instance.
     */
    private final CartRepo mCartRepo;

    /**
     * The provider of a config instance.
     */
    private final ConfigRepo mConfigRepo;

    /**
     * Provides an instance of the the gift card provider service being used.
     */
    private final GiftCardProviderRepo mGiftCardProviderRepo;

    /**
     * The provider of a register instance.
     */
    private final RegisterRepo mRegisterRepo;

    /**
     * For accessing hardware (printers in this case).
     */
    private final HardwareRepo mHardwareRepo;

    /**
     * For accessing store information that this device is currently being used for.
     */
    private final LocationRepo mLocationRepo;

    /**
     * The repository used to access user information.
     */
    private final UserRepo mUserRepo;

    /**
     * Enumerates the available events of this screen.
     */
    public enum GiftCardActivationEventType {
        /**
         * The display of gift cards has been loaded successfully.
         */
        LOAD_GIFT_CARD_ITEMS,
        /**
         * The activated gift cards are currently being voided.
         */
        VOIDING_GIFT_CARD_ACTIVATION,
        /**
         * All activated gift cards have been voided.
         */
        VOIDING_GIFT_CARD_ACTIVATION_COMPLETE,
        /**
         * Voiding a gift card activation has failed.
         */
        VOIDING_GIFT_CARD_ACTIVATION_FAILED,
        /**
         * The balance of the current gift card is currently being checked.
         */
        CHECK_BALANCE_IN_PROGRESS,
        /**
         * The balance of the current gift card has been loaded.
         */
        CHECK_BALANCE_COMPLETE,
        /**
         * The processing of the current gift card amount is currently being processed.
         */
        PROCESSING,

        /**
         * This gift card has been successfully activated.
         */
        SUCCESS,

        /**
         * The active cart is being completed.
         */
        COMPLETING_ACTIVE_CART,
        /**
         * The transaction has been successfully completed.
         */
        CART_COMPLETE,

        /**
         * The gift card provider service is not available at the moment, `CONNECTION_ERROR`'s `message` should be displayed to the user
         * and they should check their network settings while this event is active.
         */
        CONNECTION_ERROR,
        /**
         * An API error has occurred, this event's `message` should be displayed to the user.
         */
        API_ERROR,
        /**
         * A general error has occurred, this event's `message` should be displayed to the user.
         */
        GENERAL_ERROR,
    }

    /**
     * Holds the state that is posted to the views of this screen.
     */
    public static class GiftCardActivationViewHolder {


        private String errorTitle;
        private String errorMessage;
        private GiftCardResponse response;
        /**
         * Maps each card number to its balance, with null where the balance check failed.
         */
        public HashMap<String, BigDecimal> giftCardTendersBalance;
        /**
         * Cards still waiting for activation; index 0 is always the next one processed.
         */
        private List<CartItem2> giftCardsToBeActivated;
        private List<CartItem2> giftCardsSuccessfullyActivated;
        private List<CartItem2> giftCardsSuccessfullyVoided;
        private CheckoutTransaction cart;
        private Event<GiftCardActivationEventType> event;

        public CheckoutTransaction getCart() {
            return cart;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getErrorTitle() {
            return errorTitle;
        }

        public Event<GiftCardActivationEventType> getEvent() {
            return event;
        }

        public GiftCardResponse getGiftCardResponse() {
            return response;
        }

        public HashMap<String, BigDecimal> getGiftCardTendersBalance() {
            return giftCardTendersBalance;
        }

        public List<CartItem2> getGiftCardsSuccessfullyActivated() {
            return giftCardsSuccessfullyActivated;
        }

        public List<CartItem2> getGiftCardsSuccessfullyVoided() {
            return giftCardsSuccessfullyVoided;
        }

        public List<CartItem2> getGiftCardsToBeActivated() {
            return giftCardsToBeActivated;
        }
    }


    /**
     * Initializes a `GiftCardActivationViewModel` instance.
     *
     * @param application the reference for the application class.
     * @param cartRepo the provider of a cart instance.
     * @param configRepo the provider of a config instance.
     * @param giftCardProviderRepo the provider of an gift card provider service instance.
     * @param registerRepo the provider of a register instance.
     * @param batchRepo the provider of an batch instance.
     * @param userRepo the provider of the user repository instance.
     * @param accountRepo the provider of a user account instance.
     * @param locationRepo the provider of a location instance.
     * @param hardwareRepo the provider for an HW repository instance.
     */
    public GiftCardActivationViewModel(Application application,
                                       CartRepo cartRepo,
                                       ConfigRepo configRepo,
                                       GiftCardProviderRepo giftCardProviderRepo,
                                       RegisterRepo registerRepo,
                                       BatchRepo batchRepo,
                                       UserRepo userRepo,
                                       AccountRepo accountRepo,
                                       LocationRepo locationRepo,
                                       HardwareRepo hardwareRepo) {
        super(application);

        mCartRepo = cartRepo;
        mConfigRepo = configRepo;
        mGiftCardProviderRepo = giftCardProviderRepo;
        mRegisterRepo = registerRepo;
        mBatchRepo = batchRepo;
        mUserRepo = userRepo;
        mAccountRepo = accountRepo;
        mLocationRepo = locationRepo;
        mHardwareRepo = hardwareRepo;
    }

    /**
     * Clears out the selected transaction.
     */
    void clearSelectedTransaction(){
        PosMobileApp.getInstance().getHistoryRepo().clearSelectedTransaction();
    }

    /**
     * Completes the active cart after the gift cards have been activated.
     *
     */
    void completeCartAfterGiftCardsActivation() {
        // The batch order number is the cart's transaction number, set when the gift cards are
        // loaded, so this is expected to run after getGiftCardsToBeActivated. The outcome arrives
        // through mCartCompletedCallback.
        mCartRepo.completeActiveCart(
                mRegisterRepo.getRegisterId(),
                mUserRepo.getFullUserName(false),
                mConfigRepo.getTipMethod(),
                getBatchOrderNumber(),
                mBatchRepo.getActiveBatch(),
                mConfigRepo.getApplicationRuntimeMode().isOnline(),
                mCartCompletedCallback
        );
    }

    /**
     * Completes the transaction.
     *
     * @return `LiveData` reference to check for the result of payment processing.
     */
    LiveData<Resource<CheckoutTransaction>> completeTransactionAfterGiftCardActivation() {
        MediatorLiveData<Resource<CheckoutTransaction>> result = new MediatorLiveData<>();

        if (!mConfigRepo.isNetworkConnected()) {
            result.setValue(Resource.connectionError(null));
            return result;
        }

        result.setValue(Resource.loading());

        completeCartAfterGiftCardsActivation();

        // Cart completion was started above, before this observer is attached. The callback keeps
        // its latest value and LiveData hands it to the new observer, so a result that arrives
        // early is not lost. Only an error or a success ends the subscription.
        result.addSource(mCartCompletedCallback, resource -> {
            // We failed to complete the cart, return an error message.
            if (resource.isError()) {
                AppLogger.logWarning(TAG, "Unable to complete transaction: $finalizedCart");

                AuditEventLogger.logTransactionCompletionFailed(TAG, resource.data);

                result.setValue(Resource.generalError(resource.message, resource.data));

                // Unsubscribe from any function observing on this live data
                result.removeSource(mCartCompletedCallback);
            } else {
                if (resource.status == Resource.ResourceStatus.SUCCESS) {
                    AuditEventLogger.logTransactionCompleted(TAG, resource.data);

                    // Remove the completed cart and start a new one.
                    mCartRepo.deleteActiveCartFromDb();

                    // Starts a fresh cart for the register once the completed one has been removed
                    // from the database.
                    mCartRepo.createNewCart(
                            mRegisterRepo.getRegisterId(),
                            mConfigRepo.getRegisterName(),
                            mBatchRepo.getActiveBatch().getLocalBatchNumber(),
                            mAccountRepo.getDefaultOrderTypeName(),
                            mAccountRepo.getDefaultOrderTypeId(),
                            null,
                            null,
                            mUserRepo.getAuthenticatedUserId(),
                            mUserRepo.getFullUserName(false)
                    );

                    result.setValue(Resource.success(resource.data));

                    // Unsubscribe from any function observing on this live data
                    result.removeSource(mCartCompletedCallback);
                }
            }
        });

        return result;
    }

    public void disableResumeCartOnReceiptScreen() {
        mConfigRepo.setResumeCartOnReceiptScreen(false);
    }

    /**
     * The `LiveData` reference for this screen's ViewModel GiftCardActivationViewModel object.
     */
    public MediatorLiveData<GiftCardActivationViewHolder> getActivationViewHolderData() {
        // Created lazily. performGiftCardActivation and voidGiftCardActivation use the field
        // directly, so this getter must have run before them.
        if (mActivationViewHolderData == null) {
            mActivationViewHolderData = new MediatorLiveData<>();
        }

        return mActivationViewHolderData;
    }

    public int getBatchOrderNumber() {
        return mBatchOrderNumber;
    }

    /**
     * Returns the active cart.
     *
     * @return `LiveData` reference to an active cart.
     */
    public LiveData<Resource<CheckoutTransaction>> getCart() {
        return mCartRepo.getCart();
    }

    public int getCurrentGiftCardCount() {
        return mCurrentGiftCardCount;
    }

    public String getCurrentGiftCardNumber() {
        return mCurrentGiftCardNumber;
    }

    /**
     * Checks the balance of each number and posts CHECK_BALANCE_COMPLETE once every number has an
     * entry. A failed check is stored as null so it still counts toward completion. Completion is
     * detected by map size, so the numbers are expected to be distinct. An empty list posts
     * nothing. Requires getGiftCardTendersBalance() and getGiftCardsToBeActivated() to have run
     * first, since mGiftCardTendersBalance and mViewHolder are used directly.
     */
    public void getGiftCardBalances(List<String> giftCardNumberList) {
        HashMap<String, BigDecimal> map = new HashMap<>();

        for (String key : giftCardNumberList) {
            LiveData<Resource<BigDecimal>> request = mGiftCardProviderRepo.checkBalance(key);

            mViewHolder.event = new Event<>(GiftCardActivationEventType.CHECK_BALANCE_IN_PROGRESS);
            mGiftCardTendersBalance.postValue(mViewHolder);

            mGiftCardTendersBalance.addSource(request, resource -> {
                if(resource.status == Resource.ResourceStatus.SUCCESS){
                    map.put(key, resource.data);
                }else{
                    map.put(key, null);
                }
                if (resource.status != Resource.ResourceStatus.LOADING) {
                    mGiftCardTendersBalance.removeSource(request);
                }

                if (map.size() == giftCardNumberList.size()) {

                    mViewHolder.event = new Event<>(GiftCardActivationEventType.CHECK_BALANCE_COMPLETE);
                    mViewHolder.giftCardTendersBalance = map;

                    mGiftCardTendersBalance.postValue(mViewHolder);

                    // Clean up events after gift card check balance has completed
                    mGiftCardTendersBalance.removeSource(request);
                }

            });

        }
    }

    public MediatorLiveData<GiftCardActivationViewHolder> getGiftCardTendersBalance() {
        // Created lazily. getGiftCardBalances uses the field directly and needs this getter to
        // have run first.
        if (mGiftCardTendersBalance == null) {
            mGiftCardTendersBalance = new MediatorLiveData<>();
        }
        return mGiftCardTendersBalance;
    }

    public List<CartItem2> getGiftCardsInCart() {
        return mGiftCardsInCart;
    }

    /**
     * Builds a new view holder, loads the active cart and queues its flagged items as the cards to
     * activate. Only a resource with data is handled; any other resource leaves the cart source
     * attached. The batch order number is taken from the cart's transaction number here.
     */
    public void getGiftCardsToBeActivated() {

        // Initializing the activation view holder and view holder data live data objects
        mViewHolder = new GiftCardActivationViewHolder();
        mViewHolder.event = new Event<>(GiftCardActivationEventType.PROCESSING);
        getActivationViewHolderData().postValue(mViewHolder);

        LiveData<Resource<CheckoutTransaction>> getCart = getCart();

        getActivationViewHolderData().addSource(getCart, checkoutTransactionResource -> {

            if (checkoutTransactionResource.data != null) {
                switch (checkoutTransactionResource.status) {
                    case SUCCESS:

                        setBatchOrderNumber(getCart.getValue().data.getTransactionNumber());

                        mViewHolder.event = new Event<>(GiftCardActivationEventType.LOAD_GIFT_CARD_ITEMS);
                        if (mGiftCardsInCart == null) {
                            mGiftCardsInCart = new ArrayList<CartItem2>();
                        }

                        setGiftCardsInCart(checkoutTransactionResource.data.getFlaggedItems());

                        if (mViewHolder.giftCardsToBeActivated == null) {
                            mViewHolder.giftCardsToBeActivated = new ArrayList<>();
                        }
                        // The holder was just created, so this list starts empty and holds exactly
                        // the cart's flagged items.
                        mViewHolder.giftCardsToBeActivated.addAll(checkoutTransactionResource.data.getFlaggedItems());

                        // Set initial gift card count
                        if (mViewHolder.getGiftCardsToBeActivated().size() >= 1) {
                            // This is the gift card that is currently being processed from the list of all added gift cards in cart
                            mCurrentGiftCardCount = 1;
                        }

                        // The same holder object is reposted each time. postValue delivers only
                        // the last value when several are posted before the main thread runs, so
                        // observers always see the holder's latest state.
                        getActivationViewHolderData().postValue(mViewHolder);

                        // Clean up once data has been loaded
                        getActivationViewHolderData().removeSource(getCart);

                        break;
                    case API_ERROR:
                    case GENERAL_ERROR:
                        mViewHolder.event = new Event<>(GiftCardActivationEventType.API_ERROR);
                        mViewHolder.errorTitle = checkoutTransactionResource.title;
                        mViewHolder.errorMessage = checkoutTransactionResource.message;
                        getActivationViewHolderData().postValue(mViewHolder);

                        // Clean up once data has been loaded
                        getActivationViewHolderData().removeSource(getCart);

                        break;
                }
            }
        });
    }

    public String getOrderTypeString() {
        return mLocationRepo.getOrderTypesStringRepresentation(false);
    }

    /**
     * Gets the receipt option set for the active device.
     *
     * @return the receipt option for this device.
     */
    public ReceiptOption getReceiptOption() {
        return mLocationRepo.getLocationReceiptOption();
    }

    /**
     * Returns true if the gift card provider service is connected.
     *
     * @return true if the gift card provider service is connected.
     */
    public boolean isNetworkConnected() {
        return mGiftCardProviderRepo.isNetworkConnected();
    }

    /**
     * @return true if the printer is compatible and printing is supported.
     */
    boolean isPrinterAvailable() {
        // Both checks must pass for printing to be offered.
        return mHardwareRepo.isPrintingSupported() && mHardwareRepo.isSelectedPrinterCompatible();
    }

    /**
     * To check if the Auto print and dismiss is enabled or disabled
     *
     * @return true if the Auto print and dismiss is enabled otherwise false.
     */
    boolean isReceiptAutoPrintAndDismissOnSelectionEnabled() {
        return mConfigRepo.isReceiptAutoPrintAndDismissOnSelectionEnabled();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        mViewHolder = null;
    }

    /**
     * Activates the card at the head of giftCardsToBeActivated, using the number set through
     * setCurrentGiftCardNumber and the item's unit price. SUCCESS is posted only after both the
     * provider activation and the cart record succeed. The item then moves to
     * giftCardsSuccessfullyActivated, so the next call handles the next card. Relies on
     * getGiftCardsToBeActivated having created mViewHolder and mActivationViewHolderData.
     */
    void performGiftCardActivation() {

        mViewHolder.event = new Event<>(GiftCardActivationEventType.PROCESSING);
        getActivationViewHolderData().postValue(mViewHolder);

        BigDecimal giftCardAmount = null;

        if (mViewHolder.getGiftCardsToBeActivated() != null && mViewHolder.getGiftCardsToBeActivated().size() > 0) {
            giftCardAmount = mViewHolder.giftCardsToBeActivated.get(0).getUnitPrice();
        } else {
            mViewHolder.event = new Event<>(GiftCardActivationEventType.GENERAL_ERROR);
            mViewHolder.errorMessage = "No gift cards to be activated";
            getActivationViewHolderData().postValue(mViewHolder);
            return;
        }

        LiveData<Resource<GiftCardResponse>> request = mGiftCardProviderRepo.activateCard(getCurrentGiftCardNumber(), mViewHolder.giftCardsToBeActivated.get(0).getUnitPrice());

        final BigDecimal finalGiftCardAmount = giftCardAmount;

        mActivationViewHolderData.addSource(request, resource -> {
            GiftCardResponse giftCardResponse = resource.data;
            // Statuses without a case here, such as loading, are ignored and leave the source
            // attached until a final result arrives.
            switch (resource.status) {
                case SUCCESS:
                    mActivationViewHolderData.removeSource(request);

                    // Add the success to audit log
                    AuditEventLogger.logGiftCardLoaded(TAG, getBatchOrderNumber(), giftCardResponse);

                    // Record the activation on the cart and wait for its result
                    mCartRepo.completeGiftCardActivation(resource.data, mViewHolder.giftCardsToBeActivated.get(0), mGiftCardGatewayActivatedCallback);

                    // This shared callback is removed again on every outcome below so the next
                    // card's activation can attach it with a new observer.
                    mActivationViewHolderData.addSource(mGiftCardGatewayActivatedCallback, activatedGiftCardResource -> {

                        // On a cart-record error the item stays at the head of the queue and is
                        // not added to the activated list, and the count is unchanged.
                        switch (activatedGiftCardResource.status) {
                            case SUCCESS:
                                mViewHolder.event = new Event<>(GiftCardActivationEventType.SUCCESS);
                                mViewHolder.response = giftCardResponse;
                                if (mViewHolder.giftCardsSuccessfullyActivated == null) {
                                    mViewHolder.giftCardsSuccessfullyActivated = new ArrayList<>();
                                }
                                mViewHolder.giftCardsSuccessfullyActivated.add(mViewHolder.giftCardsToBeActivated.get(0));

                                if (mViewHolder.giftCardsToBeActivated.size() > 0) {
                                    mViewHolder.giftCardsToBeActivated.remove(0);
                                }

                                // Position of the next card, 1-based: with three cards it runs 1,
                                // 2, 3 and reaches 4 after the last success.
                                mCurrentGiftCardCount = (mCurrentGiftCardCount + 1);

                                mActivationViewHolderData.postValue(mViewHolder);

                                //Clean up this function after event completion
                                mActivationViewHolderData.removeSource(mGiftCardGatewayActivatedCallback);
                                mActivationViewHolderData.removeSource(request);
                                break;

                            case API_ERROR:
                                // Send error event
                                mViewHolder.event = new Event<>(GiftCardActivationEventType.API_ERROR);
                                mViewHolder.errorMessage = activatedGiftCardResource.message;
                                mViewHolder.errorTitle = activatedGiftCardResource.title;
                                getActivationViewHolderData().postValue(mViewHolder);

                                // Clean up after event is posted
                                getActivationViewHolderData().removeSource(mGiftCardGatewayActivatedCallback);
                                break;

                            case GENERAL_ERROR:
                                // Send error event
                                mViewHolder.event = new Event<>(GiftCardActivationEventType.GENERAL_ERROR);
                                mViewHolder.errorMessage = activatedGiftCardResource.message;
                                mViewHolder.errorTitle = activatedGiftCardResource.title;
                                getActivationViewHolderData().postValue(mViewHolder);

                                // Clean up after event is posted
                                getActivationViewHolderData().removeSource(mGiftCardGatewayActivatedCallback);
                                break;
                        }
                    });
                    break;

                case API_ERROR:
                    // The request's latest value is read for details. Without response data the
                    // gateway is recorded as "Unknown", and a missing message is logged as
                    // "Unknown" too.
                    Resource<GiftCardResponse> giftCardResponseResource = request.getValue();

                    String errorMessage = null;
                    String gatewayIdentifier;
                    if (giftCardResponseResource != null && giftCardResponseResource.data != null) {
                        GiftCardResponse giftCardResponse1 = giftCardResponseResource.data;
                        errorMessage = giftCardResponse1.formattedApiErrorMessageIfAvailable();
                        gatewayIdentifier = giftCardResponse1.getGatewayIdentifier();
                    } else {
                        errorMessage = giftCardResponseResource == null ? null : giftCardResponseResource.message;
                        gatewayIdentifier = "Unknown";
                    }

                    if (errorMessage == null) {
                        errorMessage = "Unknown";
                    }

                    // Add the failed to audit log
                    AuditEventLogger.logGiftCardActivationFailed(TAG, getBatchOrderNumber(), finalGiftCardAmount, errorMessage, gatewayIdentifier);

                    // Send error event
                    mViewHolder.event = new Event<>(GiftCardActivationEventType.API_ERROR);
                    // The event's response carries the resource message, not the formatted API
                    // message used for the audit log.
                    mViewHolder.response = PaymentGatewayMapper.errorResponse(resource.message);
                    getActivationViewHolderData().postValue(mViewHolder);

                    // Clean up after event is posted
                    getActivationViewHolderData().removeSource(request);

                    break;

                case CONNECTION_ERROR:
                    // Send error event
                    mViewHolder.event = new Event<>(GiftCardActivationEventType.CONNECTION_ERROR);
                    mViewHolder.response = PaymentGatewayMapper.errorResponse("Unable to reach the server. Please check your network connection before continuing.");
                    getActivationViewHolderData().postValue(mViewHolder);

                    // Clean up after event is posted
                    getActivationViewHolderData().removeSource(request);

                    break;

                case GENERAL_ERROR:
                    // Send error event
                    mViewHolder.event = new Event<>(GiftCardActivationEventType.GENERAL_ERROR);
                    mViewHolder.errorMessage = resource.message;
                    mViewHolder.errorTitle = resource.title;
                    getActivationViewHolderData().postValue(mViewHolder);

                    // Clean up after event is posted
                    getActivationViewHolderData().removeSource(request);

                    break;
            }
        });
    }


    public void setBatchOrderNumber(int batchNumber) {
        mBatchOrderNumber = batchNumber;
    }

    public void setCurrentGiftCardNumber(String currentGiftCardNumber) {
        mCurrentGiftCardNumber = currentGiftCardNumber;
    }

    public void setGiftCardsInCart(List<CartItem2> giftCardsInCart) {
        mGiftCardsInCart = giftCardsInCart;
    }

    /**
     * Updates the current checkout screen that the user is on in the checkout state.
     *
     * @param screen for setting the new checkout screen.
     */
    void updateCheckoutFlowScreen(CheckoutState.CurrentScreen screen, Long orderId) {
        mCartRepo.updateCheckoutState(screen, orderId);
    }

    /**
     * Voids successfully activated cards one at a time, head first. Each card is voided with the
     * provider, then recorded on the cart, then moved to the voided list before the next call.
     * Requires giftCardsSuccessfullyActivated to hold at least one card after the optional skip,
     * otherwise get(0) fails. Example: with three activated cards, three rounds run, and
     * VOIDING_GIFT_CARD_ACTIVATION_COMPLETE is posted once the list is empty.
     */
    void voidGiftCardActivation(boolean firstItemActivatedFailed) {

        mViewHolder.event = new Event<>(GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION);
        getActivationViewHolderData().postValue(mViewHolder);

        // Skip the first activated gift card when requested
        if (firstItemActivatedFailed && mViewHolder.giftCardsSuccessfullyActivated != null) {
            // When requested, the head of the activated list is dropped without being voided.
            mViewHolder.giftCardsSuccessfullyActivated.remove(0);
        }

        LiveData<Resource<GiftCardResponse>> request = mGiftCardProviderRepo.voidCardActivation(mViewHolder.giftCardsSuccessfullyActivated.get(0));

        mActivationViewHolderData.addSource(request, resource -> {
            switch (resource.status) {
                case SUCCESS:
                    mActivationViewHolderData.removeSource(request);

                    // A SUCCESS status only means the provider answered. The void itself may still
                    // be declined, and that is reported as VOIDING_GIFT_CARD_ACTIVATION_FAILED
                    // with the provider's message.
                    if (resource.data.isApproved()) {

                        // Add void transaction to the cart
                        mCartRepo.completeGiftCardVoidActivation(resource.data, mViewHolder.giftCardsSuccessfullyActivated.get(0), mGiftCardGatewayVoidedCallback);

                        // Successful API response from the gift card provider after voiding activation
                        mActivationViewHolderData.addSource(mGiftCardGatewayVoidedCallback, voidResource -> {

                            switch (voidResource.status) {
                                case SUCCESS:

                                    if (mViewHolder.giftCardsSuccessfullyVoided == null) {
                                        mViewHolder.giftCardsSuccessfullyVoided = new ArrayList<>();
                                    }
                                    // The voided list keeps the order in which cards were voided.
                                    mViewHolder.giftCardsSuccessfullyVoided.add(mViewHolder.giftCardsSuccessfullyActivated.get(0));
                                    mViewHolder.giftCardsSuccessfullyActivated.remove(0);

                                    if (mViewHolder.giftCardsSuccessfullyActivated.size() > 0) {
                                        // Unsubscribe from LiveData events
                                        mActivationViewHolderData.removeSource(mGiftCardGatewayVoidedCallback);
                                        mActivationViewHolderData.removeSource(request);

                                        // Add the void success to audit log
                                        AuditEventLogger.logGiftCardLoadVoided(TAG, getBatchOrderNumber(), resource.data);
                                        // The voided-callback and request sources are removed
                                        // before recursing because MediatorLiveData rejects adding
                                        // the same source again with a different observer, and the
                                        // recursive call adds mGiftCardGatewayVoidedCallback
                                        // again.
                                        voidGiftCardActivation(false);
                                    } else {
                                        // Add the void success to audit log
                                        AuditEventLogger.logGiftCardLoadVoided(TAG, getBatchOrderNumber(), resource.data);
                                        mViewHolder.event = new Event<>(GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION_COMPLETE);

                                        // Unsubscribe from LiveData events
                                        mActivationViewHolderData.removeSource(mGiftCardGatewayVoidedCallback);
                                        mActivationViewHolderData.removeSource(request);
                                        getActivationViewHolderData().postValue(mViewHolder);
                                    }
                                    break;

                                case API_ERROR:
                                case GENERAL_ERROR:
                                    AuditEventLogger.logGiftCardVoidFailed(TAG, getBatchOrderNumber(), resource.data);
                                    // Send error event
                                    mViewHolder.event = new Event<>(GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION_FAILED);
                                    mViewHolder.errorMessage = voidResource.message;

                                    // Unsubscribe from LiveData events
                                    mActivationViewHolderData.removeSource(mGiftCardGatewayVoidedCallback);
                                    getActivationViewHolderData().removeSource(request);
                                    getActivationViewHolderData().postValue(mViewHolder);

                                    break;
                            }
                        });
                    } else {
                        // Unsuccessful API response from the gift card provider
                        // Add the void failed to audit log
                        AuditEventLogger.logGiftCardVoidFailed(TAG, getBatchOrderNumber(), resource.data);

                        // Send error event
                        mViewHolder.event = new Event<>(GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION_FAILED);
                        mViewHolder.errorMessage = resource.data.getGiftCardProviderServiceErrorMessage();

                        // Unsubscribe from LiveData events
                        getActivationViewHolderData().postValue(mViewHolder);
                        getActivationViewHolderData().removeSource(request);
                        mActivationViewHolderData.removeSource(mGiftCardGatewayVoidedCallback);
                    }
                    break;
                case API_ERROR:
                case GENERAL_ERROR:
                    AuditEventLogger.logGiftCardVoidFailed(TAG, getBatchOrderNumber(), resource.data);
                    // Send error event
                    mViewHolder.event = new Event<>(GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION_FAILED);
                    mViewHolder.errorMessage = resource.data != null ? resource.data.getGiftCardProviderServiceErrorMessage() : resource.message;

                    getActivationViewHolderData().postValue(mViewHolder);

                    // Unsubscribe from LiveData events
                    getActivationViewHolderData().removeSource(request);
                    mActivationViewHolderData.removeSource(mGiftCardGatewayVoidedCallback);

                    break;
                case CONNECTION_ERROR:
                    // Send error event
                    mViewHolder.event = new Event<>(GiftCardActivationEventType.CONNECTION_ERROR);
                    mViewHolder.response = PaymentGatewayMapper.errorResponse("Unable to reach the server. Please check your network connection before continuing.");
                    getActivationViewHolderData().postValue(mViewHolder);

                    // Unsubscribe from LiveData events
                    getActivationViewHolderData().removeSource(request);
                    mActivationViewHolderData.removeSource(mGiftCardGatewayVoidedCallback);

                    break;
            }
        });
    }

    /**
     * Responsible for generating an instance of `GiftCardActivationViewModel`.
     */
    public static class Factory extends BaseViewModelFactory {

        private final AccountRepo mAccountRepo;
        private final BatchRepo mBatchRepo;
        private final CartRepo mCartRepo;
        private final ConfigRepo mConfigRepo;
        private final GiftCardProviderRepo mGiftCardProviderRepo;
        private final RegisterRepo mRegisterRepo;
        private final HardwareRepo mHardwareRepo;
        private final LocationRepo mLocationRepo;
        private final UserRepo mUserRepo;

        /**
         * Initializes the factory with its required properties.
         *
         * @param application the reference to the application class.
         * @param cartRepo the provider of a cart instance.
         * @param giftCardProviderRepo the provider of an gift card provider service instance.
         * @param configRepo the provider of a config instance.
         * @param registerRepo the provider of a register instance.
         * @param batchRepo the provider of an batch instance.
         * @param userRepo the provider of the user repository instance.
         * @param accountRepo the provider of a user account instance.
         * @param locationRepo the provider of a location instance.
         * @param hardwareRepo the provider for an HW repository instance.
         */
        public Factory(Application application,
                       CartRepo cartRepo,
                       GiftCardProviderRepo giftCardProviderRepo,
                       ConfigRepo configRepo,
                       RegisterRepo registerRepo,
                       BatchRepo batchRepo,
                       UserRepo userRepo,
                       AccountRepo accountRepo,
                       LocationRepo locationRepo,
                       HardwareRepo hardwareRepo) {
            super(application);

            mCartRepo = cartRepo;
            mGiftCardProviderRepo = giftCardProviderRepo;
            mConfigRepo = configRepo;
            mRegisterRepo = registerRepo;
            mBatchRepo = batchRepo;
            mUserRepo = userRepo;
            mAccountRepo = accountRepo;
            mLocationRepo = locationRepo;
            mHardwareRepo = hardwareRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts this class or any of its supertypes. Arguments are passed in the view
            // model's constructor order, which differs from this factory's constructor; the
            // repositories have distinct types, so a swap fails to compile.
            if (modelClass.isAssignableFrom(GiftCardActivationViewModel.class)) {
                //noinspection unchecked
                return (T) new GiftCardActivationViewModel(
                        getApplication(),
                        mCartRepo,
                        mConfigRepo,
                        mGiftCardProviderRepo,
                        mRegisterRepo,
                        mBatchRepo,
                        mUserRepo,
                        mAccountRepo,
                        mLocationRepo,
                        mHardwareRepo
                );
            }

            // Any other requested class is rejected.
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class,
                    modelClass.getName()));
        }
    }
}
