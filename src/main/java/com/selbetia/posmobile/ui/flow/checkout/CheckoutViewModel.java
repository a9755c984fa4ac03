/*
 * Drives the checkout flow on the active cart: adding cash, card, manual and gift-card tenders,
 * redeeming gift cards through the provider, completing the sale and printing receipts. Most cart
 * operations go to the cart repository and report back through four shared MutableLiveData
 * callbacks that the screens observe. Gift-card sales and balance checks report through two lazily
 * created MediatorLiveData holders, which must be fetched through their getters before those
 * operations run. Completing a transaction returns a new LiveData that moves from loading to
 * success or error. On the way it may update the linked invoice on a background thread, replaces
 * the active cart with a new empty one, and may print an itemized receipt first. A nested factory
 * builds this model or QuickSaleViewModel from the same set of repositories.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import executors.AppExecutors;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.InvoiceStateType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest;
import com.selbetia.posmobile.data.model.invoice.NoteRequest;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.EmptyPrinterListener;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.PaymentGatewayMapper;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.utils.ReceiptBuilder;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.PaymentTypesViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.common.SaleType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import audit.upload.AuditLog;

import printer.api.ElementBatch;
import printer.api.PrinterJobListener;

public class CheckoutViewModel extends PaymentTypesViewModel
{
    /**
     * Stages reported to the screen through GatewayProcessedTenderViewHolder. PROCESSING, SUCCESS
     * and the two error values come from performGiftCardTenderSale. The two CHECK_BALANCE values
     * come from getGiftCardBalances.
     */
    public enum GatewayTenderProcessingEventType
    {
        PROCESSING,
        SUCCESS,
        CHECK_BALANCE_IN_PROGRESS,
        CHECK_BALANCE_COMPLETE,
        CONNECTION_ERROR,
        API_ERROR
    }

    /**
     * Plain holder that the outer class fills in directly through its private fields. The same
     * instance is posted more than once with a new event as a request moves forward, so observers
     * should read the event rather than compare instances.
     */
    public static class GatewayProcessedTenderViewHolder
    {
        /**
         * Set by performGiftCardTenderSale: the provider's reply on SUCCESS, or a mapped error
         * response on CONNECTION_ERROR or API_ERROR.
         */
        private GiftCardResponse response;
        private Event<GatewayTenderProcessingEventType> event;
        /**
         * Card number to balance. Set only on CHECK_BALANCE_COMPLETE, and a card whose lookup did
         * not succeed maps to null.
         */
        private HashMap<String, BigDecimal> giftCardTendersBalance;

        public Event<GatewayTenderProcessingEventType> getEvent()
        {
            return event;
        }

        public GiftCardResponse getGiftCardResponse()
        {
            return response;
        }

        public  HashMap<String, BigDecimal> getGiftCardTendersBalance()
        {
            return giftCardTendersBalance;
        }
    }

    public static final String TAG = CheckoutViewModel.class.getName();

    /**
     * Shared result channel for every add*Tender method, so the observer sees only the latest
     * outcome, whichever tender type produced it.
     */
    private final MutableLiveData<Resource<CheckoutTransaction>> mTenderAddedCallback = new MutableLiveData<>();
    /**
     * Filled by the cart repository during updateActiveCart.
     */
    private final MutableLiveData<Resource<CheckoutTransaction>> mTenderUploadedCallback = new MutableLiveData<>();
    /**
     * Filled by saveActiveCartToDbIfNotAlready.
     */
    private final MutableLiveData<Resource<CheckoutTransaction>> mCartSavedToDbCallback = new MutableLiveData<>();
    /**
     * Filled by completeActiveCart and read by completeCurrentTransaction, which turns it into its
     * own per-call result.
     */
    private final MutableLiveData<Resource<CheckoutTransaction>> mCartCompletedCallback = new MutableLiveData<>();
    /**
     * Starts out null, and this class only exposes it read-only through getGiftCardNumber.
     */
    private final MutableLiveData<String> mGiftCardNumber = new MutableLiveData<>(null);
    /**
     * Tender the flow is working on, set by setTenderDataToProcess. addGiftCardTender, getTaxTotal
     * and performGiftCardTenderSale read it without a null check, so it must be set before any of
     * them is called.
     */
    private TenderDataToProcess mTenderDataToProcess;
    private final HistoryRepo mHistoryRepo;
    private final GiftCardProviderRepo mGiftCardProviderRepo;
    private final HardwareRepo mHardwareRepo;
    private final LocationRepo mLocationRepo;
    /**
     * Created on first use by getGatewayTenderResponseViewHolder. performGiftCardTenderSale posts
     * to it directly and does not create it.
     */
    private MediatorLiveData<GatewayProcessedTenderViewHolder> mGatewayTenderResponseViewHolder;
    /**
     * Created on first use by getGiftCardsBalance. getGiftCardBalances posts to it directly and
     * needs that getter to have run first.
     */
    private MediatorLiveData<GatewayProcessedTenderViewHolder> mGiftCardTendersBalance;
    private final InvoiceRepo mInvoiceRepo;

    public CheckoutViewModel(Application app, CartRepo cartRepo, ConfigRepo configRepo,
                             HistoryRepo historyRepo, GiftCardProviderRepo giftCardProviderRepo,
                             BatchRepo batchRepo, UserRepo userRepo, RegisterRepo registerRepo,
                             HardwareRepo hardwareRepo, AccountRepo accountRepo, LocationRepo locationRepo, InvoiceRepo invoiceRepo)
    {
        super(app, cartRepo, registerRepo, configRepo, batchRepo, accountRepo, userRepo, locationRepo);

        mHistoryRepo = historyRepo;
        mGiftCardProviderRepo = giftCardProviderRepo;
        mHardwareRepo = hardwareRepo;
        mLocationRepo = locationRepo;
        mInvoiceRepo = invoiceRepo;

        // If the current cart's first item is named "Refund Credit", the cart is cleared before
        // checkout starts. The null and empty checks keep the get(0) call from failing on a
        // missing or empty cart.
        if(mCartRepo.getCart().getValue() != null
                && !mCartRepo.getCart().getValue().data.getItems().isEmpty()
                && mCartRepo.getCart().getValue().data.getItems().get(0).getName().equals("Refund Credit"))
        {
            mCartRepo.clearActiveCart();
        }
    }

    /**
     * Drops the finished cart from the database, then opens a new one for the same register,
     * batch, default order type and signed-in user. The two null arguments are passed through
     * unchanged.
     */
    private void deleteAndRecreateCart()
    {
        mCartRepo.deleteActiveCartFromDb();

        mCartRepo.createNewCart(mRegisterRepo.getRegisterId(), mConfigRepo.getRegisterName(),
                mBatchRepo.getActiveBatch().getLocalBatchNumber(),
                mAccountRepo.getDefaultOrderTypeName(),
                mAccountRepo.getDefaultOrderTypeId(), null,
                null, mUserRepo.getAuthenticatedUserId(),
                mUserRepo.getFullUserName(false));
    }

    /**
     * Needs a loaded cart, because getValue().data is used without a null check.
     */
    private int getBatchOrderNumber()
    {
        int transactionNumber = mCartRepo.getCart().getValue().data.getTransactionNumber();

        // -1 marks a cart that has no transaction number yet. In that case a number is taken from
        // the batch repository. Otherwise the cart keeps its own number, so completing the same
        // cart again reuses it.
        if(transactionNumber == -1)
        {
            transactionNumber = mBatchRepo.getCurrentBatchOrderNumber(true);
        }
        return transactionNumber;
    }

    /**
     * Builds the invoice note text by joining four parts with single spaces: the "added by" label,
     * the user's full name, the source label and today's date.
     */
    private String getCreatedNote()
    {
        return getString(R.string.invoice_transaction_notes_added_by_label) + " " +
                mUserRepo.getFullUserName(false) + " " +
                getString(R.string.invoice_transaction_notes_added_by_source) + " " +
                getCurrentDate();
    }

    private String getCurrentDate()
    {
        // The pattern comes from a string resource, but Locale.US is fixed, so the date digits and
        // separators do not change with the device locale.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_mm_dd_yyyy), Locale.US);
        Date date = new Date();
        return format.format(date);
    }

    /**
     * Prints the itemized receipt, then reports success on liveDataToUpdate. When the printer is
     * missing or unusable, it reports a general error instead. Error paths use setValue, so this
     * must run on the main thread, which is why completeCurrentTransaction sends it there from its
     * background branch.
     */
    private void printItemizedReceipt(MediatorLiveData<Resource<CheckoutTransaction>> liveDataToUpdate, @NonNull CheckoutTransaction transaction)
    {
        // Printing needs both hardware support and a compatible selected printer. If either is
        // missing, the call goes to the "printer not selected" error at the bottom.
        if(mHardwareRepo.isPrintingSupported() && mHardwareRepo.isSelectedPrinterCompatible())
        {
            PrinterJobListener printer = PrinterUtils.createPrinter(mApplication, new EmptyPrinterListener()
            {
                @Override
                public void iM3PrinterOnError(String errorMsg)
                {
                    AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError");
                }

                @Override
                public void iM3PrinterOnPaperLow()
                {
                    AuditLog.warning(TAG, AuditEvent.Generic, "iM3PrinterOnPaperLow");
                }


                @Override
                public void iM3PrinterOnPaperOut()
                {
                    AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnPaperOut");
                }

                @Override
                public void iM3PrinterOnPrintComplete()
                {
                    AuditLog.debug(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete()");
                }
            });

            // createPrinter returning null is reported as the "no printer" error, and nothing is
            // printed.
            if(printer == null)
            {
                liveDataToUpdate.setValue(Resource.generalError(getString(R.string.select_receipt_no_printer), null));
                AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131822108");
                return;
            }

            ReceiptBuilder receiptBuilder = new ReceiptBuilder(getApplication().getApplicationContext());
            // One batch marked as last carries the whole receipt. Every branch below fills it once
            // and sends it once.
            ElementBatch batch = new ElementBatch().setLast(true);

            // Balances are only looked up when every tender is a gift card. Mixed or card-free
            // payments print right away, with a null balance map.
            if(!transaction.isAllGiftCard())
            {
                batch.setElements(receiptBuilder.buildItemizedReceipt(transaction, true, null, true));
                printer.onBatchSent(batch);
                liveDataToUpdate.postValue(Resource.success(transaction));
            }
            else
            {
                List<TenderRecord> giftCardTenders = transaction.getGiftCardTenders();

                // An all-gift-card transaction with no gift-card tender list still prints, without
                // balances.
                if(giftCardTenders == null || giftCardTenders.size() == 0)
                {
                    batch.setElements(receiptBuilder.buildItemizedReceipt(transaction, true, null, true));
                    printer.onBatchSent(batch);
                    liveDataToUpdate.postValue(Resource.success(transaction));
                }
                else
                {
                    // Only tenders with a swiped card add a number. Tenders that lack one are
                    // skipped, so the list can end up shorter than the tender list.
                    List<String> giftCardNumbers = new ArrayList<>();

                    for (TenderRecord giftCardTender : giftCardTenders)
                    {
                        if (giftCardTender.getSwipedCard() != null)
                        {
                            giftCardNumbers.add(giftCardTender.getSwipedCard().getCardNumber());
                        }
                    }

                    // No card numbers to look up means nothing to wait for, so print now and
                    // return before any balance request is made.
                    if (giftCardNumbers.isEmpty())
                    {
                        batch.setElements(receiptBuilder.buildItemizedReceipt(transaction, true, null, true));
                        printer.onBatchSent(batch);
                        liveDataToUpdate.postValue(Resource.success(transaction));
                        return;
                    }

                    // getGiftCardsBalance() creates the shared balance holder if needed. It is
                    // attached here before getGiftCardBalances runs, so the holder exists by the
                    // time that method posts to it.
                    liveDataToUpdate.addSource(getGiftCardsBalance(), (Observer<? super GatewayProcessedTenderViewHolder>) gatewayProcessedTenderViewHolder ->
                    {
                        // The in-progress update is only marked handled. Printing waits for the
                        // completion event, which carries the balance map.
                        if(gatewayProcessedTenderViewHolder.getEvent().getData() == GatewayTenderProcessingEventType.CHECK_BALANCE_IN_PROGRESS)
                        {
                            gatewayProcessedTenderViewHolder.getEvent().setHandled(true);
                        }
                        else if(gatewayProcessedTenderViewHolder.getEvent().getData() == GatewayTenderProcessingEventType.CHECK_BALANCE_COMPLETE)
                        {
                            // The balance map can hold null entries for cards whose lookup did not
                            // succeed, and it is handed to the receipt builder as is.
                            gatewayProcessedTenderViewHolder.getEvent().setHandled(true);
                            batch.setElements(receiptBuilder.buildItemizedReceipt(transaction, true, gatewayProcessedTenderViewHolder.giftCardTendersBalance, true));
                            printer.onBatchSent(batch);
                            liveDataToUpdate.postValue(Resource.success(transaction));
                        }
                    });

                    // Starts one balance request per collected card number. The observer above
                    // prints once all of them have reported.
                    getGiftCardBalances(giftCardNumbers);

                }
            }
        }
        else
        {
            // Reached when printing is unsupported or the selected printer is not compatible, not
            // when the printer fails later.
            liveDataToUpdate.setValue(Resource.generalError(getString(R.string.settings_printer_not_selected), null));
            AuditLog.error(TAG, AuditEvent.Generic, "iM3PrinterOnError2131822161");
        }
    }

    /**
     * Change is worked out from the transaction's current balance due before the tender is added.
     * The result arrives on mTenderAddedCallback.
     */
    void addCashTender(@NonNull CheckoutTransaction transaction, BigDecimal tenderAmount)
    {
        mCartRepo.addCashTender(mTenderAddedCallback, tenderAmount,
                calculateChangeAmount(transaction, tenderAmount));
    }

    /**
     * Uses the tender set through setTenderDataToProcess together with the provider's reply.
     */
    void addGiftCardTender(GiftCardResponse giftCardResponse)
    {
        mCartRepo.addGiftCardTender(mTenderAddedCallback, getTenderDataToProcess(), giftCardResponse);
    }

    /**
     * The result is not observed here: a null callback and an empty list are passed.
     */
    public void addManualProduct(Product productToAdd)
    {
        mCartRepo.addManualProduct(null, productToAdd, new ArrayList<>());
    }

    void addManualTender(PaymentTerminalResponse paymentTerminalResponse, boolean isGiftCardRedeem)
    {
        mCartRepo.addManualTender(mTenderAddedCallback, paymentTerminalResponse, isGiftCardRedeem);
    }

    void addTerminalTender(PaymentTerminalResponse paymentTerminalResponse)
    {
        mCartRepo.addTerminalTender(mTenderAddedCallback, paymentTerminalResponse);
    }

    /**
     * Returns how much of the tender exceeds the balance due, or zero when it does not. Example:
     * balance due 20.00 and tender 50.00 give 20.00 - 50.00 = -30.00, so the change is 30.00. A
     * tender of 10.00 gives +10.00, so the change is 0.
     */
    BigDecimal calculateChangeAmount(@NonNull CheckoutTransaction transaction, BigDecimal tenderAmount)
    {
        BigDecimal zero = BigDecimal.ZERO;

        BigDecimal balanceDue = transaction.getBalanceDue();
        BigDecimal diffAmount = balanceDue.subtract(tenderAmount);

        // Only a negative difference, meaning overpayment, produces change. An exact tender gives
        // signum 0 and returns zero.
        if(diffAmount.signum() < 0)
        {
            zero = diffAmount.negate();
        }

        return zero;
    }

    public void clearSelectedTransaction()
    {
        mHistoryRepo.clearSelectedTransaction();
    }

    /**
     * Passes whether the app is running online, the active batch and a transaction number from
     * getBatchOrderNumber. That number is drawn from the batch only when the cart has none yet.
     */
    void completeActiveCart()
    {
        mCartRepo.completeActiveCart(getRegisterId(), mUserRepo.getFullUserName(false), mConfigRepo.getTipMethod(), getBatchOrderNumber(), mBatchRepo.getActiveBatch(), mConfigRepo.getApplicationRuntimeMode().isOnline(), mCartCompletedCallback);
    }

    /**
     * Returns a new LiveData for each call. It holds a connection error, or loading followed by an
     * error or success result that carries the finished cart. Only one terminal result is posted
     * on each path.
     */
    LiveData<Resource<CheckoutTransaction>> completeCurrentTransaction()
    {
        MediatorLiveData<Resource<CheckoutTransaction>> liveDataToUpdate = new MediatorLiveData<>();

        // With no network, nothing is started and the caller gets a connection error at once.
        if(!mConfigRepo.isNetworkConnected())
        {
            liveDataToUpdate.setValue(Resource.connectionError(null));
            return liveDataToUpdate;
        }

        // Loading is set before completion starts, so the caller sees it even if the repository
        // answers right away.
        liveDataToUpdate.setValue(Resource.loading());

        // The repository reports through mCartCompletedCallback, which the source added below
        // forwards into this call's LiveData.
        completeActiveCart();

        // Statuses that are neither error nor SUCCESS, such as loading, are ignored here. The
        // source stays attached afterwards, so later results on the shared callback reach this
        // LiveData too.
        liveDataToUpdate.addSource(mCartCompletedCallback, (Resource<CheckoutTransaction> finalizedCart) ->
        {
            if(finalizedCart.isError())
            {
                AppLogger.logWarning(TAG, "Unable to complete transaction: $finalizedCart");
                AuditEventLogger.logTransactionCompletionFailed(TAG, finalizedCart.data);
                liveDataToUpdate.setValue(Resource.generalError(finalizedCart.message, finalizedCart.data));
            }
            else if(finalizedCart.status == Resource.ResourceStatus.SUCCESS)
            {
                // A cart with both a batch id and a priority is treated as tied to an invoice.
                // Only then is the invoice state and note update made.
                AuditEventLogger.logTransactionCompleted(TAG, finalizedCart.data);

                if(finalizedCart.data.getBatchId() != null && finalizedCart.data.getPriority() != null)
                {
                    // Invoice updates run off the main thread
                    AppExecutors.getInstance().backgroundExecutor().execute(() -> {

                        // Paid and refunded carts both move the invoice to Completed. A version of
                        // -1 means no version is known, so the sequence id is sent in its place.
                        // The note label is "Paid" for a completed sale and the status display
                        // name for any refund kind.
                        if(finalizedCart.data.getStatus() == TransactionStatusType.Completed)
                        {
                            mInvoiceRepo.updateInvoiceStateAfterPayOrRefund(finalizedCart.data.getPriority(),
                                    finalizedCart.data.getBatchId(),
                                    new InvoiceStateUpdateRequest(InvoiceStateType.Completed, finalizedCart.data.getVersion() == -1 ? finalizedCart.data.getSequenceId() : finalizedCart.data.getVersion()));

                            // The note is attached by sequence id and is stamped with the register
                            // and a note built by getCreatedNote.
                            mInvoiceRepo.addTransactionNoteAfterPayOrRefund(
                                    new NoteRequest(getCreatedNote(), "Paid", NoteType.MerchantAction, mRegisterRepo.getRegisterId()), finalizedCart.data.getSequenceId()
                            );
                        }
                        else if(finalizedCart.data.getStatus() == TransactionStatusType.Refunded ||
                                finalizedCart.data.getStatus() == TransactionStatusType.RefundedItems ||
                                finalizedCart.data.getStatus() == TransactionStatusType.RefundedAmount)
                        {
                            // RefundedItems and RefundedAmount follow the same path as a full
                            // refund. Statuses other than these and Completed skip both invoice
                            // calls but still recreate the cart.
                            mInvoiceRepo.updateInvoiceStateAfterPayOrRefund(finalizedCart.data.getPriority(),
                                    finalizedCart.data.getBatchId(),
                                    new InvoiceStateUpdateRequest(InvoiceStateType.Completed, finalizedCart.data.getVersion() == -1 ? finalizedCart.data.getSequenceId() : finalizedCart.data.getVersion()));

                            mInvoiceRepo.addTransactionNoteAfterPayOrRefund(
                                    new NoteRequest(getCreatedNote(), finalizedCart.data.getStatus().displayName, NoteType.MerchantAction, mRegisterRepo.getRegisterId()), finalizedCart.data.getSequenceId()
                            );
                        }

                        // The new cart is only created after the invoice calls have been made, so
                        // those calls are not affected by the cart change.
                        deleteAndRecreateCart();

                        // Auto-print needs both the config switch and the location's receipt
                        // option to be set to auto print and dismiss.
                        if(isReceiptAutoPrintAndDismissOnSelectionEnabled() && isAutoPrintAndDismissOnSelection())
                        {
                            // Moved back to the main thread because printItemizedReceipt uses
                            // setValue and addSource, which LiveData only allows there.
                            AppExecutors.getInstance().mainThread().execute(() -> printItemizedReceipt(liveDataToUpdate, finalizedCart.data));
                        }
                        else
                        {
                            // postValue is used here because this line runs on the background
                            // executor.
                            liveDataToUpdate.postValue(Resource.success(finalizedCart.data));
                        }

                    });
                }
                else
                {
                    // Carts without invoice data finish on the observer's own thread, so setValue
                    // and a direct print call are allowed.
                    deleteAndRecreateCart();

                    if(isReceiptAutoPrintAndDismissOnSelectionEnabled() && isAutoPrintAndDismissOnSelection())
                    {
                        printItemizedReceipt(liveDataToUpdate, finalizedCart.data);
                    }
                    else
                    {
                        liveDataToUpdate.setValue(Resource.success(finalizedCart.data));
                    }
                }
            }
        });

        return liveDataToUpdate;
    }

    public AvsType getAvsType()
    {
        return mConfigRepo.getAvsType();
    }

    @Override
    public LiveData<Resource<CheckoutTransaction>> getCart()
    {
        return mCartRepo.getCart();
    }

    public MutableLiveData<Resource<CheckoutTransaction>> getCartCompletedCallback()
    {
        return mCartCompletedCallback;
    }

    public MutableLiveData<Resource<CheckoutTransaction>> getCartSavedToDbCallback()
    {
        return mCartSavedToDbCallback;
    }

    protected String getFormattedAmount(BigDecimal amount)
    {
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                .formatPlain(amount);
    }

    /**
     * Creates the holder on first call and returns the same instance afterwards.
     * performGiftCardTenderSale posts to this field and needs it to exist.
     */
    public MediatorLiveData<GatewayProcessedTenderViewHolder> getGatewayTenderResponseViewHolder()
    {
        if(mGatewayTenderResponseViewHolder == null)
        {
            mGatewayTenderResponseViewHolder = new MediatorLiveData<>();
        }

        return mGatewayTenderResponseViewHolder;
    }

    /**
     * Checks every card balance in parallel through the provider and reports on
     * mGiftCardTendersBalance. getGiftCardsBalance must have been called first, since the field is
     * used here without creating it. All callbacks share one result map.
     */
    public void getGiftCardBalances(List<String> giftCardNumbers)
    {
        HashMap<String, BigDecimal> retrievedGiftCardBalances;
        retrievedGiftCardBalances = new HashMap<>();

        for (String giftCardNumber : giftCardNumbers)
        {
            LiveData<Resource<BigDecimal>> checkBalanceLiveData = mGiftCardProviderRepo.checkBalance(giftCardNumber);
            GatewayProcessedTenderViewHolder gatewayProcessedTenderViewHolder = new GatewayProcessedTenderViewHolder();
            // Each card gets its own holder, and an in-progress event is posted once per card as
            // its request starts.
            gatewayProcessedTenderViewHolder.event = new Event<>(GatewayTenderProcessingEventType.CHECK_BALANCE_IN_PROGRESS);

            mGiftCardTendersBalance.postValue(gatewayProcessedTenderViewHolder);
            mGiftCardTendersBalance.addSource(checkBalanceLiveData, (checkBalanceResource) ->
            {
                // Each reply is stored under its card number, so a later reply for the same card
                // replaces the earlier entry rather than adding one.
                if(checkBalanceResource.status == Resource.ResourceStatus.SUCCESS)
                {
                    retrievedGiftCardBalances.put(giftCardNumber, checkBalanceResource.data);
                }
                else // Null is stored when the balance cannot be retrieved
                {
                    retrievedGiftCardBalances.put(giftCardNumber, null);
                }
                // The provider source is detached once a non-loading result arrives, so one
                // request's result is recorded at most once after loading ends.
                if(checkBalanceResource.status != Resource.ResourceStatus.LOADING)
                {
                    mGiftCardTendersBalance.removeSource(checkBalanceLiveData);
                }

                // Completion is reached when the map holds as many entries as numbers requested.
                // Example with cards A and B: A succeeds, the map has 1 entry out of 2 and nothing
                // is posted; B fails, the map becomes {A: balance, B: null}, and COMPLETE is
                // posted with that map on B's holder.
                if(retrievedGiftCardBalances.size() == giftCardNumbers.size())
                {
                    gatewayProcessedTenderViewHolder.event = new Event<>(GatewayTenderProcessingEventType.CHECK_BALANCE_COMPLETE);
                    gatewayProcessedTenderViewHolder.giftCardTendersBalance = retrievedGiftCardBalances;
                    mGiftCardTendersBalance.postValue(gatewayProcessedTenderViewHolder);
                    mGiftCardTendersBalance.removeSource(checkBalanceLiveData);
                }
            });
        }

    }

    public LiveData<String> getGiftCardNumber()
    {
        return mGiftCardNumber;
    }

    /**
     * Lazily creates the shared balance holder. It must be called before getGiftCardBalances, as
     * printItemizedReceipt does through addSource.
     */
    public MediatorLiveData<GatewayProcessedTenderViewHolder> getGiftCardsBalance()
    {
        if(mGiftCardTendersBalance == null)
        {
            mGiftCardTendersBalance = new MediatorLiveData<>();
        }

        return mGiftCardTendersBalance;
    }

    public long getLocalBatchNumber()
    {
        return mBatchRepo.getActiveBatch().getLocalBatchNumber();
    }

    public String getOrderTypeString()
    {
        return mLocationRepo.getOrderTypesStringRepresentation(false);
    }

    public ReceiptOption getReceiptOption()
    {
        return mLocationRepo.getLocationReceiptOption();
    }

    public int getRegisterId()
    {
        return mRegisterRepo.getRegisterId();
    }

    public SaleType getSaleMode()
    {
        return mHistoryRepo.getSaleMode();
    }

    public BigDecimal getSignatureThreshold()
    {
        return mConfigRepo.getSignatureThresholdAmount();
    }

    public List<PaymentCardType> getSupportedPaymentCardTypes()
    {
        return mConfigRepo.getPaymentCardTypes();
    }

    /**
     * Returns the share of the transaction's tax that falls on the current tender: tax × (tender
     * amount ÷ overage), with the division using the app currency formatter's scale and rounding.
     * Example: tax 8.00, tender 50.00, overage 100.00 gives a ratio of 0.5 and a result of 4.00. A
     * zero overage makes divide throw ArithmeticException.
     */
    protected BigDecimal getTaxTotal(@NonNull CheckoutTransaction transaction)
    {
        TenderDataToProcess tenderDataToProcess = getTenderDataToProcess();
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(
                new MobileApplicationLocaleManager().getAppCurrencyLocale()
        );

        return transaction.getTaxAmount().multiply(tenderDataToProcess.amount.divide(
                transaction.getOverage(),
                currencyFormatter.getDivideScale(),
                currencyFormatter.getRoundingMode()));
    }

    public MutableLiveData<Resource<CheckoutTransaction>> getTenderAddedCallback()
    {
        return mTenderAddedCallback;
    }

    TenderDataToProcess getTenderDataToProcess()
    {
        return mTenderDataToProcess;
    }

    public MutableLiveData<Resource<CheckoutTransaction>> getTenderUploadedCallback()
    {
        return mTenderUploadedCallback;
    }

    public TipMethod getTipMethod()
    {
        return mConfigRepo.getTipMethod();
    }

    public String getUserFullName()
    {
        return mUserRepo.getFullUserName(false);
    }

    public Boolean invoiceContainsGiftCardItems()
    {
        if(getCart().getValue().data.hasVoidedItems())
        {
            return true;
        }

        return false;
    }

    /**
     * True only when the valid tender list exists and has at least one entry. A null list and an
     * empty list both give false. The cart must be loaded, since getValue().data is read directly.
     */
    public Boolean invoiceContainsTenders()
    {
        if(getCart().getValue().data.getValidTenders() != null)
        {
            if(getCart().getValue().data.getValidTenders().size() > 0)
            {
                return true;
            }
        }

        return false;
    }

    public boolean isAccountOrLocationInactive()
    {
        return mConfigRepo.isAccountOrLocationInactive();
    }

    boolean isAutoPrintAndDismissOnSelection()
    {
        return mLocationRepo.getLocationReceiptOption() == ReceiptOption.AutoPrintAndDismissOnSelection;
    }

    public boolean isDigitalSignatureAllowed()
    {
        return mConfigRepo.isDigitalSignatureAllowed();
    }

    /**
     * Activation is needed only outside training mode and only for standard or invoice sales.
     * Other sale modes return false.
     */
    public boolean isGiftCardActivationRequired()
    {
        return !isTrainingMode() && (getSaleMode() == SaleType.STANDARD || getSaleMode() == SaleType.INVOICE);
    }

    public boolean isManualCardEntryAllowed()
    {
        return mConfigRepo.isManualCardEntryAllowed();
    }

    boolean isOfflineDemo()
    {
        return mConfigRepo.isOfflineDemoMode();
    }

    public boolean isOfflineDemoMode()
    {
        return mConfigRepo.isOfflineDemoMode();
    }

    public boolean isOfflineDemoModeEnabled()
    {
        return mConfigRepo.isOfflineDemoModeEnabled();
    }

    public boolean isPrintingSupported()
    {
        return mHardwareRepo.isPrintingSupported();
    }

    public boolean isQuickSaleAllowed()
    {
        return mConfigRepo.isQuickSaleAllowed();
    }

    boolean isReceiptAutoPrintAndDismissOnSelectionEnabled()
    {
        return mConfigRepo.isReceiptAutoPrintAndDismissOnSelectionEnabled();
    }

    public boolean isTerminalPaired()
    {
        return mHardwareRepo.isTerminalPaired();
    }

    boolean isTrainingMode()
    {
        return mConfigRepo.isTrainingMode();
    }

    /**
     * Runs the gift-card sale for the tender set through setTenderDataToProcess and reports each
     * stage on mGatewayTenderResponseViewHolder. getGatewayTenderResponseViewHolder must have been
     * called first, since that field is used here without creating it.
     */
    void performGiftCardTenderSale()
    {
        GatewayProcessedTenderViewHolder gatewayProcessedTenderViewHolder = new GatewayProcessedTenderViewHolder();
        gatewayProcessedTenderViewHolder.event = new Event<>(GatewayTenderProcessingEventType.PROCESSING);
        // PROCESSING is posted before the request starts, so the screen can show progress right
        // away.
        mGatewayTenderResponseViewHolder.postValue(gatewayProcessedTenderViewHolder);

        LiveData<Resource<GiftCardResponse>> tenderLiveData = mGiftCardProviderRepo.performSale(getTenderDataToProcess());

        // Only SUCCESS, CONNECTION_ERROR and API_ERROR are handled. Any other status, such as
        // loading, leaves the source attached and posts nothing.
        mGatewayTenderResponseViewHolder.addSource(tenderLiveData, tenderResource ->
        {
            switch (tenderResource.status)
            {
                case SUCCESS:
                    // SUCCESS means the provider answered, not that the sale was approved. The
                    // screen must check the response for approval, and a decline is still posted
                    // as SUCCESS.
                    gatewayProcessedTenderViewHolder.event = new Event<>(GatewayTenderProcessingEventType.SUCCESS);
                    gatewayProcessedTenderViewHolder.response = tenderResource.data;
                    mGatewayTenderResponseViewHolder.postValue(gatewayProcessedTenderViewHolder);
                    mGatewayTenderResponseViewHolder.removeSource(tenderLiveData);

                    // For a decline, the cart is observed once so the decline is logged with the
                    // cart's data. That source is removed after its first emission, whether or not
                    // it was a success.
                    if (!tenderResource.data.isApproved())
                    {
                        LiveData<Resource<CheckoutTransaction>> cartLiveData = getCart();
                        mGatewayTenderResponseViewHolder.addSource(cartLiveData, cartResource ->
                        {
                            switch (cartResource.status)
                            {
                                case SUCCESS:
                                    AuditEventLogger.logGiftCardTenderDeclined(TAG, cartResource.data, getTenderDataToProcess(), tenderResource.data);
                                    break;
                                default:
                                    break;
                            }

                            mGatewayTenderResponseViewHolder.removeSource(cartLiveData);
                        });
                    }
                    break;
                case CONNECTION_ERROR:
                    // A connection failure carries no provider reply, so a response is built from
                    // the communication-error string.
                    gatewayProcessedTenderViewHolder.event = new Event<>(GatewayTenderProcessingEventType.CONNECTION_ERROR);
                    gatewayProcessedTenderViewHolder.response = PaymentGatewayMapper.errorResponse(getString(R.string.error_communicationerror));
                    mGatewayTenderResponseViewHolder.postValue(gatewayProcessedTenderViewHolder);
                    mGatewayTenderResponseViewHolder.removeSource(tenderLiveData);
                    break;

                case API_ERROR:
                    // The resource message becomes the error response. The provider reply, when
                    // present, is used only to pick the reason for the audit log.
                    gatewayProcessedTenderViewHolder.event = new Event<>(GatewayTenderProcessingEventType.API_ERROR);
                    gatewayProcessedTenderViewHolder.response = PaymentGatewayMapper.errorResponse(tenderResource.message);
                    mGatewayTenderResponseViewHolder.postValue(gatewayProcessedTenderViewHolder);
                    mGatewayTenderResponseViewHolder.removeSource(tenderLiveData);

                    // The failed redeem is logged only when a cart value is present.
                    Resource<CheckoutTransaction> cartResource = getCart().getValue();

                    if(cartResource != null)
                    {
                        GiftCardResponse giftCardResponse = tenderResource.data;
                        String reason = null;
                        if (giftCardResponse != null)
                        {
                            // The host error message is preferred over the service error message,
                            // and an empty string counts as missing for both.
                            if (!TextUtils.isEmpty(giftCardResponse.getGiftCardProviderHostErrorMessage()))
                                reason = giftCardResponse.getGiftCardProviderHostErrorMessage();
                            else if (!TextUtils.isEmpty(giftCardResponse.getGiftCardProviderServiceErrorMessage()))
                                reason = giftCardResponse.getGiftCardProviderServiceErrorMessage();
                        }

                        // "Unknown" is logged when there is no reply or neither error message has
                        // text.
                        if(reason == null) reason = "Unknown";

                        AuditEventLogger.logGiftCardRedeemFailed(TAG, cartResource.data, getTenderDataToProcess(), reason);
                    }
                    break;
            }
        });
    }

    /**
     * Prints a declined-payment receipt from a manual card response and sends it straight to the
     * caller's listener. Unlike printItemizedReceipt, it makes no printer support checks and does
     * not report through LiveData.
     */
    public void printReceipt(CheckoutTransaction transaction, PrinterJobListener listener, PaymentTerminalResponse manualCreditCardResponse)
    {
        ReceiptBuilder receiptBuilder = new ReceiptBuilder(mApplication);
        ElementBatch batch = new ElementBatch().setLast(true);
        batch.setElements(receiptBuilder.buildDeclinedReceipt(manualCreditCardResponse, mUserRepo.getFullUserName(false), transaction.getCreditAmount(), transaction.getTerminalId(), transaction.getStartDate(), mBatchRepo.getActiveBatch().getLocalBatchNumber()));
        listener.onBatchSent(batch);
    }

    /**
     * Passing null to updateCheckoutState clears the checkout state held by the cart repository.
     */
    void removeCurrentlyProcessingTender()
    {
        mCartRepo.updateCheckoutState(null);
    }

    public void removeProduct(long orderItemId)
    {
        mCartRepo.removeProduct(orderItemId);
    }

    void saveActiveCartToDbIfNotAlready()
    {
        mCartRepo.saveActiveCartToDbIfNotAlready(mCartSavedToDbCallback);
    }

    public void setAccountOrLocationInactive(boolean value)
    {
        mConfigRepo.setAccountOrLocationInactive(value);
    }

    public void setResumeCartOnReceiptScreen(boolean shouldResumeCartOnReceiptScreen)
    {
        mConfigRepo.setResumeCartOnReceiptScreen(shouldResumeCartOnReceiptScreen);
    }

    /**
     * Must be set before addGiftCardTender, getTaxTotal or performGiftCardTenderSale is called,
     * because they read the value without checking it.
     */
    void setTenderDataToProcess(TenderDataToProcess tenderDataToProcess)
    {
        mTenderDataToProcess = tenderDataToProcess;
    }

    public boolean shouldResumeCartOnReceiptScreen()
    {
        return mCartRepo.shouldRestoreReceiptScreen();
    }

    /**
     * Uploads the active cart for the current location, register, tip method and batch. The result
     * arrives on mTenderUploadedCallback.
     */
    void updateActiveCart()
    {
        mCartRepo.updateActiveCart(mLocationRepo.getActiveLocationId(), mRegisterRepo.getRegisterId(), mConfigRepo.getTipMethod(), mBatchRepo.getActiveBatch(), mConfigRepo.getApplicationRuntimeMode().isOnline(), mTenderUploadedCallback);
    }

    /**
     * Records which checkout screen to show, plus a value that screen needs, in the cart
     * repository's checkout state.
     */
    void updateCheckoutFlowScreen(@NonNull CheckoutState.CurrentScreen screenToShow, Long dataRequired)
    {
        mCartRepo.updateCheckoutState(screenToShow, dataRequired);
    }

    void updateTransactionRecordStatusToUpload(TransactionRecordStatus recordStatus)
    {
        mCartRepo.updateTransactionRecordStatus(recordStatus);
    }

    void voidAllTenders()
    {
        mCartRepo.voidAllTenders();
    }

    //region ViewModel Factory
    public static class Factory extends BaseViewModelFactory
    {
        /**
         * Repositories kept so that each model create() builds gets the same instances.
         */
        private final CartRepo mCartRepo;
        private final ConfigRepo mConfigRepo;
        private final HistoryRepo mHistoryRepo;
        private final GiftCardProviderRepo mGiftCardProviderRepo;
        private final BatchRepo mBatchRepo;
        private final UserRepo mUserRepo;
        private final RegisterRepo mRegisterRepo;
        private final HardwareRepo mHardwareRepo;
        private final AccountRepo mAccountRepo;
        private final LocationRepo mLocationRepo;
        private final InvoiceRepo mInvoiceRepo;

        public Factory(Application application, CartRepo cartRepo, ConfigRepo configRepo,
                       HistoryRepo historyRepo, GiftCardProviderRepo giftCardProviderRepo,
                       BatchRepo batchRepo, UserRepo userRepo, RegisterRepo registerRepo,
                       HardwareRepo hardwareRepo, AccountRepo accountRepo, LocationRepo locationRepo, InvoiceRepo invoiceRepo)
        {
            super(application);
            mCartRepo = cartRepo;
            mConfigRepo = configRepo;
            mHistoryRepo = historyRepo;
            mGiftCardProviderRepo = giftCardProviderRepo;
            mBatchRepo = batchRepo;
            mUserRepo = userRepo;
            mRegisterRepo = registerRepo;
            mHardwareRepo = hardwareRepo;
            mAccountRepo = accountRepo;
            mLocationRepo = locationRepo;
            mInvoiceRepo = invoiceRepo;
        }

        /**
         * The first check matches when the requested class is CheckoutViewModel or one of its
         * supertypes, so it is tested before QuickSaleViewModel. Any class neither branch accepts
         * raises IllegalArgumentException with a localized message naming that class.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass)
        {
            if(modelClass.isAssignableFrom(CheckoutViewModel.class))
            {
                return (T) new CheckoutViewModel(getApplication(), mCartRepo, mConfigRepo, mHistoryRepo, mGiftCardProviderRepo, mBatchRepo, mUserRepo, mRegisterRepo, mHardwareRepo, mAccountRepo, mLocationRepo, mInvoiceRepo);
            }
            else if(modelClass.isAssignableFrom(QuickSaleViewModel.class))
            {
                // Built with the same twelve arguments as CheckoutViewModel above.
                return (T) new QuickSaleViewModel(getApplication(), mCartRepo, mConfigRepo, mHistoryRepo, mGiftCardProviderRepo, mBatchRepo, mUserRepo, mRegisterRepo, mHardwareRepo, mAccountRepo, mLocationRepo, mInvoiceRepo);
            }

            throw new IllegalArgumentException(
                    getApplication().getString(
                            R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
    //endregion
}
