/*
 * Runs the screen where the gift cards in the cart are activated one at a time, and then either
 * finishes the sale or lets the operator void it. Card numbers typed into the child
 * GiftCardNumberFragment go to the GiftCardActivationViewModel, and a dialog performs each
 * activation. When no cards remain, the cart is fetched and the view model's receipt option
 * decides whether a receipt is printed, offered for selection or skipped. Going back runs two
 * confirmation prompts, voids any activations already made, then voids the tenders. Cart reads
 * react to their first value only, and view-holder events are marked handled so a redelivered
 * value is not acted on twice.
 */
package com.selbetia.posmobile.ui.flow.giftcardactivation;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.details.TerminalVoidDialogFragment;
import com.selbetia.posmobile.ui.flow.common.GiftCardNumberFragment;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.EmptyPrinterListener;
import com.selbetia.posmobile.utils.PrinterUtils;
import com.selbetia.posmobile.utils.ReceiptBuilder;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

import audit.upload.AuditLog;

import labels.OrderTypeLabels;

import printer.api.ElementBatch;
import printer.api.PrinterJobListener;

public class GiftCardActivationFragment extends MobileFragment<GiftCardActivationViewModel> {

    /**
     * Used as the tag for the activation dialog and as the log and audit tag.
     */
    public static final String TAG = GiftCardActivationFragment.class.getName();

    /**
     * Set in onViewCreated; each handler below assumes it is non-null, so none can run before the
     * view exists.
     */
    private GiftCardActivationViewModel mActivationViewModel;
    /**
     * Either injected through the second constructor or built lazily by getViewModelProvider.
     */
    private ViewModelProvider mViewModelProvider;

    /**
     * Looked up from the child fragment manager, so the layout must declare it under
     * R.id.activate_gift_card_fragment.
     */
    private GiftCardNumberFragment mGiftCardNumberFragment;
    private MaterialButton mBtnGiftCardActivate;

    public GiftCardActivationFragment() {
    }

    /**
     * Lets a caller supply its own provider, so getViewModelProvider skips building the factory.
     */
    public GiftCardActivationFragment(ViewModelProvider mViewModelProvider) {
        this.mViewModelProvider = mViewModelProvider;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_card_activation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to the activity's ViewModelStore, so any fragment in the same
        // activity that asks for this class gets the same view model and the same activation
        // progress.
        mActivationViewModel = getViewModelProvider().get(GiftCardActivationViewModel.class);
        setupNavigationObject();
        FragmentManager fragmentManager = getChildFragmentManager();
        mGiftCardNumberFragment = (GiftCardNumberFragment) fragmentManager.findFragmentById(R.id.activate_gift_card_fragment);
        mBtnGiftCardActivate = view.findViewById(R.id.btn_gift_card_activate);
        setListeners();
        loadGiftCardsToBeActivated();
        // Routes view-holder events to the void flow; only the void-complete event is acted on
        // there.
        mActivationViewModel.getActivationViewHolderData().observe(getViewLifecycleOwner(), giftCardActivationViewHolder -> handleVoidActivationEvents(giftCardActivationViewHolder));
    }

    /**
     * Builds the factory from the app's repositories only on first use and caches the provider, so
     * later calls reuse it.
     */
    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            final GiftCardActivationViewModel.Factory factory = new GiftCardActivationViewModel.Factory(getApp(),
                    getApp().getCartRepo(), getApp().getGiftCardProviderRepo(), getApp().getConfigRepo(),
                    getApp().getRegisterRepo(), getApp().getBatchRepo(),
                    getApp().getUserRepo(), getApp().getAccountRepo(), getApp().getLocationRepo(),
                    getApp().getHardwareRepo());
            mViewModelProvider = new ViewModelProvider(requireActivity().getViewModelStore(), factory);
        }
        return mViewModelProvider;
    }

    /**
     * Does nothing when the activity has no navigation bar.
     */
    private void setupNavigationObject() {
        final MobileNavigationBar navBar = getMobileNavBar();

        if (navBar == null) {
            return;
        }

        navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                handleUpNavigationClicked();
            }
        });

        // Only phones get the subtitle that asks for the card number.
        if (!TabletUtils.isTablet()) {
            navBar.setupAndShowSubtitle(getString(R.string.gift_card_management_enter_gift_card_number));
        }

        // The empty title is replaced by updateNavBarTitle once the cards are loaded.
        navBar.setupAndShowTitle("");

    }

    /**
     * The up button never leaves the screen directly; it always starts the two-step void
     * confirmation.
     */
    private void handleUpNavigationClicked() {
        showFirstVoidActivationConfirmationPrompt();
    }

    private void setListeners() {
        mBtnGiftCardActivate.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // An empty entry stops here with a toast, and no dialog is shown.
                final String enteredCardNumber = mGiftCardNumberFragment.getEnteredCardNumber();
                if (TextUtils.isEmpty(enteredCardNumber)) {
                    showToast(R.string.checkout_invalid_gift_card_number, Toast.LENGTH_SHORT);
                    return;
                }
                // The view model must hold the number before the dialog opens, because the dialog
                // performs the activation for this number.
                mActivationViewModel.setCurrentGiftCardNumber(enteredCardNumber);
                final GiftCardActivationDialogFragment.OnCompleteListener onComplete = () -> {
                    // A count of 1 or more means cards are still waiting, so the field is cleared
                    // for the next number and the title moves on; a count of 0 means every card is
                    // done and the sale can be finished.
                    if (mActivationViewModel.mViewHolder.getGiftCardsToBeActivated().size() >= 1) {

                        mGiftCardNumberFragment.setKeyedCardNumber(null);
                        updateNavBarTitle();
                    } else {
                        // The progress dialog shown here is not dismissed in this path; later
                        // steps such as autoCompleteTransaction dismiss it on their results.
                        showProgressDialog();
                        final LiveData<? extends Resource> result = mActivationViewModel.getCart();
                        result.observe(getViewLifecycleOwner(), new Observer<Resource>() {
                            @Override
                            public void onChanged(Resource resource) {
                                // The observer is removed on the first value it receives, so a
                                // later emission of the same LiveData is not handled again;
                                // statuses other than those listed are ignored.
                                result.removeObservers(getViewLifecycleOwner());
                                switch (resource.status) {
                                    case SUCCESS: {
                                        handleReceiptOptions((CheckoutTransaction) resource.data);
                                        break;
                                    }
                                    case GENERAL_ERROR:
                                    case API_ERROR: {
                                        showDbError(resource);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                };
                // The activation runs inside this dialog, and onComplete runs once the dialog
                // reports that it has finished.
                GiftCardActivationDialogFragment loadingDialog = GiftCardActivationDialogFragment.newInstance(onComplete);
                loadingDialog.show(getChildFragmentManager(), TAG);
            }
        });
    }

    /**
     * Registers a second observer on the same view-holder data; this one only updates the title
     * after a load.
     */
    private void loadGiftCardsToBeActivated() {
        mActivationViewModel.getActivationViewHolderData().observe(getViewLifecycleOwner(), activationViewHolderData -> {
            GiftCardActivationViewModel.GiftCardActivationEventType type = activationViewHolderData.getEvent().getData();
            // The title is updated only for the load event and only when a card list came back.
            if (type.equals(GiftCardActivationViewModel.GiftCardActivationEventType.LOAD_GIFT_CARD_ITEMS) &&
                    activationViewHolderData.getGiftCardsToBeActivated() != null) {
                updateNavBarTitle();
            }
        });

        // Starts the load whose result the observer above picks up. A screen made again (a
        // configuration change) keeps the cards and activations the view model already holds, and
        // takes its title from them.
        if (mActivationViewModel.mViewHolder == null) {
            mActivationViewModel.getGiftCardsToBeActivated();
        } else {
            updateNavBarTitle();
        }
    }

    /**
     * A cart with 2 or more gift cards gets a formatted title built from the current card position
     * and the total, for example 2 and 3; a cart with one card or none gets the plain load title.
     */
    @SuppressLint("StringFormatMatches")
    private void updateNavBarTitle() {
        final String title;
        if (mActivationViewModel.getGiftCardsInCart().size() > 1) {
            title = getString(R.string.activate_gift_card_format,
                    mActivationViewModel.getCurrentGiftCardCount(),
                    mActivationViewModel.getGiftCardsInCart().size());
        } else {
            title = getString(R.string.activate_gift_card_load);
        }
        getMobileNavBar().updateTitle(title);
    }

    /**
     * Selects how the finished sale ends, based on the receipt option held by the view model.
     */
    private void handleReceiptOptions(CheckoutTransaction transaction) {
        // Called before any of the branches below, so the receipt step does not resume the cart.
        mActivationViewModel.disableResumeCartOnReceiptScreen();
        switch (mActivationViewModel.getReceiptOption()) {
            case AutoPrintAndDismiss:
                autoCompleteTransaction(transaction, true, false);
                break;

            case AllowSelectionAndDismiss:
            case AllowSelectionNoDismiss:
                goToReceiptSelection(transaction);
                break;

            case NoReceiptAndDismiss:
                autoCompleteTransaction(transaction, false, false);
                break;

            // When this option's flag is off, a toast says so and the sale falls back to
            // auto-printing and dismissing.
            case AutoPrintAndDismissOnSelection:
                if (mActivationViewModel.isReceiptAutoPrintAndDismissOnSelectionEnabled()) {
                    autoCompleteTransaction(transaction, true, true);
                } else {
                    showToast(getString(R.string.receipt_option_not_supported), Toast.LENGTH_LONG);
                    autoCompleteTransaction(transaction, true, false);
                }
                break;

            // Any other option does nothing, and the screen stays as it is.
            default:
                break;
        }
    }

    /**
     * Completes the transaction through the view model, then prints the receipt, shows receipt
     * selection or finishes, depending on the two flags.
     */
    private void autoCompleteTransaction(CheckoutTransaction transaction, boolean autoPrint, boolean printOnSelection) {

        final LiveData<? extends Resource> liveData = mActivationViewModel.completeTransactionAfterGiftCardActivation();
        // Observed with the fragment itself as owner, not the view lifecycle, and the observer is
        // never removed, so every status the LiveData sends is handled.
        liveData.observe(this, new Observer<Resource>() {
            @Override
            public void onChanged(Resource result) {
                AppLogger.logInfo(TAG, "completeTransactionAfterGiftCardActivation.onChanged() called with result: %s", result);
                switch (result.status) {
                    case LOADING:
                    case PROGRESS_UPDATE:
                        showProgressDialog();
                        break;

                    case GENERAL_ERROR: {
                        dismissProgressDialog();
                        AlertDialogs.showAlertMessage(requireActivity(), result.message);
                        break;
                    }

                    case CONNECTION_ERROR: {
                        dismissProgressDialog();

                        // Ask user retry, else return
                        DialogInterface.OnClickListener retryCallback = (dialog, which) -> {
                            // A retry calls this method again, which asks the view model for a new
                            // LiveData and observes it with the same flags.
                            dialog.dismiss();
                            autoCompleteTransaction(transaction, autoPrint, printOnSelection);
                        };
                        AlertDialogs.showRetryConnectionError(requireActivity(), retryCallback);

                        break;
                    }

                    case SUCCESS: {
                        dismissProgressDialog();
                        // autoPrint is tested first, so when both flags are true the receipt is
                        // printed and the sale ends without receipt selection.
                        if (autoPrint) {
                            autoPrintReceiptAndNavToReceiptOrSaleScreen(transaction, false);
                        } else if (printOnSelection) {
                            autoPrintReceiptAndNavToReceiptOrSaleScreen(transaction, true);
                        } else {
                            onFinishedCheckoutAfterActivation();
                        }
                        break;
                    }

                }
            }
        });
    }

    /**
     * Clears the transaction, shows a completion toast labelled with the order type, and restarts
     * the sale.
     */
    protected void onFinishedCheckoutAfterActivation() {
        mActivationViewModel.clearSelectedTransaction();
        showToast(getString(R.string.sale_complete, OrderTypeLabels.getLabel(mActivationViewModel.getOrderTypeString())), Toast.LENGTH_SHORT);
        final Intent launchIntent = new Intent(requireActivity(), MobileLaunchActivity.class);
        // CLEAR_TASK together with CLEAR_TOP empties the task, so the launch activity becomes its
        // root.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        final Intent saleIntent = new Intent(requireActivity(), ActivityRouter.getSaleActivity());
        // Starting both intents at once puts the sale activity on top, with the launch activity
        // below it in the back stack.
        requireActivity().startActivities(new Intent[]{launchIntent, saleIntent});
        requireActivity().finish();
    }

    /**
     * Prints the itemized receipt when a printer is available, then goes to receipt selection or
     * ends the sale, depending on navigateToReceiptSelection.
     */
    private void autoPrintReceiptAndNavToReceiptOrSaleScreen(CheckoutTransaction transaction, boolean navigateToReceiptSelection) {
        // Without a printer, the method only navigates and nothing is printed.
        if (mActivationViewModel.isPrinterAvailable()) {

            final PrinterJobListener printer = PrinterUtils.createPrinter(requireContext(),
                    new PrinterCallbacks(getMobileActivity()));
            // If no printer can be created, a toast is shown and the error is audited, and this
            // branch navigates nowhere.
            if (printer == null) {
                showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
                AuditLog.error(TAG, AuditEvent.Generic,
                        "iM3PrinterOnError:2131822108");
            } else {
                ReceiptBuilder builder = new ReceiptBuilder(getMobileActivity());
                // setLast(true) marks this single batch as the whole job.
                ElementBatch batch = new ElementBatch().setLast(true);
                if (!transaction.hasGiftCard()) {
                    batch.setElements(builder.buildItemizedReceipt(transaction, true, null, true));
                    printer.onBatchSent(batch);
                    if (navigateToReceiptSelection) {
                        goToReceiptSelection(transaction);
                    } else {
                        onFinishedCheckoutAfterActivation();
                    }
                } else {
                    // A transaction that reports gift cards but has no gift card tenders gets the
                    // same receipt as one without gift cards, with null balances.
                    final List<TenderRecord> giftCardTenders = transaction.getGiftCardTenders();
                    if (giftCardTenders == null || giftCardTenders.size() == 0) {
                        batch.setElements(builder.buildItemizedReceipt(transaction, true, null, true));
                        printer.onBatchSent(batch);
                        if (navigateToReceiptSelection) {
                            goToReceiptSelection(transaction);
                        } else {
                            onFinishedCheckoutAfterActivation();
                        }
                    } else {
                        // Only tenders that carry a swiped card add a number, so the list can be
                        // shorter than the tender list.
                        List<String> giftCardNumbers = new ArrayList<>();
                        for (TenderRecord tender : giftCardTenders) {
                            if (tender.getSwipedCard() != null) {
                                giftCardNumbers.add(tender.getSwipedCard().getCardNumber());
                            }
                        }
                        // Printing waits for the balance lookup, because the receipt shows the
                        // balance of each gift card tender.
                        mActivationViewModel.getGiftCardTendersBalance().observe(this, new Observer<GiftCardActivationViewModel.GiftCardActivationViewHolder>() {
                            @Override
                            public void onChanged(GiftCardActivationViewModel.GiftCardActivationViewHolder viewHolder) {
                                // The in-progress event only shows the progress dialog; printing
                                // and navigation happen once on the complete event, and both
                                // events are marked handled.
                                if (viewHolder.getEvent().getData() == GiftCardActivationViewModel.GiftCardActivationEventType.CHECK_BALANCE_IN_PROGRESS) {
                                    viewHolder.getEvent().setHandled(true);
                                    showProgressDialog();
                                } else if (viewHolder.getEvent().getData() == GiftCardActivationViewModel.GiftCardActivationEventType.CHECK_BALANCE_COMPLETE) {
                                    viewHolder.getEvent().setHandled(true);
                                    dismissProgressDialog();
                                    batch.setElements(builder.buildItemizedReceipt(transaction, true, viewHolder.getGiftCardTendersBalance(), true));
                                    printer.onBatchSent(batch);
                                    if (navigateToReceiptSelection) {
                                        goToReceiptSelection(transaction);
                                    } else {
                                        onFinishedCheckoutAfterActivation();
                                    }
                                }
                            }
                        });
                        // Starts the lookup only after the observer is in place, so the events
                        // above are received.
                        mActivationViewModel.getGiftCardBalances(giftCardNumbers);
                    }
                }
            }
        } else {
            if (navigateToReceiptSelection) {
                goToReceiptSelection(transaction);
            } else {
                onFinishedCheckoutAfterActivation();
            }
        }
    }

    /**
     * Records receipt selection as the current checkout screen for this sequence id, then hands
     * the transaction to the receipt activity.
     */
    private void goToReceiptSelection(CheckoutTransaction transaction) {
        mActivationViewModel.updateCheckoutFlowScreen(CheckoutState.CurrentScreen.ReceiptSelection, transaction.getSequenceId());
        startActivity(ReceiptSelectionNavHostActivity.getReceiptNavigationIntent(requireActivity(), transaction,
                1, 4));
        // Finishing means back does not return to this screen after the receipt step.
        requireActivity().finish();
    }

    /**
     * First of two prompts; "no" only closes it, and "yes" opens the second.
     */
    private void showFirstVoidActivationConfirmationPrompt() {
        String title = getString(R.string.cancel_gift_card_loading);
        String message = getString(R.string.void_activation_first_confirmation);

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            dialog.dismiss();
            showSecondVoidActivationConfirmationPrompt();
        };

        DialogInterface.OnClickListener onNoClickListener = (dialog, which) -> dialog.dismiss();

        AlertDialogs.showDialogFragment(requireActivity(),
                title,
                message,
                getString(R.string.yes), onClickListener,
                getString(R.string.no), onNoClickListener);
    }

    /**
     * On "yes": with no list of activated cards, the tender void starts at once; with one or more,
     * the void-activation dialog runs first, and its callback prints a receipt for each voided
     * item; a non-null empty list does nothing more.
     */
    private void showSecondVoidActivationConfirmationPrompt() {
        String title = getString(R.string.please_confirm);
        String message = getString(R.string.void_activation_second_confirmation);

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            dialog.dismiss();
            if (mActivationViewModel.mViewHolder.getGiftCardsSuccessfullyActivated() == null) {
                showTenderVoidDialog();
            } else if (mActivationViewModel.mViewHolder.getGiftCardsSuccessfullyActivated() != null &&
                    mActivationViewModel.mViewHolder.getGiftCardsSuccessfullyActivated().size() >= 1) {
                GiftCardVoidActivationDialogFragment.VoidActivationCallbacks onCompleteListener = (cartItem) -> printGiftCardVoidLoadFailedReceipt(cartItem);
                GiftCardVoidActivationDialogFragment voidDialog = GiftCardVoidActivationDialogFragment.newInstance(onCompleteListener);
                voidDialog.show(getChildFragmentManager(), GiftCardVoidActivationDialogFragment.TAG);
            }
        };

        DialogInterface.OnClickListener onNoClickListener = (dialog, which) -> dialog.dismiss();

        AlertDialogs.showIconAlertWithNeutral(requireActivity(),
                title,
                message, R.drawable.ic_warning_small,
                getString(R.string.yes), onClickListener,
                getString(R.string.no), onNoClickListener);
    }

    /**
     * Prints a receipt for a single voided gift card load.
     */
    private void printGiftCardVoidLoadFailedReceipt(CartItem2 cartItem) {

        // Returns with no message when printer drivers are missing or no printer is configured.
        if (!PrinterUtils.hasPrinterDrivers() || !PrinterUtils.isPrinterConfigured()) {
            return;
        }

        final PrinterJobListener printer = PrinterUtils.createPrinter(requireActivity(),
                new PrinterCallbacks(getMobileActivity()));
        if (printer == null) {
            showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
            AuditLog.error(TAG, AuditEvent.Generic,
                    "iM3PrinterOnError:2131822108");
        } else {
            // The receipt needs the current cart, so it is fetched first and read once, like the
            // other cart reads.
            final LiveData<? extends Resource> liveData = mActivationViewModel.getCart();
            liveData.observe(getViewLifecycleOwner(), resource -> {
                liveData.removeObservers(getViewLifecycleOwner());
                switch (resource.status) {
                    case SUCCESS: {
                        ReceiptBuilder builder = new ReceiptBuilder(requireActivity());
                        ElementBatch batch = new ElementBatch().setLast(true);
                        // The batch order number from the view model goes on the receipt along
                        // with the cart and the voided item.
                        batch.setElements(builder.buildGiftCardReceipt((CheckoutTransaction) resource.data, cartItem, mActivationViewModel.getBatchOrderNumber()));
                        printer.onBatchSent(batch);
                        break;
                    }
                    case GENERAL_ERROR:
                    case API_ERROR: {
                        showDbError(resource);
                        break;
                    }
                }
            });
        }
    }

    /**
     * Fetches the cart once and opens the terminal void dialog for it.
     */
    private void showTenderVoidDialog() {
        final LiveData<? extends Resource> result = mActivationViewModel.getCart();
        result.observe(getViewLifecycleOwner(), new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                result.removeObservers(getViewLifecycleOwner());
                switch (resource.status) {
                    case SUCCESS: {
                        // When the void finishes, cart resume is turned off and the default sale
                        // activity is started with CLEAR_TOP, then this activity is finished.
                        final TerminalVoidDialogFragment.TerminalDialogCallbacks onCompleteListener = (voidedTransaction, wasVoid) -> {
                            mActivationViewModel.disableResumeCartOnReceiptScreen();
                            final Intent intent = new Intent(requireActivity(), ActivityRouter.getDefaultSaleActivity());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            requireActivity().startActivity(intent);
                            requireActivity().finish();
                        };
                        final CheckoutTransaction checkoutTransaction = (CheckoutTransaction) resource.data;
                        final TerminalVoidDialogFragment dialogFragment = TerminalVoidDialogFragment.newInstance(onCompleteListener, checkoutTransaction);
                        dialogFragment.show(getChildFragmentManager(), "terminal_void_dialog");
                        break;
                    }
                    case GENERAL_ERROR:
                    case API_ERROR: {
                        showDbError(resource);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Events that are null or already handled are skipped, so a value delivered again when the
     * view is recreated does not reopen the tender void.
     */
    private void handleVoidActivationEvents(GiftCardActivationViewModel.GiftCardActivationViewHolder viewHolder) {
        if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()) {
            return;
        }
        if (viewHolder.getEvent().getData() == GiftCardActivationViewModel.GiftCardActivationEventType.VOIDING_GIFT_CARD_ACTIVATION_COMPLETE) {
            // Marked handled before any dialog work, so this event starts the tender void once.
            viewHolder.getEvent().setHandled(true);
            // The void dialog may already be gone, so it is dismissed only if it is still found by
            // its tag.
            final GiftCardVoidActivationDialogFragment voidActivationDialogFragment = (GiftCardVoidActivationDialogFragment) getChildFragmentManager().findFragmentByTag(GiftCardVoidActivationDialogFragment.TAG);
            if (voidActivationDialogFragment != null) {
                voidActivationDialogFragment.dismiss();
            }
            showTenderVoidDialog();
        }
    }

    /**
     * Custom printer callbacks class
     */
    private class PrinterCallbacks extends EmptyPrinterListener {

        /**
         * The error toast is shown through this activity, and only while it still exists.
         */
        private final WeakReference<MobileActivity> mActivity;

        /**
         * A weak reference, so a pending print job does not keep the activity alive.
         */
        private PrinterCallbacks(MobileActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void iM3PrinterOnError(String error) {
            // If the activity has already been destroyed, the toast is skipped but the error is
            // still audited.
            MobileActivity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.settings_device_error), error),
                        Toast.LENGTH_SHORT).show();
            }
            // The audit entry is written only when the printer sent a non-empty error text.
            if (!TextUtils.isEmpty(error)) {
                AuditLog.error(TAG, AuditEvent.Generic,
                        "iM3PrinterOnError:" + error);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            AuditLog.error(TAG, AuditEvent.Generic,
                    "iM3PrinterOnPrintComplete");
        }
    }
}
