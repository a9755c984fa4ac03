package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TerminalInteractionType;
import com.selbetia.pos.library.domainobjects.FormField;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.ui.dialog.MobileTerminalDialogFragment;
import com.selbetia.posmobile.ui.flow.hardware.MobileHardwareSetupNavHostActivity;
import com.selbetia.posmobile.ui.form.MobileLengthValidator;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.PaymentTerminalViewModel;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.vitalpos.posmobile.R;

import app.payment2.TerminalPaymentRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import validation.FormValidator;

/**
 * Runs a checkout's card sale, or the void of a card tender, on the payment terminal. The request,
 * the callbacks and the last response live in the activity's PaymentTerminalViewModel, where the
 * partial approval dialog reads the requested and approved amounts. An approval closes the dialog
 * after a short pause and reaches the callbacks; a decline stays on screen with Try Again. Built
 * without a request it only tells that the card reader is not set up.
 */
public class MobileTerminalCheckoutDialogFragment extends MobileTerminalDialogFragment<MobileTerminalCheckoutDialogFragment.CheckoutTerminalCallbacks, BaseViewModel> {
    public static final String TAG = MobileTerminalCheckoutDialogFragment.class.getName();
    private static final long DELAY_TIME_COMPLETE_PAYMENT = 3000;
    private PaymentTerminalRequest mTerminalRequest;
    private TerminalDialogCallbacks mCallbacks;
    private boolean mOnlyShowTerminalNotSetup;
    private PaymentTerminalViewModel mPaymentTerminalViewModel;

    /**
     * Only tells that the card reader is not set up, with a way to the register settings.
     */
    public static MobileTerminalCheckoutDialogFragment newInstance() {
        MobileTerminalCheckoutDialogFragment fragment = new MobileTerminalCheckoutDialogFragment();
        fragment.mOnlyShowTerminalNotSetup = true;
        return fragment;
    }

    public static MobileTerminalCheckoutDialogFragment newInstance(@NonNull PaymentTerminalRequest request, @NonNull TerminalDialogCallbacks callbacks) {
        AppLogger.logInfo(TAG, "newInstance() called with: request.action = [" + request.getAction() + "]");
        Objects.requireNonNull(callbacks, "TerminalDialogCallbacks cannot be null!");
        MobileTerminalCheckoutDialogFragment fragment = new MobileTerminalCheckoutDialogFragment();
        fragment.mTerminalRequest = request;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    private PaymentTerminalRequest getRequest() {
        return mPaymentTerminalViewModel.getRequest();
    }

    private boolean isVoid() {
        return PaymentTerminalAction.Void.equals(getRequest().getAction());
    }

    private boolean isManualTransaction() {
        return TenderMethod.Manual.equals(mPaymentTerminalViewModel.getTenderMethod());
    }

    private void sendInteraction(PaymentTerminalInteraction interaction) {
        if (getTerminalViewModel().getTerminal() != null) {
            getTerminalViewModel().getTerminal().handleInteraction(interaction);
        } else {
            AppLogger.logWarning(TAG, "sendInteraction() :: getTerminalViewModel().getTerminal() is null!");
            showTerminalNotReady();
        }
    }

    private void showApplicationSelection(List<String> applications) {
        mTitle.setText(R.string.payment_select_application);
        mProgressBar.setVisibility(View.GONE);
        mStatusText.setText(R.string.payment_select_application_for_this_card);
        mStatusIcon.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.VISIBLE);
        showTerminalDialogListItems(applications, (parent, view, position, id) -> {
            mItemsListView.setVisibility(View.GONE);
            sendInteraction(new PaymentTerminalInteraction(TerminalInteractionType.AidSelection).setAidSelectionResult(position));
            showProcessing();
        });
    }

    private void showAmountConfirmation(BigDecimal transactionAmount) {
        AuditEventLogger.logAmountConfirmationShown(TAG, transactionAmount);
        mPaymentTerminalViewModel.setAmountConfirmationInProgress(true);
        mProgressBar.setVisibility(View.INVISIBLE);
        mTerminalDetailsContainer.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.VISIBLE);
        mConfirmAmountContainer.setVisibility(View.VISIBLE);
        mTransactionAmount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, transactionAmount));
    }

    private void showAmountConfirmed() {
        mPaymentTerminalViewModel.setAmountConfirmationInProgress(false);
        mTerminalDetailsContainer.setVisibility(View.VISIBLE);
        mConfirmAmountContainer.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.GONE);
        showProcessing();
    }

    /**
     * One field a form key the processor asks for (commercial card data), each checked against
     * its length limits before Continue sends them.
     */
    private void showAdditionalInfo(PaymentTerminalInteraction interaction) {
        if (interaction.getFormKeys() == null) {
            AppLogger.logWarning(TAG, "Null Form Keys received from payment terminal / gateway");
            return;
        }
        mStatusIcon.setVisibility(View.GONE);
        mStatusText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mTitle.setText(R.string.checkout_terminal_dialog_additional_info_title);
        mContainerAdditionalFields.removeAllViews();
        mFormAdditionalInfo = new FormValidator();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (FormField form : interaction.getFormKeys()) {
            View layout = inflater.inflate(R.layout.terminal_dialog_additional_info_field_item, mContainerAdditionalFields, false);
            TextView title = layout.findViewById(R.id.additional_info_title);
            title.setText(getString(R.string.checkout_terminal_dialog_additional_info_title_format, form.getDescription()));
            iM3FormEditText editText = layout.findViewById(R.id.additional_info_value);
            editText.setHint(form.getHint());
            if (form.getMinLength() > 0 || form.getMaxLength() > 0) {
                mFormAdditionalInfo.addItem(editText, new MobileLengthValidator(form.getMinLength(), form.getMaxLength(), false));
            }
            // The form field rides on its row, for the answer.
            layout.setTag(form);
            mContainerAdditionalFields.addView(layout);
        }
        mContainerAdditionalFields.setVisibility(View.VISIBLE);
        mBtnContinue.setVisibility(View.VISIBLE);
    }

    private void sendAdditionalInfo() {
        if (!mFormAdditionalInfo.validate()) {
            return;
        }
        Map<FormField, String> formResult = new HashMap<>();
        for (int i = 0; i < mContainerAdditionalFields.getChildCount(); i++) {
            View row = mContainerAdditionalFields.getChildAt(i);
            EditText editText = row.findViewById(R.id.additional_info_value);
            formResult.put((FormField) row.getTag(), editText.getText().toString().trim());
        }
        mContainerAdditionalFields.setVisibility(View.GONE);
        mBtnContinue.setVisibility(View.GONE);
        sendInteraction(new PaymentTerminalInteraction(TerminalInteractionType.FormFields).setFormResult(formResult));
        showProcessing();
    }

    private void showProcessing() {
        if (mIsDialogAvailable) {
            mTitle.setText(isVoid() ? R.string.checkout_terminal_dialog_void_title : R.string.checkout_terminal_dialog_sale_title);
            mStatusIcon.setImageResource(R.drawable.ic_tender_processing);
            mStatusIcon.setVisibility(View.VISIBLE);
            mStatusText.setVisibility(View.VISIBLE);
            mStatusText.setText(TerminalManager.isCancelAvailable() ? R.string.checkout_terminal_dialog_sale_processing
                    : R.string.checkout_terminal_dialog_processing_nocancel);
            mProgressBar.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.GONE);
            if (TerminalManager.isCancelAvailable() && !isManualTransaction()) {
                mBtnCancel.setText(R.string.cancel);
                mBtnCancel.setEnabled(true);
                mBtnCancel.setVisibility(View.VISIBLE);
            } else {
                mBtnCancel.setVisibility(View.GONE);
            }
        }
    }

    private void showApproved() {
        if (mIsDialogAvailable) {
            mStatusIcon.setImageResource(R.drawable.ic_selected_item);
            mStatusText.setText(R.string.checkout_terminal_dialog_approved);
            mProgressBar.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * The callbacks hear of the decline at once; the dialog stays for Try Again or Cancel.
     */
    private void showDeclined(PaymentTerminalResponse response) {
        if (mIsDialogAvailable) {
            mStatusIcon.setVisibility(View.GONE);
            mPaymentDeclineStatusIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(response.getMessage())) {
                mStatusText.setText(response.getMessage());
            } else if (response.getEvent() != null) {
                mStatusText.setText(response.getEvent().getMessage());
            } else {
                mStatusText.setText(R.string.payment_method_dialog_terminal_general_decline);
            }
            mProgressBar.setVisibility(View.GONE);
            mBtnRetry.setText(R.string.try_again);
            mBtnRetry.setEnabled(true);
            mBtnRetry.setVisibility(View.VISIBLE);
            mBtnCancel.setText(R.string.cancel);
            mBtnCancel.setEnabled(true);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
        if (mPaymentTerminalViewModel.getCallbacks() != null) {
            mPaymentTerminalViewModel.getCallbacks().onTerminalResponse(response);
        }
    }

    private void showRetry(String message) {
        getTerminalViewModel().setActionInProgress(false);
        if (mIsDialogAvailable) {
            mItemsListView.setVisibility(View.GONE);
            mTitle.setText(R.string.payment_method_terminal_dialog_title);
            mStatusIcon.setImageResource(R.drawable.ic_error);
            mStatusIcon.setVisibility(View.VISIBLE);
            mStatusText.setText(message);
            mProgressBar.setVisibility(View.GONE);
            mBtnRetry.setText(R.string.try_again);
            mBtnRetry.setEnabled(true);
            mBtnRetry.setVisibility(View.VISIBLE);
            mBtnCancel.setText(R.string.cancel);
            mBtnCancel.setEnabled(true);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    private void shutdownAndCancel() {
        shutdown(true);
        if (mPaymentTerminalViewModel.getCallbacks() != null) {
            mPaymentTerminalViewModel.getCallbacks().onTerminalDialogCancel(getRequest() == null ? null : getRequest().getAction());
        }
    }

    private void shutdownAndFireResponse(PaymentTerminalResponse response) {
        shutdown(true);
        if (mPaymentTerminalViewModel.getCallbacks() != null) {
            mPaymentTerminalViewModel.getCallbacks().onTerminalResponse(response);
        }
    }

    private void startHardwareSetupActivity() {
        Intent intent = new Intent(requireActivity(), MobileHardwareSetupNavHostActivity.class);
        intent.putExtra("hardware_setup_nav_source", 417);
        intent.putExtra("should_show_back_button", true);
        startActivityForResult(intent, 358);
    }

    @Override
    protected boolean actionRequiresCardReader() {
        // Keyed cards and voids go to the processor without the reader.
        return !mPaymentTerminalViewModel.isOnlyShowTerminalNotSetup()
                && PaymentTerminalAction.Sale.equals(getRequest().getAction())
                && !isManualTransaction();
    }

    @Override
    protected void initiateAction() {
        if (mPaymentTerminalViewModel.isOnlyShowTerminalNotSetup()) {
            showTerminalNotReady();
        } else if (getTerminalViewModel().getTerminal() == null) {
            AppLogger.logWarning(TAG, "initiateAction() :: mTerminal is null!");
            showTerminalNotReady();
        } else {
            getTerminalViewModel().setActionInProgress(true);
            mPaymentTerminalViewModel.setResponse(null);
            showProcessing();
            getTerminalViewModel().getTerminal().sendRequest(getRequest());
        }
    }

    @Override
    public void onClick(View v) {
        if (!isClickValid()) {
            return;
        }
        if (v == mBtnRetry) {
            mBtnRetry.setVisibility(View.GONE);
            mPaymentDeclineStatusIcon.setVisibility(View.GONE);
            if (actionRequiresCardReader() && !getTerminalViewModel().isBatteryStatusQueried()) {
                mProgressBar.setVisibility(View.VISIBLE);
                requestBatteryLevel();
            } else {
                getRequest().setRepeatRequest(true);
                initiateAction();
            }
        } else if (v == mBtnConfirm) {
            AuditEventLogger.logTransactionAmountConfirmation(TAG, true);
            sendInteraction(new PaymentTerminalInteraction(TerminalInteractionType.AmountConfirmation).setAmountConfirmationResult(true));
            showAmountConfirmed();
        } else if (v == mBtnCancel) {
            if (mPaymentTerminalViewModel.isAmountConfirmationInProgress()) {
                AuditEventLogger.logTransactionAmountConfirmation(TAG, false);
                mPaymentTerminalViewModel.setAmountConfirmationInProgress(false);
                sendInteraction(new PaymentTerminalInteraction(TerminalInteractionType.AmountConfirmation).setAmountConfirmationResult(false));
                shutdownAndCancel();
            } else if (getTerminalViewModel().isActionInProgress()) {
                // The terminal answers the cancel through iM3TerminalOnCancel.
                mBtnCancel.setEnabled(false);
                mStatusText.setText(R.string.checkout_terminal_dialog_cancelling);
                getTerminalViewModel().getTerminal().sendRequest(new TerminalPaymentRequest(PaymentTerminalAction.CancelRequest));
            } else {
                shutdownAndCancel();
            }
        } else if (v == mBtnOk) {
            shutdownAndCancel();
        } else if (v == mBtnRegisterSettings) {
            shutdownAndCancel();
            startHardwareSetupActivity();
        } else if (v == mBtnContinue) {
            sendAdditionalInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the partial approval dialog reads the same request and response.
        mPaymentTerminalViewModel = new ViewModelProvider(requireActivity(),
                new PaymentTerminalViewModel.PaymentTerminalViewModelFactory(getApp())).get(PaymentTerminalViewModel.class);
        // A re-created fragment has none of these and keeps what the view model holds.
        if (mTerminalRequest != null || mOnlyShowTerminalNotSetup) {
            mPaymentTerminalViewModel.setPaymentTerminalRequest(mTerminalRequest);
            mPaymentTerminalViewModel.setCallbacks(mCallbacks);
            mPaymentTerminalViewModel.setOnlyShowTerminalNotSetup(mOnlyShowTerminalNotSetup);
        }
        mTerminalRequest = null;
        mCallbacks = null;
    }

    @Override
    protected void setupViewsOnTerminalNotReady() {
        mProgressBar.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnCancel.setText(R.string.close);
        mBtnCancel.setEnabled(true);
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnRegisterSettings.setVisibility(View.VISIBLE);
    }

    @Override
    protected CheckoutTerminalCallbacks getTerminalCallbacks() {
        return new CheckoutTerminalCallbacks();
    }

    public interface TerminalDialogCallbacks {
        void onTerminalDialogCancel(PaymentTerminalAction action);

        void onTerminalResponse(PaymentTerminalResponse response);
    }

    class CheckoutTerminalCallbacks extends DefaultTerminalCallbacks {

        private void onTenderActionResponse(PaymentTerminalResponse response) {
            SessionId.resetSessionId();
            mPaymentTerminalViewModel.setResponse(response);
            if (response.isTenderDeclined()) {
                getTerminalViewModel().setActionInProgress(false);
                showDeclined(response);
            } else {
                showApproved();
                new Handler().postDelayed(() -> shutdownAndFireResponse(response), DELAY_TIME_COMPLETE_PAYMENT);
            }
        }

        @Override
        public void iM3TerminalOnCancel(PaymentTerminalAction action) {
            super.iM3TerminalOnCancel(action);
            if (mPaymentTerminalViewModel.getCallbacks() != null) {
                mPaymentTerminalViewModel.getCallbacks().onTerminalDialogCancel(action);
            }
        }

        @Override
        public void iM3TerminalOnError(PaymentTerminalError error) {
            showRetry(error.getFriendlyMessage());
        }

        @Override
        public void iM3TerminalOnInteractionRequired(PaymentTerminalInteraction interaction) {
            if (!mIsDialogAvailable) {
                AppLogger.logError(TAG, "iM3TerminalOnInteractionRequired called with interaction = [%s] but dialog is not available.", interaction);
            } else if (interaction.getInteractionType() == TerminalInteractionType.AidSelection) {
                // A single application needs no choice.
                if (interaction.getAids().size() == 1) {
                    sendInteraction(new PaymentTerminalInteraction(TerminalInteractionType.AidSelection).setAidSelectionResult(0));
                } else {
                    showApplicationSelection(interaction.getAids());
                }
            } else if (interaction.getInteractionType() == TerminalInteractionType.AmountConfirmation) {
                showAmountConfirmation(interaction.getTransactionAmount());
            } else if (interaction.getInteractionType() == TerminalInteractionType.FormFields) {
                showAdditionalInfo(interaction);
            }
        }

        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse response) {
            if (PaymentTerminalAction.isTenderAction(response.getAction())) {
                onTenderActionResponse(response);
            } else if (response.getAction() == PaymentTerminalAction.SendMessage || response.getAction() == PaymentTerminalAction.RejectCancelRequest) {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    mStatusText.setText(response.getMessage());
                } else if (response.getEvent() != null) {
                    mStatusText.setText(response.getEvent().getMessage());
                }
                // A refused cancel leaves the sale running, with Cancel offered again.
                mBtnCancel.setEnabled(true);
            } else {
                AppLogger.logError(TAG, "Unhandled action [%s]", response.getAction());
            }
        }

        @Override
        public void iM3TerminalOnTimeout() {
            super.iM3TerminalOnTimeout();
            showRetry(getString(R.string.checkout_terminal_dialog_timeout));
        }
    }
}
