/*
 * Shows the register's open batch, with its deposits sorted by payment type, their summed total
 * and the register name, and lets a user with the close-batch permission close it. The open-batch
 * LiveData picks a mode and fills either the open-batch views or the empty views. The close button
 * asks for confirmation, and closeBatch then decides whether card deposits need a terminal close
 * first. A terminal close reports back through CloseBatchCallbacks, which goes on to the server
 * close. A successful server close leads to a new zero-balance batch; once the user acknowledges
 * it, the close is audited and the activity finishes, with mBatch and mEndOfDayMode shared by all
 * these steps.
 */
package com.selbetia.posmobile.ui.flow.management;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.BatchDeposit;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import app.payment2.PermissionMapping;
import app.payment2.TerminalPaymentRequest;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import payment.terminal.callback.TerminalRequestHandler;

public class CloseRegisterFragment extends MobileFragment<EndOfDayViewModel> {

    public static final String TAG = CloseRegisterFragment.class.getName();

    /**
     * Optional injected factory; if it is still null at onViewCreated, a default
     * EndOfDayViewModel.Factory built from the application's repos is used instead.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    private EndOfDayViewModel mViewModel;

    /**
     * The batch last loaded or closed; closeBatch acts only while it is non-null and open, and
     * closeServerBatch sends it to the view model.
     */
    private Batch mBatch;
    /**
     * Whether the user already holds the close-batch permission, filled through setPermission in
     * checkPermissions; when false, closeBatch asks for the permission in a dialog first.
     */
    private AtomicBoolean mTransactionsCloseBatchPermission = new AtomicBoolean();

    /**
     * Both modes carry the same button label; they differ in what a click does: confirm and close,
     * or only a toast saying no batch is open.
     */
    private enum EndOfDayMode {
        CLOSE_REGISTER_OPEN_BATCH(R.string.management_close_register),
        CLOSE_REGISTER_NULL_BATCH(R.string.management_close_register);

        private EndOfDayMode(int displayTextResource) {
            this.displayTextResource = displayTextResource;
        }

        public int displayTextResource;
    }

    /**
     * Null until the open-batch observer first delivers a non-loading result; the view setup
     * methods read its label, so it must be set before they run.
     */
    private EndOfDayMode mEndOfDayMode;

    private iM3TextView mTxtRegisterName;
    private iM3TextView mTxtRegisterTotalAmount;
    private iM3TextView mTxtRegisterNullAmount;
    private iM3TextView mTxtBatch;
    private iM3TextView mTxtNullBatchDesc;
    private iM3TextView mTxtNullBatchNumber;
    private iM3TextView mTxtNoOpenBatch;
    private View mDivider;
    private MaterialButton mBtnCloseRegister;
    private RecyclerView mTendersListView;

    /**
     * Plain constructor that the framework can use when it recreates the fragment; the factory
     * then comes from the default built in onViewCreated.
     */
    public CloseRegisterFragment() {
        super();
    }

    /**
     * Lets a caller supply the view model factory instead of the default built from the
     * application's repos.
     */
    public CloseRegisterFragment(ViewModelProvider.Factory factory) {
        super();
        this.mViewModelFactory = factory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.close_register_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewsById(view);

        // Built only when no factory was injected, so an injected one takes precedence.
        if (mViewModelFactory == null) {
            mViewModelFactory = new EndOfDayViewModel.Factory(getApp(), getApp().getBatchRepo(), getApp().getUserRepo(), getApp().getConfigRepo());
        }

        // Scoped to this fragment, so the same view model is returned across view recreations
        // while the fragment lives.
        mViewModel = new ViewModelProvider(this, mViewModelFactory).get(EndOfDayViewModel.class);

        // Loading and progress updates show the progress dialog; any other status dismisses it. A
        // non-null success batch then gives the open mode and the detailed view, while a null
        // batch or a failure gives the null mode and the empty view. The register name is set in
        // every non-loading case.
        Observer<Resource> batchesObserver = resource -> {
            if (resource.status == Resource.ResourceStatus.LOADING || resource.status == Resource.ResourceStatus.PROGRESS_UPDATE) {
                showProgressDialog(R.string.dialog_progress_generic, true);
            } else {
                dismissProgressDialog();

                if (resource.status == Resource.ResourceStatus.SUCCESS) {

                    mBatch = (Batch) resource.data;
                    if (mBatch != null) {
                        // The mode is set before the views because the setup methods read its
                        // label; setupBatchDetailedInfo also requires this batch to be open.
                        configureEndOfDayMode(true);
                        setupBatchDetailedInfo();
                    } else {
                        configureEndOfDayMode(false);
                        setupViewsForEmptyBatch();
                    }
                } else {
                    configureEndOfDayMode(false);
                    setupViewsForEmptyBatch();
                }

                setRegisterName();
            }
        };

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and a
        // new view registers afresh.
        mViewModel.getOpenBatch().observe(getViewLifecycleOwner(), batchesObserver);
    }

    /**
     * Success with a batch keeps it as mBatch and goes on to create the new batch. Success with no
     * batch shows an error without retry. Failure offers a retry that runs closeBatch again, which
     * rechecks that mBatch is open and that the permission is held.
     */
    private void onBatchCloseResult(Resource<Batch> resource) {
        if (resource.status == Resource.ResourceStatus.LOADING || resource.status == Resource.ResourceStatus.PROGRESS_UPDATE) {
            showProgressDialog();
        } else {
            dismissProgressDialog();

            if (resource.status == Resource.ResourceStatus.SUCCESS) {

                Batch batch = resource.data;
                if (batch != null) {
                    AppLogger.logInfo(TAG, "Finished closing batch, creating new batch");
                    mBatch = batch;
                    createNewBatch(batch);
                } else {
                    AlertDialogs.showErrorMessage(requireActivity(), getString(R.string.management_close_batch_error));
                }
            } else {
                showBatchCloseError(
                        resource.message,
                        (dialog, which) -> closeBatch(),
                        (dialog, which) -> dialog.dismiss()
                );
            }
        }
    }

    /**
     * The batch argument is the one just closed; it is used only for the audit entry once the user
     * acknowledges the success dialog. The new batch is always requested with a zero balance.
     */
    private void createNewBatch(@Nullable Batch batch) {
        mViewModel.createNewBatch(BigDecimal.ZERO).observe(this, resource -> {
            if (resource.status == Resource.ResourceStatus.LOADING || resource.status == Resource.ResourceStatus.PROGRESS_UPDATE) {
                showProgressDialog();
            } else {
                dismissProgressDialog();

                // A success with no batch shows nothing, and a failure shows an error with a retry;
                // in both cases the activity stays open.
                if (resource.status == Resource.ResourceStatus.SUCCESS) {
                    Batch createdBatch = resource.data;
                    if (createdBatch != null) {
                        AlertDialogs.showOkMessageWithListener(
                                requireActivity(),
                                getString(R.string.management_closed_batch_title),
                                getString(R.string.management_closed_batch),
                                ((dialog, which) -> {
                                    // The audit gets the total text as currently displayed, so it
                                    // carries the formatted amount rather than a number.
                                    AuditEventLogger.logBatchClosed(TAG, batch, getRegisterTotal());
                                    requireActivity().finish();
                                })
                        );
                    }
                } else {
                    AppLogger.logWarning(TAG, "Error closing Server Batch! :: " + resource.message);
                    // This observer stays on the shared result, so a retry only starts a new batch.
                    showBatchCloseError(
                            resource.message,
                            (dialog, which) -> mViewModel.createNewBatch(BigDecimal.ZERO),
                            (dialog, which) -> dialog.dismiss()
                    );
                }
            }
        });
    }

    /**
     * Reads the formatted total from the view, not from the deposits.
     */
    private String getRegisterTotal() {
        return mTxtRegisterTotalAmount.getText().toString();
    }

    /**
     * Terminal callbacks used by closeTerminalBatch. A CloseBatch response continues with the
     * server close, while errors and timeouts only show a dialog with no retry, so the server
     * batch is not closed.
     */
    public class CloseBatchCallbacks extends DefaultTerminalCallbacks {

        @Override
        public void iM3TerminalOnError(PaymentTerminalError error) {
            super.iM3TerminalOnError(error);
            AppLogger.logInfo(TAG, "iM3TerminalOnError() called with friendlyMessage = [%s], detailedMessage = [%s]", error.getFriendlyMessage(), error.getDetailedMessage());

            AlertDialogs.showDialogFragment(requireActivity(),
                    getString(R.string.error),
                    error.getFriendlyMessage(), null, null, getString(R.string.ok), null);
        }

        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse response) {
            super.iM3TerminalOnResponse(response);
            AppLogger.logError(TAG, "iM3TerminalOnResponse() called with: response = [" + response + "]");

            // Only a CloseBatch response goes on to close the server batch; any other action is
            // logged and the flow stops there.
            if (response.getAction().equals(PaymentTerminalAction.CloseBatch)) {
                closeServerBatch();
            } else {
                AppLogger.logError(TAG, "Unhandled action: [%s]", response.getAction());
            }
        }

        @Override
        public void iM3TerminalOnTimeout() {
            super.iM3TerminalOnTimeout();
            AppLogger.logError(TAG, "iM3TerminalOnTimeout() called");

            AlertDialogs.showDialogFragment(requireActivity(),
                    getString(R.string.error), getString(R.string.payment_method_dialog_terminal_timeout), null, null, getString(R.string.ok), null);
        }
    }

    //region Compute Methods
    private BigDecimal calculateDepositsTotal(List<BatchDeposit> deposits) {
        // Starts at zero, so an empty list yields zero.
        BigDecimal bigDecimal = new BigDecimal(0);

        // Deposits with a null amount are skipped; for example, amounts 10.00, null and 5.50 sum
        // to 15.50.
        for (BatchDeposit batchDeposit : deposits) {
            if (batchDeposit.getDepositAmount() != null) {
                bigDecimal = bigDecimal.add(batchDeposit.getDepositAmount());
            }
        }

        return bigDecimal;
    }
    //endregion

    //region Event Handlers
    private void handleEndOfDayModeButtonClick() {
        // Checked first, so in demo-offline mode no close is attempted.
        if (AppRunMode.isDemoOffline()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_close_batch, true);
        } else if (AppRunMode.isConnected()) {
            if (mEndOfDayMode != null) {
                switch (mEndOfDayMode) {
                    case CLOSE_REGISTER_OPEN_BATCH:
                        // Closing starts only after the user answers yes; no does nothing.
                        AlertDialogs.showDialogFragment(requireActivity(),
                                getString(R.string.confirm_action),
                                getString(R.string.management_close_register_confirmation),
                                getString(R.string.yes),
                                ((dialog, which) -> closeBatch()),
                                getString(R.string.no), null);
                        break;
                    case CLOSE_REGISTER_NULL_BATCH:
                        showToast(R.string.management_register_batch_no_open_batch, Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            } else {
                AppLogger.logInfo(TAG, "EndOfDayMode has not been configured and is null");
            }
        } else {
            AlertDialogs.showRetryConnectionError(
                    requireActivity(),
                    (dialog, which) -> dialog.dismiss());
        }
    }
    //endregion

    //region Helper Methods
    private void configureEndOfDayMode(boolean isBatchOpen) {
        if (isBatchOpen) {
            setEndOfDayMode(EndOfDayMode.CLOSE_REGISTER_OPEN_BATCH);
        } else {
            setEndOfDayMode(EndOfDayMode.CLOSE_REGISTER_NULL_BATCH);
        }
    }

    /**
     * Does nothing unless a batch is loaded and open. It decides whether the terminal must close
     * too, then either proceeds directly or asks for the close-batch permission first.
     */
    private void closeBatch() {
        if (mBatch != null && mBatch.isOpen()) {
            boolean shouldCloseTerminalBatch = false;

            // The flag ends true only if some credit or debit deposit has a positive total, since
            // the loop breaks on the first such deposit. For example, credit 0.00 then debit 12.00
            // gives true, while credit 0.00 alone gives false. Deposits of other types never
            // change the flag.
            for (BatchDeposit deposit : mBatch.getDeposits()) {
                if (deposit.getPaymentType() == PaymentType.CreditCard ||
                        deposit.getPaymentType() == PaymentType.DebitCard) {
                    if (deposit.getTotalAmount().compareTo(BigDecimal.ZERO) > 0) {
                        shouldCloseTerminalBatch = true;
                    } else {
                        shouldCloseTerminalBatch = false;
                    }

                    if (shouldCloseTerminalBatch) {
                        break;
                    }
                }
            }

            if (mTransactionsCloseBatchPermission.get()) {
                closeBatchWithPermission(shouldCloseTerminalBatch);
            } else {
                // The callback takes a final copy, because shouldCloseTerminalBatch is
                // reassigned in the loop.
                final boolean closeTerminal = shouldCloseTerminalBatch;
                MobilePermissionDialogFragment
                        .newInstance(
                                PermissionMapping.TransactionsCloseBatch,
                                new CloseRegisterPermissionCallback(this, closeTerminal))
                        .show(requireActivity().getSupportFragmentManager(), MobilePermissionDialogFragment.TAG);
            }
        }
    }

    /**
     * Package-level entry that runs the private permitted close on a given fragment, with the
     * terminal choice already made.
     */
    static void resumeCloseBatch(CloseRegisterFragment fragment, boolean closeTerminalBatch) {
        fragment.closeBatchWithPermission(closeTerminalBatch);
    }

    private void closeBatchWithPermission(boolean closeTerminalBatch) {
        // When getting here, we have confirmed an open batch and that the User also
        //  has the necessary permission to close the batch. Now we need to determine if
        //  we will close the batch on the server or the terminal.
        if (closeTerminalBatch) {
            closeTerminalBatch();
        } else {
            closeServerBatch();
        }
    }

    /**
     * Sends a CloseBatch request tagged with the signed-in user's id to the selected terminal; the
     * result comes back through CloseBatchCallbacks.
     */
    private void closeTerminalBatch() {
        TerminalRequestHandler terminal = TerminalManager.getSelectedTerminal(requireActivity(), new CloseBatchCallbacks());
        // With no terminal selected, the dialog's try-again button calls this method again, so the
        // user can keep retrying until a terminal is available.
        if (terminal != null) {
            PaymentTerminalRequest request = new TerminalPaymentRequest(PaymentTerminalAction.CloseBatch);
            request.setUserId(String.valueOf(mViewModel.getAuthenticatedUserId()));
            terminal.sendRequest2(request);
        } else {
            AppLogger.logInfo(TAG, "Card reader is NOT ready or VT is not selected.");

            AlertDialogs.showDialogFragment(
                    requireActivity(),
                    getString(R.string.error), getString(R.string.no_card_reader_configured),
                    getString(R.string.try_again),
                    (dialog, which) -> closeTerminalBatch(),
                    getString(R.string.ok), null);
        }
    }

    /**
     * Each call gets a fresh LiveData from the view model, observed with the fragment as owner,
     * and its results go to onBatchCloseResult.
     */
    private void closeServerBatch() {
        mViewModel.closeActiveBatch(mBatch).observe(this, (this::onBatchCloseResult));
    }

    /**
     * Shared error dialog: try-again runs the retry listener and OK runs the dismiss listener.
     */
    private void showBatchCloseError(String errorMessage, DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener dismissListener) {
        AlertDialogs.showDialogFragment(
                requireActivity(),
                getString(R.string.error),
                errorMessage,
                getString(R.string.try_again), retryListener,
                getString(R.string.ok), dismissListener);
    }

    /**
     * Besides looking up the views, sets the navigation bar title and subtitle and hides its
     * action icon; the close button stays hidden until one of the setup methods shows it.
     */
    private void findViewsById(View view) {
        MobileNavigationBar navigationBar = getMobileNavBar();
        if (navigationBar != null) {
            navigationBar.updateTitle(getString(R.string.management_title));
            navigationBar.setupAndShowSubtitle(getString(R.string.management_end_of_day_subtitle));
            navigationBar.setActionIconButtonVisibility(false);
        }

        mTxtRegisterName = view.findViewById(R.id.register_name);
        mTxtRegisterTotalAmount = view.findViewById(R.id.register_total_amount);
        mTxtRegisterNullAmount = view.findViewById(R.id.lbl_register_total_amount_null_desc);
        mTxtBatch = view.findViewById(R.id.lbl_batch_formatted);
        mTxtNullBatchDesc = view.findViewById(R.id.lbl_empty_batch);
        mTxtNullBatchNumber = view.findViewById(R.id.lbl_empty_batch_number);
        mTxtNoOpenBatch = view.findViewById(R.id.label_no_open_batch);

        mDivider = view.findViewById(R.id.batch_details_divider);

        mTendersListView = view.findViewById(R.id.tenders_list_view);
        mTendersListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewCompat.setNestedScrollingEnabled(mTendersListView, true);

        mBtnCloseRegister = view.findViewById(R.id.btn_close_register);
        mBtnCloseRegister.setVisibility(View.GONE);
        mBtnCloseRegister.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEndOfDayModeButtonClick();
            }
        });
    }

    /**
     * Needs mEndOfDayMode to be set, because it reads the mode's label for the button.
     */
    private void setupViewsForEmptyBatch() {
        mTxtNoOpenBatch.setVisibility(View.VISIBLE);

        mTxtNullBatchDesc.setVisibility(View.VISIBLE);

        mTxtNullBatchNumber.setVisibility(View.VISIBLE);

        mTxtRegisterNullAmount.setVisibility(View.VISIBLE);

        mBtnCloseRegister.setVisibility(View.VISIBLE);
        mBtnCloseRegister.setText(mEndOfDayMode.displayTextResource);
    }

    private void setupViewsForOpenBatch() {
        // Show Tender Details
        mDivider.setVisibility(View.VISIBLE);
        mTendersListView.setVisibility(View.VISIBLE);

        mTxtBatch.setVisibility(View.VISIBLE);
        // Shows the batch's local number through the formatted batch-number string.
        mTxtBatch.setText(String.format(getString(R.string.management_register_batch_number), mBatch.getLocalBatchNumber()));

        // Close Register
        mBtnCloseRegister.setVisibility(View.VISIBLE);
        mBtnCloseRegister.setText(mEndOfDayMode.displayTextResource);
    }

    /**
     * Throws unless mBatch is non-null and open. A null deposit list returns before any view is
     * shown, so the close button stays hidden.
     */
    private void setupBatchDetailedInfo() {
        if (mBatch == null || !mBatch.isOpen()) {
            throw new IllegalStateException("The current batch status is invalid and not supported");
        }

        List<BatchDeposit> deposits = mBatch.getDeposits();
        if (deposits == null) {
            return;
        }

        // Sorts the batch's own deposit list in place into PaymentType's UI order, so both the
        // adapter and closeBatch see that order.
        Collections.sort(deposits, new Comparator<BatchDeposit>() {
            @Override
            public int compare(BatchDeposit o1, BatchDeposit o2) {
                PaymentType payt1 = o1.getPaymentType();
                PaymentType payt2 = o2.getPaymentType();

                return PaymentType.getUiComparator().compare(payt1, payt2);
            }
        });

        setupViewsForOpenBatch();

        ManagementTenderAdapter tenderAdapter = new ManagementTenderAdapter(deposits);
        mTendersListView.setAdapter(tenderAdapter);

        // The total is computed from the same deposits the list shows.
        BigDecimal depositsTotal = calculateDepositsTotal(deposits);
        updateRegisterTotalView(depositsTotal);
    }

    private void updateRegisterTotalView(BigDecimal batchTotal) {
        // Show Batch Total
        mTxtRegisterTotalAmount.setVisibility(View.VISIBLE);

        // Formats the total with the currency rules of the app's current locale.
        CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        String formattedBatchTotal = currencyFormatter.format(true, batchTotal);

        mTxtRegisterTotalAmount.setText(formattedBatchTotal);
    }

    @Override
    protected void checkPermissions() {
        // Binds the close-batch permission to the flag that closeBatch checks.
        setPermission(PermissionMapping.TransactionsCloseBatch, mTransactionsCloseBatchPermission);
    }

    private void setRegisterName() {
        mTxtRegisterName.setText(mViewModel.getRegisterName());
    }

    /**
     * Skips the assignment when the mode is unchanged; otherwise it only stores the new mode.
     */
    private void setEndOfDayMode(EndOfDayMode endOfDayMode) {
        if (mEndOfDayMode == endOfDayMode) {
            return;
        }

        mEndOfDayMode = endOfDayMode;
    }
    //endregion
}
