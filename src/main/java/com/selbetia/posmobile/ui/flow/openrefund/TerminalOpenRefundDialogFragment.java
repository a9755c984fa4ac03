package com.selbetia.posmobile.ui.flow.openrefund;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.constants.enums.TerminalInteractionType;
import com.selbetia.pos.library.domainobjects.FormField;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalEvent;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.dialog.MobileTerminalDialogFragment;
import com.selbetia.posmobile.ui.flow.hardware.MobileHardwareSetupNavHostActivity;
import com.selbetia.posmobile.ui.form.MobileLengthValidator;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.vitalpos.posmobile.R;

import app.payment2.TerminalPaymentRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import validation.FormValidator;

public class TerminalOpenRefundDialogFragment extends MobileTerminalDialogFragment<TerminalOpenRefundDialogFragment.RefundTerminalCallbacks, BaseViewModel> {
    private static final char NL = '\n';
    private static final long DELAY_TIME_COMPLETE_PAYMENT = 3000;
    public static final String TAG = TerminalOpenRefundDialogFragment.class.getName();
    private TerminalDialogCallbacks mCallbacks;
    private OpenRefundViewModel mCashViewModel;
    private PaymentTerminalRequest mRefundTerminalRequest;
    private BigDecimal mCashTotal;
    private boolean mOnlyShowTerminalNotSetup;
    private ViewModelProvider mViewModelProvider;
    private TerminalRefundViewModel mTerminalRefundViewModel;

    private String buildUserFriendlyDeclineMessage(PaymentTerminalResponse response) {
        StringBuilder messageBuilder = new StringBuilder();
        String cardType = "";
        if (response.getPaymentCardType() != null) {
            cardType = response.getPaymentCardType().displayName.toUpperCase();
        }
        String entryMode = "";
        if (response.getTenderMethod() != null) {
            entryMode = response.getTenderMethod().name();
        }
        String transactionNumber = response.getGatewayIdentifier();
        String aid = "";
        String applicationPrefName = "";
        String cryptogram = "";
        if (response.getReceiptMetaData() != null) {
            ReceiptMetaDataDto metaData = response.getReceiptMetaData();
            aid = metaData.getAid();
            applicationPrefName = metaData.getApplicationPrefName();
            cryptogram = metaData.getCryptogram();
        }

        if (getActivity() != null) {
            messageBuilder.append(getString(R.string.payment_method_dialog_transaction_declined_desc)).append(NL).append(NL);
            if (!TextUtils.isEmpty(response.getMessage())) {
                messageBuilder.append(getString(R.string.payment_method_dialog_terminal_message_format, response.getMessage())).append(NL).append(NL);
            } else if (response.getEvent() != null && !TextUtils.isEmpty(response.getEvent().getMessage())) {
                messageBuilder.append(getString(R.string.payment_method_dialog_terminal_message_format, response.getEvent().getMessage())).append(NL);
            }
            if (!TextUtils.isEmpty(transactionNumber)) {
                messageBuilder.append(getString(R.string.payment_method_dialog_transaction_number_format, transactionNumber)).append(NL);
            }
            if (!TextUtils.isEmpty(cardType)) {
                messageBuilder.append(getString(R.string.payment_method_dialog_card_type_format, cardType)).append(NL);
            }
            if (!TextUtils.isEmpty(entryMode)) {
                messageBuilder.append(getString(R.string.payment_method_dialog_entry_format, entryMode)).append(NL);
            }
            if (!TextUtils.isEmpty(aid)) {
                messageBuilder.append(getString(R.string.payment_method_dialog_application_id_format, aid)).append(NL);
            }
            if (!TextUtils.isEmpty(applicationPrefName)) {
                messageBuilder.append(getString(R.string.payment_method_dialog_application_pref_name_format, applicationPrefName)).append(NL);
            }
            if (!TextUtils.isEmpty(cryptogram)) {
                messageBuilder.append(getString(R.string.payment_method_dialog_cryptogram_format, cryptogram));
            }
            messageBuilder.append(NL).append(NL);
            messageBuilder.append(getString(R.string.payment_method_dialog_decline_instruction)).append(NL).append(NL);
        }
        return messageBuilder.toString();
    }

    private boolean isCashTransaction() {
        return PaymentType.Cash.equals(mTerminalRefundViewModel.getRefundTerminalRequest().getPaymentType());
    }

    private boolean isCreditTransaction() {
        return PaymentType.CreditCard.equals(mTerminalRefundViewModel.getRefundTerminalRequest().getPaymentType());
    }
    private boolean isManualTransaction() {
        return mTerminalRefundViewModel.getTenderMethod() != null
                && (TenderMethod.Manual.equals(mTerminalRefundViewModel.getTenderMethod()));
    }

    public static TerminalOpenRefundDialogFragment newInstance(@NonNull PaymentTerminalRequest request,@NonNull TerminalDialogCallbacks callbacks) {
        AppLogger.logInfo(TAG, "newInstance() called with: request.action = [" + request.getAction() + "], callbacks = [" + callbacks + "]");
        Objects.requireNonNull(callbacks, "TerminalDialogCallbacks cannot be null!");
        TerminalOpenRefundDialogFragment fragment = new TerminalOpenRefundDialogFragment();
        fragment.mRefundTerminalRequest = request;
        fragment.mCallbacks = callbacks;
        return fragment;
    }
    private void onAdditionalInfoRequested(PaymentTerminalInteraction interaction) {
        String funcName = "onAdditionalInfoRequested()";
        AppLogger.logInfo(TAG, funcName + " called with terminal interaction: " + interaction.toString());
        if (interaction.getFormKeys() == null) {
            AppLogger.logWarning(TAG, "Null Form Keys received from payment terminal / gateway");
            return;
        }
        setupDialogViewsForAdditionalInfo();
        populateFormFieldsInDialog(interaction);
    }
    private void populateFormFieldsInDialog(PaymentTerminalInteraction interaction) {
        String funcName = "populateFormFieldsInDialog()";
        AppLogger.logInfo(TAG, funcName + " called with terminal interaction: " + interaction.toString());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (inflater == null) {
            AppLogger.logWarning(TAG, "Inflater service is null");
            return;
        }

        mContainerAdditionalFields.removeAllViews();
        mFormAdditionalInfo = new FormValidator();
        for (FormField form : interaction.getFormKeys()) {
            int layoutId = R.layout.terminal_dialog_additional_info_field_item;

            View layout = inflater.inflate(layoutId, mContainerAdditionalFields, false);
            TextView title = layout.findViewById(R.id.additional_info_title);
            title.setText(getString(R.string.checkout_terminal_dialog_additional_info_title_format, form.getDescription()));

            iM3FormTextInputEditText editText = layout.findViewById(R.id.additional_info_value);
            editText.setHint(form.getHint());

            if (form.getMinLength() > 0 || form.getMaxLength() > 0) {
                mFormAdditionalInfo.addItem(editText, new MobileLengthValidator(form.getMinLength(), form.getMaxLength(), false));
            } else {
                AppLogger.logDebug(TAG, "Min/Max Lengths for form field is unknown - No Length Validator Added");
            }

            // Store the FormField as the layout's tag so we have a reference to
            // it later.
            layout.setTag(form);
            mContainerAdditionalFields.addView(layout);
        }
    }
    private void sendAdditionalInformationInteractionResponse() {
        String funcName = "sendAdditionalInformationInteractionResponse()";
        if (mFormAdditionalInfo.validate()) {
            Map<FormField, String> formResult = new HashMap<>();
            for (int i = 0; i < mContainerAdditionalFields.getChildCount(); i++) {
                ViewGroup formFieldContainer = (ViewGroup) mContainerAdditionalFields.getChildAt(i);
                EditText editText = (EditText) formFieldContainer.getChildAt(1);
                formResult.put((FormField) formFieldContainer.getTag(), editText.getText().toString().trim());
            }
            PaymentTerminalInteraction response = new PaymentTerminalInteraction(TerminalInteractionType.FormFields);
            response.setFormResult(formResult);

            if (getTerminalViewModel().getTerminal() != null || AppRunMode.isDemoOnline()) {
                getTerminalViewModel().getTerminal().sendInteraction(response);
                showProcessing(R.string.checkout_terminal_dialog_processing);
            } else {
                AppLogger.logWarning(TAG, funcName + " :: getTerminalViewModel().getTerminal() is null!");
                showTerminalNotReady();
            }
        } else {
            AppLogger.logError(TAG, "Additional Info data validation failed");
        }
    }
    private void setupDialogViewsForAdditionalInfo() {
        String funcName = "setupDialogViewsForAdditionalInfo()";
        AppLogger.logInfo(TAG, funcName + " called");
        if (getActivity() == null) {
            AppLogger.logWarning(TAG, "Fragment is not attached to an activity");
            return;
        }
        mSubtitle.setVisibility(View.GONE);
        mItemsListView.setVisibility(View.GONE);
        mIconInfo.setVisibility(View.GONE);
        mPaymentDeclineStatusIcon.setVisibility(View.GONE);
        mBatteryStatusIcon.setVisibility(View.GONE);
        mBatteryStatusText.setVisibility(View.GONE);
        mStatusIcon.setVisibility(View.GONE);
        mStatusText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnRegisterSettings.setVisibility(View.GONE);
        mTitle.setText(R.string.checkout_terminal_dialog_additional_info_title);
        mContainerAdditionalFields.setVisibility(View.VISIBLE);
        mIconInfo.setVisibility(View.VISIBLE);
        mBtnContinue.setVisibility(View.VISIBLE);
    }
    private boolean shouldDisplayUserActionMessage(PaymentTerminalResponse response) {
        boolean result = false;
        if (response.getAction() == PaymentTerminalAction.SendMessage) {
            if (!TextUtils.isEmpty(response.getMessage())) {
                if (response.getMessage().equalsIgnoreCase(getString(R.string.payment_method_dialog_terminal_remove_card))) {
                    result = !TextUtils.isEmpty(buildUserFriendlyDeclineMessage(response));
                }
            } else if (response.getEvent() != null) {
                if (PaymentTerminalEvent.Type.REMOVE_CARD == response.getEvent().getType()) {
                    result = !TextUtils.isEmpty(buildUserFriendlyDeclineMessage(response));
                }
            }
        }
        return result;
    }
    private void showAmountConfirmation(BigDecimal transactionAmount) {
        String funcName = "showAmountConfirmation()";
        AppLogger.logInfo(TAG, funcName + " called with transactionAmount = [%s] ", transactionAmount.toString());
        AuditEventLogger.logAmountConfirmationShown(TAG, transactionAmount);
        mTerminalRefundViewModel.setAmountConfirmationInProgress(true);
        mProgressBar.setVisibility(View.INVISIBLE);
        mTerminalDetailsContainer.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.VISIBLE);
        mConfirmAmountContainer.setVisibility(View.VISIBLE);
        mTransactionAmount.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, transactionAmount));
    }
    private void showApplicationSelection(List<String> applications) {
        String funcName = "showApplicationSelection()";
        AppLogger.logInfo(TAG, funcName + " called with applications = [%s]", applications);
        if (mIsDialogAvailable) {
            mTitle.setText(R.string.payment_select_application);
            mProgressBar.setVisibility(View.GONE);
            mStatusText.setText(R.string.payment_select_application_for_this_card);
            mStatusIcon.setVisibility(View.GONE);
            mSubtitle.setVisibility(View.GONE);
            mBatteryStatusIcon.setVisibility(View.GONE);
            mBatteryStatusText.setVisibility(View.GONE);
            mIconInfo.setVisibility(View.VISIBLE);

            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnOk.setVisibility(View.GONE);

            showTerminalDialogListItems(applications, (parent, view, position, id) -> {
                if (getTerminalViewModel().getTerminal() != null || AppRunMode.isDemoOnline()) {
                    getTerminalViewModel().getTerminal().sendInteraction(new PaymentTerminalInteraction(TerminalInteractionType.AidSelection).setAidSelectionResult(position));
                    showPaymentProcessing();
                } else {
                    AppLogger.logWarning(TAG, funcName + " :: getTerminalViewModel().getTerminal() is null!");
                    showTerminalNotReady();
                }
            });
        }
    }
    private void showDeclined(PaymentTerminalResponse response) {
        String funcName = "showDeclined()";
        AppLogger.logInfo(TAG, funcName + " called with response = [%s]", response);
        if (mIsDialogAvailable) {
            mTerminalRefundViewModel.setRefundTerminalResponse(null);
            mBtnCancel.setVisibility(View.VISIBLE);
            mStatusIcon.setVisibility(View.GONE);
            mPaymentDeclineStatusIcon.setVisibility(View.VISIBLE);
            if (TenderMethod.EMV.equals(response.getTenderMethod())) {
                String declineMessage = buildUserFriendlyDeclineMessage(response);
                String title = getString(R.string.payment_method_dialog_terminal_decline_title);
                SpannableString ss = new SpannableString(title + "\n\n " + declineMessage);
                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                ss.setSpan(bold, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(declineMessage)) {
                    updateStatusText(ss);
                } else {
                    updateStatusText(response.getMessage());
                }
            } else if (!TextUtils.isEmpty(response.getMessage())) {
                updateStatusText(response.getMessage());
            } else if (response.getEvent() != null) {
                updateStatusText(response.getEvent().getMessage());
            } else {
                updateStatusText(R.string.payment_method_dialog_terminal_general_decline);
            }
            mProgressBar.setVisibility(View.GONE);
            mBtnRetry.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_bg_positive_selector, null));
            mBtnRetry.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_inverse, null));
            mBtnRetry.setText(getResources().getString(R.string.try_again));
            mBtnRetry.setEnabled(true);
            mBtnRetry.setVisibility(View.VISIBLE);
            if (mTerminalRefundViewModel.getCallbacks() != null) {
                mTerminalRefundViewModel.getCallbacks().onTerminalResponse(response);
            } else {
                AppLogger.logError(TAG, "showDeclined() Callbacks are NULL for Action [%s]", mTerminalRefundViewModel.getRefundTerminalRequest().getAction());
            }
        } else {
            mTerminalRefundViewModel.setRefundTerminalResponse(response);
        }
    }
    private void showLastResponse() {
        PaymentTerminalResponse lastResponse = mTerminalRefundViewModel.getRefundTerminalResponse();
        if (lastResponse.isTenderDeclined()) {
            showDeclined(lastResponse);
        }
    }
    private void showPaymentProcessing() {
        if (TerminalManager.isCancelAvailable()) {
            showProcessing(R.string.open_refund_terminal_status_text);
        } else {
            showProcessing(R.string.checkout_terminal_dialog_processing_nocancel);
        }
    }
    private void showProcessing(int messageId) {
        if (mIsDialogAvailable) {
            if (isCashTransaction()) {
                mTitle.setText(getString(R.string.open_refund_terminal_dialog_cash_title));
            } else {
                mTitle.setText(getString(R.string.open_refund_terminal_dialog_credit_title));
            }
            mSubtitle.setVisibility(View.GONE);
            mItemsListView.setVisibility(View.GONE);
            mIconInfo.setVisibility(View.GONE);
            mPaymentDeclineStatusIcon.setVisibility(View.GONE);
            mBatteryStatusIcon.setVisibility(View.VISIBLE);
            mBatteryStatusText.setVisibility(View.VISIBLE);
            mContainerAdditionalFields.setVisibility(View.GONE);
            mBtnContinue.setVisibility(View.GONE);
            mStatusIcon.setVisibility(View.VISIBLE);
            mStatusText.setVisibility(View.VISIBLE);
            if (isManualTransaction() || isCashTransaction()) {
                mStatusIcon.setImageResource(R.drawable.ic_refund_without_parent);
            } else {
                mStatusIcon.setImageResource(R.drawable.ic_tender_processing);
            }
            updateStatusText(messageId);
            mProgressBar.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.GONE);
            if (TerminalManager.isCancelAvailable() && !isManualTransaction()) {
                mBtnCancel.setText(R.string.cancel);
                mBtnCancel.setEnabled(true);
                mBtnCancel.setVisibility(View.VISIBLE);
            } else {
                mBtnCancel.setVisibility(View.GONE);
            }
        }
    }
    private void showRetry(String message) {
        String funcName = "showRetry()";
        AppLogger.logInfo(TAG, funcName + " called with message = [%s]", message);
        getTerminalViewModel().setActionInProgress(false);
        if (mIsDialogAvailable) {
            mBtnOk.setVisibility(View.GONE);
            mIconInfo.setVisibility(View.GONE);
            mItemsListView.setVisibility(View.GONE);
            mTitle.setText(getString(R.string.payment_method_terminal_dialog_title));
            mStatusIcon.setImageResource(R.drawable.ic_error);
            mStatusIcon.setVisibility(View.VISIBLE);
            updateStatusText(message);
            mProgressBar.setVisibility(View.GONE);
            mBtnRetry.setVisibility(View.VISIBLE);
            mBtnCancel.setText(getString(R.string.cancel));
            mBtnCancel.setEnabled(true);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }
    private void showTerminalOpenRefund() {
        AppLogger.logInfo(TAG, "showTerminalOpenRefund() called");
        mTerminalRefundViewModel.setAmountConfirmationInProgress(false);
        if (isCashTransaction()) {
            mTitle.setText(getString(R.string.open_refund_terminal_dialog_cash_title));
        } else {
            mTitle.setText(getString(R.string.open_refund_terminal_dialog_credit_title));
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mTerminalDetailsContainer.setVisibility(View.VISIBLE);
        mBtnConfirm.setVisibility(View.GONE);
        mConfirmAmountContainer.setVisibility(View.GONE);
    }
    private void shutdownAndFireResponse(PaymentTerminalResponse response) {
        getTerminalViewModel().setActionInProgress(false);
        mTerminalRefundViewModel.getCallbacks().onTerminalResponse(response);
        // The refund is answered: the dialog going with its screen is no cancel of it.
        mTerminalRefundViewModel.setCallbacks(null);
    }

    private void startHardwareSetupActivity() {
        Intent intent = new Intent(requireActivity(), MobileHardwareSetupNavHostActivity.class);
        intent.putExtra("hardware_setup_nav_source", 417);
        intent.putExtra("should_show_back_button", true);
        startActivityForResult(intent, 358);
    }
    private void updateStatusText(int messageId) {
        updateStatusText(getString(messageId));
    }

    @Override
    protected boolean actionRequiresCardReader() {
        boolean value = !mTerminalRefundViewModel.isOnlyShowTerminalNotSetup()
                && isCreditTransaction()
                && !AppRunMode.isOpenAmountRefundWithParentTransaction()
                && PaymentTerminalAction.Refund.equals(mTerminalRefundViewModel.getRefundTerminalRequest().getAction())
                && !isManualTransaction();
        AppLogger.logInfo(TAG, "actionRequiresCardReader() returned: %s", value);
        return value;
    }
    @Override
    protected void initiateAction() {
        String funcName = "InitiateAction()";
        AppLogger.logInfo(TAG, funcName + " called");
        if (!mTerminalRefundViewModel.isOnlyShowTerminalNotSetup()) {
            AppLogger.logInfo(TAG, "NOT showing Card reader Not Setup message.");
            getTerminalViewModel().setActionInProgress(true);
            PaymentTerminalAction action = mTerminalRefundViewModel.getRefundTerminalRequest().getAction();
            if (action == PaymentTerminalAction.Refund) {
                showPaymentProcessing();
                AppLogger.logInfo(TAG, "initiateAction() called with action = [%s], paymentTerminalRequest = [%s]",
                        action, mTerminalRefundViewModel.getRefundTerminalRequest());
                if (isCreditTransaction()) {
                    if (getTerminalViewModel().getTerminal() != null) {
                        getTerminalViewModel().getTerminal().sendRequest(mTerminalRefundViewModel.getRefundTerminalRequest());
                    } else {
                        AppLogger.logWarning(TAG, "initiateAction() :: mTerminal is null!");
                        showTerminalNotReady();
                    }
                } else if (isCashTransaction()) {
                    mCashViewModel.refundCashTender(mCashTotal);
                } else {
                    AppLogger.logInfo(TAG, "Tender not supported");
                }
            } else {
                throw new IllegalStateException("Unsupported Payment Terminal Action");
            }
        } else {
            AppLogger.logInfo(TAG, "Only showing Not Setup message.");
            showTerminalNotReady();
        }
    }
    @Override
    public void onClick(View v) {
        if (!isClickValid()) {
            return;
        }

        if (v == mBtnRetry) {
            mBtnOk.setVisibility(View.GONE);
            if (actionRequiresCardReader() && !getTerminalViewModel().isBatteryStatusQueried()) {
                mProgressBar.setVisibility(View.VISIBLE);
                mBtnRetry.setVisibility(View.GONE);
                requestBatteryLevel();
            } else {
                mTerminalRefundViewModel.getRefundTerminalRequest().setRepeatRequest(true);
                initiateAction();
            }
        } else if (v == mBtnConfirm) {
            AuditEventLogger.logTransactionAmountConfirmation(TAG, true);
            if (getTerminalViewModel().getTerminal() != null) {
                getTerminalViewModel().getTerminal().sendInteraction(
                        new PaymentTerminalInteraction(TerminalInteractionType.AmountConfirmation).setAmountConfirmationResult(true));
            } else {
                AppLogger.logWarning(TAG, "onClick(mBtnConfirm) :: getTerminalViewModel().getTerminal() is null!");
                showTerminalNotReady();
            }
            showTerminalOpenRefund();
        } else if (v == mBtnCancel) {
            if (mTerminalRefundViewModel.isAmountConfirmationInProgress()) {
                AuditEventLogger.logTransactionAmountConfirmation(TAG, false);
                mTerminalRefundViewModel.getCallbacks().onTerminalDialogCancel(null);
                if (getTerminalViewModel().getTerminal() != null) {
                    getTerminalViewModel().getTerminal().sendInteraction(
                            new PaymentTerminalInteraction(TerminalInteractionType.AmountConfirmation).setAmountConfirmationResult(false));
                } else {
                    AppLogger.logWarning(TAG, "onClick(mBtnCancel) :: getTerminalViewModel().getTerminal() is null!");
                    showTerminalNotReady();
                }
                shutdown(true);
            } else if (getTerminalViewModel().isActionInProgress()) {
                if (mBtnCancel.isEnabled()) {
                    mBtnCancel.setEnabled(false);
                    updateStatusText(R.string.checkout_terminal_dialog_cancelling);
                    if (getTerminalViewModel().getTerminal() != null || AppRunMode.isDemoOnline()) {
                        getTerminalViewModel().getTerminal().sendRequest(new TerminalPaymentRequest(PaymentTerminalAction.CancelRequest));
                    } else {
                        AppLogger.logWarning(TAG, "onClick(mBtnCancel) :: getTerminalViewModel().getTerminal() is null!");
                        showTerminalNotReady();
                    }
                }
            } else {
                shutdown(false);
                if (mTerminalRefundViewModel.getCallbacks() != null) {
                    if (mTerminalRefundViewModel.getRefundTerminalRequest() == null) {
                        mTerminalRefundViewModel.getCallbacks().onTerminalDialogCancel(null);
                    } else {
                        mTerminalRefundViewModel.getCallbacks().onTerminalDialogCancel(mTerminalRefundViewModel.getRefundTerminalRequest().getAction());
                    }
                }
            }
        } else if (v == mBtnOk) {
            shutdown(true);
            if (mTerminalRefundViewModel.getCallbacks() != null) {
                if (mTerminalRefundViewModel.getRefundTerminalRequest() == null) {
                    mTerminalRefundViewModel.getCallbacks().onTerminalDialogCancel(null);
                } else {
                    mTerminalRefundViewModel.getCallbacks().onTerminalDialogCancel(mTerminalRefundViewModel.getRefundTerminalRequest().getAction());
                }
            }
        } else if (v == mBtnRegisterSettings) {
            shutdown(false);
            startHardwareSetupActivity();
        } else if (v == mBtnContinue) {
            sendAdditionalInformationInteractionResponse();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCashViewModel = new ViewModelProvider(requireActivity(),
                new OpenRefundViewModel.Factory(
                        MobileDialogFragment.getApp(), MobileDialogFragment.getApp().getCartRepo(), MobileDialogFragment.getApp().getConfigRepo(), MobileDialogFragment.getApp().getHistoryRepo(),
                        MobileDialogFragment.getApp().getRegisterRepo(), MobileDialogFragment.getApp().getBatchRepo(), MobileDialogFragment.getApp().getAccountRepo(), MobileDialogFragment.getApp().getUserRepo(),
                        MobileDialogFragment.getApp().getLocationRepo(), MobileDialogFragment.getApp().getInvoiceRepo())
        ).get(OpenRefundViewModel.class);

        mTerminalRefundViewModel = new ViewModelProvider(requireActivity(),
                new TerminalRefundViewModel.Factory(
                        MobileDialogFragment.getApp()
                )
        ).get(TerminalRefundViewModel.class);

        if (mRefundTerminalRequest != null) {
            mTerminalRefundViewModel.setPaymentTerminalRequest(mRefundTerminalRequest);
        }
        mTerminalRefundViewModel.setCallbacks(mCallbacks);
        mTerminalRefundViewModel.setOnlyShowTerminalNotSetup(mOnlyShowTerminalNotSetup);
        mRefundTerminalRequest = null;
        mCallbacks = null;
        mOnlyShowTerminalNotSetup = false;
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mTerminalRefundViewModel.getCallbacks() != null) {
            mTerminalRefundViewModel.getCallbacks().onTerminalDialogCancel(null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (getTerminalViewModel().isActionFinished() && mTerminalRefundViewModel.getRefundTerminalResponse() != null) {
            showLastResponse();
        }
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
    protected void showIdle() {
        String funcName = "showIdle()";
        AppLogger.logInfo(TAG, funcName + " called");
        if (mIsDialogAvailable) {
            updateStatusText(getResources().getString(R.string.payment_method_dialog_terminal_idle));
            mProgressBar.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.GONE);
            mBtnCancel.setText(getResources().getString(R.string.payment_method_dialog_terminal_disconnect));
            mBtnCancel.setOnClickListener((v) -> shutdown(true));
            mBtnCancel.setEnabled(true);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }
    private void updateStatusText(String message) {
        String funcName = "updateStatusText()";
        AppLogger.logInfo(TAG, funcName + " called with text = [%s]", message);
        if (mStatusText != null) {
            mStatusText.setText(message);
        }
    }
    @Override
    protected RefundTerminalCallbacks getTerminalCallbacks() {
        return new RefundTerminalCallbacks();
    }
    private void updateStatusText(SpannableString spannableString) {
        String funcName = "updateStatusText()";
        AppLogger.logInfo(TAG, funcName + " called with spannableString = [%s]", spannableString.toString());
        if (mStatusText != null) {
            mStatusText.setText(spannableString);
        }
    }

    public static TerminalOpenRefundDialogFragment newInstance(@NonNull PaymentTerminalRequest request, BigDecimal cashTotal, TerminalDialogCallbacks callbacks) {
        AppLogger.logInfo(TAG, "newInstance() called with: request = [" + request + "], cashTotal = [" + cashTotal + "], callbacks = [" + callbacks + "]");
        Objects.requireNonNull(request, "PaymentTerminalRequest cannot be null!");
        TerminalOpenRefundDialogFragment fragment = new TerminalOpenRefundDialogFragment();
        fragment.mRefundTerminalRequest = request;
        fragment.mCashTotal = cashTotal;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    public interface TerminalDialogCallbacks {
        void onTerminalDialogCancel(PaymentTerminalAction action);

        void onTerminalResponse(PaymentTerminalResponse response);
    }
    class RefundTerminalCallbacks extends DefaultTerminalCallbacks {
        private void displayTerminalMessage(PaymentTerminalResponse response) {
            if (!TextUtils.isEmpty(response.getMessage())) {
                if (response.getMessage().equalsIgnoreCase(getString(R.string.payment_method_dialog_terminal_connecting))) {
                    showTerminalConnecting();
                } else if (response.getMessage().equalsIgnoreCase(getString(R.string.payment_method_dialog_terminal_user_action))) {
                    showTerminalReadyForCard();
                }
            } else if (response.getEvent() != null) {
                PaymentTerminalEvent event = response.getEvent();

                switch (event.getType()) {
                    case CONNECTING:
                        showTerminalConnecting();
                        break;
                    case FALLBACK_SWIPE:
                    case CARD_READ_ERROR:
                        setStatusIconColor(R.color.terminal_dialog_icon_error);
                        break;
                    case INSERT_CARD_INSTEAD:
                    case INSERT_SWIPE_OR_TRY_ANOTHER_CARD:
                        AppLogger.logInfo(TAG, "Terminal Event :: type = [%S], message = [%s]", event.getType(), event.getMessage());
                        setStatusIconColor(R.color.terminal_dialog_icon_error);
                        updateStatusText(event.getMessage());
                        break;
                    case PROCESSING:
                        showRefundInProgress();
                        break;
                    case READY_FOR_TRANSACTION:
                        showTerminalReadyForCard();
                        break;
                    case REMOVE_CARD:
                        setStatusIconColor(R.color.terminal_dialog_icon_success);
                        updateStatusText(event.getMessage());
                        break;
                    default:
                        AppLogger.logError(TAG, "Event type [%s] was received but not handled for displaying message.", event.getType());
                }
            }
        }

        private void onTenderActionResponse(PaymentTerminalResponse response) {
            SessionId.resetSessionId();

            if (response.isTenderDeclined()) {
                getTerminalViewModel().setActionInProgress(false);
                showDeclined(response);
            } else {
                Handler delayHandler = new Handler();
                delayHandler.postDelayed(() -> shutdownAndFireResponse(response), DELAY_TIME_COMPLETE_PAYMENT);
            }
        }

        private void setStatusIconColor(int color) {
            mStatusIcon.setColorFilter(getResources().getColor(color));
        }
        private void showRefundInProgress() {
            AppLogger.logInfo(TAG, "showRefundInProgress() called");
            mBtnCancel.setVisibility(View.GONE);
            mStatusIcon.setImageResource(R.drawable.ic_refund_without_parent);
            setStatusIconColor(R.color.terminal_dialog_icon_success);
        }
        private void showTerminalConnecting() {
            mStatusIcon.setImageResource(R.drawable.ic_terminal_connecting_bluetooth);
        }
        private void showTerminalReadyForCard() {
            mStatusIcon.setImageResource(R.drawable.ic_terminal_ready_for_card);
            setStatusIconColor(R.color.terminal_dialog_icon_processing);
        }

        @Override
        public void iM3TerminalOnCancel(PaymentTerminalAction action) {
            super.iM3TerminalOnCancel(action);
            if (mTerminalRefundViewModel.getCallbacks() != null) {
                mTerminalRefundViewModel.getCallbacks().onTerminalDialogCancel(action);
            }
        }

        @Override
        public void iM3TerminalOnError(PaymentTerminalError error) {
            showRetry(error.getFriendlyMessage());
        }
        @Override
        public void iM3TerminalOnInteractionRequired(PaymentTerminalInteraction interaction) {

            if (mIsDialogAvailable) {

                if (interaction.getInteractionType() == TerminalInteractionType.AidSelection) {
                    if (interaction.getAids().size() == 1) {
                        if (getTerminalViewModel().getTerminal() != null || AppRunMode.isDemoOnline()) {
                            getTerminalViewModel().getTerminal().sendInteraction(
                                    new PaymentTerminalInteraction(TerminalInteractionType.AidSelection).setAidSelectionResult(0));
                        } else {
                            AppLogger.logWarning(TAG, "iM3TerminalOnInteractionRequired() :: getTerminalViewModel().getTerminal() is null!");
                            showTerminalNotReady();
                        }
                    } else {
                        showApplicationSelection(interaction.getAids());
                    }
                } else if (interaction.getInteractionType() == TerminalInteractionType.AmountConfirmation) {
                    showAmountConfirmation(interaction.getTransactionAmount());
                } else if (interaction.getInteractionType() == TerminalInteractionType.FormFields) {
                    onAdditionalInfoRequested(interaction);
                }
            } else {
                AppLogger.logError(TAG, "iM3TerminalOnInteractionRequired called with interaction type = [%s]", interaction, "but dialog is not available.");
            }
        }
        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse response) {
            AppLogger.logInfo(TAG, "iM3TerminalOnResponse() called with response = [%s]", response);

            if (PaymentTerminalAction.isTenderAction(response.getAction())) {
                onTenderActionResponse(response);
            } else if (response.getAction() == PaymentTerminalAction.SendMessage || response.getAction() == PaymentTerminalAction.RejectCancelRequest) {
                displayTerminalMessage(response);
                if (!shouldDisplayUserActionMessage(response)) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        updateStatusText(response.getMessage());
                    } else if (response.getEvent() != null) {
                        if ("Processing".equalsIgnoreCase(response.getEvent().getMessage())) {
                            updateStatusText(getString(R.string.open_refund_terminal_status_text));
                        } else {
                            updateStatusText(response.getEvent().getMessage());
                        }
                    }
                }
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
