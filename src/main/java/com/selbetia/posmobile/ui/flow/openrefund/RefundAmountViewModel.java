/*
 * Drives a refund of an open amount against one tender of a previously selected transaction,
 * paying it back either through the original channel (payment terminal or gift card provider) or
 * as cash. The UI first observes getRefundAmountViewHolder, which loads the parent transaction
 * into mParentCart, then sets the tender and the cash flag and calls processRefundTender with the
 * amount. Each path chains LiveData sources on mViewHolder: read the cart, add a refund product or
 * tender through CartRepo, then record the refund in HistoryRepo, and finally clear the cart,
 * start a fresh one and post both carts to mRefundComplete. Terminal card refunds pause in the
 * middle: a request is posted to mTerminalRequest, and the flow resumes only when
 * processTerminalResponse is called with the terminal's answer.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;
import app.payment2.TerminalPaymentRequest;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.wrapper.RefundTenderDataToProcess;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.RefundUtils;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 *  ViewModel that manages refund of open amount transaction either to same account (payment terminal) or as cash return.
 */
public class RefundAmountViewModel extends BaseViewModel {

    /**
     * Log tag for every message from this class; uses the fully qualified class name, not the
     * simple one.
     */
    private static final String TAG = RefundAmountViewModel.class.getName();

    private final CartRepo mCartRepo;
    private final HistoryRepo mHistoryRepo;
    private final UserRepo mUserRepo;
    private final LocationRepo mLocationRepo;
    private final GiftCardProviderRepo mGiftCardProviderRepo;
    private final RegisterRepo mRegisterRepo;
    private final ConfigRepo mConfigRepo;
    private final BatchRepo mBatchRepo;
    private final AccountRepo mAccountRepo;

    /**
     * Emits a two-element list when the whole refund has been recorded: index 0 is the refund
     * cart, index 1 is the transaction returned by the history repository.
     */
    private final MutableLiveData<List<CheckoutTransaction>> mRefundComplete = new MutableLiveData<>();
    /**
     * Carries a built terminal refund request to the UI, which must run the terminal and then hand
     * the result back through processTerminalResponse.
     */
    private final MutableLiveData<PaymentTerminalRequest> mTerminalRequest = new MutableLiveData<>();
    /**
     * False by default, so the gift card provider or payment terminal is used unless
     * setRefundWithCash(true) is called before processing.
     */
    private boolean mIsRefundWithCash;
    /**
     * Parent transaction being refunded; stays null until the selected-transaction source delivers
     * a successful, non-null value in initializeViewHolder. The gift card, credit and history
     * steps all dereference it.
     */
    private CheckoutTransaction mParentCart;
    /**
     * Tender chosen by the user; must be set through setSelectedTender before processRefundTender,
     * getRefundableAmount or shouldShowCashRefundButton are called.
     */
    private TenderRecord mTenderToRefund;
    /**
     * Amount of the current refund, stored by processRefundTender and read by every later step of
     * the chain, including the tax split and the partial-refund check.
     */
    private BigDecimal mRefundAmount;

    /**
     * Single LiveData the screen observes for loading, error and success states of the whole flow;
     * created lazily, so processing methods assume getRefundAmountViewHolder was called first.
     */
    public MediatorLiveData<Resource<CheckoutTransaction>> mViewHolder;

    public RefundAmountViewModel(Application application,
                                 CartRepo cartRepo,
                                 UserRepo userRepo,
                                 ConfigRepo configRepo,
                                 HistoryRepo historyRepo,
                                 LocationRepo locationRepo,
                                 GiftCardProviderRepo giftCardProviderRepo,
                                 RegisterRepo registerRepo,
                                 BatchRepo batchRepo,
                                 AccountRepo accountRepo) {
        super(application);

        mCartRepo = cartRepo;
        mUserRepo = userRepo;
        mConfigRepo = configRepo;
        mHistoryRepo = historyRepo;
        mLocationRepo = locationRepo;
        mGiftCardProviderRepo = giftCardProviderRepo;
        mRegisterRepo = registerRepo;
        mBatchRepo = batchRepo;
        mAccountRepo = accountRepo;
    }

    /**
     * Delegates to the cart repository; also called by resetRefundCart as the first cleanup step
     * once a refund is recorded.
     */
    public void clearActiveCart() {
        mCartRepo.clearActiveCart();
    }

    public LiveData<Resource<User>> getAuthenticatedUser() {
        return mUserRepo.getAuthenticatedUser();
    }

    public LiveData<Resource<CheckoutTransaction>> getCart() {
        return mCartRepo.getCart();
    }

    /**
     * Retrieves currency formatted string
     * @param amount The amount needing formatting
     * @return The String representation of that amount
     */
    public String getFormattedAmount(BigDecimal amount) {
        // Formats with the current UI locale; calculateTaxToRefund instead uses the app currency
        // locale for its scale and rounding.
        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).formatPlain(amount);
    }

    /**
     * Lazy creation means every observer shares the same mediator, and the parent transaction is
     * loaded only once per ViewModel instance.
     */
    public LiveData<Resource<CheckoutTransaction>> getRefundAmountViewHolder() {
        if (mViewHolder == null) {
            initializeViewHolder();
        }

        return mViewHolder;
    }

    /**
     * Package-private so only the screen in this package observes completion.
     */
    MutableLiveData<List<CheckoutTransaction>> getRefundComplete() {
        return mRefundComplete;
    }

    /**
     * Uses the currently selected tender, so it needs setSelectedTender to have been called; the
     * calculation itself is done by RefundUtils.
     */
    BigDecimal getRefundableAmount() {
        return getRefundableAmount(mTenderToRefund);
    }

    public LiveData<Resource<CheckoutTransaction>> getSelectedTransaction() {
        return mHistoryRepo.getSelectedTransaction();
    }

    TenderRecord getTenderToRefund() {
        return mTenderToRefund;
    }

    MutableLiveData<PaymentTerminalRequest> getTerminalRequest() {
        return mTerminalRequest;
    }

    boolean isRefundWithCash() {
        return mIsRefundWithCash;
    }

    /**
     * Location setting only; shouldShowCashRefundButton adds the tender-type check on top of this.
     */
    boolean isRefundWithCashEnabled() {
        return mLocationRepo.isCashRefundEnabled();
    }

    public boolean isScreenLockPinEnabled() {
        return mConfigRepo.isScreenLockPinEnabled();
    }

    public boolean isTablet() {
        return mConfigRepo.isTablet();
    }

    /**
     * Processes same account refund with the gift card provider
     */
    public void processRefundGiftCardTender() {
        AppLogger.logInfo(TAG, "processRefundGiftCardTender() called");
        // setValue is used here because this runs on the caller's thread, which LiveData requires
        // to be the main thread; the later callbacks use postValue.
        mViewHolder.setValue(Resource.<CheckoutTransaction>loadingWithMessage(getString(R.string.progress_refunding_transaction)));

        // In cash mode no provider call is made: the gift card tender is added straight to the
        // cart with a null provider response.
        if (mIsRefundWithCash) {
            addRefundGiftCardTender(null);
        } else {
            // Refunds mRefundAmount against the selected tender on the parent transaction's
            // terminal; needs mParentCart to be loaded already.
            LiveData<Resource<GiftCardResponse>> source = mGiftCardProviderRepo.performRefund(mParentCart.getTerminalId(), mTenderToRefund, mRefundAmount);
            // Each terminal status below detaches the source so a later emission cannot post a
            // second result; any other status is logged and the source stays attached, waiting for
            // the next emission.
            mViewHolder.addSource(source, resource -> {
                switch (resource.status) {
                    case SUCCESS:
                        mViewHolder.removeSource(source);
                        // If response is approved then continue
                        if (resource.data.isApproved()) {
                            // Only an approved provider response moves the flow on, and the same
                            // response object is later stored with the refund in history.
                            addRefundGiftCardTender(resource.data);
                        } else if (resource.data.formattedApiErrorMessageIfAvailable() != null) {
                            // A declined response prefers the provider's formatted API message,
                            // and falls back to a generic gift card error string when that message
                            // is null.
                            mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(resource.data.formattedApiErrorMessageIfAvailable(), null));
                        } else {
                            mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(getString(R.string.refund_unable_ro_process_gift_card_tender), null));
                        }
                        break;
                    case API_ERROR:
                        mViewHolder.removeSource(source);
                        if (resource.data != null) {
                            // Error text is chosen in order: message from the response body, then
                            // the resource message, then a generic refund error.
                            mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(resource.data.formattedApiErrorMessageIfAvailable(), null));
                        } else if (resource.message != null) {
                            mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(resource.message, null));
                        } else {
                            mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(getString(R.string.error_processing_refund), null));
                        }
                        break;
                    case GENERAL_ERROR:
                        mViewHolder.removeSource(source);
                        mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(resource.message, null));
                        break;
                    case CONNECTION_ERROR:
                        mViewHolder.removeSource(source);
                        // Connection failures carry no message; the screen tells them apart by the
                        // resource type alone.
                        mViewHolder.postValue(Resource.<CheckoutTransaction>connectionError(null));
                        break;
                    default:
                        // Statuses such as loading land here; they are only logged, and the source
                        // is not removed.
                        AppLogger.logError(TAG, "Unhandled gift card refund process Status: %s", resource.status);
                        break;
                }
            });
        }
    }

    /**
     * Entry point for a refund once the tender and cash flag are set; the amount is stored first
     * because every branch reads mRefundAmount rather than taking it as an argument.
     */
    public void processRefundTender(BigDecimal refundAmount) {
        AppLogger.logInfo(TAG, "processRefundTender() called with refundAmount = [%s]", refundAmount.toString());
        mRefundAmount = refundAmount;

        // Handle the refund based on the payment type of the selected tender
        // NOTE: DebitCard has the same/similar workflow as Credit
        switch (mTenderToRefund.getPaymentType()) {
            // Cash tenders are always settled locally, whatever the cash flag says.
            case Cash:
                processRefundCashTender();
                break;
            case GiftCard:
                processRefundGiftCardTender();
                break;
            case DebitCard:
            case CreditCard:
                processRefundCreditTender();
                break;
            // Any other payment type does nothing: no loading state and no error are posted, so
            // the screen keeps its current state.
            default:
                break;
        }
    }

    /**
     * Only responses whose action is Refund are handled; responses for any other action are
     * ignored without posting anything.
     */
    public void processTerminalResponse(PaymentTerminalResponse response) {
        if (response.getAction().equals(PaymentTerminalAction.Refund)) {
            if (!response.isTenderDeclined()) {
                // An approved refund first marks the transaction record ready to upload and then
                // adds the credit tender to the cart.
                onTerminalPaymentComplete(response);
            } else {
                // A decline posts a fixed English message rather than a localized string resource.
                mViewHolder.postValue(Resource.<CheckoutTransaction>generalError("Error occurred while processing Terminal Request", null));
                AppLogger.logInfo(TAG, "processTerminalResponse() called with Tender Declined: response = [" + response + "]");
            }
        }
    }

    /**
     * Forwards the flag to the cart repository, which holds it for the cart operations that
     * follow.
     */
    void setIsOpenAmountRefundWithParentTransaction(boolean isOpenAmountRefund) {
        mCartRepo.setIsOpenAmountRefundWithParentTransaction(isOpenAmountRefund);
    }

    /**
     * Setter method to record if refund should be processed as Cash
     * @param refundWithCash - Indicates if refund should be processed as Cash
     */
    public void setRefundWithCash(boolean refundWithCash) {
        mIsRefundWithCash = refundWithCash;
    }

    void setSelectedTender(TenderRecord tender) {
        mTenderToRefund = tender;
    }

    public void setSelectedTransaction(long batchId) {
        mHistoryRepo.setSelectedTransaction(batchId);
    }

    /**
     * Needs mTenderToRefund set. Example: cash refunds enabled and a CreditCard tender gives true;
     * a Cash tender gives false, since that tender is already refunded in cash.
     */
    boolean shouldShowCashRefundButton() {
        /* If cash not enabled at location/register or selected
            tender was using Cash then don't show option to refund as cash */
        return isRefundWithCashEnabled() && !mTenderToRefund.getPaymentType().equals(PaymentType.Cash);
    }

    /**
     * Adds the refund tender built from the terminal response, or from null when refunding card
     * tenders in cash, then finalizes once the cart holds exactly one tender.
     */
    private void addRefundCreditTender(final TenderRecord tenderToRefund, PaymentTerminalResponse terminalResponse) {
        AppLogger.logInfo(TAG, "addRefundCreditTender() called");
        LiveData<Resource<CheckoutTransaction>> source = mCartRepo.addRefundTerminalTender(terminalResponse, tenderToRefund, mRefundAmount);
        // Only SUCCESS and GENERAL_ERROR are handled; any other status leaves the source attached
        // and posts nothing.
        mViewHolder.addSource(source, resource -> {
            switch (resource.status) {
                case SUCCESS:
                    // Complete refund process
                    if (resource.data != null && resource.data.getTenders().size() == 1) {
                        // A successful cart with zero or several tenders is ignored and the source
                        // stays attached, so a later emission with exactly one tender can still
                        // finalize.
                        mViewHolder.removeSource(source);
                        finalizeRefundTender(resource.data, terminalResponse, null);
                    }
                    break;
                case GENERAL_ERROR:
                    mViewHolder.removeSource(source);
                    mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(resource.message, null));
                    break;
            }
        });
    }

    /**
     * Adds the gift card refund tender to the cart; response is null in cash mode and holds the
     * approved provider reply otherwise.
     */
    private void addRefundGiftCardTender(GiftCardResponse response) {
        AppLogger.logInfo(TAG, "addRefundGiftCardTender() called");
        // Create object to hold various tender data needed for cart totals update and associating tender to cart
        final RefundTenderDataToProcess tenderDataToProcess = new RefundTenderDataToProcess(mRefundAmount,
                mTenderToRefund.getAmountTendered(),
                mParentCart.getOverage(),
                mParentCart.getTaxAmount(),
                mTenderToRefund.getAmountCharged(),
                mTenderToRefund.getPaymentType(),
                mTenderToRefund.getAuthCode(),
                mTenderToRefund.getMethod(),
                validateIfPartialRefund(mTenderToRefund, mRefundAmount));

        // The cart is read before the tender is added so that a cart error stops the flow before
        // anything is written.
        final LiveData<Resource<CheckoutTransaction>> cart = getCart();
        mViewHolder.addSource(cart, resource -> {
            if (resource.isError()) {
                mViewHolder.removeSource(cart);
                mViewHolder.postValue(Resource.generalError(resource.message, null));
            } else if (Resource.ResourceStatus.SUCCESS.equals(resource.status)) {
                mViewHolder.removeSource(cart);

                // Runs only after the cart read succeeds; the source for that read is removed
                // first so this step starts only once.
                final LiveData<Resource<CheckoutTransaction>> cartResponse = mCartRepo.addRefundGiftCardTender(tenderDataToProcess,
                        response, mTenderToRefund);
                mViewHolder.addSource(cartResponse, cartResource -> {
                    AppLogger.logInfo(TAG, "mCartRepo.addRefundGiftCardTender with Status: %s", cartResource.status);
                    if (cartResource.isError()) {
                        mViewHolder.removeSource(cartResponse);
                        mViewHolder.postValue(Resource.generalError(cartResource.message, null));
                    } else if (Resource.ResourceStatus.SUCCESS.equals(cartResource.status)) {
                        if (cartResource.data != null && cartResource.data.getTenders().size() == 1) {
                            mViewHolder.removeSource(cartResponse);
                            // Complete refund process
                            finalizeRefundTender(cartResource.data, null, response);
                        } else {
                            // A successful cart with a tender count other than one is only logged;
                            // the source stays attached and no error reaches the screen.
                            AppLogger.logError(TAG, "Amount refund cart should only have one item.");
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the terminal refund request: amount formatted in the current locale, tip always zero,
     * tax computed by RefundUtils from the same data object, and the session id as process id to
     * tie the terminal round trip to this session.
     */
    private PaymentTerminalRequest buildRefundTerminalRequest(RefundTenderDataToProcess tenderDataToProcess) {

        return new TerminalPaymentRequest(PaymentTerminalAction.Refund)
                .setIsPartialRefund(tenderDataToProcess.isPartial)
                .setGatewayIdentifier(tenderDataToProcess.gatewayId)
                .setAmount(getFormattedAmount(tenderDataToProcess.amount))
                .setTipAmount(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).formatPlain(BigDecimal.ZERO))
                .setTaxAmount(RefundUtils.taxRefundAmount(tenderDataToProcess))
                .setPaymentType(tenderDataToProcess.paymentType)
                .setTenderMethod(tenderDataToProcess.tenderMethod)
                .setProcessId(SessionId.getSessionId());
    }

    /**
     * Splits the parent transaction's tax across tenders by the tender's share of the overage,
     * then scales it to the part being refunded. Example: tax 2.00, overage 20.00, tender amount
     * due 10.00 gives a share of 0.5 and 1.00 of tax for this tender; a full refund of a 10.00
     * tender returns 1.00.
     */
    private BigDecimal calculateTaxToRefund() {
        BigDecimal taxPaidByTender = BigDecimal.ZERO;
        // With zero or negative parent tax the method returns zero and skips every division,
        // including the one by the overage.
        if (mParentCart.getTaxAmount().signum() > 0) {

            // Compute how much of the tax was associated with the selected tender
            // (i.e. multiple tenders could have been used to pay for the order)
            CurrencyFormatter fmt = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
            // Precision for the multiplication comes from the formatter's divide scale with
            // half-even rounding, while the divisions below use the formatter's own rounding mode.
            MathContext mc = new MathContext(fmt.getDivideScale(), RoundingMode.HALF_EVEN);
            // The overage is the divisor here, so it must be nonzero whenever the parent tax is
            // positive, or BigDecimal.divide throws ArithmeticException.
            BigDecimal percentOfOverage = mTenderToRefund.getAmountDue().divide(mParentCart.getOverage(),
                    fmt.getDivideScale(), fmt.getRoundingMode());
            taxPaidByTender = mParentCart.getTaxAmount().multiply(percentOfOverage, mc);

            // Check if well refunding the full amount paid for the tender
            if (mRefundAmount.compareTo(mTenderToRefund.getAmountTendered()) == 0) {
                // Since we are refunding the full amount paid, refund the full amount of tax
                AppLogger.logDebug(TAG, "Selected tender is being fully refunded. Refunding entire [taxPaidByTender]: %s", taxPaidByTender.toString());

                /* Check if we are refunding the amount tendered minus what was given back as change via a partial refund
                    If change was given back, then we need to compute how much of the tax was already refunded, and thus
                    only refunding the remaining amount left for the tender. */
            } else if (mRefundAmount.compareTo(mTenderToRefund.getAmountTendered().subtract(mTenderToRefund.getChangeDue() == null ? BigDecimal.ZERO : mTenderToRefund.getChangeDue())) == 0) {
                // Example: tender 10.00 with 2.50 already given back as change, refund 7.50.
                // Already refunded share is 2.50/10.00 = 0.25, so 1.00 - 0.25 = 0.75 of tax
                // remains and is truncated to two places. The full-amount branch above wins when
                // the change is zero.
                AppLogger.logDebug(TAG, "Refunding remaining tax from partially refunded tender.");

                // Compute amount that has already been refunded for the tender
                BigDecimal changeDue = mTenderToRefund.getChangeDue() == null ? BigDecimal.ZERO : mTenderToRefund.getChangeDue();
                // A null change due counts as zero, matching the comparison in the branch
                // condition.
                BigDecimal refundedPercentOfTender = changeDue.divide(mTenderToRefund.getAmountTendered(),
                        fmt.getDivideScale(), fmt.getRoundingMode());
                BigDecimal taxRefundAlreadyReceived = taxPaidByTender.multiply(refundedPercentOfTender);
                taxPaidByTender = taxPaidByTender.subtract(taxRefundAlreadyReceived).setScale(2, RoundingMode.DOWN);

                /* Since the amount being refunded is not for the full amount of the tender, we need to compute how much
                    of the tax is associated with the amount being refunded. We do this by taking the total calculated tax amount
                    and multiplying it by the percent of the tender that is being refunded. */
            } else {
                // Any other amount gets tax in proportion. Example: refund 5.00 of a 10.00 tender
                // gives 0.5, so 1.00 of tax becomes 0.50. This product is not rescaled, unlike the
                // branch above.
                BigDecimal percentOfTenderBeingRefunded = mRefundAmount.divide(mTenderToRefund.getAmountTendered(),
                        fmt.getDivideScale(), fmt.getRoundingMode());
                taxPaidByTender = taxPaidByTender.multiply(percentOfTenderBeingRefunded);
            }

            AppLogger.logDebug(TAG, "Calculated tax amount to refund for tender is %s", taxPaidByTender.toString());
        }

        return taxPaidByTender;
    }

    /**
     * Update Transaction record for refund cart with response from terminal and/or gift card provider
     * @param refundCart - The newly created cart containing information about the refunded tender
     * @param paymentTerminalResponse - The response from the payment terminal for the refunded payment (if any)
     * @param giftCardResponse - The response from the gift card provider for the refunded gift card (if any)
     */
    private void finalizeRefundTender(final CheckoutTransaction refundCart,
                                      final PaymentTerminalResponse paymentTerminalResponse,
                                      final GiftCardResponse giftCardResponse) {
        AppLogger.logInfo(TAG, "finalizeRefundTender() called");
        // Records the refund against the parent transaction with the register, the active location
        // and the active batch. The response objects are passed through: at most one is non-null
        // for a card or gift card refund, and both are null for cash.
        final LiveData<Resource<CheckoutTransaction>> source = mHistoryRepo.refundOpenAmountTender(
                mParentCart, refundCart, paymentTerminalResponse, giftCardResponse, isRefundWithCash(),
                false, mRegisterRepo.getRegisterId(), mLocationRepo.getActiveLocationId(), mBatchRepo.getActiveBatch());
        mViewHolder.addSource(source, historyResource -> {
            switch (historyResource.status) {
                case SUCCESS:
                    // A success with null data keeps the source attached and waits for the next
                    // emission rather than completing.
                    if (historyResource.data != null) {
                        mViewHolder.removeSource(source);
                        resetRefundCart(refundCart, historyResource.data);
                    }
                    break;
                case API_ERROR:
                    mViewHolder.removeSource(source);
                    // Both the title and the message fall back to localized refund error strings
                    // when the API left them null.
                    final String title = historyResource.title != null ? historyResource.title : getString(R.string.error_refund_tender_title);
                    final String message = historyResource.message != null ? historyResource.message : getString(R.string.error_refund_tender_message);
                    mViewHolder.postValue(Resource.<CheckoutTransaction>apiErrorWithTitle(historyResource.errorType, title, message, null));
                    break;
                case GENERAL_ERROR:
                case CONNECTION_ERROR:
                    mViewHolder.removeSource(source);
                    // General and connection errors share one path and fall back to a
                    // communication error string when no message is given.
                    final String errorMessage = historyResource.message != null ? historyResource.message : getString(R.string.error_communicationerror);
                    mViewHolder.postValue(Resource.<CheckoutTransaction>generalError(errorMessage, null));
                    break;
            }
        });
    }

    /**
     * Loads the parent transaction once: after the first successful non-null value the source is
     * removed, so later changes to the selected transaction do not replace mParentCart during a
     * refund.
     */
    private void initializeViewHolder() {
        mViewHolder = new MediatorLiveData<>();
        mViewHolder.addSource(getSelectedTransaction(), resource -> {
           if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null) {
               // removeSource matches by instance, so detaching works only while the history
               // repository returns the same LiveData on each call.
               mViewHolder.removeSource(getSelectedTransaction());
               mParentCart = resource.data;
               mViewHolder.postValue(Resource.success(resource.data));
           }
        });
    }

    /**
     * Called only for approved terminal refunds; the record status is updated before the tender is
     * added, so the upload flag is set even if adding the tender later fails.
     */
    private void onTerminalPaymentComplete(PaymentTerminalResponse response) {
        AppLogger.logInfo(TAG, "onTerminalPaymentComplete() called with response = [%s]", response.toString());

        // Update newly Created Payment Record to be uploaded
        updateTransactionRecordStatusToUpload();

        addRefundCreditTender(mTenderToRefund, response);
    }

    /**
     * Cash refund is processed locally. After verifying cart state, passes cart & tender information to [CartRepo]
     * in order to be processed and saved to database
     */
    private void processRefundCashTender() {
        // Settles a Cash tender in the cart without any external call, then finalizes with both
        // response arguments null.
        AppLogger.logInfo(TAG, "processRefundCashTender() called");
        mViewHolder.setValue(Resource.<CheckoutTransaction>loadingWithMessage(getString(R.string.progress_refunding_transaction)));

        final LiveData<Resource<CheckoutTransaction>> cart = getCart();
        mViewHolder.addSource(cart, resource -> {
            if (resource.isError()) {
                mViewHolder.removeSource(cart);
                mViewHolder.postValue(Resource.generalError(resource.message, null));
            } else if (Resource.ResourceStatus.SUCCESS.equals(resource.status)) {
                mViewHolder.removeSource(cart);

                // The cash tender is added only after the cart read succeeded; that read's source
                // is removed first so this runs once.
                final LiveData<Resource<CheckoutTransaction>> cartResponse = mCartRepo.addRefundCashTender(mTenderToRefund, mRefundAmount);
                mViewHolder.addSource(cartResponse, cartResource -> {
                    AppLogger.logInfo(TAG, "mCartRepo.addRefundCashTender() with Status: %s", cartResource.status);
                    if (cartResource.isError()) {
                        mViewHolder.removeSource(cartResponse);
                        mViewHolder.postValue(Resource.generalError(cartResource.message, null));
                    } else if (Resource.ResourceStatus.SUCCESS.equals(cartResource.status)) {
                        if (cartResource.data != null && cartResource.data.getTenders().size() == 1) {
                            mViewHolder.removeSource(cartResponse);
                            // Complete refund process
                            finalizeRefundTender(cartResource.data, null, null);
                        } else {
                            // A successful cart with a tender count other than one is only logged,
                            // and the source stays attached.
                            AppLogger.logError(TAG, "Amount refund cart should only have one item.");
                        }
                    }
                });
            }
        });
    }

    /**
     * Credit refund can be processed either locally (as a cash return) or with the external payment terminal [as a negative payment]
     */
    private void processRefundCreditTender() {
        // The loading state is shown here only in cash mode; in terminal mode the screen is
        // expected to show its own terminal progress.
        AppLogger.logInfo(TAG, "addRefundCreditTender() called");
        if (mIsRefundWithCash) {
            mViewHolder.setValue(Resource.<CheckoutTransaction>loadingWithMessage(getString(R.string.progress_refunding_transaction)));
        }

        final LiveData<Resource<CheckoutTransaction>> cart = getCart();
        mViewHolder.addSource(cart, resource -> {
            if (resource.isError()) {
                mViewHolder.removeSource(cart);
                mViewHolder.postValue(Resource.generalError(resource.message, null));
            } else if (Resource.ResourceStatus.SUCCESS.equals(resource.status)) {
                mViewHolder.removeSource(cart);

                // Create the "Refund" Product & associate to Cart
                final MutableLiveData<Resource<CheckoutTransaction>> cartResponse = new MutableLiveData<>();
                // Unlike the other paths, the repository writes into a LiveData created here
                // instead of returning one.
                mCartRepo.addOpenRefundProduct(cartResponse, mRefundAmount);
                mViewHolder.addSource(cartResponse, cartResource -> {
                    AppLogger.logInfo(TAG, "mCartRepo.addOpenRefundProduct() called with Status: %s", cartResource.status);
                    if (cartResource.isError()) {
                        mViewHolder.removeSource(cartResponse);
                        mViewHolder.postValue(Resource.generalError(cartResource.message, null));
                    } else if (Resource.ResourceStatus.SUCCESS.equals(cartResource.status)) {
                        // This step counts items, not tenders: the cart must hold exactly the one
                        // refund product before a tender is added.
                        if (cartResource.data != null && cartResource.data.getItems().size() == 1) {
                            mViewHolder.removeSource(cartResponse);

                            /* Continue process for refund either:
                            1) With cash
                            2) With new credit tender (against payment terminal) */
                            if (mIsRefundWithCash) {
                                // If refunding with cash no need to call to terminal, so we just add refund tender to cart
                                addRefundCreditTender(mTenderToRefund, null);
                            } else {
                                mViewHolder.removeSource(cartResponse);

                                // Terminal mode stops here: the request goes to the screen, and
                                // the flow resumes in processTerminalResponse. The tax share comes
                                // from calculateTaxToRefund, and the amount charged is passed as
                                // zero.
                                mTerminalRequest.postValue(buildRefundTerminalRequest(new RefundTenderDataToProcess(mRefundAmount,
                                        mTenderToRefund.getAmountTendered(),
                                        mParentCart.getOverage(),
                                        calculateTaxToRefund(),
                                        BigDecimal.ZERO,
                                        mTenderToRefund.getPaymentType(),
                                        mTenderToRefund.getAuthCode(),
                                        mTenderToRefund.getMethod(),
                                        validateIfPartialRefund(mTenderToRefund, mRefundAmount))));

                            }
                        } else {
                            AppLogger.logError(TAG, "Amount refund cart should only have one item.");
                        }
                    }
                });
            }
        });
    }

    /**
     * After updating history with refund transactions, reset & delete the current cart. Then notify observers
     * that refund process is complete by posting the refund transaction record
     *
     * @param refundTenderCart - The recently created refund cart containing refund tender information
     * @param refundTransaction - The resulting transaction added after finalizing the refund tender
     *
     */
    private void resetRefundCart(CheckoutTransaction refundTenderCart, CheckoutTransaction refundTransaction) {
        // Runs only after history reports success, so the active cart is cleared and replaced only
        // once the refund is stored.
        AppLogger.logInfo(TAG, "resetRefundCart() called with finalizedCart = [%s]", refundTenderCart.toString());

        clearActiveCart();
        deleteCompletedCart();

        // The order in this list is what observers of getRefundComplete rely on: refund cart
        // first, then the history transaction.
        List<CheckoutTransaction> refundData = new ArrayList<>();
        refundData.add(refundTenderCart);
        refundData.add(refundTransaction);
        mRefundComplete.postValue(refundData);
    }

    /**
     * Update Transaction record for refund cart to ready for upload. This record has already been associated
     * with the refund transaction history
     */
    private void updateTransactionRecordStatusToUpload() {
        // Marks the refund cart's transaction record ReadyToUpload so it is picked up for upload.
        mCartRepo.updateTransactionRecordStatus(TransactionRecordStatus.ReadyToUpload);
    }

    /**
     * Compare the provided refundAmount to the amount that can be refunded for the provided tender. If less than
     * the maximum refundable amount his is a Partial refund else it is a Full refund.
     * */
    private boolean validateIfPartialRefund(TenderRecord tenderToRefund, BigDecimal refundAmount) {
        // Strict comparison against the tender's net amount. Example: net 10.00 with refund 9.99
        // is partial (true); a refund of exactly 10.00 is full (false).
        return refundAmount.compareTo(tenderToRefund.getNetAmount()) < 0;
    }

    /**
     * Deletes the active cart from the database and immediately creates a new one for the same
     * register, active batch, default order type and signed-in user, so the register is left with
     * a usable empty cart.
     */
    void deleteCompletedCart() {
        mCartRepo.deleteActiveCartFromDb();
        // getActiveBatch must return a batch here; a null batch would throw before the new cart is
        // created.
        mCartRepo.createNewCart(mRegisterRepo.getRegisterId(),
                mConfigRepo.getRegisterName(),
                mBatchRepo.getActiveBatch().getLocalBatchNumber(),
                mAccountRepo.getDefaultOrderTypeName(),
                Integer.valueOf(mAccountRepo.getDefaultOrderTypeId()),
                null,
                null,
                mUserRepo.getAuthenticatedUserId(),
                mUserRepo.getFullUserName(false));
    }

    /**
     * Overload that takes an explicit tender; the no-argument version passes the selected tender.
     */
    BigDecimal getRefundableAmount(TenderRecord tenderToRefund) {
        return RefundUtils.refundableAmount(tenderToRefund);
    }

    /**
     * Supplies the Application and the nine repositories to the ViewModel so they can be injected
     * through the ViewModelProvider.
     */
    public static class Factory extends BaseViewModelFactory {

        private final CartRepo mCartRepo;
        private final UserRepo mUserRepo;
        private final ConfigRepo mConfigRepo;
        private final HistoryRepo mHistoryRepo;
        private final LocationRepo mLocationRepo;
        private final GiftCardProviderRepo mGiftCardProviderRepo;
        private final RegisterRepo mRegisterRepo;
        private final BatchRepo mBatchRepo;
        private final AccountRepo mAccountRepo;

        public Factory(Application application,
                       CartRepo cartRepo,
                       UserRepo userRepo,
                       ConfigRepo configRepo,
                       HistoryRepo historyRepo,
                       LocationRepo locationRepo,
                       GiftCardProviderRepo giftCardProviderRepo,
                       RegisterRepo registerRepo,
                       BatchRepo batchRepo,
                       AccountRepo accountRepo) {
            super(application);

            mCartRepo = cartRepo;
            mUserRepo = userRepo;
            mConfigRepo = configRepo;
            mHistoryRepo = historyRepo;
            mLocationRepo = locationRepo;
            mGiftCardProviderRepo = giftCardProviderRepo;
            mRegisterRepo = registerRepo;
            mBatchRepo = batchRepo;
            mAccountRepo = accountRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts RefundAmountViewModel and any supertype of it; the unchecked cast is sound
            // for these because the new instance is assignable to modelClass.
            if (modelClass.isAssignableFrom(RefundAmountViewModel.class)) {
                return (T) new RefundAmountViewModel(getApplication(),
                        mCartRepo,
                        mUserRepo,
                        mConfigRepo,
                        mHistoryRepo,
                        mLocationRepo,
                        mGiftCardProviderRepo,
                        mRegisterRepo,
                        mBatchRepo,
                        mAccountRepo);
            }

            // Any other requested class fails fast with a localized message naming that class.
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
}
