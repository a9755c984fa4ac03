/*
 * Base dialog that runs one payment-terminal action, with the action itself supplied by
 * subclasses. onCreate gets a fragment-scoped TerminalViewModel and onViewCreated initialises its
 * terminal with a TerminalDialogCallbacks wrapper. onResume then checks whether the terminal and
 * card reader can be used. If a reader is needed, it first sends a GetBatteryLevel request. The
 * wrapper diverts that response to onBatteryStatusQueried, which either starts the action or shows
 * a battery warning, and passes every other event on to the subclass's callbacks. The view model's
 * in-progress and finished flags are the shared state that stops the action being sent twice.
 */
package com.selbetia.posmobile.ui.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.utils.ViewStyles;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.TerminalViewModel;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;

import app.common.BatteryLevel;

import app.payment2.TerminalPaymentRequest;

import audit.upload.AuditLog;

import java.util.List;

import androidx.core.content.ContextCompat;

import validation.FormValidator;

/**
 * T is the subclass's own terminal callback type, which TerminalDialogCallbacks wraps, and E is
 * the view model type handed to MobileDialogFragment. Button clicks from the shared layout are
 * delivered to this fragment as a View.OnClickListener.
 */
public abstract class MobileTerminalDialogFragment<T extends DefaultTerminalCallbacks, E extends BaseViewModel> extends MobileDialogFragment<E> implements View.OnClickListener {
    private static final String TAG = MobileTerminalDialogFragment.class.getName();


    /**
     * Holds the terminal plus the in-progress, finished and battery-queried flags; onResume and
     * the callbacks read and write this state across resumes.
     */
    private TerminalViewModel mTerminalViewModel;
    protected TextView mTitle;
    protected View mTitleDivider;
    protected TextView mSubtitle;
    protected iM3TintImageView mStatusIcon;
    protected iM3TintImageView mPaymentDeclineStatusIcon;
    protected TextView mStatusText;
    protected TextView mFailedTenderMessage;
    protected FormValidator mFormAdditionalInfo;
    protected TextView mBatteryStatusText;
    protected LinearLayout mTerminalDetailsContainer;
    protected ScrollView mTenderFailContainer;
    protected ScrollView mTerminalDetailsScrollView;
    protected iM3TintImageView mBatteryStatusIcon;
    protected ListView mItemsListView;
    protected View mConfirmAmountContainer;
    protected iM3TintImageView mIconInfo;
    protected iM3TintImageView mImgConfirmAmount;
    protected TextView mTransactionAmount;
    protected TextView mSubtotal;
    protected TextView mLabelSubtotal;
    protected TextView mTaxAmount;
    protected TextView mLabelTaxAmount;

    protected ProgressBar mProgressBar;
    protected MaterialButton mBtnRetry;
    protected MaterialButton mBtnCancel;
    protected MaterialButton mBtnOk;
    protected MaterialButton mBtnConfirm;
    protected MaterialButton mBtnUseThis;
    protected MaterialButton mBtnStartNew;
    protected MaterialButton mBtnContinue;
    protected MaterialButton mBtnRegisterSettings;
    protected MaterialButton mBtnCashRefund;

    protected ViewGroup mContainerAdditionalFields;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment rather than the activity, so each dialog instance has its own
        // terminal flags, and they survive configuration changes for as long as the fragment does.
        mTerminalViewModel = new ViewModelProvider(this, new TerminalViewModel.TerminalViewModelFactory(getApp())).get(TerminalViewModel.class);
    }

    protected TerminalViewModel getTerminalViewModel() {
        return mTerminalViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass inflates the same terminal_dialog_fragment layout; setupInitialViews
        // binds its views, so the layout must contain every id looked up there.
        View view = inflater.inflate(R.layout.terminal_dialog_fragment, container, false);
        setupInitialViews(view);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        // With cancel disabled, neither back nor an outside touch closes the dialog. It closes
        // only through dismiss calls such as shutdown or the battery and demo paths.
        setCancelable(false);

        // This branch only logs; the view model was already created in onCreate with this fragment
        // as owner.
        if (getActivity() == null) {
            AppLogger.logError(TAG, "Activity reference was null. Using this as lifecycle owner for view model.");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On phones the dialog window is widened to full screen width; tablets keep the default
        // dialog size.
        if (!TabletUtils.isTablet()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }

        // Checks are ordered from most to least blocking: a missing terminal (unless in online
        // demo), then an action already running or done, then the card-reader and battery path,
        // and last a direct start for actions that need no reader. onResume runs again whenever
        // the dialog returns to the foreground, which is why the second check is needed.
        if (mTerminalViewModel.getTerminal() == null && !AppRunMode.isDemoOnline()) {
            AppLogger.logError(TAG, "Terminal not initialized. Displaying card reader setup warning.");
            showTerminalNotReady();
        } else if (mTerminalViewModel.isActionInProgress() || mTerminalViewModel.isActionFinished()) {
            // Prevents queuing more actions on terminal
            AppLogger.logDebug(TAG, "Action already in progress. Doing nothing.");
        } else if (this.actionRequiresCardReader()) {
            // Online demo mode skips the availability check entirely and goes straight to the
            // battery request.
            if (!isCardReaderAvailable() && !AppRunMode.isDemoOnline()) {
                if (AppRunMode.isDemoOffline()) {
                    showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);
                    AppLogger.logError(TAG, "Currently in Demo Mode and Card reader is NOT available. Displaying demo functionality disabled dialog.");
                    // In offline demo mode the demo-disabled dialog is shown first and this dialog
                    // is then closed, so no action is started.
                    dismiss();
                } else {
                    AppLogger.logError(TAG, "Card reader is NOT available. Displaying card reader setup warning.");
                    showTerminalNotReady();
                }
            } else {
                AppLogger.logInfo(TAG, "Card reader is available. Requesting current battery level...");
                // The battery result arrives asynchronously through
                // TerminalDialogCallbacks.iM3TerminalOnResponse; initiateAction is reached only
                // from there.
                requestBatteryLevel();
            }
        } else {
            // Remove card reader status icon from display if it is not required to perform the action
            AppLogger.logInfo(TAG, "Requested action does NOT require card reader. Hiding card reader status icon and starting action.");
            // Actions that need no reader skip the battery check and start right away, with the
            // reader status icon hidden.
            mStatusIcon.setVisibility(View.GONE);
            initiateAction();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs before onResume, so the terminal exists by the time onResume checks
        // it. Constructing TerminalDialogCallbacks here calls getTerminalCallbacks, so subclasses
        // must be able to return their callbacks at this point.
        mTerminalViewModel.initTerminal(requireActivity(), new TerminalDialogCallbacks());
        AppLogger.logInfo(TAG, "Card reader is not initialized. Getting instance from view model.");
    }

    /**
     * Requests the battery level of the card reader as a means of checking if it is ready and working.
     */
    protected void requestBatteryLevel() {
        AppLogger.logInfo(TAG, "requestBatteryLevel() called");

        if (mTerminalViewModel.getTerminal() == null) {
            AppLogger.logWarning(TAG, "requestBatteryLevel() :: mTerminal is null!");
            showTerminalNotReady();
        } else {
            // Reading the battery level doubles as a liveness check: a reply proves the reader
            // answers before the real action is sent.
            final TerminalPaymentRequest request = new TerminalPaymentRequest(PaymentTerminalAction.GetBatteryLevel);
            mTerminalViewModel.getTerminal().sendRequest(request);
        }
    }

    private boolean isCardReaderAvailable() {
        // A reader counts as available only if TerminalManager considers it usable and the virtual
        // terminal is not the selected one.
        return TerminalManager.isTerminalUsable(mTerminalViewModel.getTerminal()) && !TerminalManager.isVirtualTerminalSelected();
    }

    private void onBatteryStatusQueried(PaymentTerminalResponse response) {
        // Records that the battery query completed, for later reads from the view model.
        mTerminalViewModel.setBatteryStatusQueried(true);
        AppLogger.logInfo(TAG, "onBatteryStatusQueried() called with: response = [%s]", response);

        BatteryLevel batteryLevel = BatteryLevel.forChargeLevel(response.getBatteryPercentage());
        AppLogger.logInfo(TAG, "Current battery level is [%s]", batteryLevel);
        // FAIR alone counts as low here. It produces a warning but the action still runs; other
        // levels are decided by their showWarning flag below.
        boolean isLowBattery = batteryLevel.equals(BatteryLevel.FAIR);

        updateBatteryStatusDisplay(response, batteryLevel);

        // Three outcomes. FAIR: show the warning and start the action. A level whose showWarning
        // is set: close this dialog and show only the warning, so the action is never sent. Any
        // other level: start the action silently.
        if (isLowBattery) {
            showMobileTerminalBatteryWarningDialog(batteryLevel);
            initiateAction();
        } else {
            if (batteryLevel.showWarning) {
                AppLogger.logInfo(TAG, "Battery too low. Displaying battery warning.");
                dismiss(); // Dismiss parent dialog
                showMobileTerminalBatteryWarningDialog(batteryLevel);
            } else {
                initiateAction();
            }
        }
    }

    private void showMobileTerminalBatteryWarningDialog(BatteryLevel batteryLevel) {
        MobileTerminalBatteryWarningDialogFragment batteryWarningDialogFragment = MobileTerminalBatteryWarningDialogFragment.newInstance(batteryLevel);
        // The warning is added as a separate fragment through this fragment's manager. If the
        // manager is null, the warning is skipped with a log entry and nothing else changes.
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(batteryWarningDialogFragment, MobileTerminalBatteryWarningDialogFragment.TAG)
                    .commit();
        } else {
            AppLogger.logWarning(TAG, "Current fragment manager was null when attempting to commit MobileTerminalBatteryWarningDialogFragment");
        }
    }

    private void updateBatteryStatusDisplay(PaymentTerminalResponse response, BatteryLevel batteryLevel) {
        mBatteryStatusText.setText(getString(R.string.payment_method_dialog_battery_level, response.getBatteryPercentage()));
        mBatteryStatusText.setVisibility(View.VISIBLE);

        // The icon's background tint is built from the level's colorRes, and its drawable comes
        // from iconRes. Text and icon are both made visible only after a battery reply.
        ColorStateList colorStateList = ColorStateList.valueOf(batteryLevel.colorRes);
        Drawable batteryImage = ContextCompat.getDrawable(getMobileActivity(), batteryLevel.iconRes);
        mBatteryStatusIcon.setBackgroundTintList(colorStateList);
        mBatteryStatusIcon.setBackground(batteryImage);
        mBatteryStatusIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Decides in onResume between the battery-check path and an immediate initiateAction.
     */
    protected abstract boolean actionRequiresCardReader();

    /**
     * @return the callbacks implementation to be used when {@link Terminal} responses are receieved.
     */
    protected abstract T getTerminalCallbacks();

    /**
     * No-op hook, called when the terminal connection reports idle; subclasses override it to
     * update their views.
     */
    protected void showIdle() {
    }

    /**
     * Perform specified action on the attached {@link Terminal} after initialization.
     */
    protected abstract void initiateAction();

    protected void setupInitialViews(View view) {
        mTitle = view.findViewById(R.id.title);
        mSubtitle = view.findViewById(R.id.subtitle_text);
        mStatusIcon = view.findViewById(R.id.image_terminal_payment_status);
        mPaymentDeclineStatusIcon = view.findViewById(R.id.image_terminal_payment_decline_status);
        mTransactionAmount = view.findViewById(R.id.field_transaction_amount);
        mFailedTenderMessage = view.findViewById(R.id.failed_tender_message);
        mConfirmAmountContainer = view.findViewById(R.id.confirm_amount_container);
        mSubtotal = view.findViewById(R.id.field_subtotal);
        mLabelSubtotal = view.findViewById(R.id.label_subtotal);
        mTaxAmount = view.findViewById(R.id.field_tax_amount);
        mLabelTaxAmount = view.findViewById(R.id.label_tax_amount);
        mImgConfirmAmount = view.findViewById(R.id.image_confirm_amount);
        mStatusText = view.findViewById(R.id.status_text);
        mBatteryStatusText = view.findViewById(R.id.battery_status_text);
        mBatteryStatusIcon = view.findViewById(R.id.battery_status_icon);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mBtnRetry = view.findViewById(R.id.btn_retry);
        mBtnStartNew = view.findViewById(R.id.btn_startnew);
        mBtnUseThis = view.findViewById(R.id.btn_usethis);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnOk = view.findViewById(R.id.btn_ok);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnRegisterSettings = view.findViewById(R.id.btn_register_settings);
        mTerminalDetailsContainer = view.findViewById(R.id.terminal_details_container);
        mTenderFailContainer = view.findViewById(R.id.tender_fail_container);
        mTerminalDetailsScrollView = view.findViewById(R.id.terminal_details_scroll_view);
        mItemsListView = view.findViewById(R.id.items_list_view);
        mBtnCashRefund = view.findViewById(R.id.btn_cash_refund);

        // All action buttons share this fragment as their click listener, so a click handler must
        // tell them apart by view id.
        mBtnRetry.setOnClickListener(this);
        mBtnStartNew.setOnClickListener(this);
        mBtnUseThis.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnRegisterSettings.setOnClickListener(this);

        mBtnContinue = view.findViewById(R.id.btn_continue);
        mBtnContinue.setOnClickListener(this);

        mBtnCashRefund.setOnClickListener(this);

        mTitleDivider = view.findViewById(R.id.divider);

        mIconInfo = view.findViewById(R.id.image_info);

        mContainerAdditionalFields = view.findViewById(R.id.container_additional_info_form_fields);

    }

    protected void showTerminalDialogListItems(List<String> stringList, AdapterView.OnItemClickListener listItem) {
        // Shows the status text and a tappable list built from stringList using the
        // terminal_list_item row layout. When the dialog is unavailable, nothing is shown.
        if (mIsDialogAvailable) {
            mStatusText.setVisibility(View.VISIBLE);
            mItemsListView.setVisibility(View.VISIBLE);

            // The adapter is created on each call, so calling again replaces the earlier list and
            // the earlier click listener.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getMobileActivity(), R.layout.terminal_list_item, stringList);
            mItemsListView.setOnItemClickListener(listItem);
            mItemsListView.setAdapter(arrayAdapter);
        }
        // @TODO Handle error if not available
    }

    protected void setupViewsOnTerminalNotReady() {

    }

    protected void showTerminalNotReady() {
        if (mIsDialogAvailable) {
            // The status icon is switched to the error image before the message is chosen.
            mStatusIcon.setImageResource(R.drawable.ic_error);

            //show no card reader if there isn't one
            Typeface typeface = mTitle.getTypeface();
            // A null terminal outside online demo mode, or with no setup required, gets the
            // not-configured message. The no-card-reader phrase is shown in upper case with the
            // title's typeface style applied. Otherwise the not-set-up message is shown.
            if (mTerminalViewModel.getTerminal() == null && (!AppRunMode.isDemoOnline() || !TerminalManager.isTerminalSetupRequired() || mTerminalViewModel.getTerminal().isReady())) {
                mStatusText.setText(R.string.checkout_terminal_dialog_notconfigured);
                ViewStyles.applyStyleToMatch(mStatusText, typeface.getStyle(), getString(R.string.no_card_reader_configured).toUpperCase());
            } else { //other wise show that the card reader needs to be setup
                mStatusText.setText(R.string.checkout_terminal_dialog_notsetup);
            }

            // Provide method for children of this class to implement custom behavior on terminal not ready
            this.setupViewsOnTerminalNotReady();

        } else {
            AppLogger.logError(TAG, "showTerminalNotReady() Fragment not available.");
        }
    }

    /** Shutdown or close the dialog as requested */
    protected final void shutdown(final boolean closeNow) {
        if (mIsDialogAvailable) {
            AppLogger.logVerbose(TAG, "shutdown() Fragment is available. Invoking method: dismiss()");
            this.dismiss();
        } else {
            AppLogger.logError(TAG, "shutdown() Fragment is not available.");
        }
        // The in-progress flag is cleared even when the fragment is unavailable, so a later resume
        // is not blocked by a stale flag.
        mTerminalViewModel.setActionInProgress(false);
    }

    public final class TerminalDialogCallbacks extends DefaultTerminalCallbacks {
        /**
         * Field initializer: the subclass callbacks are fetched once, when this wrapper is built
         * in onViewCreated, and reused for every later event.
         */
        private T wrappedCallbacks = MobileTerminalDialogFragment.this.getTerminalCallbacks();

        @Override
        public void iM3TerminalOnCancel(PaymentTerminalAction action) {
            AppLogger.logInfo(TAG, "iM3TerminalOnCancel() called with: action = [%s]", action);

            // The session id is reset and this dialog shut down before the subclass hears of the
            // cancel, so subclass handlers already see a cleared in-progress flag.
            SessionId.resetSessionId();
            MobileTerminalDialogFragment.this.shutdown(false);
            wrappedCallbacks.iM3TerminalOnCancel(action);
        }

        @Override
        public void iM3TerminalOnError(PaymentTerminalError paymentTerminalError) {
            AppLogger.logInfo(TAG, "iM3TerminalOnError() called with: friendlyMessage = [%s], detailedMessage = [%s]", paymentTerminalError.getFriendlyMessage(), paymentTerminalError.getDetailedMessage());

            // Clearing the flag before delegating lets a retry from the subclass's error handling
            // pass the in-progress check in onResume.
            mTerminalViewModel.setActionInProgress(false);

            AuditLog.debug(TAG, AuditEvent.Generic, "iM3TerminalOnError:"+paymentTerminalError.getDetailedMessage());
            wrappedCallbacks.iM3TerminalOnError(paymentTerminalError);
        }

        @Override
        public void iM3TerminalOnInteractionRequired(PaymentTerminalInteraction paymentTerminalInteraction) {
            AppLogger.logInfo(TAG, "iM3TerminalOnInteractionRequired() called with: interaction = [%s]", paymentTerminalInteraction);

            wrappedCallbacks.iM3TerminalOnInteractionRequired(paymentTerminalInteraction);
        }

        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse paymentTerminalResponse) {
            AppLogger.logInfo(TAG, "iM3TerminalOnResponse() called with: response = [%s]", paymentTerminalResponse);

            // Only GetBatteryLevel replies are handled here. They never reach the subclass, which
            // receives responses only for its own actions.
            if (paymentTerminalResponse.getAction().equals(PaymentTerminalAction.GetBatteryLevel)) {
                MobileTerminalDialogFragment.this.onBatteryStatusQueried(paymentTerminalResponse);
            } else {
                wrappedCallbacks.iM3TerminalOnResponse(paymentTerminalResponse);
            }
        }

        @Override
        public void iM3TerminalOnTimeout() {
            AppLogger.logInfo(TAG, "iM3TerminalOnTimeout() called");

            // As with errors, a timeout frees the terminal for a new action before the subclass
            // reacts.
            mTerminalViewModel.setActionInProgress(false);

            wrappedCallbacks.iM3TerminalOnTimeout();
        }

        @Override
        public void iM3TerminalOnConnectionIdle() {
            AppLogger.logInfo(TAG, "iM3TerminalOnConnectionIdle() called");
            // The base-class hook runs first, then the subclass callback.
            MobileTerminalDialogFragment.this.showIdle();
            wrappedCallbacks.iM3TerminalOnConnectionIdle();
        }
    }
}
