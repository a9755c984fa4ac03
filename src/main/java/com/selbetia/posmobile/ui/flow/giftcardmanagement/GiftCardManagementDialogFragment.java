/*
 * Runs one gift card action (a balance check, an unload or a replacement) in a dialog that can't
 * be cancelled. It switches between a progress panel, an error panel and one confirmation panel
 * per action as results arrive from GiftCardManagementViewModel. onViewCreated wires the views
 * first and then calls setupViewModel, which registers observers on the three result streams and
 * starts the call through callGateway. A replacement chains two calls: the balance check's
 * observer feeds the balance it found into replaceGiftCard. Each result carries an event with a
 * handled flag that is set once the event is acted on, so a result delivered again is ignored.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.TextFormatter;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import androidx.core.content.ContextCompat;

public class GiftCardManagementDialogFragment extends MobileDialogFragment implements View.OnClickListener{

    public static final String TAG = GiftCardManagementDialogFragment.class.getName();
    /**
     * Mask prefix and kept-digit count, passed to TextFormatter.maskAllButLast wherever a card
     * number is shown or written to the audit log.
     */
    public static final String PREFIX_DISPLAY_CARD_NUMBER = "*";
    public static final int LAST_DIGITS_DISPLAY_COUNT = 4;
    private View mProgressStateViewContainer;
    private View mConfirmStateCheckBalanceViewContainer;
    private View mConfirmStateUnloadCardViewContainer;
    private View mConfirmStateReplaceCardViewContainer;
    private View mErrorStateViewContainer;
    /**
     * Chooses the panel styling, the first gateway call and the confirmation panel. It must be
     * non-null, because switching on a null enum throws NullPointerException.
     */
    private GiftCardActionType mActionType;
    private String mCardNumber;
    /**
     * Used only for replacement: it is passed to replaceGiftCard and shown masked on the
     * replacement confirmation panel and in the replace-failed audit entry.
     */
    private String mNewCardNumber;
    private iM3TextView mTxtProgressState;
    private iM3TextView mTxtProgressStateTitle;
    private iM3TextView mTxtErrorStateTitle;
    private iM3TextView mTxtUnloadCardGiftCardNumber;
    private iM3TextView mTxtMoneyUnloadCard;
    /**
     * May be supplied by the second constructor. When it is null, getViewModelProvider builds one
     * scoped to the activity on first use.
     */
    private ViewModelProvider mViewModelProvider;
    private ImageView mImgProgressStateGiftCard;
    /**
     * May be null. Only the Done buttons call it, and a null listener is skipped.
     */
    private GiftCardDialogDoneListener mListener;
    private MaterialButton mBtnTryAgain;
    private MaterialButton mBtnCancel;
    private MaterialButton mBtnOk;
    private iM3TextView mTxtServerResponse;
    private MaterialButton mBtnUnloadCardDone;
    private MaterialButton mBtnReplaceCardDone;
    private MaterialButton mBtnCheckBalanceDone;
    private iM3TextView mTxtCheckBalanceGiftCardNumber;
    private iM3TextView mTxtReplaceCardGiftCardNumber;
    private iM3TextView mTxtConfirmStateCheckBalanceTitle;
    private iM3TextView mTxtConfirmStateReplaceCardTitle;
    private iM3TextView mTxtConfirmStateUnloadCardTitle;
    private iM3TextView mTxtMoneyCheckBalance;
    private iM3TextView mTxtMoneyReplaceCard;
    private ImageView mImgConfirmStateReplaceCard;
    private ImageView mImgConfirmStateCheckBalance;
    private ImageView mImgConfirmStateUnloadCard;
    private GiftCardManagementViewModel mViewModel;

    /**
     * For the system only, which makes the dialog again after a configuration change or a process
     * restart; onViewCreated closes such a dialog.
     */
    public GiftCardManagementDialogFragment(){
    }

    /**
     * Leaves the provider null, so the activity-scoped default is built lazily.
     */
    public GiftCardManagementDialogFragment(GiftCardActionType actionType,
                                            String cardNumber,
                                            String newCardNumber,
                                            GiftCardDialogDoneListener listener){
        this.mActionType = actionType;
        this.mCardNumber = cardNumber;
        this.mNewCardNumber = newCardNumber;
        this.mListener = listener;
    }

    /**
     * Takes a ready provider, which getViewModelProvider then uses instead of building its own.
     */
    public GiftCardManagementDialogFragment(GiftCardActionType actionType,
                                            String cardNumber,
                                            String newCardNumber,
                                            ViewModelProvider viewModelProvider,
                                            GiftCardDialogDoneListener listener){
        this.mViewModelProvider = viewModelProvider;
        this.mActionType = actionType;
        this.mCardNumber = cardNumber;
        this.mNewCardNumber = newCardNumber;
        this.mListener = listener;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gift_card_management_dialog_fragment, container, false);
        // With cancel disabled, back presses and taps outside do nothing. The dialog closes only
        // through its own buttons or through the dismiss in onViewCreated.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindowWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog the system makes again has no action, cards or listener, and running the action
        // again could repeat an unload or a replacement, so it closes instead.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        // Views come first because the observers in setupViewModel and the call in callGateway
        // write into the fields set here.
        setupViews(view);
        setupViewModel();
    }

    /**
     * Ends with only the progress panel visible: each confirmation helper hides its own panel, and
     * the error panel is hidden at the end.
     */
    private void setupViews(@NonNull View view){
        mProgressStateViewContainer = view.findViewById(R.id.progress_state_container);
        mConfirmStateCheckBalanceViewContainer = view.findViewById(R.id.confirm_details_check_balance_container);
        mConfirmStateUnloadCardViewContainer = view.findViewById(R.id.confirm_details_unload_card_container);
        mConfirmStateReplaceCardViewContainer= view.findViewById(R.id.confirm_details_replace_card_container);
        mErrorStateViewContainer = view.findViewById(R.id.error_state_container);
        mImgProgressStateGiftCard = view.findViewById(R.id.gift_card_progress_state_image);
        mTxtProgressStateTitle = view.findViewById(R.id.gift_card_action_progress_title);
        mTxtProgressState = view.findViewById(R.id.gift_card_progress_text);

        // The confirmation helpers hide their containers, so the container lookups above must run
        // before them.
        setupViewsForConfirmStateForCheckBalance(view);

        setupViewsForConfirmStateForUnloadCard(view);

        setupViewsForConfirmStateForReplaceCard(view);

        mTxtErrorStateTitle = view.findViewById(R.id.gift_card_action_error_title);
        mTxtServerResponse = view.findViewById(R.id.gift_card_error_response);
        mBtnTryAgain = view.findViewById(R.id.try_again_btn);
        mBtnCancel = view.findViewById(R.id.cancel_btn);
        mBtnOk = view.findViewById(R.id.ok_btn);
        // Try Again, Cancel and OK all route to onClick, as do the three Done buttons wired in the
        // helpers.
        mBtnCancel.setOnClickListener(this);
        mBtnTryAgain.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // Needs the confirmation images and titles found by the helpers above; otherwise it would
        // dereference null fields.
        initViewsBasedOnActionType();

        // The progress panel stays up until the first result event reaches handleGatewayResponse.
        mProgressStateViewContainer.setVisibility(View.VISIBLE);
        mErrorStateViewContainer.setVisibility(View.GONE);

    }

    private void initViewsBasedOnActionType(){
        // There is no default branch, so an action outside these three keeps the styling from the
        // layout.
        switch (mActionType){
            case CHECK_BALANCE:
                initViewsForCheckBalance();
                break;

            case UNLOAD_CARD:
                initViewsForUnloadCard();
                break;

            case REPLACE_CARD:
                initViewsForReplaceCard();
                break;
        }
    }

    /**
     * Styling for the balance check. The error title reuses the progress title text, so a failure
     * names the action that was running.
     */
    private void initViewsForCheckBalance(){
        mImgProgressStateGiftCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_img_gift_card_check_balance_bg_selector));
        mImgProgressStateGiftCard.setImageResource(R.drawable.ic_gift_card_check_balance);
        mImgProgressStateGiftCard.setImageTintList(ButtonColorStates.createColorsFromResource(getContext(), R.color.gift_card_check_balance));
        mImgConfirmStateCheckBalance.setImageResource(R.drawable.ic_gift_card);
        mImgConfirmStateCheckBalance.setImageTintList(ButtonColorStates.createColorsFromResource(getContext(), R.color.gift_card_check_balance));
        mTxtProgressStateTitle.setText(getString(R.string.gift_card_dialog_progress_title_check_balance));
        mTxtProgressState.setText(getString(R.string.gift_card_dialog_progress_text_check_balance));
        mTxtErrorStateTitle.setText(getString(R.string.gift_card_dialog_progress_title_check_balance));
        mTxtConfirmStateCheckBalanceTitle.setText(getString(R.string.gift_card_dialog_completed_title_check_balance));

    }

    /**
     * Styling for the unload, in scarlet on both the progress image and the confirmation image.
     */
    private void initViewsForUnloadCard(){
        mImgProgressStateGiftCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_image_outline_scarlet_bg_selector));
        mImgProgressStateGiftCard.setImageResource(R.drawable.ic_gift_card_unload);
        mImgProgressStateGiftCard.setImageTintList(ButtonColorStates.createColorsFromResource(getContext(), R.color.scarlet));
        mImgConfirmStateUnloadCard.setImageResource(R.drawable.ic_gift_card_unload);
        mImgConfirmStateUnloadCard.setImageTintList(ButtonColorStates.createColorsFromResource(getContext(), R.color.scarlet));
        mTxtProgressStateTitle.setText(getString(R.string.gift_card_dialog_progress_title_unload_card));
        mTxtProgressState.setText(getString(R.string.gift_card_dialog_progress_text_unload_card));
        mTxtErrorStateTitle.setText(getString(R.string.gift_card_dialog_progress_title_unload_card));
        mTxtConfirmStateUnloadCardTitle.setText(getString(R.string.gift_card_dialog_completed_title_unload_card));
    }

    /**
     * Styling for the replacement, in amber on both the progress image and the confirmation image.
     */
    private void initViewsForReplaceCard(){
        mImgProgressStateGiftCard.setBackgroundResource(R.drawable.circular_image_outline_amber_bg_selector);
        mImgProgressStateGiftCard.setImageResource(R.drawable.ic_gift_card_replace);
        mImgProgressStateGiftCard.setImageTintList(ButtonColorStates.createColorsFromResource(getContext(), R.color.amber));
        mImgConfirmStateReplaceCard.setImageResource(R.drawable.ic_gift_card);
        mImgConfirmStateReplaceCard.setImageTintList(ButtonColorStates.createColorsFromResource(getContext(), R.color.amber));
        mTxtProgressStateTitle.setText(getString(R.string.gift_card_dialog_progress_title_replace_card));
        mTxtProgressState.setText(getString(R.string.gift_card_dialog_progress_text_replace_card));
        mTxtErrorStateTitle.setText(getString(R.string.gift_card_dialog_progress_title_replace_card));
        mTxtConfirmStateReplaceCardTitle.setText(getString(R.string.gift_card_dialog_progress_title_replace_card));
    }

    private void setupViewsForConfirmStateForCheckBalance(@NonNull View view){
        mImgConfirmStateCheckBalance = view.findViewById(R.id.gift_card_confirm_state_check_balance_image);
        mTxtConfirmStateCheckBalanceTitle = view.findViewById(R.id.gift_card_action_check_balance_confirm_title);
        mTxtMoneyCheckBalance = view.findViewById(R.id.gift_card_check_balance_money);
        mTxtCheckBalanceGiftCardNumber = view.findViewById(R.id.gift_card_check_balance_number);
        mBtnCheckBalanceDone = view.findViewById(R.id.check_balance_done_button);
        mBtnCheckBalanceDone.setOnClickListener(this);
        mConfirmStateCheckBalanceViewContainer.setVisibility(View.GONE);
    }

    private void setupViewsForConfirmStateForUnloadCard(@NonNull View view){
        mImgConfirmStateUnloadCard = view.findViewById(R.id.gift_card_unload_card_confirm_state_image);
        mTxtConfirmStateUnloadCardTitle = view.findViewById(R.id.gift_card_action_unload_card_confirm_title);
        mTxtMoneyUnloadCard = view.findViewById(R.id.gift_card_unload_card_balance_money);
        mTxtUnloadCardGiftCardNumber = view.findViewById(R.id.gift_card_unload_card_number);
        mBtnUnloadCardDone = view.findViewById(R.id.unload_card_done_button);
        mBtnUnloadCardDone.setOnClickListener(this);
        mConfirmStateUnloadCardViewContainer.setVisibility(View.GONE);
    }

    private void setupViewsForConfirmStateForReplaceCard(@NonNull View view){
        mImgConfirmStateReplaceCard = view.findViewById(R.id.gift_card_replace_card_confirm_state_image);
        mTxtConfirmStateReplaceCardTitle = view.findViewById(R.id.gift_card_replace_card_action_confirm_title);
        mTxtMoneyReplaceCard = view.findViewById(R.id.gift_card_replace_card_balance_money);
        mTxtReplaceCardGiftCardNumber = view.findViewById(R.id.gift_card_replace_card_number);
        mBtnReplaceCardDone = view.findViewById(R.id.replace_card_done_button);
        mBtnReplaceCardDone.setOnClickListener(this);
        mConfirmStateReplaceCardViewContainer.setVisibility(View.GONE);
    }

    private void setupViewModel() {
        // The default provider uses the activity's view model store. The view model and its last
        // results therefore outlive this dialog and are shared with later dialogs, which is why
        // events carry a handled flag.
        mViewModel = getViewModelProvider().get(GiftCardManagementViewModel.class);

        // Replace is two steps. A successful balance check with a balance is not shown; it starts
        // replaceGiftCard with that balance once, so it is marked handled: the activity's view
        // model delivers an earlier check's result again. A failed check, one with no balance, or
        // a handled one goes to handleGatewayResponse instead.
        mViewModel.getCheckGiftCardBalanceViewHolder().observe(getViewLifecycleOwner(), viewHolder->{
            if (mActionType == GiftCardActionType.REPLACE_CARD && !viewHolder.getEvent().isHandled() &&
                    viewHolder.getEvent().getData() == GiftCardManagementViewModel.GiftCardManagementEventType.SUCCESS &&
                    viewHolder.getGiftCardBalance() != null){
                viewHolder.getEvent().setHandled(true);
                mViewModel.replaceGiftCard(mCardNumber, mNewCardNumber, viewHolder.getGiftCardBalance());
            } else{
                handleGatewayResponse(viewHolder);
            }
        });

        // Unload and replacement results need no chaining and go straight to the panel update.
        mViewModel.getUnloadGiftCardViewHolder().observe(getViewLifecycleOwner(), this::handleGatewayResponse);

        mViewModel.getReplaceGiftCardViewHolder().observe(getViewLifecycleOwner(), this::handleGatewayResponse);

        // Called only after all observers are registered, so the events the call produces reach
        // this dialog.
        callGateway();

    }

    /**
     * Also run by Try Again. A replacement always restarts from the balance check, whose observer
     * then issues replaceGiftCard, so a retry repeats both steps.
     */
    private void callGateway(){
        switch (mActionType){
            case CHECK_BALANCE:
                mViewModel.checkGiftCardBalance(mCardNumber);
                break;
            case UNLOAD_CARD:
                mViewModel.unloadGiftCard(mCardNumber);
                break;
            case REPLACE_CARD:
                mViewModel.checkGiftCardBalance(mCardNumber);
                break;
        }
    }

    /**
     * Resets first: every panel is hidden, Try Again and Cancel are shown and OK is hidden. It
     * then shows the one panel the event calls for. A null or already handled event returns right
     * after the reset, which leaves no panel visible.
     */
    private void handleGatewayResponse(GiftCardManagementViewModel.GiftCardManagementViewHolder viewHolder){

        mProgressStateViewContainer.setVisibility(View.GONE);
        mErrorStateViewContainer.setVisibility(View.GONE);
        mConfirmStateCheckBalanceViewContainer.setVisibility(View.GONE);
        mConfirmStateReplaceCardViewContainer.setVisibility(View.GONE);
        mConfirmStateUnloadCardViewContainer.setVisibility(View.GONE);
        mBtnTryAgain.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnOk.setVisibility(View.GONE);

        // A handled event was already acted on by this dialog or an earlier one, such as a balance
        // check whose observer started the replacement.
        if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()){
            return;
        }

        boolean isEventHandled = false;

        // Worked case: a balance check returns SUCCESS with 25.00. The SUCCESS branch finds a
        // balance, updateViews fills the check balance panel with the masked card and the
        // formatted amount, and the event is marked handled below.
        switch (viewHolder.getEvent().getData()){

            case LOADING:
                isEventHandled = true;
                mProgressStateViewContainer.setVisibility(View.VISIBLE);
                break;

            case GENERAL_ERROR:
                isEventHandled = true;
                if (viewHolder.getErrorMessage() != null) {
                    mTxtServerResponse.setText(viewHolder.getErrorMessage());
                } else {
                    // When the result has no message, the failure text is built from the progress
                    // title set by the initViewsFor methods, so it names the action.
                    mTxtServerResponse.setText(getString(R.string.gift_card_dialog_action_failed_message, mTxtProgressStateTitle.getText().toString()));
                }
                mErrorStateViewContainer.setVisibility(View.VISIBLE);
                break;

            case SUCCESS:
                // Unload is exempt because its confirmation shows a fixed zero and never reads the
                // balance. For the other two actions, a missing balance is reported as a card not
                // found.
                if (mActionType != GiftCardActionType.UNLOAD_CARD && viewHolder.getGiftCardBalance() == null){
                    String dialogResponse = getString(R.string.gift_card_dialog_gift_card_not_found);
                    mErrorStateViewContainer.setVisibility(View.VISIBLE);
                    // The not-found state offers only OK, which closes the dialog; Try Again and
                    // Cancel are hidden.
                    mBtnTryAgain.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnOk.setVisibility(View.VISIBLE);
                    mTxtServerResponse.setText(dialogResponse);
                    if (mActionType == GiftCardActionType.CHECK_BALANCE){
                        // Balance-check failures log the manual tender method and the not-found
                        // message. Replace failures log both card numbers masked.
                        AuditEventLogger.logGiftCardBalanceCheckFailed(TAG, TenderMethod.Manual.name(), dialogResponse);
                    }else{
                        AuditEventLogger.logGiftCardReplaceFailed(TAG, TextFormatter.maskAllButLast(mCardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER), TextFormatter.maskAllButLast(mNewCardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER), TenderMethod.Manual.name());
                    }
                    // Marked handled before returning, so a dialog opened later on the activity's
                    // view model neither shows nor logs this not-found event again.
                    viewHolder.getEvent().setHandled(true);
                    return;
                }

                isEventHandled = true;
                updateViews(viewHolder);
                break;

            default:
                // Other event types are only logged. isEventHandled stays false, so the flag is
                // cleared and all panels remain hidden.
                AppLogger.logDebug(TAG, "received event but was not handled. viewHolder = [%s]", viewHolder);
                break;

        }

        // Marked handled here for LOADING, GENERAL_ERROR and SUCCESS with a balance (or any
        // SUCCESS for unload); the not-found SUCCESS above marks itself.
        viewHolder.getEvent().setHandled(isEventHandled);

    }

    /**
     * Called only for SUCCESS events that passed the balance test in handleGatewayResponse, so the
     * check balance and replacement branches have a non-null balance.
     */
    private void updateViews(@NonNull GiftCardManagementViewModel.GiftCardManagementViewHolder viewHolder){

        switch (mActionType){

            case CHECK_BALANCE:
                mTxtCheckBalanceGiftCardNumber.setText(TextFormatter.maskAllButLast(mCardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER));
                mTxtMoneyCheckBalance.setText(TextFormatter.formatCurrency(viewHolder.getGiftCardBalance()));
                mConfirmStateCheckBalanceViewContainer.setVisibility(View.VISIBLE);
                break;

            case UNLOAD_CARD:
                mTxtUnloadCardGiftCardNumber.setText(TextFormatter.maskAllButLast(mCardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER));
                // The unload panel always shows a zero amount rather than any value from the
                // result.
                mTxtMoneyUnloadCard.setText(TextFormatter.formatCurrency(BigDecimal.ZERO));
                mConfirmStateUnloadCardViewContainer.setVisibility(View.VISIBLE);
                break;

            case REPLACE_CARD:
                mTxtMoneyReplaceCard.setText(TextFormatter.formatCurrency(viewHolder.getGiftCardBalance()));
                // The replacement panel shows the new card number, masked, with the balance
                // carried by the replace result.
                mTxtReplaceCardGiftCardNumber.setText(TextFormatter.maskAllButLast(mNewCardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER));
                mConfirmStateReplaceCardViewContainer.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Needs an attached activity, since requireActivity throws otherwise. The factory receives the
     * application and its gift card provider repository.
     */
    private ViewModelProvider getViewModelProvider(){
        if (mViewModelProvider == null) {
            mViewModelProvider = new ViewModelProvider(requireActivity().getViewModelStore(),
                    new GiftCardManagementViewModel.Factory(getApp(), getApp().getGiftCardProviderRepo()));
        }
        return mViewModelProvider;
    }

    @Override
    public void onClick(View v) {
        // Clicks that isClickValid rejects are dropped before any action runs.
        if(!isClickValid()){
            return;
        }

        int id = v.getId();

        switch (id){
            case R.id.try_again_btn:
                // Re-runs the original call for the action. The panels change only when the
                // observers receive its events.
                callGateway();
                break;
            case R.id.ok_btn:
            // OK and Cancel close without notifying the listener, so the caller learns of
            // completion only through a Done button.
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.unload_card_done_button:
            case R.id.replace_card_done_button:
            // Done buttons sit only on the confirmation panels, so the listener hears only about a
            // success the user has seen.
            case R.id.check_balance_done_button:
                dismiss();
                if (mListener != null) {
                    mListener.onDoneButtonClicked();
                }
                break;
        }
    }

    /**
     * Callback for a completed action, fired after the dialog has been dismissed.
     */
    public interface GiftCardDialogDoneListener{
        void onDoneButtonClicked();
    }
}
