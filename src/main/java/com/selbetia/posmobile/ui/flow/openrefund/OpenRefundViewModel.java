/*
 * Drives the open-amount refund screens. It turns an entered refund amount into a cart holding one
 * refund product and a tender, saves and uploads that cart, and then completes it. Each flow
 * chains asynchronous repository calls by attaching a LiveData source to one of three view-holder
 * mediators, removing it when that stage ends and attaching the next. Each flow posts a mutable
 * OpenRefundViewHolder carrying an event, an error or the resulting cart. Card refunds build a
 * terminal request, then pass the terminal response to a process...CreditTender method; cash
 * refunds start at refundCashTender.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import executors.AppExecutors;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.InvoiceStateType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest;
import com.selbetia.posmobile.data.model.invoice.NoteRequest;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.flow.checkout.PaymentTypeSelectionCheckoutFragment;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.api.MtmApi;
import app.payment2.CheckoutTransaction;
import app.payment2.TerminalPaymentRequest;

public class OpenRefundViewModel extends BaseViewModel
{
    /**
     * The fully qualified class name, used as the tag for AppLogger and AuditEventLogger entries.
     */
    private static final String TAG = OpenRefundViewModel.class.getName();

    /**
     * Simple Factory class to create & inject dependencies into this ViewModel
     */
    public static class Factory extends BaseViewModelFactory
    {
        /**
         * Holds the repositories given to each new view model. create passes the same instances
         * every time, so all view models built by one factory share them.
         */
        private final CartRepo mCartRepo;
        private final ConfigRepo mConfigRepo;
        private final HistoryRepo mHistoryRepo;
        private final RegisterRepo mRegisterRepo;
        private final BatchRepo mBatchRepo;
        private final AccountRepo mAccountRepo;
        private final UserRepo mUserRepo;
        private final LocationRepo mLocationRepo;
        private final InvoiceRepo mInvoiceRepo;

        public Factory(
                @NonNull Application application,
                @NonNull CartRepo cartRepo,
                @NonNull ConfigRepo configRepo,
                @NonNull HistoryRepo historyRepo,
                @NonNull RegisterRepo registerRepo,
                @NonNull BatchRepo batchRepo,
                @NonNull AccountRepo accountRepo,
                @NonNull UserRepo userRepo,
                @NonNull LocationRepo locationRepo,
                @NonNull InvoiceRepo invoiceRepo)
        {
            super(application);
            mCartRepo = cartRepo;
            mConfigRepo = configRepo;
            mHistoryRepo = historyRepo;
            mRegisterRepo = registerRepo;
            mBatchRepo = batchRepo;
            mAccountRepo = accountRepo;
            mUserRepo = userRepo;
            mLocationRepo = locationRepo;
            mInvoiceRepo = invoiceRepo;
        }

        /**
         * Accepts any requested class that OpenRefundViewModel can be assigned to, meaning this
         * class or a supertype such as ViewModel. Any other class throws IllegalStateException
         * with the rejected class name in the localized message. The cast to T is unchecked; the
         * check above is what makes it hold.
         */
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
        {
            if (!modelClass.isAssignableFrom(OpenRefundViewModel.class))
            {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class,
                        modelClass.getName()));
            }

            return (T) new OpenRefundViewModel(
                    getApplication(), mCartRepo, mConfigRepo, mHistoryRepo, mRegisterRepo, mBatchRepo, mAccountRepo,
                    mUserRepo, mLocationRepo, mInvoiceRepo);
        }

    }

    /**
     * Event kinds carried by OpenRefundViewHolder. LOADING is posted while a repository call runs,
     * PRODUCT_ADDED once the refund product is added, SHOW_OPEN_REFUND_DIALOG when a terminal
     * request is ready, REFUND_COMPLETED when the tender is saved or uploaded, and GENERAL_ERROR
     * together with a title and message.
     */
    public enum OpenRefundEventType
    {
        LOADING,
        PRODUCT_ADDED,
        SHOW_OPEN_REFUND_DIALOG,
        REFUND_COMPLETED,
        GENERAL_ERROR
    }

    ///// Repositories
    private final CartRepo mCartRepo;
    private final ConfigRepo mConfigRepo;
    private final HistoryRepo mHistoryRepo;
    private final RegisterRepo mRegisterRepo;
    private final BatchRepo mBatchRepo;
    private final AccountRepo mAccountRepo;
    private final UserRepo mUserRepo;
    private final LocationRepo mLocationRepo;
    private final InvoiceRepo mInvoiceRepo;

    /**
     * Shared result channels handed to CartRepo: tender added, cart uploaded by updateActiveCart,
     * cart saved to Room, and cart completed by completeActiveCart. Every flow reuses these same
     * instances, so a flow removes its observer from a mediator before the next attaches.
     * MediatorLiveData.addSource throws IllegalArgumentException when a source is already attached
     * with a different observer.
     */
    private final MutableLiveData<Resource<CheckoutTransaction>> mTenderAddedCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<CheckoutTransaction>> mTenderUploadedCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<CheckoutTransaction>> mCartSavedToDbCallback = new MutableLiveData<>();
    private final MutableLiveData<Resource<CheckoutTransaction>> mCartCompletedCallback = new MutableLiveData<>();
    /**
     * Mediators the screens observe: one for adding the credit product, one for the card terminal
     * flows and one for the cash flow. Their getters create them lazily, so the matching getter
     * must run before any build or process method attaches sources to them.
     */
    private MediatorLiveData<OpenRefundViewHolder> mOpenRefundViewHolder;
    private MediatorLiveData<OpenRefundViewHolder> mTerminalRequestViewHolder;
    private MediatorLiveData<OpenRefundViewHolder> mCashRefundViewHolder;
    /**
     * Amount, tender method and keyed card details entered on the screen. It is set through
     * setTenderDataToProcess and read by buildCreditProductProcess, buildOpenRefundRequest and the
     * manual tender step.
     */
    private TenderDataToProcess mTenderDataToProcess;

    public OpenRefundViewModel(
            Application application,
            CartRepo cartRepo,
            ConfigRepo configRepo,
            HistoryRepo historyRepo,
            RegisterRepo registerRepo,
            BatchRepo batchRepo,
            AccountRepo accountRepo,
            UserRepo userRepo,
            LocationRepo locationRepo,
            InvoiceRepo invoiceRepo)
    {
        super(application);
        mCartRepo = cartRepo;
        mConfigRepo = configRepo;
        mHistoryRepo = historyRepo;
        mRegisterRepo = registerRepo;
        mBatchRepo = batchRepo;
        mAccountRepo = accountRepo;
        mUserRepo = userRepo;
        mLocationRepo = locationRepo;
        mInvoiceRepo = invoiceRepo;
    }

    /**
     * The active cart stream from CartRepo. Each flow below attaches the result of its own call as
     * a mediator source and reacts to the Resource status.
     */
    public LiveData<Resource<CheckoutTransaction>> getCart()
    {
        return mCartRepo.getCart();
    }

    public MediatorLiveData<OpenRefundViewHolder> getProductAddedViewHolder()
    {
        // Created on the first call and reused afterwards, so the screen and
        // buildCreditProductProcess work on the same mediator instance.
        if (mOpenRefundViewHolder == null)
        {
            mOpenRefundViewHolder = new MediatorLiveData<>();
        }
        return mOpenRefundViewHolder;
    }

    public MediatorLiveData<OpenRefundViewHolder> getTerminalRequestViewHolder()
    {
        // Same lazy creation as the other getters; buildTerminalRequest, buildManualRequest and
        // both credit tender methods post to this instance.
        if (mTerminalRequestViewHolder == null)
        {
            mTerminalRequestViewHolder = new MediatorLiveData<>();
        }
        return mTerminalRequestViewHolder;
    }

    public MediatorLiveData<OpenRefundViewHolder> getCashRefundViewHolder()
    {
        // Same lazy creation; only the cash refund flow posts to this mediator.
        if (mCashRefundViewHolder == null)
        {
            mCashRefundViewHolder = new MediatorLiveData<>();
        }
        return mCashRefundViewHolder;
    }

    public boolean isTablet()
    {
        return mConfigRepo.isTablet();
    }

    public boolean isNetworkConnected()
    {
        return mConfigRepo.isNetworkConnected();
    }

    /**
     * Is the screen lock PIN enabled
     *
     * @return boolean
     */
    public boolean isScreenLockPinEnabled()
    {
        return mConfigRepo.isScreenLockPinEnabled();
    }

    public String getOrderTypeString()
    {
        return mLocationRepo.getOrderTypesStringRepresentation(false);
    }

    public ReceiptOption getReceiptOption()
    {
        return mLocationRepo.getLocationReceiptOption();
    }

    /**
     * Formats the amount as plain text in the current app locale. buildOpenRefundRequest sends
     * this string to the terminal as the amount.
     */
    public String getCurrencyFormattedForCommunication(BigDecimal value)
    {
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).formatPlain(value);
    }

    public boolean isOpenAmountRefundAllowed()
    {
        return mConfigRepo.isOpenAmountRefundAllowed();
    }

    /////////////
    /// GENERAL METHODS
    /////////////

    /**
     * Enable the open amount refund cart
     */
    public void startOpenAmountRefundCart()
    {
        mCartRepo.enableOpenAmountRefundCart();
    }

    /**
     * Disable the open amount refund cart
     */
    public void disableOpenAmountRefundCart()
    {
        mCartRepo.resetOpenRefundCartIfNeeded();
    }

    /**
     * Clears the active cart
     */
    public void clearActiveCart()
    {
        mCartRepo.clearActiveCart();
    }

    /**
     * Updates the checkout state of the cart
     *
     * @param state current checkout screen
     * @param cartId cart id
     */
    void updateCheckoutFlowScreen(CheckoutState.CurrentScreen state, Long cartId)
    {
        mCartRepo.updateCheckoutState(state, cartId);
    }

    ////////////////
    //// TENDER COMPLETION
    ///////////////

    /**
     * Completes the active cart, updates the invoice state if needed and creates the next cart
     */
    LiveData<Resource<CheckoutTransaction>> completeTransactionWithoutReceiptSelection()
    {

        // Build return value
        MediatorLiveData<Resource<CheckoutTransaction>> completion = new MediatorLiveData<>();
        // With no network, the caller gets an immediate connection error and the cart is left as
        // it is, because completeActiveCart is never reached.
        if(!mConfigRepo.isNetworkConnected())
        {
            completion.setValue(Resource.connectionError(null));
            return completion;
        }
        // Loading is set before completion starts, so an observer sees progress as soon as it
        // attaches.
        completion.setValue(Resource.loading());

        // Complete cart
        completeActiveCart();

        // Handle the result of completing the cart
        completion.addSource(mCartCompletedCallback, (Resource result) -> {
            // Results that are neither an error nor SUCCESS, such as loading, match neither branch
            // and leave the returned value at loading.
            if (result.isError())
            {
                AppLogger.logWarning(TAG, "Unable to complete transaction: $finalizedCart");
                // Log that there was an unsuccessful attempt at completing this transaction
                // via refund amount
                AuditEventLogger.logTransactionCompletionFailed(TAG, (CheckoutTransaction)result.data);
                // The failing cart travels with the error, so the caller still has the
                // transaction.
                completion.setValue(Resource.generalError(result.message, (CheckoutTransaction)result.data));
            }
            else if (result.status == Resource.ResourceStatus.SUCCESS)
            {
                // Transaction has successfully refunded using 'Refund Amount' so log this in the audit event logger
                AuditEventLogger.logTransactionRefundedByAmount(TAG, (CheckoutTransaction)result.data);

                // A cart with both a batch id and a priority is treated as an invoice; its invoice
                // state and note are written on the disk IO executor before the next cart is made.
                // The state request carries the version, or the sequence id when the version is
                // -1. For example, version 3 sends 3, and version -1 with sequence id 42 sends 42.
                if (((CheckoutTransaction)result.data).getBatchId() != null &&
                        ((CheckoutTransaction)result.data).getPriority() != null)
                {
                    // Update Invoice State only if it is an invoice
                    AppExecutors.getInstance().getDiskIO().execute(() -> {
                        // A Completed cart records the invoice as paid with the note text Paid.
                        // The three refunded statuses use the status display name instead. Both
                        // paths send InvoiceStateType.Completed. Any other status skips the
                        // invoice calls but still recreates the cart and reports success.
                        if (((CheckoutTransaction)result.data).getStatus() == TransactionStatusType.Completed)
                        {
                            // Pay Use Case for invoice
                            mInvoiceRepo.updateInvoiceStateAfterPayOrRefund(
                                    ((CheckoutTransaction)result.data).getPriority(),
                                    ((CheckoutTransaction)result.data).getBatchId(),
                                    new InvoiceStateUpdateRequest(
                                            InvoiceStateType.Completed,
                                            ((CheckoutTransaction)result.data).getVersion() == -1
                                                    ? ((CheckoutTransaction)result.data).getSequenceId()
                                                    : ((CheckoutTransaction)result.data).getVersion()));

                            // Add note after paying
                            mInvoiceRepo.addTransactionNoteAfterPayOrRefund(
                                    new NoteRequest(
                                    getCreatedNote(),
                                    "Paid",
                                    NoteType.MerchantAction,
                                    mRegisterRepo.getRegisterId()),
                                    ((CheckoutTransaction)result.data).getSequenceId());
                        }
                        else if (((CheckoutTransaction)result.data).getStatus() == TransactionStatusType.Refunded ||
                                 ((CheckoutTransaction)result.data).getStatus() == TransactionStatusType.RefundedItems ||
                                 ((CheckoutTransaction)result.data).getStatus() == TransactionStatusType.RefundedAmount)
                        {
                            // Refund Use Case for invoice
                            mInvoiceRepo.updateInvoiceStateAfterPayOrRefund(
                                    ((CheckoutTransaction)result.data).getPriority(),
                                    ((CheckoutTransaction)result.data).getBatchId(),
                                    new InvoiceStateUpdateRequest(
                                            InvoiceStateType.Completed,
                                            ((CheckoutTransaction)result.data).getVersion() == -1
                                                    ? ((CheckoutTransaction)result.data).getSequenceId()
                                                    : ((CheckoutTransaction)result.data).getVersion()));

                            // Add note after refunding
                            mInvoiceRepo.addTransactionNoteAfterPayOrRefund(
                                    new NoteRequest(
                                    getCreatedNote(),
                                    ((CheckoutTransaction)result.data).getStatus().displayName,
                                    NoteType.MerchantAction,
                                    mRegisterRepo.getRegisterId()),
                                    ((CheckoutTransaction)result.data).getSequenceId());
                        }

                        // Next cart
                        deleteAndRecreateCart();
                        // postValue is needed because this runs on the disk IO thread. Success is
                        // reported only after the invoice calls and deleteAndRecreateCart have
                        // returned.
                        completion.postValue(Resource.success((CheckoutTransaction)result.data));
                    });
                }
                else
                {
                    // Next cart
                    deleteAndRecreateCart();
                    // Non-invoice carts are replaced on the observer's thread, so setValue
                    // delivers success at once.
                    completion.setValue(Resource.success((CheckoutTransaction)result.data));
                }
            }
        });
        return completion;
    }

    //////////////
    //// OPEN REFUND AMOUNT (Open Amount Refund)
    ///////////////

    /**
     * Selects the transaction with the given number
     **/
    void setSelectedTransaction(long transactionNumber)
    {
        mHistoryRepo.setSelectedTransaction(transactionNumber);
    }

    public LiveData<Resource<CheckoutTransaction>> getSelectedTransaction()
    {
        // Reads the transaction chosen through setSelectedTransaction from HistoryRepo.
        return mHistoryRepo.getSelectedTransaction();
    }

    /**
     * Posts LOADING, then waits on the active cart. Loading and progress update the dialog text,
     * errors post GENERAL_ERROR, and SUCCESS builds the refund request. One viewHolder object is
     * mutated and reposted at each step. The cart source is removed only on SUCCESS, so after an
     * error, later cart emissions are still handled. getTerminalRequestViewHolder and
     * setTenderDataToProcess must have been called first.
     */
    public void buildTerminalRequest()
    {
        OpenRefundViewHolder viewHolder = new OpenRefundViewHolder();
        viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
        // postValue can coalesce with later posts made before the main thread runs; observers then
        // see only the last state.
        mTerminalRequestViewHolder.postValue(viewHolder);

        LiveData<Resource<CheckoutTransaction>> activeCart = getCart();

        mTerminalRequestViewHolder.addSource(activeCart, (Resource checkoutTransaction) -> {
            switch (checkoutTransaction.status)
            {
                case PROGRESS_UPDATE:
                case LOADING:
                    // The title and message of the loading resource are forwarded so the dialog
                    // can show what the cart is doing.
                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                    viewHolder.event.setTitle(checkoutTransaction.title);
                    viewHolder.event.setMessage(checkoutTransaction.message);
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    break;
                case GENERAL_ERROR:
                case API_ERROR:
                    viewHolder.event = new Event<>(OpenRefundEventType.GENERAL_ERROR);
                    viewHolder.errorTitle = checkoutTransaction.title;
                    viewHolder.errorMessage = checkoutTransaction.message;
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    break;
                case SUCCESS:
                    // The cart's terminal id is sent as the request's transaction number.
                    long currentTransaction = ((CheckoutTransaction)checkoutTransaction.data).getTerminalId();
                    viewHolder.event = new Event<>(OpenRefundEventType.SHOW_OPEN_REFUND_DIALOG);
                    viewHolder.paymentTerminalRequest = buildOpenRefundRequest(currentTransaction,
                            getTenderDataToProcess());
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    // Removing the source keeps later cart changes from rebuilding and reposting
                    // the request.
                    mTerminalRequestViewHolder.removeSource(activeCart);
                    break;
            }
        });

    }

    /**
     * Takes the same steps as buildTerminalRequest and posts to the same mediator. Whether keyed
     * card details are sent is decided inside buildOpenRefundRequest from the tender method in the
     * tender data.
     */
    public void buildManualRequest()
    {
        OpenRefundViewHolder viewHolder = new OpenRefundViewHolder();
        viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
        mTerminalRequestViewHolder.postValue(viewHolder);

        LiveData<Resource<CheckoutTransaction>> activeCart = getCart();

        mTerminalRequestViewHolder.addSource(activeCart, (Resource checkoutTransaction) -> {
            switch (checkoutTransaction.status)
            {
                case PROGRESS_UPDATE:
                case LOADING:
                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                    viewHolder.event.setTitle(checkoutTransaction.title);
                    viewHolder.event.setMessage(checkoutTransaction.message);
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    break;
                case GENERAL_ERROR:
                case API_ERROR:
                    viewHolder.event = new Event<>(OpenRefundEventType.GENERAL_ERROR);
                    viewHolder.errorTitle = checkoutTransaction.title;
                    viewHolder.errorMessage = checkoutTransaction.message;
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    break;
                case SUCCESS:
                    long currentTransaction = ((CheckoutTransaction)checkoutTransaction.data).getTerminalId();
                    viewHolder.event = new Event<>(OpenRefundEventType.SHOW_OPEN_REFUND_DIALOG);
                    viewHolder.paymentTerminalRequest = buildOpenRefundRequest(currentTransaction,
                            getTenderDataToProcess());
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    mTerminalRequestViewHolder.removeSource(activeCart);
                    break;
            }
        });

    }

    /**
     * Build request for refund.
     * <p>
     * /// Keyed card data is added for manual entry, otherwise EMV is used
     * /// Set signature threshold for request
     * /// Set allow signature on screen for signature capture
     *
     * @param currentTransactionNumber transaction number sent with the request
     * @param tenderDataToProcess tender data entered by the user
     * @return the refund request
     */
    PaymentTerminalRequest buildOpenRefundRequest(long currentTransactionNumber, TenderDataToProcess tenderDataToProcess)
    {

        // A Refund action request. The payment type is always CreditCard. Register id, auth token,
        // signature threshold, on-screen signature and AVS type are read from the repositories and
        // MtmApi at call time.
        PaymentTerminalRequest paymentTerminalRequest = new TerminalPaymentRequest(
                PaymentTerminalAction.Refund);

        TenderMethod tenderMethod = tenderDataToProcess.tenderMethod;
        // Only Manual carries keyed card data. Any other method is sent as EMV, and so is null,
        // because equals is called on the constant.
        if (TenderMethod.Manual.equals(tenderMethod))
        {
            paymentTerminalRequest.setKeyedCardNumber(tenderDataToProcess.cardNumber);
            paymentTerminalRequest.setCardExpYear(tenderDataToProcess.expYear);
            paymentTerminalRequest.setCardExpMonth(tenderDataToProcess.expMonth);
            // The CVV is set only when it is non-null and non-empty, so a blank entry leaves the
            // request's CVV unset.
            if (!TextUtils.isEmpty(tenderDataToProcess.cvv))
            {
                paymentTerminalRequest.setKeyedCvv(tenderDataToProcess.cvv);
            }
            paymentTerminalRequest.setKeyedAddress(tenderDataToProcess.address);
            paymentTerminalRequest.setKeyedPostalCode(tenderDataToProcess.cardZip);
            paymentTerminalRequest.setCardPresent(tenderDataToProcess.isPresent);
        }
        else
        {
            // Reassigning the local variable changes only what is sent; the tender data object
            // keeps its own method.
            tenderMethod = TenderMethod.EMV;
        }
        // The amount travels as a plain, locale-formatted string from
        // getCurrencyFormattedForCommunication.
        paymentTerminalRequest.setAmount(getCurrencyFormattedForCommunication(tenderDataToProcess.amount));
        AppLogger.logInfo(TAG, "buildOpenRefundRequest() called with: refundAmount = [" +
                tenderDataToProcess.amount + "], transactionNumber = [" + currentTransactionNumber + "]");
        paymentTerminalRequest
                .setRegisterId(mRegisterRepo.getRegisterId())
                .setAuthToken(MtmApi.getAuthToken())
                .setTransactionNumber(currentTransactionNumber)
                .setPaymentType(PaymentType.CreditCard)
                .setTenderMethod(tenderMethod)
                .setSignatureThreshold(mConfigRepo.getSignatureThresholdAmount())
                .setAllowSignOnScreen(mConfigRepo.isDigitalSignatureAllowed())
                .setAvsType(mConfigRepo.getAvsType());

        return paymentTerminalRequest;
    }

    /**
     * Adds the manually keyed credit tender to the cart, then saves and uploads the cart
     *
     * @param response payment terminal response for the refund
     */
    public void processOpenRefundManualCreditTender(@NonNull PaymentTerminalResponse response)
    {
        // Runs three stages on the terminal mediator. It adds the keyed tender, using the present
        // flag from the tender data, saves the cart to Room, then uploads it with
        // updateActiveCart. Each stage removes its own source before the next attaches, which lets
        // the shared callbacks be reused. A SUCCESS upload posts REFUND_COMPLETED with the
        // uploaded cart.
        OpenRefundViewHolder viewHolder = new OpenRefundViewHolder();
        viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
        mTerminalRequestViewHolder.postValue(viewHolder);

        // The repo reports into the shared mTenderAddedCallback, which is observed just below.
        mCartRepo.addManualTender(mTenderAddedCallback, response, getTenderDataToProcess().isPresent);

        // Wait for cart to update
        mTerminalRequestViewHolder.addSource(mTenderAddedCallback, (Resource result) -> {
            // At this stage only loading, progress and SUCCESS are handled; other statuses post
            // nothing.
            switch (result.status)
            {
                case PROGRESS_UPDATE:
                case LOADING:
                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                    viewHolder.event.setTitle(result.title);
                    viewHolder.event.setMessage(result.message);
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    break;
                // On success, the tender-added source is detached first so the shared callback can
                // be attached again by a later flow.
                case SUCCESS:
                    // Save cart to Room
                    mTerminalRequestViewHolder.removeSource(mTenderAddedCallback);
                    mCartRepo.saveActiveCartToDbIfNotAlready(mCartSavedToDbCallback);

                    // Wait for cart to save into db
                    mTerminalRequestViewHolder.addSource(mCartSavedToDbCallback, (Resource saved) -> {
                        // The save result's status is not inspected; any emission moves the flow
                        // on to the upload.
                        mTerminalRequestViewHolder.removeSource(mCartSavedToDbCallback);

                        // Upload cart
                        updateActiveCart();

                        // upload it into server
                        mTerminalRequestViewHolder.addSource(mTenderUploadedCallback, (Resource output) -> {
                            // The upload source is removed on its first emission, whatever its
                            // status, so only that one result is turned into an event.
                            mTerminalRequestViewHolder.removeSource(mTenderUploadedCallback);
                            switch (output.status)
                            {
                                case PROGRESS_UPDATE:
                                case LOADING:
                                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                                    viewHolder.event.setTitle(result.title);
                                    viewHolder.event.setMessage(result.message);
                                    mTerminalRequestViewHolder.postValue(viewHolder);
                                    break;
                                case GENERAL_ERROR:
                                case API_ERROR:
                                    viewHolder.event = new Event<>(OpenRefundEventType.GENERAL_ERROR);
                                    viewHolder.errorTitle = output.title;
                                    viewHolder.errorMessage = output.message;
                                    mTerminalRequestViewHolder.postValue(viewHolder);
                                    break;
                                case SUCCESS:
                                    // The uploaded cart is handed to the screen together with
                                    // REFUND_COMPLETED.
                                    viewHolder.cart = (CheckoutTransaction)output.data;
                                    viewHolder.event = new Event<>(OpenRefundEventType.REFUND_COMPLETED);
                                    mTerminalRequestViewHolder.postValue(viewHolder);
                                    break;
                            }
                        });
                    });
                    break;
            }
        });

    }

    /**
     * Adds the terminal credit tender to the cart, then saves and uploads the cart
     *
     * @param response payment terminal response for the refund
     */
    public void processOpenRefundTerminalCreditTender(@NonNull PaymentTerminalResponse response)
    {
        // Same three-stage chain as the manual tender, but the tender is built from the terminal
        // response alone. An error while adding it posts GENERAL_ERROR and keeps the tender source
        // attached.
        OpenRefundViewHolder viewHolder = new OpenRefundViewHolder();
        viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
        mTerminalRequestViewHolder.postValue(viewHolder);

        mCartRepo.addTerminalTender(mTenderAddedCallback, response);

        // Update cart
        mTerminalRequestViewHolder.addSource(mTenderAddedCallback, (Resource result) -> {
            switch (result.status)
            {
                case PROGRESS_UPDATE:
                case LOADING:
                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                    viewHolder.event.setTitle(result.title);
                    viewHolder.event.setMessage(result.message);
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    break;
                case GENERAL_ERROR:
                case API_ERROR:
                    viewHolder.event = new Event<>(OpenRefundEventType.GENERAL_ERROR);
                    viewHolder.errorTitle = result.title;
                    viewHolder.errorMessage = result.message;
                    mTerminalRequestViewHolder.postValue(viewHolder);
                    break;
                // As in the manual flow, the tender source is detached before the save stage
                // attaches its own.
                case SUCCESS:
                    // Save cart to Room
                    mTerminalRequestViewHolder.removeSource(mTenderAddedCallback);
                    mCartRepo.saveActiveCartToDbIfNotAlready(mCartSavedToDbCallback);

                    // Wait for cart to save into db
                    mTerminalRequestViewHolder.addSource(mCartSavedToDbCallback, (Resource saved) -> {
                        mTerminalRequestViewHolder.removeSource(mCartSavedToDbCallback);

                        // Upload cart
                        updateActiveCart();

                        // upload it into server
                        mTerminalRequestViewHolder.addSource(mTenderUploadedCallback, (Resource output) -> {
                            mTerminalRequestViewHolder.removeSource(mTenderUploadedCallback);
                            switch (output.status)
                            {
                                case PROGRESS_UPDATE:
                                case LOADING:
                                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                                    viewHolder.event.setTitle(result.title);
                                    viewHolder.event.setMessage(result.message);
                                    mTerminalRequestViewHolder.postValue(viewHolder);
                                    break;
                                case GENERAL_ERROR:
                                case API_ERROR:
                                    viewHolder.event = new Event<>(OpenRefundEventType.GENERAL_ERROR);
                                    viewHolder.errorTitle = output.title;
                                    viewHolder.errorMessage = output.message;
                                    mTerminalRequestViewHolder.postValue(viewHolder);
                                    break;
                                case SUCCESS:
                                    viewHolder.cart = (CheckoutTransaction)output.data;
                                    viewHolder.event = new Event<>(OpenRefundEventType.REFUND_COMPLETED);
                                    mTerminalRequestViewHolder.postValue(viewHolder);
                                    break;
                            }
                        });
                    });
                    break;
            }
        });
    }

    /**
     * Passes the new record status straight to CartRepo.
     */
    void updateTransactionRecordStatusToUpload(@NonNull TransactionRecordStatus status)
    {
        mCartRepo.updateTransactionRecordStatus(status);
    }

    /**
     * Adds one open refund product, priced at the entered amount, to an empty active cart and
     * posts PRODUCT_ADDED on the product-added mediator, which must already exist. PRODUCT_ADDED
     * is posted right after addOpenRefundProduct is called; there is no result to wait on.
     */
    public void buildCreditProductProcess()
    {
        OpenRefundViewHolder viewHolder = new OpenRefundViewHolder();
        LiveData<Resource<CheckoutTransaction>> activeCart = getCart();

        mOpenRefundViewHolder.addSource(activeCart, (Resource result) -> {
            switch (result.status)
            {
                case PROGRESS_UPDATE:
                case LOADING:
                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                    viewHolder.event.setTitle(result.title);
                    viewHolder.event.setMessage(result.message);
                    mOpenRefundViewHolder.postValue(viewHolder);
                    break;
                case GENERAL_ERROR:
                case API_ERROR:
                    viewHolder.event = new Event<>(OpenRefundEventType.GENERAL_ERROR);
                    viewHolder.errorTitle = result.title;
                    viewHolder.errorMessage = result.message;
                    mOpenRefundViewHolder.postValue(viewHolder);
                    break;
                case SUCCESS:
                    CheckoutTransaction tempTransaction = (CheckoutTransaction)result.data;

                    // Cart already has items, so clear it instead of adding the refund product
                    if (tempTransaction.hasItems())
                    {
                        // The source stays attached after clearing, so the next cart emission is
                        // checked again. The product is added only on an emission whose cart has
                        // no items.
                        clearActiveCart();
                        return;
                    }

                    BigDecimal refundAmount = getTenderDataToProcess().amount;

                    // With a null callback, no result from this call is observed.
                    mCartRepo.addOpenRefundProduct(null, refundAmount);
                    // Removing the source before posting keeps later cart emissions from adding a
                    // second product.
                    mOpenRefundViewHolder.removeSource(activeCart);
                    viewHolder.event = new Event<>(OpenRefundEventType.PRODUCT_ADDED);
                    mOpenRefundViewHolder.postValue(viewHolder);
                    break;
            }
        });
    }

    /**
     * Builds a local refund product for the amount and runs the cash flow with it. The screen must
     * have called getCashRefundViewHolder first.
     */
    public void refundCashTender(BigDecimal refundAmount)
    {
        Product product = getOpenRefundProduct(refundAmount);
        processOpenRefundCashTender(product);
    }

    /**
     * Cash flow on the cash mediator. It waits for the active cart and clears it if it has items;
     * otherwise it adds the product, then the cash tender, then saves to Room, ending with
     * REFUND_COMPLETED. Errors at any stage go through dispatchCashOpenRefundError.
     */
    public void processOpenRefundCashTender(Product product)
    {
        LiveData<Resource<CheckoutTransaction>> activeCart = getCart();
        OpenRefundViewHolder viewHolder = new OpenRefundViewHolder();
        viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
        mCashRefundViewHolder.postValue(viewHolder);

        mCashRefundViewHolder.addSource(activeCart, (Resource result) -> {
            switch (result.status)
            {
                case PROGRESS_UPDATE:
                case LOADING:
                    viewHolder.event = new Event<>(OpenRefundEventType.LOADING);
                    viewHolder.event.setTitle(result.title);
                    viewHolder.event.setMessage(result.message);
                    mCashRefundViewHolder.postValue(viewHolder);
                    break;
                case GENERAL_ERROR:
                case API_ERROR:
                    dispatchCashOpenRefundError(result, viewHolder);
                    break;
                case SUCCESS:
                    CheckoutTransaction tempTransaction = (CheckoutTransaction)result.data;

                    // Cart already has items, so clear it instead of adding the refund product
                    if (tempTransaction.hasItems())
                    {
                        // As in buildCreditProductProcess, the cart source stays attached, so a
                        // later emission is checked again.
                        mCartRepo.clearActiveCart();
                        return;
                    }
                    // The cart LiveData is passed along so the next stage can detach it.
                    addCashRefundProduct(product, activeCart, result, viewHolder);
                    break;
            }
        });
    }

    /**
     * Uses a fresh MutableLiveData on each call, so this stage cannot clash with another
     * attachment of a shared callback. PRODUCT_ADDED is posted, and the cart source removed, as
     * soon as addManualProduct is called, before its result arrives.
     */
    private void addCashRefundProduct(Product product, LiveData<Resource<CheckoutTransaction>> activeCart,
            Resource<CheckoutTransaction> result, OpenRefundViewHolder viewHolder)
    {
        MutableLiveData<Resource<CheckoutTransaction>> cartProductAdded = new MutableLiveData<>();

        mCartRepo.addManualProduct(cartProductAdded, product, new ArrayList<>());
        viewHolder.event = new Event<>(OpenRefundEventType.PRODUCT_ADDED);
        mCashRefundViewHolder.postValue(viewHolder);
        mCashRefundViewHolder.removeSource(activeCart);

        mCashRefundViewHolder.addSource(cartProductAdded, (Resource cartResult) -> {
            // Removed on the first emission; the status then decides whether to report an error or
            // go on to the tender.
            mCashRefundViewHolder.removeSource(cartProductAdded);
            switch (cartResult.status)
            {
                case PROGRESS_UPDATE:
                case LOADING:
                    break;
                case GENERAL_ERROR:
                case API_ERROR:
                    dispatchCashOpenRefundError(cartResult, viewHolder);
                    break;
                case SUCCESS:
                    addCashRefundTender(product, viewHolder);
                    break;
            }
        });
    }

    /**
     * Adds a cash tender equal to the product's unit price, with BigDecimal.ZERO as the second
     * amount. It then waits on the shared tender callback, saves the cart to Room and posts
     * REFUND_COMPLETED with the saved cart.
     */
    private void addCashRefundTender(Product product, OpenRefundViewHolder viewHolder)
    {
        mCartRepo.addCashTender(mTenderAddedCallback, product.getUnitPrice(), BigDecimal.ZERO);
        try
        {
            // addSource throws IllegalArgumentException if mTenderAddedCallback is still attached
            // to this mediator with another observer, for example from an earlier cash refund
            // whose tender result has not arrived. That case is logged and this call stops
            // observing, although addCashTender has already been called.
            mCashRefundViewHolder.addSource(mTenderAddedCallback, (Resource arg) -> {
                // Loading and progress keep the source attached and wait for a final status.
                if (arg.status == Resource.ResourceStatus.LOADING || arg.status == Resource.ResourceStatus.PROGRESS_UPDATE)
                {
                    return;
                }
                // Detached before a final status is acted on, so the shared callback can be
                // attached again by the next flow.
                mCashRefundViewHolder.removeSource(mTenderAddedCallback);
                if (arg.status == Resource.ResourceStatus.GENERAL_ERROR || arg.status == Resource.ResourceStatus.API_ERROR)
                {
                    dispatchCashOpenRefundError(arg, viewHolder);
                    return;
                }
                // Only a tender result that is neither loading nor an error reaches this save.
                mCartRepo.saveActiveCartToDbIfNotAlready(mCartSavedToDbCallback);

                mCashRefundViewHolder.addSource(mCartSavedToDbCallback, (Resource res) -> {
                    mCashRefundViewHolder.removeSource(mCartSavedToDbCallback);

                    // The saved result's data becomes the cart handed to the screen.
                    viewHolder.cart = (CheckoutTransaction)res.data;
                    viewHolder.event = new Event<>(OpenRefundEventType.REFUND_COMPLETED);
                    mCashRefundViewHolder.postValue(viewHolder);
                });
            });
        }
        catch (IllegalArgumentException noSource)
        {
            AppLogger.logThrowable(TAG, noSource, "Source already added with different observer");
        }
    }

    /**
     * Turns a failed Resource into GENERAL_ERROR on the cash mediator, copying its title and
     * message.
     */
    private void dispatchCashOpenRefundError(Resource<CheckoutTransaction> result, OpenRefundViewHolder viewHolder)
    {
        viewHolder.event = new Event<>(OpenRefundEventType.GENERAL_ERROR);
        viewHolder.errorTitle = result.title;
        viewHolder.errorMessage = result.message;
        mCashRefundViewHolder.postValue(viewHolder);
    }

    /**
     * Get enabled payment types for store
     *
     * @return List
     */
    public List<PaymentType> getAvailablePaymentTypes()
    {
        // Invoice is removed from the list that ConfigRepo returns. [CreditCard, Cash, Invoice]
        // yields [CreditCard, Cash]. [Invoice] alone leaves the list empty and throws
        // IllegalStateException; as its message says, callers check for tenders before showing
        // PaymentTypeSelectionCheckoutFragment.
        List<PaymentType> enabledPaymentTypes = mConfigRepo.getPaymentTypes();
        enabledPaymentTypes.remove(PaymentType.Invoice);

        if (enabledPaymentTypes.isEmpty())
        {
            throw new IllegalStateException("There are no supported tenders, should check that before showing " +
                    PaymentTypeSelectionCheckoutFragment.class.getName());
        }

        return enabledPaymentTypes;
    }

    private String getCurrentDate()
    {
        // The pattern comes from a string resource and is formatted with Locale.US, so the output
        // does not vary with the device locale. A new formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format_mm_dd_yyyy), Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Create the refund credit product for the given amount
     *
     * @param value refund amount
     * @return Product
     */
    private Product getOpenRefundProduct(BigDecimal value)
    {
        final String title = getString(R.string.refund_credit_item);
        // The product gets id -1, the refund credit title and the given amount in its constructor,
        // then no cost, not trackable and category -1. addCashRefundTender later reads its unit
        // price for the tender amount.
        Product refundProduct = new Product(-1, title, value, false, new Date(), false, false, false, false, false,
                null, false, false, false);
        refundProduct.setCost(null);
        refundProduct.setTrackable(false);
        refundProduct.setCategoryId(-1);

        return refundProduct;
    }

    /**
     * Update the active cart; the result is posted to mTenderUploadedCallback
     */
    protected void updateActiveCart()
    {
        // All upload context is read at call time. The result lands in mTenderUploadedCallback,
        // which both credit tender flows observe after the Room save.
        mCartRepo.updateActiveCart(mLocationRepo.getActiveLocationId(), mRegisterRepo.getRegisterId(),
                mConfigRepo.getTipMethod(), mBatchRepo.getActiveBatch(),
                mConfigRepo.getApplicationRuntimeMode().isOnline(),
                mTenderUploadedCallback);
    }

    /**
     * Complete the active cart
     */
    void completeActiveCart()
    {
        // The result lands in mCartCompletedCallback, which
        // completeTransactionWithoutReceiptSelection observes. getBatchOrderNumber needs the cart
        // LiveData to already hold a value.
        mCartRepo.completeActiveCart(mRegisterRepo.getRegisterId(),
                mUserRepo.getFullUserName(false),
                mConfigRepo.getTipMethod(),
                getBatchOrderNumber(),
                mBatchRepo.getActiveBatch(),
                mConfigRepo.getApplicationRuntimeMode().isOnline(),
                mCartCompletedCallback);
    }

    /**
     * Deletes the active cart from the database and creates a new cart with defaults
     */
    public void deleteAndRecreateCart()
    {
        // The old cart is deleted first; a new one is then built from the register, batch, default
        // order type and signed-in user. The active batch must be present, because its local batch
        // number is read.
        mCartRepo.deleteActiveCartFromDb();
        mCartRepo.createNewCart(
                mRegisterRepo.getRegisterId(),
                mConfigRepo.getRegisterName(),
                mBatchRepo.getActiveBatch().getLocalBatchNumber(),
                mAccountRepo.getDefaultOrderTypeName(),
                mAccountRepo.getDefaultOrderTypeId(),
                null,
                null,
                mUserRepo.getAuthenticatedUserId(),
                mUserRepo.getFullUserName(false));
    }

    /**
     * Does exactly what deleteAndRecreateCart does.
     */
    void deleteCompletedCart()
    {
        deleteAndRecreateCart();
    }

    /**
     * Utility method for logging
     *
     * @param transaction CheckoutTransaction
     */
    private void openAmountRefundTransaction(CheckoutTransaction transaction)
    {
        // Transaction has successfully refunded using 'Refund Amount' so log this in the audit event logger
        AuditEventLogger.logTransactionRefundedByAmount(TAG, transaction);
    }

    /**
     * Create the note text added to invoice transactions
     */
    private String getCreatedNote()
    {
        // Joins the added-by label, the user's full name, the source label and the date from
        // getCurrentDate, separated by single spaces.
        return getString(R.string.invoice_transaction_notes_added_by_label) +
                " " + mUserRepo.getFullUserName(false) + " " + getString(R.string.invoice_transaction_notes_added_by_source) +
                " " + getCurrentDate();
    }

    private int getBatchOrderNumber()
    {
        // Reads the cart LiveData's current value without observing it, so it must already hold a
        // Resource with data.
        CheckoutTransaction activeCart = mCartRepo.getCart().getValue().data;
        int transactionNumber = activeCart.getTransactionNumber();

        // Active Cart is not in room yet
        if (transactionNumber == -1)
        {
            // A transaction number of -1 means the cart is not in Room yet, so the batch's current
            // order number is used instead; any other number, such as 17, is returned unchanged.
            transactionNumber = mBatchRepo.getCurrentBatchOrderNumber(true);
        }

        return transactionNumber;
    }

    /**
     * Mutable state posted to the screens. The enclosing class writes its private fields directly,
     * and each flow reuses one instance, so an observer reads whatever the fields hold when the
     * value is dispatched. The screens get read-only getters.
     */
    public static class OpenRefundViewHolder
    {
        private CheckoutTransaction cart;
        /**
         * Replaced with a new Event each time a new state is posted.
         */
        private Event<OpenRefundEventType> event;
        private PaymentTerminalRequest paymentTerminalRequest;
        private String errorTitle;
        private String errorMessage;

        public CheckoutTransaction getCart()
        {
            return cart;
        }

        public String getErrorMessage()
        {
            return errorMessage;
        }

        public String getErrorTitle()
        {
            return errorTitle;
        }

        public Event<OpenRefundEventType> getEvent()
        {
            return event;
        }

        public PaymentTerminalRequest getPaymentTerminalRequest()
        {
            return paymentTerminalRequest;
        }
    }

    TenderDataToProcess getTenderDataToProcess()
    {
        return mTenderDataToProcess;
    }

    void setTenderDataToProcess(TenderDataToProcess tenderData)
    {
        // Must be set before the request builders, buildCreditProductProcess and
        // processOpenRefundManualCreditTender run, since they read fields of this object.
        this.mTenderDataToProcess = tenderData;
    }
}
