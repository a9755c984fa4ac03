/*
 * Lets the user key a gift card number and then run a balance check, unload or replacement, with
 * the mode set by the action type in the fragment arguments. setupViews reads that type and picks
 * the title, the subtitle and the visible action button; setupNavigation then shows the title and
 * subtitle in the nav bar. Each button click takes the number from the embedded number-entry child
 * fragment, checks it and opens a dialog, and when the dialog reports done the screen pops.
 * Replacement takes two steps: mEnteringNewGiftCardNumber and mOldCardNumber hold the first number
 * while the second is keyed, and cancel or the up button goes back to the first step.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.common.GiftCardNumberFragment;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.utils.TextFormatter;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public class GiftCardManagementManualEntryFragment extends MobileFragment implements View.OnClickListener, GiftCardManagementDialogFragment.GiftCardDialogDoneListener {
    /**
     * This count and the prefix below are handed to TextFormatter.maskAllButLast when the old card
     * number is shown during replacement.
     */
    public static final int LAST_DIGITS_DISPLAY_COUNT = 4;
    public static final String PREFIX_DISPLAY_CARD_NUMBER = "*";
    /**
     * Must match the key under which the navigation arguments store the action,
     * "gift_card_action".
     */
    private final String ARGS_KEY_GIFT_CARD_ACTION_TYPE = "gift_card_action";

    private MaterialButton mBtnCheckBalance;
    private MaterialButton mBtnUnloadCard;
    private MaterialButton mBtnReplaceCard;
    private MaterialButton mBtnCancelReplaceCard;
    private View mGroupManagementReplaceCard;
    private iM3TextView mTxtReplaceOldCardNumber;

    private String mTitle;
    private String mSubTitle;
    private String mOldCardNumber;
    private GiftCardActionType mActionType;
    /**
     * True between the two replacement steps. It is set once the old number is accepted and
     * cleared by cancel or the up button. While it is true, the replace button submits both
     * numbers.
     */
    private boolean mEnteringNewGiftCardNumber = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_card_management_manual_entry_fragment, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupViews must run before setupNavigation, because setupNavigation reads the mTitle and
        // mSubTitle values that setupViews fills in.
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
        setupNavigation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gift_card_management_check_balance:
                handleCheckBalanceClicked();
                break;
            case R.id.btn_gift_card_management_unload:
                handleUnloadCardClicked();
                break;
            case R.id.btn_gift_card_management_replace:
                handleReplaceCardClicked();
                break;
            case R.id.btn_gift_card_management_cancel_replacement:
                // Restores the old-number hint and clears the masked old number before leaving the
                // second step, so a later replacement starts from an empty display.
                getEnterGiftCardNumberFragment().setFieldCardNumberHint(getString(R.string.gift_card_management_old_gift_card_number_hint));
                mTxtReplaceOldCardNumber.setText("");
                handleCancelReplaceCardClicked();
                break;
        }
    }

    @Override
    public void onDoneButtonClicked() {
        navigateToSource();
    }

    private void setupViews(View view) {
        mBtnCheckBalance = view.findViewById(R.id.btn_gift_card_management_check_balance);
        mBtnUnloadCard = view.findViewById(R.id.btn_gift_card_management_unload);
        mBtnReplaceCard = view.findViewById(R.id.btn_gift_card_management_replace);
        mBtnCancelReplaceCard = view.findViewById(R.id.btn_gift_card_management_cancel_replacement);
        mGroupManagementReplaceCard = view.findViewById(R.id.group_gift_card_management_replace_card);
        mTxtReplaceOldCardNumber = view.findViewById(R.id.txt_replace_old_card_number);

        // Each listed action type makes its own button visible and sets its own title and
        // subtitle; the cancel button is shown only later, during replacement.
        if (getArguments().containsKey(ARGS_KEY_GIFT_CARD_ACTION_TYPE)) {
            mActionType = (GiftCardActionType) getArguments().get(ARGS_KEY_GIFT_CARD_ACTION_TYPE);
            switch (mActionType) {
                case CHECK_BALANCE:
                    mTitle = getString(R.string.gift_card_management_gift_card_balance);
                    mSubTitle = getString(R.string.gift_card_management_enter_gift_card_number);
                    mBtnCheckBalance.setVisibility(View.VISIBLE);
                    break;
                case UNLOAD_CARD:
                    mTitle = getString(R.string.gift_card_management_unload_gift_card);
                    mSubTitle = getString(R.string.gift_card_management_enter_gift_card_number_unload);
                    mBtnUnloadCard.setVisibility(View.VISIBLE);
                    break;
                case REPLACE_CARD:
                    mTitle = getString(R.string.gift_card_management_replace_gift_card);
                    mSubTitle = getString(R.string.gift_card_management_enter_gift_card_number_replace);
                    mBtnReplaceCard.setVisibility(View.VISIBLE);
                    // In replace mode the first number keyed is the old card, so the field hint
                    // says so from the start.
                    getEnterGiftCardNumberFragment().setFieldCardNumberHint(getString(R.string.gift_card_management_old_gift_card_number_hint));
                    break;
            }
        }

        // All four buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        mBtnCheckBalance.setOnClickListener(this);
        mBtnUnloadCard.setOnClickListener(this);
        mBtnReplaceCard.setOnClickListener(this);
        mBtnCancelReplaceCard.setOnClickListener(this);
    }

    /**
     * Looks up the child number-entry fragment on each call instead of caching it.
     */
    private GiftCardNumberFragment getEnterGiftCardNumberFragment() {
        return (GiftCardNumberFragment)
                getChildFragmentManager().findFragmentById(R.id.enter_gift_card_number_fragment);
    }

    private void handleCheckBalanceClicked() {
        String cardNumber = getEnterGiftCardNumberFragment().getEnteredCardNumber();
        // Empty input shows a toast and stops here; no other format check is done.
        if (!isValidKeyedCardNumber(cardNumber)) {
            return;
        }
        // A balance check has no second number, so the dialog gets null for it.
        showDialog(cardNumber, null);
    }

    private void handleUnloadCardClicked() {
        String cardNumber = getEnterGiftCardNumberFragment().getEnteredCardNumber();
        if (!isValidKeyedCardNumber(cardNumber)) {
            return;
        }
        showDialog(cardNumber, null);
    }

    private void handleReplaceCardClicked() {
        String cardNumber = getEnterGiftCardNumberFragment().getEnteredCardNumber();
        if (!isValidKeyedCardNumber(cardNumber)) {
            return;
        }

        // Second press: the earlier number is the old card and the one just keyed is the new card,
        // and both go to the dialog.
        if (mEnteringNewGiftCardNumber) {
            showDialog(mOldCardNumber, cardNumber);
        } else {
            // First press: the number is kept as the old card and shown masked, then the field is
            // cleared for the new number and its hint is changed. On phones the nav bar subtitle
            // is hidden.
            mEnteringNewGiftCardNumber = true;
            mOldCardNumber = cardNumber;
            mTxtReplaceOldCardNumber.setText(TextFormatter.maskAllButLast(cardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER));
            mGroupManagementReplaceCard.setVisibility(View.VISIBLE);
            mBtnCancelReplaceCard.setVisibility(View.VISIBLE);
            mBtnReplaceCard.setVisibility(View.VISIBLE);
            getEnterGiftCardNumberFragment().setKeyedCardNumber("");
            getEnterGiftCardNumberFragment().setFieldCardNumberHint(getString(R.string.gift_card_management_replace_card_number_hint));
            if (!TabletUtils.isTablet() && getMobileNavBar() != null) {
                getMobileNavBar().setSubtitleVisibility(false);
            }
        }
    }

    /**
     * Leaves the second step without touching the field contents. The cancel click keeps the typed
     * text, while the up button first restores the old number.
     */
    private void handleCancelReplaceCardClicked() {
        mEnteringNewGiftCardNumber = false;
        mGroupManagementReplaceCard.setVisibility(View.GONE);
        mBtnCancelReplaceCard.setVisibility(View.GONE);
        mBtnReplaceCard.setVisibility(View.VISIBLE);
        if (!TabletUtils.isTablet() && getMobileNavBar() != null) {
            getMobileNavBar().setSubtitleVisibility(true);
        }
    }

    private boolean isValidKeyedCardNumber(String cardNumber) {
        // TextUtils.isEmpty treats null and "" alike, so a missing entry is rejected too.
        if (TextUtils.isEmpty(cardNumber)) {
            showToast(getString(R.string.gift_card_dialog_invalid_card_text), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void showDialog(String cardNumber, String newCardNumber) {
        // The dialog is shown on the activity's fragment manager and receives this fragment as its
        // done listener.
        new GiftCardManagementDialogFragment(mActionType, cardNumber, newCardNumber, this).show(
                getActivitySupportFragmentManager(),
                GiftCardManagementDialogFragment.TAG);
    }

    private void setupNavigation() {
        if (getMobileNavBar() == null) {
            return;
        }

        // Phones show the title and subtitle; tablets show only the title and hide the subtitle.
        if (!TabletUtils.isTablet()) {
            getMobileNavBar().setupAndShowTitle(mTitle.toUpperCase());
            getMobileNavBar().setupAndShowSubtitle(mSubTitle.toUpperCase());
        } else {
            getMobileNavBar().setupAndShowTitle(mTitle.toUpperCase());
            getMobileNavBar().setSubtitleVisibility(false);
        }

        getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // During replacement, up goes back to the first step and puts the old number back
                // in the field instead of leaving the screen.
                if (mEnteringNewGiftCardNumber) {
                    getEnterGiftCardNumberFragment().setKeyedCardNumber(mOldCardNumber);
                    handleCancelReplaceCardClicked();
                } else {
                    navigateToSource();
                }
            }
        });
    }

    private void navigateToSource() {
        // Uses the nav host found in the activity by gift_card_management_nav_host_fragment and
        // applies the pop action to it.
        Navigation.findNavController(requireActivity(), R.id.gift_card_management_nav_host_fragment)
                .navigate(GiftCardManagementManualEntryFragmentDirections.actionManualEntryFragmentPop());
    }
}
