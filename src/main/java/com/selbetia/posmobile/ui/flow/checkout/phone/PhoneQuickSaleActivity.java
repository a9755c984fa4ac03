package com.selbetia.posmobile.ui.flow.checkout.phone;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.PaymentTypeSelectionCheckoutFragment;
import com.selbetia.posmobile.ui.flow.checkout.QuickSaleActivity;
import com.selbetia.posmobile.ui.flow.checkout.QuickSaleCashOtherAmountDialogFragment;
import com.selbetia.posmobile.ui.flow.checkout.QuickSaleOverflowMenuDialogFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.vitalpos.posmobile.R;

public class PhoneQuickSaleActivity extends QuickSaleActivity {
    @Override
    protected String getTag() {
        return PhoneQuickSaleActivity.class.getName();
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowTitle(getString(R.string.quick_sale));
        mNavigationBar.setupAndShowSubtitle(getString(R.string.checkout_enter_amount));
        mNavigationBar.setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_overflow_main_nav), new MobileOnClickListener() {
            @Override
            public void allowButtonClick(@NonNull View v) {
                showOverflowMenuDialogFragment();
            }
        });
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(@NonNull View v) {
                // Up first closes the other-amount dialog if it is on screen, by popping the back
                // stack inclusively through the entry named by its TAG. Nothing is popped unless
                // an entry with that name exists. Only when the dialog is not visible does Up
                // leave through onUpNavigationClicked. The dialog and its back stack entry are in
                // the fragment manager of the cash container, when the cash tender is shown.
                View cashContainer = findViewById(R.id.fragment_cash_container);
                FragmentManager fm = cashContainer != null ? FragmentManager.findFragment(cashContainer).getChildFragmentManager() : getSupportFragmentManager();
                Fragment qsCashOtherAmtDialog = fm.findFragmentByTag(QuickSaleCashOtherAmountDialogFragment.TAG);
                if ((qsCashOtherAmtDialog!=null) && qsCashOtherAmtDialog.isVisible()) {
                    fm.popBackStack(QuickSaleCashOtherAmountDialogFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    onUpNavigationClicked();
                }
            }
        });
    }

    @Override
    protected PaymentTypeSelectionCheckoutFragment createPaymentTypeSelectionFragment() {
        // Uses this activity's current sale mode, unlike the full checkout, which reads the most
        // recent mode from AppRunMode.
        return PhonePaymentTypeSelectionCheckoutFragment.newInstance(getSaleMode());
    }

    private void showOverflowMenuDialogFragment() {
        // The lock screen flag is read from the view model each time the menu opens, so a setting
        // change applies the next time the menu is shown.
        QuickSaleOverflowMenuDialogFragment fragment = QuickSaleOverflowMenuDialogFragment.newInstance(new QuickSaleOverflowMenuDialogFragment.Listener() {
            @Override
            public void onLearnMoreClicked() {
                AlertDialogs.showLearnMoreAlert(PhoneQuickSaleActivity.this);
            }

            @Override
            public void onLockScreenClicked() {
                lockScreen();
            }
        }, getViewModel().isAllowScreenLockPin());
        // Shown under its TAG so the fragment manager can find it later.
        fragment.show(getSupportFragmentManager(), QuickSaleOverflowMenuDialogFragment.TAG);
    }
}
